/*
 * Mutable settings holder for one connection, generic over its media format type. It is mostly
 * plain get/set pairs for address, port, label, priority, several mode values, media entries,
 * formats, and a group of negotiation states whose accessors are package-private. The only
 * behaviour is that evaluate, which implements Condition, returns the enabled flag, and that the
 * endpoint is created on first read if none was set.
 */
package lanvozo;

class ConnectionSettings<TFormat extends MediaFormatBase<TFormat>> extends SettingsBase implements Condition
{
	public ConnectionSettings()
	{
	}

	/**
	 * Stored without any range check and defaults to 0 until set.
	 */
	private int port;

	public int getPort()
	{
		return port;
	}

	public void setPort(int value)
	{
		port = value;
	}

	private String address;

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String value)
	{
		address = value;
	}

	private String label;

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String value)
	{
		label = value;
	}

	private int priority;

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int value)
	{
		priority = value;
	}

	private boolean active;

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean value)
	{
		active = value;
	}

	private GainControlMode codec;

	public GainControlMode getCodec()
	{
		return codec;
	}

	public void setCodec(GainControlMode value)
	{
		codec = value;
	}

	private NoiseSuppressionMode decoder;

	public NoiseSuppressionMode getDecoder()
	{
		return decoder;
	}

	public void setDecoder(NoiseSuppressionMode value)
	{
		decoder = value;
	}

	/**
	 * The array reference is stored as given, so later changes the caller makes to its elements
	 * show through this getter; extensions at 346 behaves the same way.
	 */
	private MediaEntry[] channels;

	public MediaEntry[] getChannels()
	{
		return channels;
	}

	public void setChannels(MediaEntry[] value)
	{
		channels = value;
	}

	private EchoCancelMode header;

	public EchoCancelMode getHeader()
	{
		return header;
	}

	public void setHeader(EchoCancelMode value)
	{
		header = value;
	}

	private String name;

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	private JitterMode handler;

	public JitterMode getHandler()
	{
		return handler;
	}

	public void setHandler(JitterMode value)
	{
		handler = value;
	}

	private NegotiationMode2 listener;

	public NegotiationMode2 getListener()
	{
		return listener;
	}

	public void setListener(NegotiationMode2 value)
	{
		listener = value;
	}

	private NegotiationMode3 negotiator;

	public NegotiationMode3 getNegotiator()
	{
		return negotiator;
	}

	public void setNegotiator(NegotiationMode3 value)
	{
		negotiator = value;
	}

	private NegotiationMode4 resolver;

	public NegotiationMode4 getResolver()
	{
		return resolver;
	}

	public void setResolver(NegotiationMode4 value)
	{
		resolver = value;
	}

	private NegotiationState bridge;

	public NegotiationState getBridge()
	{
		return bridge;
	}

	public void setBridge(NegotiationState value)
	{
		bridge = value;
	}

	private NegotiationMode5 footer;

	public NegotiationMode5 getFooter()
	{
		return footer;
	}

	public void setFooter(NegotiationMode5 value)
	{
		footer = value;
	}

	private TFormat[] formats;

	public TFormat[] getFormats()
	{
		return formats;
	}

	public void setFormats(TFormat[] value)
	{
		formats = value;
	}

	private MediaEntry[] extensions;

	public MediaEntry[] getExtensions()
	{
		return extensions;
	}

	public void setExtensions(MediaEntry[] value)
	{
		extensions = value;
	}

	private int maxSize;

	public int getMaxSize()
	{
		return maxSize;
	}

	public void setMaxSize(int value)
	{
		maxSize = value;
	}

	private SettingsInfo settings;

	public SettingsInfo getSettings()
	{
		return settings;
	}

	public void setSettings(SettingsInfo value)
	{
		settings = value;
	}

	/**
	 * There is no getter; the flag is read only by evaluate, and because it defaults to false,
	 * evaluate returns false until setEnabled(true) is called.
	 */
	private boolean enabled;

	public void setEnabled(boolean value)
	{
		enabled = value;
	}

	private AddressUtil endpoint;

	public AddressUtil getEndpoint()
	{
		if (endpoint == null)
		{
			endpoint = new AddressUtil("0.0.0.0", 9);
		}
		return endpoint;
	}

	public void setEndpoint(AddressUtil value)
	{
		endpoint = value;
	}

	/**
	 * This state and the route fields that follow have package-private accessors, so only code in
	 * the lanvozo package can read or replace them.
	 */
	private NegotiationState inputChannel;

	NegotiationState getInputChannel()
	{
		return inputChannel;
	}

	void setInputChannel(NegotiationState value)
	{
		inputChannel = value;
	}

	private NegotiationState sourceChannel;

	NegotiationState getSourceChannel()
	{
		return sourceChannel;
	}

	void setSourceChannel(NegotiationState value)
	{
		sourceChannel = value;
	}

	private NegotiationState outputChannel;

	NegotiationState getOutputChannel()
	{
		return outputChannel;
	}

	void setOutputChannel(NegotiationState value)
	{
		outputChannel = value;
	}

	private StreamNegotiationState primaryRoute;

	StreamNegotiationState getPrimaryRoute()
	{
		return primaryRoute;
	}

	void setPrimaryRoute(StreamNegotiationState value)
	{
		primaryRoute = value;
	}

	private StreamNegotiationState sourceRoute;

	StreamNegotiationState getSourceRoute()
	{
		return sourceRoute;
	}

	void setSourceRoute(StreamNegotiationState value)
	{
		sourceRoute = value;
	}

	private NegotiationState backupRoute;

	NegotiationState getBackupRoute()
	{
		return backupRoute;
	}

	void setBackupRoute(NegotiationState value)
	{
		backupRoute = value;
	}

	private StreamNegotiationState secondaryRoute;

	StreamNegotiationState getSecondaryRoute()
	{
		return secondaryRoute;
	}

	void setSecondaryRoute(StreamNegotiationState value)
	{
		secondaryRoute = value;
	}

	private NegotiationState tertiaryRoute;

	NegotiationState getTertiaryRoute()
	{
		return tertiaryRoute;
	}

	void setTertiaryRoute(NegotiationState value)
	{
		tertiaryRoute = value;
	}

	private StreamNegotiationState quaternaryRoute;

	StreamNegotiationState getQuaternaryRoute()
	{
		return quaternaryRoute;
	}

	void setQuaternaryRoute(StreamNegotiationState value)
	{
		quaternaryRoute = value;
	}

	private StreamNegotiationState fallbackRoute;

	StreamNegotiationState getFallbackRoute()
	{
		return fallbackRoute;
	}

	void setFallbackRoute(StreamNegotiationState value)
	{
		fallbackRoute = value;
	}

	/**
	 * The Condition result depends only on the enabled flag and not on any other setting.
	 */
	@Override
	public boolean evaluate()
	{
		return enabled;
	}
}
