/*
 * Settings record holding a tag, a label, an output id and name, and an input format. It converts
 * to and from JSON through the readEntry and writeEntries hooks it overrides from DiffBase. The
 * package constructor fills it from ICE candidate descriptors: with no remote descriptor every
 * field is copied from the local one; otherwise each field holds the DiffBase.diff of the local
 * and remote values.
 */
package lanvozo;

import java.util.HashMap;

public class MediaInputSettings extends DiffBase
{
	private OutputFormat inputFormat;
	private String label;
	private String outputId;
	private String outputName;
	private String tag;

	public MediaInputSettings()
	{
	}

	public static MediaInputSettings deserialize(String value)
	{
		// JsonUtil builds a fresh instance through the supplier and passes each key and raw value
		// to readEntry.
		return JsonUtil.fromJson(value, new Supplier<MediaInputSettings>()
		{
			@Override
			public MediaInputSettings invoke()
			{
				return new MediaInputSettings();
			}
		}, new TriConsumer<MediaInputSettings, String, String>()
		{
			@Override
			public void invoke(MediaInputSettings t, String k, String v)
			{
				t.readEntry(k, v);
			}
		});
	}

	public static String serialize(MediaInputSettings o)
	{
		return JsonUtil.toJson(o, new BiEventHandler<MediaInputSettings, HashMap<String, String>>()
		{
			@Override
			public void invoke(MediaInputSettings t, HashMap<String, String> m)
			{
				t.writeEntries(m);
			}
		});
	}

	@Override
	protected void readEntry(String key, String value)
	{
		// The base class reads its own keys first. Keys not listed here are ignored, and a null
		// key is skipped.
		super.readEntry(key, value);

		if (key != null)
		{
			if (ObjectUtil.areEqual(key, "tag"))
			{
				setTag(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "label"))
			{
				setLabel(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "outputId"))
			{
				setOutputId(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "outputName"))
			{
				setOutputName(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "inputFormat"))
			{
				// inputFormat is handed raw to OutputFormat.fromJson because it is a nested value,
				// not a JSON string.
				setInputFormat(OutputFormat.fromJson(value));
			}
		}
	}

	@Override
	protected void writeEntries(HashMap<String, String> map)
	{
		super.writeEntries(map);

		// Null or empty strings are not written, so an empty field comes back null after a round
		// trip.
		if (!StringUtil.isNullOrEmpty(getTag()))
		{
			MapUtil.put(MapUtil.getEntries(map), "tag", JsonUtil.serializeString(getTag()));
		}
		if (!StringUtil.isNullOrEmpty(getLabel()))
		{
			MapUtil.put(MapUtil.getEntries(map), "label", JsonUtil.serializeString(getLabel()));
		}
		if (!StringUtil.isNullOrEmpty(getOutputId()))
		{
			MapUtil.put(MapUtil.getEntries(map), "outputId", JsonUtil.serializeString(getOutputId()));
		}
		if (!StringUtil.isNullOrEmpty(getOutputName()))
		{
			MapUtil.put(MapUtil.getEntries(map), "outputName", JsonUtil.serializeString(getOutputName()));
		}
		// A null format is omitted in the same way, and deserialization then leaves it null.
		if (getInputFormat() != null)
		{
			MapUtil.put(MapUtil.getEntries(map), "inputFormat", OutputFormat.toJson(getInputFormat()));
		}
	}

	public OutputFormat getInputFormat()
	{
		return this.inputFormat;
	}

	public String getLabel()
	{
		return this.label;
	}

	public String getOutputId()
	{
		return this.outputId;
	}

	public String getOutputName()
	{
		return this.outputName;
	}

	public String getTag()
	{
		return this.tag;
	}

	public void setInputFormat(OutputFormat value)
	{
		this.inputFormat = value;
	}

	public void setLabel(String value)
	{
		this.label = value;
	}

	public void setOutputId(String value)
	{
		this.outputId = value;
	}

	public void setOutputName(String value)
	{
		this.outputName = value;
	}

	public void setTag(String value)
	{
		this.tag = value;
	}

	MediaInputSettings(IceCandidateDescriptor local, IceCandidateDescriptor remote)
	{
		// The identifier always comes from the local descriptor, even when diffing against a
		// remote one.
		super.setIdentifier(local.getId());
		boolean tmpInitial = remote == null;

		// Fields map as follows: tag from fingerprint, label from name2, outputId from ufrag and
		// outputName from password.
		setTag(tmpInitial ? local.getFingerprint() : DiffBase.diff(local.getFingerprint(), remote.getFingerprint()));
		setLabel(tmpInitial ? local.getName2() : DiffBase.diff(local.getName2(), remote.getName2()));
		setOutputId(tmpInitial ? local.getUfrag() : DiffBase.diff(local.getUfrag(), remote.getUfrag()));
		setOutputName(tmpInitial ? local.getPassword() : DiffBase.diff(local.getPassword(), remote.getPassword()));

		// A format is set only if the local candidate exists and either there is no remote or the
		// candidate is not equivalent to the remote one. Otherwise it stays null and is omitted
		// when serialized.
		if (local.getCandidate() != null && (tmpInitial || !local.getCandidate().isEquivalent(remote.getCandidate())))
		{
			setInputFormat(new OutputFormat(local.getCandidate().getName(), local.getCandidate().getClockRate(), local.getCandidate().getChannelCount()));
		}
	}
}
