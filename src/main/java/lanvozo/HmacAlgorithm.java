package lanvozo;

/**
 * The HMAC an HmacAuthenticator computes, with its JCA algorithm name.
 */
public enum HmacAlgorithm
{
	HmacSha1("HmacSHA1");

	private final String jcaName;

	HmacAlgorithm(String jcaName)
	{
		this.jcaName = jcaName;
	}

	public String getJcaName()
	{
		return jcaName;
	}
}
