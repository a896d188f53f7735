package lanvozo;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A Pipeline that turns each value into its HMAC under the key it was built with.
 */
class HmacAuthenticator extends Pipeline
{
	private final Mac mac;

	public HmacAuthenticator(HmacAlgorithm algorithm, DataBuffer key)
	{
		super(algorithm);
		try
		{
			mac = Mac.getInstance(algorithm.getJcaName());
			mac.init(new SecretKeySpec(key.getData(), key.getIndex(), key.getLength(), algorithm.getJcaName()));
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	@Override
	protected DataBuffer transform(DataBuffer value)
	{
		mac.update(value.getData(), value.getIndex(), value.getLength());
		return DataBuffer.wrapAll(mac.doFinal());
	}

	/**
	 * Nothing to clear: doFinal resets the Mac after each value.
	 */
	@Override
	protected void flush()
	{
	}
}
