/*
 * Base for control packets: every constructor passes the fixed type id 206, together with the
 * caller's subtype, to the timestamped packet base.
 */
package lanvozo;

public abstract class ControlMessage extends TimestampedPacket
{
	public ControlMessage(int type)
	{
		super(type, ControlMessage.getTypeId());
	}

	public static int getTypeId()
	{
		return 206;
	}

	public ControlMessage(int type, DataBuffer src)
	{
		super(type, ControlMessage.getTypeId(), src);
	}
}
