/*
 * Tracks a current state of type T that can change only along registered edges. States are stored
 * as the decimal string of the index the subclass assigns. addTransition records edges and
 * recomputes, for every known state, which states can be reached from it. transitionTo moves along
 * a direct edge from the current state, records how long the previous state lasted, and then
 * settles pending callbacks. A callback is resolved when its target is the new state and rejected
 * when the target can no longer be reached.
 */
package lanvozo;

import fm.lanvozo.Clock;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class StateMachine<T>
{
    /**
     * The timestamp is -1 before the first setState, so that call records a start time without
     * computing an elapsed value. Elapsed stays -1 until the first transition.
     */
    public StateMachine(T state)
    {
        m_handlers = new HashMap<String, ArrayList<StateCallback>>();
        m_transitions = new HashMap<String, ArrayList<String>>();
        m_reachable = new HashMap<String, HashMap<String, Boolean>>();
        m_states = new ArrayList<String>();
        m_lock = new Object();

        setTimestamp(-1);
        setElapsed(-1);
        setState(toStateIndex(state));
    }

    /**
     * Pending callbacks keyed by the decimal string of a target state index; processPending
     * resolves or rejects them and removes their entry.
     */
    private HashMap<String, ArrayList<StateCallback>> m_handlers;
    /**
     * Direct edges: each source state string maps to its destination strings, with no duplicates.
     */
    private HashMap<String, ArrayList<String>> m_transitions;
    /**
     * For each known source, a row that says for every known state whether it can be reached
     * through one or more edges. The whole table is rebuilt on each addTransition.
     */
    private HashMap<String, HashMap<String, Boolean>> m_reachable;
    /**
     * Every state string named in any transition, each once, in first-seen order.
     */
    private ArrayList<String> m_states;
    private Object m_lock;

    /**
     * Reads stateStr from the reachability row of the current state. The result is true only when
     * a path of one or more edges leads there.
     */
    private boolean isReachable(String stateStr)
    {
        String currentStateStr = IntegerStrings.toDecimalString(getState());

        HashMap<String, HashMap<String, Boolean>> reachableMap = MapUtil.asMap(m_reachable);
        HashMap<String, Boolean> currentStateReachables = MapUtil.asMap(reachableMap.get(currentStateStr));
        return currentStateReachables.get(stateStr);
    }

    /**
     * Gives each state an int index; keys in every table are the decimal text of that index.
     */
    protected abstract int toStateIndex(T state);

    protected abstract T fromStateIndex(int index);

    /**
     * Each row first marks every known state false, then a depth-first walk from the source sets
     * the states it reaches. A source is marked reachable from itself only when a cycle leads back
     * to it.
     */
    private void rebuildReachability()
    {
        m_reachable.clear();

        for (String sourceState : m_states)
        {
            HashMap<String, Boolean> reachableMap = new HashMap<String, Boolean>();

            for (String destinationState : m_states)
            {
                MapUtil.put(MapUtil.asMap(reachableMap), destinationState, false);
            }

            markReachable(sourceState, reachableMap);
            MapUtil.put(MapUtil.asMap(m_reachable), sourceState, reachableMap);
        }
    }

    /**
     * Depth-first walk over direct edges that skips a destination already marked true, which stops
     * recursion on cycles. Example: with edges 1→2, 2→3 and 3→1 from source 1, it marks 2, then 3,
     * then 1, and at 1 finds 2 already marked and stops. Every destination is present as a key
     * because addTransition also records it in m_states.
     */
    private void markReachable(String sourceState, HashMap<String, Boolean> reachableMap)
    {
        ValueHolder<ArrayList<String>> transitionsHolder = new ValueHolder<ArrayList<String>>(null);
        boolean hasTransitions = MapUtil.tryGet(m_transitions, sourceState, transitionsHolder);
        ArrayList<String> transitions = transitionsHolder.getValue();

        if (hasTransitions)
        {
            for (String transition : transitions)
            {
                if (!MapUtil.asMap(reachableMap).get(transition))
                {
                    MapUtil.put(MapUtil.asMap(reachableMap), transition, true);
                    markReachable(transition, reachableMap);
                }
            }
        }
    }

    private long m_elapsed;

    private void setElapsed(long value)
    {
        m_elapsed = value;
    }

    private int m_state;

    /**
     * Elapsed is the time spent in the previous state, in TickClock ticks.
     */
    private void setState(int value)
    {
        // Times come from Stopwatch.nowTicks. States entered at ticks 1000 and then 4000 give an
        // elapsed value of 3000.
        long timestamp = fm.lanvozo.Stopwatch.nowTicks();
        if (getTimestamp() != -1)
        {
            long elapsed = timestamp - getTimestamp();
            setElapsed(elapsed);
        }
        setTimestamp(timestamp);
        m_state = value;
    }

    protected int getState() {
        return m_state;
    }

    private long m_timestamp;

    private void setTimestamp(long value)
    {
        m_timestamp = value;
    }

    /**
     * For each pending target: if it is the current state, its callbacks are resolved; if the
     * current state cannot reach it, they are rejected with an error naming the state. Either way
     * the entry is removed. Targets still reachable stay pending.
     */
    private void processPending()
    {
        for (String stateStr : MapUtil.keys(m_handlers))
        {
            String currentStateStr = IntegerStrings.toDecimalString(getState());
            if (ObjectUtil.equalsNullSafe(currentStateStr, stateStr))
            {
                for (StateCallback handler : MapUtil.asMap(m_handlers).get(stateStr))
                {
                    handler.resolve();
                }
                MapUtil.remove(m_handlers, stateStr);
            }
            else if (!isReachable(stateStr))
            {
                for (StateCallback handler : MapUtil.asMap(m_handlers).get(stateStr))
                {
                    handler.reject(new Exception(StringUtil.format("Cannot transition to state {0}.", stateStr.toString())));
                }
                MapUtil.remove(m_handlers, stateStr);
            }
        }
    }

    /**
     * Adds the edge from from to to (a repeated edge is ignored), registers both states and
     * rebuilds the whole reachability table, all under m_lock.
     */
    public void addTransition(T from, T to)
    {
        String fromStr = IntegerStrings.toDecimalString(toStateIndex(from));
        String toStr = IntegerStrings.toDecimalString(toStateIndex(to));
        synchronized (m_lock)
        {
            ArrayList<String> transitions = null;
            ValueHolder<ArrayList<String>> transitionsHolder = new ValueHolder<ArrayList<String>>(transitions);
            boolean hasTransitions = MapUtil.tryGet(m_transitions, fromStr, transitionsHolder);
            transitions = transitionsHolder.getValue();
            if (!hasTransitions)
            {
                transitions = new ArrayList<String>();
                MapUtil.put(MapUtil.asMap(m_transitions), fromStr, transitions);
            }
            if (!transitions.contains(toStr))
            {
                transitions.add(toStr);
            }
            if (!m_states.contains(fromStr))
            {
                m_states.add(fromStr);
            }
            if (!m_states.contains(toStr))
            {
                m_states.add(toStr);
            }
            rebuildReachability();
        }
    }

    /**
     * Looks only for a direct edge from the current state, not a longer path, and gives false when
     * the current state has no outgoing edges. transitionTo calls this while holding m_lock, which
     * works because Java monitors are reentrant.
     */
    public boolean hasTransition(T state)
    {
        boolean hasTransition;
        String stateStr = IntegerStrings.toDecimalString(toStateIndex(state));
        synchronized (m_lock)
        {
            ArrayList<String> transitions = null;
            ValueHolder<ArrayList<String>> transitionsHolder = new ValueHolder<ArrayList<String>>(transitions);
            hasTransition = MapUtil.tryGet(m_transitions, IntegerStrings.toDecimalString(getState()), transitionsHolder);
            transitions = transitionsHolder.getValue();
            if (hasTransition)
            {
                return transitions.contains(stateStr);
            }
        }

        return false;
    }

    /**
     * Integer division drops any partial second; -1 means no transition has happened yet. If
     * getTicksPerSecond returns 1000, then 2500 ticks give 2.
     */
    public long getElapsedSeconds()
    {
        long elapsed = getElapsed();
        if (elapsed == -1)
        {
            return -1;
        }
        return elapsed / Clock.getTicksPerSecond();
    }

    public long getElapsed()
    {
        return m_elapsed;
    }

    /**
     * Maps the stored index back to T through the subclass's fromStateIndex.
     */
    public T getCurrentState()
    {
        return fromStateIndex(m_state);
    }

    public long getTimestamp()
    {
        return m_timestamp;
    }

    /**
     * The state change and the settling of pending callbacks both run while m_lock is held, so the
     * callbacks run under the lock. Returns false and changes nothing when no direct edge leads to
     * state.
     */
    public boolean transitionTo(T state)
    {
        synchronized (m_lock)
        {
            if (hasTransition(state))
            {
                setState(toStateIndex(state));
                processPending();
                return true;
            }
        }
        return false;
    }
}
