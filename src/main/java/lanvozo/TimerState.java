/*
 * Mutable state record of getters and setters that uses -1 from getUnsetValue as the marker for
 * unset numeric fields. The constructor seeds fields from its arguments, and reset returns most of
 * them to unset or default values so the object can be reused. setActive is the only setter with a
 * side effect: it invokes the handler when the flag actually changes. Integer-keyed long values
 * are kept in a map and read back by getStoredValue.
 */
package lanvozo;

import java.util.HashMap;

class TimerState
{
    private EventHandler<TimerState> handler;
    private EventHandler<TimerState> changedHandler;
    private Object data;
    private EventHandler<TimerState> updateHandler;
    private long delay;
    private long counter;
    private int limit;
    private int width;
    private int index;
    private int minValue;
    private int maxValue;
    private String label;
    private float ratio;
    private boolean active;
    private boolean enabled;
    private boolean muted;
    private HashMap<Integer, Long> values = new HashMap<Integer, Long>();
    /**
     * The constructor does not assign it, so it holds 0 until setPeriod or reset sets it; reset
     * puts it at -1.
     */
    private long period;
    private long deadline;
    private long duration;
    private String tag;
    /**
     * Starts unset; neither the constructor nor reset changes it, only setStartTime does.
     */
    private long startTime = getUnsetValue();

    public static int getUnsetValue()
    {
        return -1;
    }

    public TimerState(EventHandler<TimerState> changedHandler, int index, int width, int minValue, int maxValue)
    {
        // Each instance gets a generated label here, and reset keeps it, along with width,
        // enabled, handler, tag and startTime.
        setLabel(ArrayUtil.generateIdString());
        setEnabled(false);
        setChangedHandler(changedHandler);
        setWidth(width);
        setIndex(index);
        setMinValue(minValue);
        setMaxValue(maxValue);
        setLimit(0);
        setRatio(1);
        setDelay(getUnsetValue());
        setMuted(false);
        // active is already false here, so this call invokes no handler.
        setActive(false);
        setDeadline(getUnsetValue());
        setDuration(getUnsetValue());
        setCounter(0);
    }

    public void reset()
    {
        // The changed and update handlers and data are cleared, but the handler set by setHandler
        // is kept, so activity changes still notify it after reset.
        setChangedHandler(null);
        setUpdateHandler(null);
        setData(null);
        setDelay(getUnsetValue());
        setLimit(0);
        setIndex(0);
        // Unlike the constructor, reset sets min and max to -1 and index to 0 rather than taking
        // caller values.
        setMaxValue(getUnsetValue());
        setMinValue(getUnsetValue());
        setPeriod(getUnsetValue());
        setRatio(1);
        setMuted(false);
        setActive(false);
        setDeadline(getUnsetValue());
        setDuration(getUnsetValue());
        setCounter(0);
        // Clears every stored value, so getStoredValue returns -1 for each key afterwards.
        values.clear();
    }

    private void setLabel(String value)
    {
        label = value;
    }

    public void setWidth(int value)
    {
        width = value;
    }

    public void setRatio(float value)
    {
        ratio = value;
    }

    public void setMinValue(int value)
    {
        minValue = value;
    }

    public void setMaxValue(int value)
    {
        maxValue = value;
    }

    void setLimit(int value)
    {
        limit = value;
    }

    public void putValue(int key, long value)
    {
        MapUtil.put(MapUtil.asMap(values), key, value);
    }

    void setMuted(boolean value)
    {
        muted = value;
    }

    void setStartTime(long value)
    {
        startTime = value;
    }

    public void setDeadline(long value)
    {
        deadline = value;
    }

    public void setDuration(long value)
    {
        duration = value;
    }

    void setPeriod(long value)
    {
        period = value;
    }

    public void setHandler(EventHandler<TimerState> value)
    {
        handler = value;
    }

    void setDelay(long value)
    {
        delay = value;
    }

    public void setEnabled(boolean value)
    {
        enabled = value;
    }

    void setTag(String value)
    {
        tag = value;
    }

    public void setData(Object value)
    {
        data = value;
    }

    public void setActive(boolean value)
    {
        // Comparing first makes repeated calls with the same value silent: setActive(true) twice
        // notifies once.
        if (!ObjectUtil.areEqual(active, value))
        {
            active = value;
            // The handler notified is the one from setHandler, not the changed or update handler.
            EventHandler<TimerState> h = getHandler();
            if (h != null)
            {
                h.invoke(this);
            }
        }
    }

    public void setUpdateHandler(EventHandler<TimerState> value)
    {
        updateHandler = value;
    }

    public void setCounter(long value)
    {
        counter = value;
    }

    public EventHandler<TimerState> getChangedHandler()
    {
        return changedHandler;
    }

    public int getIndex()
    {
        return index;
    }

    public String getLabel()
    {
        return label;
    }

    public int getWidth()
    {
        return width;
    }

    public float getRatio()
    {
        return ratio;
    }

    public int getMinValue()
    {
        return minValue;
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    public int getLimit()
    {
        return limit;
    }

    public long getStoredValue(int key)
    {
        // Absent keys give -1L, which cannot be told apart from a stored -1.
        if (values.containsKey(key))
        {
            return MapUtil.asMap(values).get(key);
        }
        return -1L;
    }

    long getStartTime()
    {
        return startTime;
    }

    public long getDeadline()
    {
        return deadline;
    }

    public long getDuration()
    {
        return duration;
    }

    long getPeriod()
    {
        return period;
    }

    public EventHandler<TimerState> getHandler()
    {
        return handler;
    }

    long getDelay()
    {
        return delay;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    String getTag()
    {
        return tag;
    }

    public Object getData()
    {
        return data;
    }

    public boolean isActive()
    {
        return active;
    }

    public EventHandler<TimerState> getUpdateHandler()
    {
        return updateHandler;
    }

    public long getCounter()
    {
        return counter;
    }

    public void setChangedHandler(EventHandler<TimerState> value)
    {
        changedHandler = value;
    }

    public void setIndex(int value)
    {
        index = value;
    }
}
