/*
 * A Logger subclass with one shared instance whose overrides hand almost every call to a static
 * delegate logger, so output, level, filter, handlers and parent all belong to that delegate.
 * getInstance hands out the instance, and setDelegate can swap the target at any time, changing
 * behavior for every holder at once. The formatting helpers run String.format first, so a bad
 * pattern throws before anything is logged. The finest overloads and logQuiet drop their input,
 * and isEnabled reports false whatever the delegate's state.
 */
package welsara;

import java.util.ResourceBundle;
import java.util.function.Supplier;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class WelsaRaLogger extends Logger {

   protected static transient String prefix = "";
   protected static transient String suffix = "";
   /**
    * Static and shared by all callers; a null set here makes every later forwarding call throw
    * NullPointerException.
    */
   private static transient Logger delegate;
   protected static transient String label = "";
   protected static transient boolean enabled;
   private static transient WelsaRaLogger instance;


   static {
      String name = "".intern();
      enabled = false;
      delegate = Logger.getLogger(name);
      // The delegate is assigned before the instance is built, so forwarding works on the first
      // call.
      instance = new WelsaRaLogger(name);
   }

   protected WelsaRaLogger(String name) {
      // No resource bundle name is passed; bundle lookups go to the delegate through the overrides
      // below.
      super(name, null);
   }

   public static final WelsaRaLogger getInstance(Class type) {
      // The class argument is ignored; every caller gets the same instance.
      return instance;
   }

   public static final void setDelegate(Logger logger) {
      delegate = logger;
   }

   public final boolean isEnabled() {
      // Fixed to false; it does not consult the delegate's level or the enabled field.
      return false;
   }

   // Intentionally does nothing.
   public final void logQuiet(String format, Object... args) {}

   public final void logInfoFormatted(String format, Object... args) {
      // Goes through this class's own log(Level, String), which forwards to the delegate, so the
      // outcome matches a direct delegate call.
      this.log(Level.INFO, String.format(format, args));
   }

   public final void logSevereFormatted(String format, Object... args) {
      // Calls the delegate directly rather than through this instance's log override.
      delegate.log(Level.SEVERE, String.format(format, args));
   }

   public final void logWarningFormatted(String format, Object... args) {
      this.log(Level.WARNING, String.format(format, args));
   }

   public final void logSevere(String message) {
      delegate.severe(message);
   }

   public final void logWarning(String message) {
      delegate.warning(message);
   }

   @Override
   public final void addHandler(Handler handler) {
      // Handlers attach to the delegate, so this instance's own handler list stays empty and
      // records are published by the delegate's handlers.
      delegate.addHandler(handler);
   }

   @Override
   public final void config(Supplier supplier) {
      delegate.config(supplier);
   }

   @Override
   public final void config(String message) {
      delegate.config(message);
   }

   @Override
   public final void entering(String sourceClass, String sourceMethod) {
      delegate.entering(sourceClass, sourceMethod);
   }

   @Override
   public final void entering(String sourceClass, String sourceMethod, Object param) {
      delegate.entering(sourceClass, sourceMethod, param);
   }

   @Override
   public final void entering(String sourceClass, String sourceMethod, Object... params) {
      delegate.entering(sourceClass, sourceMethod, params);
   }

   @Override
   public final void exiting(String sourceClass, String sourceMethod) {
      delegate.exiting(sourceClass, sourceMethod);
   }

   @Override
   public final void exiting(String sourceClass, String sourceMethod, Object result) {
      delegate.exiting(sourceClass, sourceMethod, result);
   }

   @Override
   public final void fine(Supplier supplier) {
      delegate.fine(supplier);
   }

   @Override
   public final void fine(String message) {
      delegate.fine(message);
   }

   @Override
   public final void finer(Supplier supplier) {
      delegate.finer(supplier);
   }

   @Override
   public final void finer(String message) {
      delegate.finer(message);
   }

   @Override
   public final void finest(Supplier supplier) {}

   @Override
   public final void finest(String message) {}

   @Override
   public final Filter getFilter() {
      return delegate.getFilter();
   }

   @Override
   public final void setFilter(Filter filter) {
      delegate.setFilter(filter);
   }

   @Override
   public final Handler[] getHandlers() {
      return delegate.getHandlers();
   }

   @Override
   public final Level getLevel() {
      // Level, setLevel and isLoggable all use the delegate, so a level set through this object is
      // the one its checks read.
      return delegate.getLevel();
   }

   @Override
   public final void setLevel(Level level) {
      delegate.setLevel(level);
   }

   @Override
   public final String getName() {
      // Reports the delegate's name, not the name given to this instance's constructor.
      return delegate.getName();
   }

   @Override
   public final Logger getParent() {
      return delegate.getParent();
   }

   @Override
   public final void setParent(Logger parent) {
      delegate.setParent(parent);
   }

   @Override
   public final ResourceBundle getResourceBundle() {
      return delegate.getResourceBundle();
   }

   @Override
   public final void setResourceBundle(ResourceBundle bundle) {
      delegate.setResourceBundle(bundle);
   }

   @Override
   public final String getResourceBundleName() {
      return delegate.getResourceBundleName();
   }

   @Override
   public final boolean getUseParentHandlers() {
      return delegate.getUseParentHandlers();
   }

   @Override
   public final void setUseParentHandlers(boolean useParentHandlers) {
      delegate.setUseParentHandlers(useParentHandlers);
   }

   @Override
   public final void info(Supplier supplier) {
      delegate.info(supplier);
   }

   @Override
   public final void info(String message) {
      delegate.info(message);
   }

   @Override
   public final boolean isLoggable(Level level) {
      // True here does not guarantee output for finest, since both finest overloads discard their
      // message.
      return delegate.isLoggable(level);
   }

   @Override
   public final void log(LogRecord record) {
      delegate.log(record);
   }

   @Override
   public final void log(Level level, Supplier supplier) {
      delegate.log(level, supplier);
   }

   @Override
   public final void log(Level level, String message) {
      delegate.log(level, message);
   }

   @Override
   public final void log(Level level, String message, Object param) {
      delegate.log(level, message, param);
   }

   @Override
   public final void log(Level level, String message, Object... params) {
      delegate.log(level, message, params);
   }

   @Override
   public final void log(Level level, String message, Throwable thrown) {
      delegate.log(level, message, thrown);
   }

   @Override
   public final void log(Level level, Throwable thrown, Supplier supplier) {
      delegate.log(level, thrown, supplier);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, Supplier supplier) {
      delegate.logp(level, sourceClass, sourceMethod, supplier);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, String message) {
      delegate.logp(level, sourceClass, sourceMethod, message);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, String message, Object param) {
      delegate.logp(level, sourceClass, sourceMethod, message, param);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, String message, Object... params) {
      delegate.logp(level, sourceClass, sourceMethod, message, params);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, String message, Throwable thrown) {
      delegate.logp(level, sourceClass, sourceMethod, message, thrown);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, Throwable thrown, Supplier supplier) {
      delegate.logp(level, sourceClass, sourceMethod, thrown, supplier);
   }

   @Override
   public final void logrb(Level level, String sourceClass, String sourceMethod, ResourceBundle bundle, String message, Object... params) {
      delegate.logrb(level, sourceClass, sourceMethod, bundle, message, params);
   }

   @Override
   public final void logrb(Level level, String sourceClass, String sourceMethod, ResourceBundle bundle, String message, Throwable thrown) {
      // The registry is read first, then the record is logged, and only afterwards is the current
      // entry checked.
      CommandEntryRegistry.getEntries();
      delegate.logrb(level, sourceClass, sourceMethod, bundle, message, thrown);
      try {
         // Sets up a fresh shared array when none is present.
         if(CommandEntry.getCurrent() == null) {
            // The new array has three empty slots; it is installed only when no current entry
            // exists.
            CommandEntryRegistry.setEntries(new CommandEntry[3]);
         }
      } catch (NullPointerException e) {
         // Any NullPointerException from the check or setup is reported to the hook and then
         // rethrown to the caller.
         ExceptionHook.onCaught();
         throw e;
      }

   }

   @Override
   public final void removeHandler(Handler handler) {
      delegate.removeHandler(handler);
   }

   @Override
   public final void severe(Supplier supplier) {
      delegate.severe(supplier);
   }

   @Override
   public final void severe(String message) {
      delegate.severe(message);
   }

   @Override
   public final void throwing(String sourceClass, String sourceMethod, Throwable thrown) {
      delegate.throwing(sourceClass, sourceMethod, thrown);
   }

   @Override
   public final void warning(Supplier supplier) {
      delegate.warning(supplier);
   }

   @Override
   public final void warning(String message) {
      delegate.warning(message);
   }
}
