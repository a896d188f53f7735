package lanvozo;

abstract class Envelope
	extends BaseEnvelope
{
	private OptionalInt requestHeaders;
	public OptionalInt getRequestHeaders()
	{
		return requestHeaders;
	}
	private OptionalInt responseHeaders;
	public OptionalInt getResponseHeaders()
	{
		return responseHeaders;
	}
	private String name;
	public String getName()
	{
		return name;
	}
	/**
	 * The tag of a message that carries another message in its payload. The first commit gives no
	 * value for it, so no received message is taken as one.
	 */
	public static String getEnvelopeTag()
	{
		return null;
	}
	private fm.lanvozo.NullableBoolean metadata;
	public fm.lanvozo.NullableBoolean getMetadata()
	{
		return metadata;
	}

	/**
	 * Optional headers and metadata start unset rather than null. These fields have no setters, so
	 * the getters never return null.
	 */
	protected Envelope()
	{
		requestHeaders = new OptionalInt();
		responseHeaders = new OptionalInt();
		metadata = new fm.lanvozo.NullableBoolean();
	}
}
