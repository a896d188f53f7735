/*
 * Adds to a map of format parameters a comparison that ignores the case of names.
 */
package lanvozo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A format's parameters (SDP fmtp), name to value.
 */
public class ParameterMap extends HashMap<String, String> {
    /**
     * The same parameters: names match case-insensitively, values exactly.
     */
    public boolean isEquivalent(ParameterMap other) {
        // Sizes are compared first, so {a=1} against {A=1, b=2} fails here even though each name
        // of this map is found in the other.
        if (other == null || other.size() != size()) {
            return false;
        }
        // Lower-casing with Locale.ROOT gives the same result whatever the default locale is.
        HashMap<String, String> names = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : other.entrySet()) {
            names.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
        }
        for (Map.Entry<String, String> entry : entrySet()) {
            String name = entry.getKey().toLowerCase(Locale.ROOT);
            if (!names.containsKey(name) || !ObjectUtil.areEqual(names.get(name), entry.getValue())) {
                return false;
            }
        }
        return true;
    }
}
