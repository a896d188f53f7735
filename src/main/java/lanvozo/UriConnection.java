package lanvozo;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;

/**
 * URLConnection subclass that keeps a header map and a media type and lets the URL be replaced
 * from a URI; connect does nothing, so no connection is opened.
 */
public class UriConnection extends java.net.URLConnection
{
	private String mediaType;

	/**
	 * getHeaders returns this map itself, so callers edit it in place.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();
	public HashMap<String, String> getHeaders()
	{
		return headers;
	}

	public void setMediaType(String value)
	{
		this.mediaType = value;
	}

	public void setUri(URI value)
	{
		try
		{
			// Writes the url field inherited from URLConnection; a null URI or a relative one also
			// ends in the catch.
			this.url = value.toURL();
		}
		catch (Exception ex)
		{
			// an invalid URI leaves the URL unchanged
		}
	}

	@Override
    public void connect() 
	{
		// no-op required from base class.
    }

  protected UriConnection(URL url) 
	{
    super(url);
  }

	public UriConnection()
	{
		// Passes a null URL to the base constructor.
		this(null);
	}
}
