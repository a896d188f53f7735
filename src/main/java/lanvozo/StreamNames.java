package lanvozo;

abstract class StreamNames
{
	/**
	 * Maps each known state to a fixed name. A state added to ConnectionState4 must also be added
	 * here, or the call throws.
	 */
	public static String getStateName(ConnectionState4 value)
	{
		if (ObjectUtil.areEqual(value, ConnectionState4.New))
		{
			return "New";
		}

		if (ObjectUtil.areEqual(value, ConnectionState4.Connected))
		{
			return "Connected";
		}

		if (ObjectUtil.areEqual(value, ConnectionState4.Connecting))
		{
			return "Connecting";
		}

		if (ObjectUtil.areEqual(value, ConnectionState4.Initializing))
		{
			return "Initializing";
		}

		if (ObjectUtil.areEqual(value, ConnectionState4.Closing))
		{
			return "Closing";
		}

		if (ObjectUtil.areEqual(value, ConnectionState4.Closed))
		{
			return "Closed";
		}

		if (ObjectUtil.areEqual(value, ConnectionState4.Failed))
		{
			return "Failed";
		}

		if (ObjectUtil.areEqual(value, ConnectionState4.Failing))
		{
			return "Failing";
		}

		// Reaching this line means no constant matched. The exception is wrapped so callers need
		// not declare it.
		throw new RuntimeException(new Exception(StringUtil.format("Unknown stream state: {0}", value.toString())));
	}

	/**
	 * Same rule as getStateName: an unlisted MediaType constant throws instead of returning a
	 * name.
	 */
	public static String getTypeName(MediaType value)
	{
		if (ObjectUtil.areEqual(value, MediaType.Audio))
		{
			return "Audio";
		}

		if (ObjectUtil.areEqual(value, MediaType.Video))
		{
			return "Video";
		}

		if (ObjectUtil.areEqual(value, MediaType.Application))
		{
			return "Application";
		}

		if (ObjectUtil.areEqual(value, MediaType.Message))
		{
			return "Message";
		}

		if (ObjectUtil.areEqual(value, MediaType.Text))
		{
			return "Text";
		}

		throw new RuntimeException(new Exception(StringUtil.format("Unknown stream type: {0}", value.toString())));
	}
}
