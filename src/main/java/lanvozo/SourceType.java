/*
 * Kinds of media source with integer codes 1 to 3; getByAssignedValue looks a code up in a static
 * table filled at class load and returns null for any other code.
 */
package lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SourceType {
	Unknown(1),
	Camera(2),
	Screen(3);
	private static final Map<Integer, SourceType> lookup 
		= new HashMap<Integer, SourceType>();
	private final int value;
	static {
		for (SourceType s : EnumSet.allOf(SourceType.class))
			lookup.put(s.getAssignedValue(), s);
	}
	private SourceType(int value) {
		this.value = value;
	}
	public static SourceType getByAssignedValue(int assignedValue) {
		return lookup.get(assignedValue);
	}
	public int getAssignedValue() {
		return value;
	}
}
