/*
 * Reports that no type converters are needed by returning an empty list.
 */
package app.notifications3;

import java.util.Collections;
import java.util.List;

public final class DaoRegistry implements ConverterProvider {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
