/*
 * Holds the settings of one media input (mute state, label, tag, input id and name, and output
 * format) and moves them to and from JSON as key/value entries. deserialize builds an empty
 * instance and passes each JSON key to readEntry, and serialize collects writeEntries into a map.
 * The package constructor compares two input states. A new input carries its full current values,
 * while an existing one holds the results of diffString, diffBoolean and the format comparison.
 */
package lanvozo;

import java.util.HashMap;

public class MediaInputConfig
	extends DiffBase
{
	/**
	 * Determines whether the media should be muted or not.
	 */
	private fm.lanvozo.NullableBoolean muted = new fm.lanvozo.NullableBoolean();
	public fm.lanvozo.NullableBoolean getMuted()
	{
		return muted;
	}
	public void setMuted(fm.lanvozo.NullableBoolean value)
	{
		muted = value;
	}
	/**
	 * Gets the label.
	 */
	private String label;
	public String getLabel()
	{
		return label;
	}
	public void setLabel(String value)
	{
		label = value;
	}
	/**
	 * Gets the media's tag.
	 */
	private String tag;
	public String getTag()
	{
		return tag;
	}
	public void setTag(String value)
	{
		tag = value;
	}
	/**
	 * Returns the input id.
	 */
	private String inputId;
	public String getInputId()
	{
		return inputId;
	}
	public void setInputId(String value)
	{
		inputId = value;
	}
	/**
	 * Returns the input name.
	 */
	private String inputName;
	public String getInputName()
	{
		return inputName;
	}
	public void setInputName(String value)
	{
		inputName = value;
	}
	/**
	 * Returns the output format.
	 */
	private OutputFormat outputFormat;
	public OutputFormat getOutputFormat()
	{
		return outputFormat;
	}
	public void setOutputFormat(OutputFormat value)
	{
		outputFormat = value;
	}

	/**
	 * Initializes a new instance.
	 */
	public MediaInputConfig()
	{
	}

	public static MediaInputConfig deserialize(String value)
	{
		return JsonUtil.fromJson(value, new Supplier<MediaInputConfig>(){ public MediaInputConfig invoke(){
	return new MediaInputConfig();
}}, new TriConsumer<MediaInputConfig, String, String>(){ public void invoke(MediaInputConfig target, String key, String value2){
	target.readEntry(key, value2);
}});
	}

	public static String serialize(MediaInputConfig value)
	{
			return JsonUtil.toJson(value, new BiEventHandler<MediaInputConfig, HashMap<String, String>>(){ public void invoke(MediaInputConfig target, HashMap<String, String> map){
	target.writeEntries(map);
}});
	}

	@Override
	protected void readEntry(String key, String value)
	{
		// Base-class entries are read first. A key that matches none of the branches below sets
		// nothing here.
		super.readEntry(key, value);
		// A null key skips every comparison, so it leaves all fields untouched.
		if (key != null) {
			if (ObjectUtil.areEqual(key, "tag")) {
				setTag(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "label")) {
				setLabel(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "muted")) {
				// The text is parsed into a NullableBoolean, so muted may end up with no value.
				setMuted(JsonUtil.parseBooleanValue(value));
			}
			else if (ObjectUtil.areEqual(key, "inputId")) {
				setInputId(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "inputName")) {
				setInputName(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "outputFormat")) {
				setOutputFormat(OutputFormat.fromJson(value));
			}
		}
	}

	@Override
	protected void writeEntries(HashMap<String, String> map)
	{
		// Base entries are written first, and the keys below are added to the same map.
		super.writeEntries(map);

		// Null and empty strings are left out. After a round trip, an empty tag therefore comes
		// back as null.
		if (!StringUtil.isNullOrEmpty(getTag()))
		{
			MapUtil.put(MapUtil.getEntries(map), "tag", JsonUtil.serializeString(getTag()));
		}

		if (!StringUtil.isNullOrEmpty(getLabel()))
		{
			MapUtil.put(MapUtil.getEntries(map), "label", JsonUtil.serializeString(getLabel()));
		}

		// muted is written only when it holds a value, so an unset mute state stays unset after a
		// round trip.
		if (getMuted().hasValue())
		{
			MapUtil.put(MapUtil.getEntries(map), "muted", JsonUtil.formatBooleanValue(getMuted()));
		}

		if (!StringUtil.isNullOrEmpty(getInputId()))
		{
			MapUtil.put(MapUtil.getEntries(map), "inputId", JsonUtil.serializeString(getInputId()));
		}

		if (!StringUtil.isNullOrEmpty(getInputName()))
		{
			MapUtil.put(MapUtil.getEntries(map), "inputName", JsonUtil.serializeString(getInputName()));
		}

		if (getOutputFormat() != null)
		{
			MapUtil.put(MapUtil.getEntries(map), "outputFormat", OutputFormat.toJson(getOutputFormat()));
		}
	}

	MediaInputConfig(MediaInputState current, MediaInputState previous)
	{
		// A null previous state marks the input as new, and every current value is then copied as
		// is instead of being diffed.
		boolean isNew  = (previous == null);

		super.setIdentifier(current.getIdentifier());
		setTag(!isNew ? diffString(current.getTag(), isNew ? null : previous.getTag()) : current.getTag());
		setLabel(isNew ? current.getLabel() : diffString(current.getLabel(), isNew ? null : previous.getLabel()));
		// A new input wraps the current mute state in a fresh NullableBoolean. Otherwise
		// diffBoolean compares it with the previous state.
		setMuted(isNew ? new fm.lanvozo.NullableBoolean(current.getMuted()) : diffBoolean(current.getMuted(), previous.getMuted()));
		setInputId(!isNew ? diffString(current.getInputId(), previous.getInputId()) : current.getInputId());
		setInputName(!isNew ? diffString(current.getInputName(), previous.getInputName()) : current.getInputName());
		// The format is set only when the current one exists and the input is new or the format is
		// not equivalent to the previous one. Otherwise outputFormat stays null and writeEntries
		// omits it. A new OutputFormat is built from the name, clock rate and channel count.
		if (current.getOutputFormat() != null && (isNew || !current.getOutputFormat().isEquivalent(previous.getOutputFormat()))) {
			setOutputFormat(new OutputFormat(current.getOutputFormat().getName(), current.getOutputFormat().getClockRate(), current.getOutputFormat().getChannelCount()));
		}
	}
}
