/*
 * Lists registration states, each with a fixed integer code from 1 to 5. A static map, filled once
 * when the enum class loads, turns a code back into its constant.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RegistrationState
{
        New(1),
        Registering(2),
        Registered(3),
        Unregistering(4),
        Unregistered(5);

        private static final Map<Integer, RegistrationState> lookup = new HashMap<Integer, RegistrationState>();
        static
        {
            for (RegistrationState s : EnumSet.allOf(RegistrationState.class))
                lookup.put(s.getAssignedValue(), s);
        }

        private final int value;

        /**
         * The int is boxed to look up the map. A code with no state, such as 0 or 6, returns null.
         */
        public static RegistrationState getByAssignedValue(int type) {
            return lookup.get(type);
        }

        public int getAssignedValue() {
            return value;
        }

        private RegistrationState(int value) {
            this.value = value;
        }
        }
