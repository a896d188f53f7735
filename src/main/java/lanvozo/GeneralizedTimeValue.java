/*
 * ASN.1 GeneralizedTime element. fromBytes parses the content text into a Date, and
 * getContentBytes formats the Date back with field widths 4, 2, 2, 2, 2, 2 followed by a Z.
 * getHeaderInfo reports universal class, tag 24, primitive form and definite length.
 */
package lanvozo;

import java.util.Date;

class GeneralizedTimeValue extends Asn1Element
{
	/**
	 * With the no-argument constructor the value is the moment of construction.
	 */
	private Date time = new Date();

	public GeneralizedTimeValue()
	{
	}

	public static GeneralizedTimeValue fromBytes(byte[] data)
	{
		var timestamp = Asn1Element.parseTimestamp(ByteCodec.encodeRange(data, 0, ArrayUtil2.length(data)));
		return new GeneralizedTimeValue(timestamp);
	}

	public Date getTime()
	{
		return this.time;
	}

	public void setTime(Date value)
	{
		this.time = value;
	}

	@Override
	public byte[] getContentBytes()
	{
		// Z is appended after the formatted fields, and no fraction-of-second part is written.
		return ByteCodec.decode(StringUtil.concat(Asn1Element.formatTimestamp(this.getTime(), 4, 2, 2, 2, 2, 2), "Z"));
	}

	@Override
	public void getHeaderInfo(IntHolder tagNumber, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite)
	{
		tagNumber.setValue(24);
		tagClass.setValue(0x00);
		constructed.setValue(false);
		isIndefinite.setValue(false);
	}

	public GeneralizedTimeValue(Date time)
	{
		this.setTime(time);
	}
}
