/*
 * Holds connection parameters. The constructor replaces null arrays, a null port range and any
 * numeric argument equal to -1 with defaults, then stores them through private setters, so
 * timeouts, attempts, retries, IP versions, port range and settings cannot change afterwards.
 * URLs, fallback URLs, media limit and the two transforms stay changeable through public setters,
 * and channels through a package-level setter.
 */
package lanvozo;

class ConnectionConfig2
{
	/**
	 * Neither transform, nor urls or fallbackUrls, is set by the constructor, so each is null
	 * until its setter runs.
	 */
	private Transform<ServerRequest, ServerResponse> serverTransform;
	private Transform<OptionSet, OptionResult> optionTransform;
	private String[] urls;
	private String[] fallbackUrls;
	private ChannelContext[] channels;
	private IpVersion[] ipVersions;
	private PortRange portRange;
	private ConnectionSettings settings;

	/**
	 * Only an exact -1 triggers a default; other negative values are stored as given.
	 */
	private static int unsetValue = -1;
	/**
	 * Not a constructor argument; stays 0 until setMediaLimit is called.
	 */
	private int mediaLimit;
	private int connectTimeout;
	private int responseTimeout;
	private int maxAttempts;
	private int maxRetries;

	public ConnectionConfig2(ConnectionSettings settings, ChannelContext[] mediaRequest, PortRange portRange, IpVersion[] ipVersions, int connectTimeout, int responseTimeout, int maxAttempts, int maxRetries)
	{
		if (mediaRequest == null)
		{
			// An empty array replaces null, so getChannels does not return null right after
			// construction.
			mediaRequest = new ChannelContext[0];
		}
		if (portRange == null)
		{
			portRange = new PortRange();
		}
		if (ipVersions == null)
		{
			// The default lists IPv4 before IPv6.
			ipVersions = new IpVersion[] { IpVersion.IPv4, IpVersion.IPv6 };
		}
		// Example: passing -1, 1500, -1, -1 for connect timeout, response timeout, max attempts
		// and max retries stores 3000, 1500, 5 and 5.
		if (connectTimeout == ConnectionConfig2.unsetValue)
		{
			connectTimeout = 3000;
		}
		if (responseTimeout == ConnectionConfig2.unsetValue)
		{
			responseTimeout = 3000;
		}
		if (maxRetries == ConnectionConfig2.unsetValue)
		{
			maxRetries = 5;
		}
		if (maxAttempts == ConnectionConfig2.unsetValue)
		{
			maxAttempts = 5;
		}

		// settings has no default and is stored even when null.
		this.setSettings(settings);
		this.setChannels(mediaRequest);
		this.setPortRange(portRange);
		this.setIpVersions(ipVersions);
		this.setConnectTimeout(connectTimeout);
		this.setMaxAttempts(maxAttempts);
		this.setResponseTimeout(responseTimeout);
		this.setMaxRetries(maxRetries);
	}

	public IpVersion[] getIpVersions()
	{
		return this.ipVersions;
	}

	private void setIpVersions(IpVersion[] value)
	{
		this.ipVersions = value;
	}

	public Transform<ServerRequest, ServerResponse> getServerTransform()
	{
		return this.serverTransform;
	}

	public Transform<OptionSet, OptionResult> getOptionTransform()
	{
		return this.optionTransform;
	}

	public ConnectionSettings getSettings()
	{
		return this.settings;
	}

	private void setSettings(ConnectionSettings value)
	{
		this.settings = value;
	}

	public PortRange getPortRange()
	{
		return this.portRange;
	}

	private void setPortRange(PortRange value)
	{
		this.portRange = value;
	}

	public String[] getUrls()
	{
		return this.urls;
	}

	public String[] getFallbackUrls()
	{
		return this.fallbackUrls;
	}

	public ChannelContext[] getChannels()
	{
		return this.channels;
	}

	public int getMediaLimit()
	{
		return this.mediaLimit;
	}

	public int getMaxRetries()
	{
		return this.maxRetries;
	}

	public int getConnectTimeout()
	{
		return this.connectTimeout;
	}

	public int getResponseTimeout()
	{
		return this.responseTimeout;
	}

	public int getMaxAttempts()
	{
		return this.maxAttempts;
	}

	public void setServerTransform(Transform<ServerRequest, ServerResponse> value)
	{
		this.serverTransform = value;
	}

	public void setOptionTransform(Transform<OptionSet, OptionResult> value)
	{
		this.optionTransform = value;
	}

	public void setUrls(String[] value)
	{
		this.urls = value;
	}

	public void setFallbackUrls(String[] value)
	{
		this.fallbackUrls = value;
	}

	void setChannels(ChannelContext[] value)
	{
		this.channels = value;
	}

	public void setMediaLimit(int value)
	{
		this.mediaLimit = value;
	}

	private void setMaxRetries(int value)
	{
		this.maxRetries = value;
	}

	private void setConnectTimeout(int value)
	{
		this.connectTimeout = value;
	}

	private void setResponseTimeout(int value)
	{
		this.responseTimeout = value;
	}

	private void setMaxAttempts(int value)
	{
		this.maxAttempts = value;
	}
}
