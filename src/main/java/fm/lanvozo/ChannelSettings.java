package fm.lanvozo;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.StringUtil;

import java.util.HashMap;

/**
 * Defines a set of parameters for a channel.
*/
public class ChannelSettings extends ParameterBase {

	private String tag;
    /**
     * Gets the channel tag.
     */
    public String getTag() {
        return this.tag;
    }

    /**
     * Sets the channel tag.
     * @param value The value to set.
     */
    public void setTag(String value) {
        this.tag = value;
    }

	private String label;
    /**
     * Gets the channel label.
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Sets the channel label.
     * @param value The value to set.
     */
    public void setLabel(String value) {
        this.label = value;
    }

	private String outputId;
    /**
     * Gets the channel output ID.
     */
    public String getOutputId() {
        return this.outputId;
    }

    /**
     * Sets the channel output ID.
     * @param value The value to set.
     */
    public void setOutputId(String value) {
        this.outputId = value;
    }

	private String outputName;
    /**
     * Gets the channel output name.
     */
    public String getOutputName() {
        return this.outputName;
    }

    /**
     * Sets the channel output name.
     * @param value The value to set.
     */
    public void setOutputName(String value) {
        this.outputName = value;
    }

	private MediaFormat inputFormat;
    /**
     * Gets the channel input format.
     */
    public MediaFormat getInputFormat() {
        return this.inputFormat;
    }

    /**
     * Sets the channel input format.
     * @param value The value to set.
     */
    public void setInputFormat(MediaFormat value) {
        this.inputFormat = value;
    }

    /**
	 * Creates a new {@link fm.lanvozo.ChannelSettings} instance.
     */
    public ChannelSettings() {

    }

	/**
	 * Applies the parameter.
	 */
	@Override
	protected void applyParameter(String key, String value) {
		// The base class applies its own keys first. A null key is skipped, and keys matched by
		// neither class are ignored.
		super.applyParameter(key, value);

		if (key != null) {
			if (StringComparer.isEqual(key, "tag")) {
				// Values arrive as JSON text, so each string is deserialized rather than stored
				// raw.
				setTag(JsonUtil.deserializeString(value));
			}
			else if (StringComparer.isEqual(key, "label")) {
				setLabel(JsonUtil.deserializeString(value));
			}
			else if (StringComparer.isEqual(key, "outputId")) {
				setOutputId(JsonUtil.deserializeString(value));
			}
			else if (StringComparer.isEqual(key, "outputName")) {
				setOutputName(JsonUtil.deserializeString(value));
			}
			else if (StringComparer.isEqual(key, "inputFormat")) {
				setInputFormat(MediaFormat.fromJson(value));
			}
		}
	}

	/**
	 * Writes the parameters.
	 */
	@Override
	protected void writeParameters(HashMap<String, String> parameters) {
		super.writeParameters(parameters);

		// Null and empty strings are both left out of the map, so an empty tag comes back as null
		// after a serialize and create round trip.
		if ((!((StringUtil.isNullOrEmpty(getTag()))))) {
			MapUtil.put(MapUtil.asMap(parameters), "tag", JsonUtil.serializeString(getTag()));
		}
		if ((!((StringUtil.isNullOrEmpty(getLabel()))))) {
			MapUtil.put(MapUtil.asMap(parameters), "label", JsonUtil.serializeString(getLabel()));
		}
		if ((!((StringUtil.isNullOrEmpty(getOutputId()))))) {
			MapUtil.put(MapUtil.asMap(parameters), "outputId", JsonUtil.serializeString(getOutputId()));
		}
		if ((!((StringUtil.isNullOrEmpty(getOutputName()))))) {
			MapUtil.put(MapUtil.asMap(parameters), "outputName", JsonUtil.serializeString(getOutputName()));
		}
		if (getInputFormat() != null) {
			MapUtil.put(MapUtil.asMap(parameters), "inputFormat", MediaFormat.toJson(getInputFormat()));
		}
	}

	/**
	 * Creates a new channel settings object.
	 */
	public static ChannelSettings create(String channelSettings) {
		// Each key and value pair of the JSON object is fed to applyParameter on a fresh instance.
		return JsonHelper.deserializeObject(channelSettings, new Factory<ChannelSettings>() {
			@Override
			public ChannelSettings invoke() {
		return new ChannelSettings();
			}
		}, new BiSetter<ChannelSettings, String, String>() {
					@Override
					public void invoke(ChannelSettings p, String k, String v) {
						p.applyParameter(k, v);
					}
				});
	}

	/**
	 * Serializes a channel settings object.
	 */
	public static String serialize(ChannelSettings channelSettings) {
		return JsonHelper.serializeObject(channelSettings, new MapConsumer<ChannelSettings, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelSettings p, HashMap<String, String> m) {
				p.writeParameters(m);
			}
		});
	}
	/**
	 * Builds a delta from two credential sets. nextCredentials must not be null. When
	 * currentCredentials is null, every value is taken.
	 */
	ChannelSettings(ServerCredentials nextCredentials, ServerCredentials currentCredentials) {
		super();

		// The id is always copied, whether or not anything changed.
		super.setId(nextCredentials.getId());

		boolean includeUnchanged = currentCredentials == null;

		String tagValue = nextCredentials.getTag();
		// With current credentials present, valueIfChanged decides what is kept; the lookup on
		// currentCredentials only runs when it is non-null.
		setTag(includeUnchanged == false ? ParameterBase.valueIfChanged(tagValue, currentCredentials.getTag()) : tagValue);

		String labelValue = nextCredentials.getLabel();
		setLabel(includeUnchanged == false ? ParameterBase.valueIfChanged(labelValue, currentCredentials.getLabel()) : labelValue);

		String outputIdValue = nextCredentials.getOutputId();
		setOutputId(includeUnchanged == false ? ParameterBase.valueIfChanged(outputIdValue, currentCredentials.getOutputId()) : outputIdValue);

		String outputNameValue = nextCredentials.getOutputName();
		setOutputName(includeUnchanged == false ? ParameterBase.valueIfChanged(outputNameValue, currentCredentials.getOutputName()) : outputNameValue);

		// An unchanged or null input format leaves inputFormat null. The stored value is a new
		// MediaFormat instance, not the one held by nextCredentials.
		if (nextCredentials.getInputFormat() != null && (includeUnchanged || nextCredentials.getInputFormat().isEquivalent(currentCredentials.getInputFormat()) == false)) {
			MediaFormat inputFormatDuplicate = new MediaFormat(nextCredentials.getInputFormat().getName(), nextCredentials.getInputFormat().getClockRate(), nextCredentials.getInputFormat().getParameters());
			setInputFormat(inputFormatDuplicate);
		}
	}
}
