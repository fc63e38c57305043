/*
 * Plugin action whose activate starts PluginCore, registers a LoginListener through a reflective
 * call on the context, and then calls Util.setup. isActive reads the mode from the context, and
 * executeAction makes a second reflective call on the context with no arguments. Exceptions raised
 * inside the invoked methods are unwrapped and rethrown without being declared.
 */
package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Priority(value=1)
final class ServiceAction
        extends BasePlugin {

    protected static transient String tokenA = "84295";

    protected static transient String tokenB = "40681";

    protected static transient String tokenC = "-714491288609874792";

    @Override public final void activate() {
        try {
            context.get(PluginCore.class).startUp();
            // Packs the one-element listener array as the argument list for the reflective call.
            Object[] args = Reflect.args(new BungeeListener[]{new LoginListener(context)});
            // invokes a method resolved by its id on the context
            Method method = Reflect.lookupMethod(16654186131599070L);
            try {
                method.invoke(context, args);
            } catch (InvocationTargetException e) {
                CatchHook.onCatch();
                // Rethrows the exception that the invoked method threw, not the reflection
                // wrapper.
                throw e.getTargetException();
            }
            // Reached only if the listener registration succeeded.
            Util.setup(context);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves activate as it is and is not declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override public final boolean isActive() {
        int[] markers = Markers.ints();
        try {
            int mode = context.getMode();
            // With markers present, only a mode of exactly 1 counts as active; without them any
            // odd mode counts, so 3 is active in that case but not with markers.
            if (markers != null) {
                mode = mode == 1 ? 1 : 0;
            }
            return (mode & 1) != 0;
        } catch (NullPointerException e) {
            CatchHook.onCatch();
            try {
                throw passThrough(e);
            } catch (NullPointerException e1) {
                CatchHook.onCatch();
                throw passThrough(e1);
            }
        }
    }

    @Override public final void executeAction() {
        try {
            Object[] args = Reflect.noArgs();
            // invokes a method resolved by its id on the context
            Method method = Reflect.lookupMethod(20948983570739719L);
            try {
                method.invoke(context, args);
            } catch (InvocationTargetException e) {
                CatchHook.onCatch();
                // Passes on the invoked method's own exception in place of the
                // InvocationTargetException.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static  {
        while (ServiceAction.class.getName().length()+91 != 102 && (ServiceAction.class.getModifiers() & 8) != 0)
            continue;
    }

    public ServiceAction(CommandContext context) {
        super(context);
    }

    /**
     * Returns the exception unchanged so the catch blocks can write throw passThrough(e).
     */
    private static final NullPointerException passThrough(NullPointerException e) {
        return e;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
