/*
 * Keeps the newest timestamp seen for each string key, guarded by one private lock.
 */
package lanvozo;

import java.util.HashMap;

class TimestampTracker
{
    public TimestampTracker()
    {
    }

    private HashMap<String, Long> values = new HashMap<String, Long>();
    private Object lock = new Object();

    public boolean isStale(String key, long timestamp)
    {
        synchronized (lock)
        {
            // Only a strictly newer stored value marks the input as stale. If 5 is stored, input 4
            // returns true and leaves 5, while input 5 returns false and stores 5 again.
            if (values.containsKey(key) && MapUtil.asMap(values).get(key) > timestamp)
            {
                return true;
            }

            MapUtil.put(MapUtil.asMap(values), key, timestamp);
            return false;
        }
    }
}
