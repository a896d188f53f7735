/*
 * Maps integer codes to frame event constants through a static table filled from every constant
 * when the enum class initializes.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum FrameEvent
{
	FrameDecoded(1);

	private static final Map<Integer,FrameEvent> lookup = new HashMap<>();
	static
	{
		for(FrameEvent item : EnumSet.allOf(FrameEvent.class))
			lookup.put(item.getAssignedValue(), item);
	}

	/**
	 * Returns null for an unmatched code, such as 0; passing 1 yields FrameDecoded.
	 */
	public static FrameEvent getByAssignedValue(int assignedValue) { return lookup.get(assignedValue); } 

	private final int value;
	public int getAssignedValue() { return value; }

    FrameEvent(int value) { this.value = value; }
}
