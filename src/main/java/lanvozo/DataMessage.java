/*
 * Holds a message payload as raw bytes, with a text label and a source peer; setters fill all
 * three fields.
 */
package lanvozo;

import fm.lanvozo.MessageBase2;

public class DataMessage extends MessageBase2 {

	public byte[] getData() {
		return data;
	}

	public String getLabel() {
		return label;
	}

	private byte[] data;

	private Peer source;

	private String label;

	public void setData(byte[] value)
	{
		data = value;
	}

	public void setSource(Peer value)
	{
		this.source = value;
	}

	public void setLabel(String value)
	{
		this.label = value;
	}

}
