package lanvozo;

abstract class StreamNames
{
	/**
	 * Maps each known state to a fixed name. A state added to StreamState2 must also be added
	 * here, or the call throws.
	 */
	public static String getStateName(StreamState2 value)
	{
		if (ObjectUtil.isEqual(value, StreamState2.New))
		{
			return "New";
		}

		if (ObjectUtil.isEqual(value, StreamState2.Connected))
		{
			return "Connected";
		}

		if (ObjectUtil.isEqual(value, StreamState2.Connecting))
		{
			return "Connecting";
		}

		if (ObjectUtil.isEqual(value, StreamState2.Initializing))
		{
			return "Initializing";
		}

		if (ObjectUtil.isEqual(value, StreamState2.Closing))
		{
			return "Closing";
		}

		if (ObjectUtil.isEqual(value, StreamState2.Closed))
		{
			return "Closed";
		}

		if (ObjectUtil.isEqual(value, StreamState2.Failed))
		{
			return "Failed";
		}

		if (ObjectUtil.isEqual(value, StreamState2.Failing))
		{
			return "Failing";
		}

		// Reaching this line means no constant matched. The exception is wrapped so callers need
		// not declare it.
		throw new RuntimeException(new Exception(StringUtil.format("Unknown stream state: {0}", value.toString())));
	}

	/**
	 * Same rule as getStateName: an unlisted StreamType2 constant throws instead of returning a
	 * name.
	 */
	public static String getTypeName(StreamType2 value)
	{
		if (ObjectUtil.isEqual(value, StreamType2.Audio))
		{
			return "Audio";
		}

		if (ObjectUtil.isEqual(value, StreamType2.Video))
		{
			return "Video";
		}

		if (ObjectUtil.isEqual(value, StreamType2.Application))
		{
			return "Application";
		}

		if (ObjectUtil.isEqual(value, StreamType2.Message))
		{
			return "Message";
		}

		if (ObjectUtil.isEqual(value, StreamType2.Text))
		{
			return "Text";
		}

		throw new RuntimeException(new Exception(StringUtil.format("Unknown stream type: {0}", value.toString())));
	}
}
