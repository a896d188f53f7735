/*
 * Maps each message type to a fixed integer code from 1 to 10 and back again. A static table,
 * filled when the enum loads, answers the reverse lookup and returns null for a code with no
 * entry.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum MessageType {
	WssMediaPacket(1),
	ChangeMediaParametersRequest(2),
	KeyFrameRequest(3),
	StunRequest(4),
	StunResponse(5),
	ResetStreamRequest(6),
	StreamStateUpdate(7),
	SignallingMessage(8),
	ConnectionStateUpdate(9),
	ChangeMediaParametersResponse(10);
	private static final Map<Integer, MessageType> lookup = new HashMap<Integer, MessageType>();
	private final int value;
	public static MessageType getByAssignedValue(int i) {
		return lookup.get(i);
	}
	MessageType(int value) {
		this.value = value;
	}
	public int getAssignedValue() {
		return value;
	}
	static {
		for (MessageType messageType : EnumSet.allOf(MessageType.class)) lookup.put(messageType.getAssignedValue(), messageType);
	}
}
