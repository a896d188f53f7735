/*
 * Describes an RTP codec by name, clock rate, channel count, parameters string and payload type,
 * and converts it to and from JSON. parse creates a fresh instance and feeds each key and raw
 * value to readEntry, which decodes the five known keys by type. serialize has writeEntries fill a
 * string map that JsonUtil turns into JSON. Both hooks override DiffBase and call the base version
 * before handling the codec's own keys.
 */
package lanvozo;

public class RtpCodecSettings extends DiffBase {
	/**
	 * Keys other than the five handled in readEntry leave the codec fields unchanged.
	 */
	public static RtpCodecSettings parse(String data) {
		return JsonUtil.fromJson(data, new Supplier<RtpCodecSettings>() {
			@Override
			public RtpCodecSettings invoke() {
				return new RtpCodecSettings();
			}
		}, new TriConsumer<RtpCodecSettings, String, String>() {
			@Override
			public void invoke(RtpCodecSettings itemObject, String key, String value) {
				itemObject.readEntry(key, value);
			}
		});
	}

	public static String serialize(RtpCodecSettings item) {
		return JsonUtil.toJson(item, new BiEventHandler<RtpCodecSettings, java.util.HashMap<String, String>>() {
			@Override
			public void invoke(RtpCodecSettings sender, java.util.HashMap<String, String> dictionary) {
				sender.writeEntries(dictionary);
			}		
		});
	}

	@Override
	protected void readEntry(String key, String value) {
		super.readEntry(key, value);

		// Checked after the base call, so a null key still reaches DiffBase before it is skipped
		// here.
		if (key == null) {
			return;
		}

		if (ObjectUtil.areEqual(key, "name")) {
			this.setName(JsonUtil.deserializeString(value));
		}
		else if (ObjectUtil.areEqual(key, "clockRate")) {
			// Integer fields are parsed into OptionalInt rather than a primitive, so a field can
			// be absent as well as numeric.
			this.setClockRate(JsonUtil.parseOptionalInt(value));
		}
		else if (ObjectUtil.areEqual(key, "channelCount")) {
			this.setChannelCount(JsonUtil.parseOptionalInt(value));
		}
		else if (ObjectUtil.areEqual(key, "parameters")) {
			this.setParameters(JsonUtil.deserializeString(value));
		}
		else if (ObjectUtil.areEqual(key, "payloadType")) {
			this.setPayloadType(JsonUtil.parseOptionalInt(value));
		}
	}

	@Override
	protected void writeEntries(java.util.HashMap<String, String> dataDict) {
        super.writeEntries(dataDict);

        // Only fields that are set are written: null or empty strings and OptionalInts without a
        // value are left out, so after a round trip those fields keep their field defaults, and an
        // empty name comes back as null.
        if (!StringUtil.isNullOrEmpty(this.getName())) {
            MapUtil.put(MapUtil.asMap(dataDict), "name", JsonUtil.serializeString(this.getName()));
        }

        if (this.getClockRate().hasValue()) {
        	MapUtil.put(MapUtil.asMap(dataDict), "clockRate", JsonUtil.formatOptionalInt(this.getClockRate()));
        }

		if (this.getChannelCount().hasValue()) {
			MapUtil.put(MapUtil.asMap(dataDict), "channelCount", JsonUtil.formatOptionalInt(this.getChannelCount()));
        }

		if (!StringUtil.isNullOrEmpty(this.getParameters())) {
            MapUtil.put(MapUtil.asMap(dataDict), "parameters", JsonUtil.serializeString(this.getParameters()));
        }

		if (this.getPayloadType().hasValue()) {
			MapUtil.put(MapUtil.asMap(dataDict), "payloadType", JsonUtil.formatOptionalInt(this.getPayloadType()));
        }
	}

	/**
	 * Each integer setting starts as its own OptionalInt, not null, so writeEntries can call
	 * hasValue on it unless a setter has stored null.
	 */
	private OptionalInt channelCount = new OptionalInt();

	public OptionalInt getChannelCount() {
		return this.channelCount;
	}

	private OptionalInt clockRate = new OptionalInt();

	public OptionalInt getClockRate() {
		return this.clockRate;
	}

	private String name;

	public String getName() {
		return this.name;
	}

	private String parameters;

	public String getParameters() {
		return this.parameters;
	}

	private OptionalInt payloadType = new OptionalInt();

	public OptionalInt getPayloadType() {
		return this.payloadType;
	}

	public void setChannelCount(OptionalInt value) {
		this.channelCount = value;
	}

	public void setClockRate(OptionalInt value) {
		this.clockRate = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setParameters(String value) {
		this.parameters = value;
	}

	public void setPayloadType(OptionalInt value) {
		this.payloadType = value;
	}
}
