package sdp;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Values to describe the type of identifier in {@link MediaStreamIdSemanticAttribute}.
 */
public enum StreamIdentifierType {
    Wms(1)
    ;

    StreamIdentifierType(final int value) {
        this.value = value;
    }

    private final int value;

    public int getAssignedValue(){
        return value;
    }

    private static final Map<Integer, StreamIdentifierType> lookup = new HashMap<Integer, StreamIdentifierType>();

    static {
        for (StreamIdentifierType s : EnumSet.allOf(StreamIdentifierType.class))
            lookup.put(s.getAssignedValue(), s);
    }

    /**
     * Gets the value from the associated number.
     */
    public static StreamIdentifierType getByAssignedValue(final int assignedValue) {
        return lookup.get(assignedValue);
    }

}
