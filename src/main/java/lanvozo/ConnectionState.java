/*
 * Enumerates connection states, each tied to a fixed integer from 1 to 5, with a static map for
 * looking up a state by its number.
 */
package lanvozo;

/**
 * Connection state.
*/
enum ConnectionState
{
    New(1),

    Connecting(2),

    Connected(3),

    Closed(4),

    Failed(5);

    private final int value;
    ConnectionState(int value)
    {
        this.value = value;
    }

    private static final java.util.Map<Integer, ConnectionState> lookup = new java.util.HashMap<Integer, ConnectionState>();

    static
    {
        // Runs after all constants exist. Afterwards getByAssignedValue(3) yields Connected, and
        // an unmapped number such as 0 yields null.
        for (ConnectionState env : java.util.EnumSet.allOf(ConnectionState.class))
        {
            lookup.put(env.getAssignedValue(), env);
        }
    }

    public static ConnectionState getByAssignedValue(final int assignedValue)
    {
        return lookup.get(assignedValue);
    }

    public int getAssignedValue()
    {
        return value;
    }

}
