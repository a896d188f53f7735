/*
 * Maps each message class to an integer code and back; a static table, filled once when the enum
 * loads, serves the reverse lookup.
 */
package stun;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MessageClass {
    Request(0x0001),
    Indication(0x0002),
    SuccessResponse(0x0003),
    ErrorResponse(0x0004);

    private final int value;
    MessageClass(int value){
        this.value = value;
    }

    private static final Map<Integer, MessageClass> lookup = new HashMap<Integer, MessageClass>();

    static {
        for (MessageClass s : EnumSet.allOf(MessageClass.class)) {
            lookup.put(s.getAssignedValue(), s);
        }
    }

    /**
     * Gives null for any code not in the table, such as 0 or 5.
     */
    public static MessageClass getByAssignedValue(int assignedValue){
        return lookup.get(assignedValue);
    }

    public int getAssignedValue(){
        return value;
    }
}
