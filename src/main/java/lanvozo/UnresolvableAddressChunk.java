package lanvozo;

/**
 * SCTP error cause 5, Unresolvable Address: the value holds the address parameter that could not be resolved.
 */
class UnresolvableAddressChunk extends Chunk
{
	private byte[] address;

	public UnresolvableAddressChunk(byte[] address)
	{
		super.setType(5);
		this.address = address;
	}

	public byte[] getAddress()
	{
		return address;
	}

	public static UnresolvableAddressChunk parse(byte[] buffer, IntHolder totalLengthRead)
	{
		try
		{
			return new UnresolvableAddressChunk(readCause(buffer, totalLengthRead));
		}
		catch (Exception e)
		{
			totalLengthRead.setValue(0);
			return null;
		}
	}

	@Override
	public byte[] toBytes()
	{
		return writeCause(getType(), address);
	}
}
