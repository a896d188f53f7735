/*
 * Logs an exception that escaped user code as fatal, naming where it came from; it does not
 * rethrow.
 */
package fm.lanvozo;

import lanvozo.StringUtil;

public class UserCodeExceptions {
    public static void logUnhandled(Exception e, String name) {
        Log2.fatal(StringUtil.concat("An exception in user code (", name, ") was unhandled."), e);
    }


}
