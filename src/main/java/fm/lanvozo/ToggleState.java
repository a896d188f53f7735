/*
 * Two-state switch whose constants carry the codes 1 and 2. A static map filled at class load
 * turns a code back into its constant.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ToggleState
{
        Disabled(1),
        Enabled(2);

        private static final Map<Integer, ToggleState> lookup = new HashMap<Integer, ToggleState>();
        static
        {
            for (ToggleState s : EnumSet.allOf(ToggleState.class))
                lookup.put(s.getAssignedValue(), s);
        }

        private final int value;

        /**
         * Any code other than 1 or 2 returns null.
         */
        public static ToggleState getByAssignedValue(int type) {
            return lookup.get(type);
        }

        public int getAssignedValue() {
            return value;
        }

        private ToggleState(int value) {
            this.value = value;
        }
        }
