/*
 * Holds two values that cannot be changed after construction, because the setters are private.
 * equals compares both items with equals and treats two nulls as equal. hashCode adds the items'
 * hash codes, using 0 for null, so (a, b) and (b, a) hash alike.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

public class Pair<T1, T2> {
    public Pair(T1 first, T2 second) {
        setFirst(first);
        setSecond(second);
    }

    public T1 getFirst() {
        return this.first;
    }

    public T2 getSecond() {
        return this.second;
    }

    private void setFirst(T1 value) {
        this.first = value;
    }

    private void setSecond(T2 value) {
        this.second = value;
    }

    @Override
    public boolean equals(Object object) {
        // castOrNull gives null for anything that is not a Pair, which makes equals return false.
        Pair otherPair = ObjectUtil.castOrNull(object, Pair.class);

        return object != null && otherPair != null && (otherPair.getFirst() == null ? getFirst() == null : otherPair.getFirst().equals(getFirst())) && (otherPair.getSecond() == null ? getSecond() == null : otherPair.getSecond().equals(getSecond()));
    }

    @Override
    public int hashCode() {
        return (getFirst() == null ? 0 : getFirst().hashCode()) + (getSecond() == null ? 0 : getSecond().hashCode());
    }

    private T1 first;

    private T2 second;
}
