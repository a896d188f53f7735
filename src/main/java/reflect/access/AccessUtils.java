/*
 * Provides two reflection helpers. One asks whether a reflective member may be accessed on a given
 * instance. The other resolves an access decision for a class from an ordered list of Gson
 * filters. The member check goes to a single checker chosen once, when the nested class
 * initializes. On Java 9 or later that checker calls AccessibleObject.canAccess reflectively;
 * otherwise it allows every access.
 */
package reflect.access;

import com.google.gson.ReflectionAccessFilter;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.List;

public class AccessUtils {
  public static boolean canAccess(AccessibleObject element, Object instance) {
    return AccessChecker.instance.canAccess(element, instance);
  }

  /**
   * The first filter whose result is not INDECISIVE decides, and later filters are never
   * consulted. An empty list, or one whose filters are all INDECISIVE, yields ALLOW.
   */
  public static ReflectionAccessFilter.FilterResult resolveAccess(List<ReflectionAccessFilter> filters, Class<?> clazz) {
    for (ReflectionAccessFilter filter : filters) {
      ReflectionAccessFilter.FilterResult decision = filter.check(clazz);
      if (decision != ReflectionAccessFilter.FilterResult.INDECISIVE)
        return decision;
    }
    return ReflectionAccessFilter.FilterResult.ALLOW;
  }

  private static abstract class AccessChecker {
    public abstract boolean canAccess(AccessibleObject element, Object instance);
    public static final AccessChecker instance = lookup();

    private static AccessChecker lookup() {
      AccessChecker classChecker = null;

      if (JavaVersion.isJava9OrLater()) {
        try {
          // The method is looked up by name so this still loads where it does not exist. A
          // NoSuchMethodException leaves the checker null, so the permissive one is used.
          final Method canAccessMethod = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
          classChecker = new AccessChecker() {
            @Override
            public boolean canAccess(AccessibleObject element, Object instance) {
              try {
                return (Boolean)canAccessMethod.invoke(element, instance);

              } catch (Exception exception) {
                // Checked reflection failures are rethrown unchecked, so callers need no throws
                // clause.
                throw new RuntimeException("Failed invoking canAccess", exception);
              }
            }
          };
        } catch (NoSuchMethodException exception) {
          // canAccess is unavailable; the permissive checker below is used
        }
      }

      return classChecker != null ? classChecker : new AccessChecker() {
        @Override
        public boolean canAccess(AccessibleObject element, Object instance) {
          return true;
        }
      };
    }
  }
}
