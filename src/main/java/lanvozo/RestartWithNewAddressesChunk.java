package lanvozo;

/**
 * SCTP error cause 11, Restart of an Association with New Addresses: the value holds the address parameters that were added.
 */
class RestartWithNewAddressesChunk extends Chunk
{
	private byte[] addresses;

	public RestartWithNewAddressesChunk(byte[] addresses)
	{
		super.setType(11);
		this.addresses = addresses;
	}

	public byte[] getAddresses()
	{
		return addresses;
	}

	public static RestartWithNewAddressesChunk parse(byte[] buffer, IntHolder totalLengthRead)
	{
		try
		{
			return new RestartWithNewAddressesChunk(readCause(buffer, totalLengthRead));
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
		return writeCause(getType(), addresses);
	}
}
