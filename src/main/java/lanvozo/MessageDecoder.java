/*
 * Wraps raw bytes in a DataBuffer and hands them to MessageBase.parse.
 */
package lanvozo;

class MessageDecoder
{
	public MessageDecoder()
	{
	}

	public MessageBase decode(byte[] src)
	{
		return MessageBase.parse(DataBuffer.wrap(src));
	}
}
