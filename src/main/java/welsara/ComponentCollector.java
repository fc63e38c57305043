/*
 * Builds an array of BasePlugin instances for a command context. The context's loader creates them
 * with the context as their single constructor argument, the iterator removes each one the context
 * rejects, and the rest are copied into an array of exactly the remaining size.
 */
package welsara;

import java.util.Iterator;
import java.util.List;

abstract class ComponentCollector implements CommandContext
{
    public static final BasePlugin[] collectComponents(final CommandContext commandContext) {
        final List components = commandContext.getLoader().createInstances(BasePlugin.class, new Class[] { CommandContext.class }, commandContext);
        final String[] state = RuntimeState.current();
        final Iterator iterator = components.iterator();
        while (iterator.hasNext()) {
            final BasePlugin basePlugin = (BasePlugin) iterator.next();
            // drop components the context does not accept
            try {
                if (!commandContext.accepts(basePlugin)) {
                    iterator.remove();
                }
            }
            catch (NullPointerException t) {
                ExceptionHook.report();
                throw passThrough(t);
            }
            // When RuntimeState.current() returned null, the loop stops after the first element,
            // so any later components stay in the result without being checked by accepts.
            if (state == null) {
                CommandEntry.send(new String[2]);
                break;
            }
        }
        return (BasePlugin[]) components.toArray(new BasePlugin[components.size()]);
    }

    private final static NullPointerException passThrough(final NullPointerException ex) {
        return ex;
    }
}
