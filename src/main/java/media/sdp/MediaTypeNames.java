package media.sdp;

import lanvozo.M3_2;
import lanvozo.Td_2;

public abstract class MediaTypeNames
{
	public static String formatMediaType(Td_2 mediaType)
	{
		if (M3_2.b(mediaType, Td_2.Audio))
		{
			return getAudioName();
		}
		else
		{
			if (M3_2.b(mediaType, Td_2.Video))
			{
				return getVideoName();
			}
			else
			{
				if (M3_2.b(mediaType, Td_2.Application))
				{
					return getApplicationName();
				}
				else
				{
					if (M3_2.b(mediaType, Td_2.Message))
					{
						return getMessageName();
					}
					else
					{
						if (M3_2.b(mediaType, Td_2.Text))
						{
							return getTextName();
						}
						else
						{
							return getApplicationName();
						}
					}
				}
			}
		}
	}

	// Get ApplicationName.
	// 
	// <returns>The application name.</returns>
	public static String getApplicationName()
	{
		return "application";
	}

	// Get AudioName.
	// 
	// <returns>The audio name.</returns>
	public static String getAudioName()
	{
		return "audio";
	}

	// Get MessageName.
	// 
	// <returns>The message name.</returns>
	public static String getMessageName()
	{
		return "message";
	}

	// Get TextName.
	// 
	// <returns>The text name.</returns>
	public static String getTextName()
	{
		return "text";
	}

	// Get VideoName.
	// 
	// <returns>The video name.</returns>
	public static String getVideoName()
	{
		return "video";
	}

	public static Td_2 parseMediaType(String mediaType)
	{
		if (M3_2.b(mediaType, getAudioName()))
		{
			return Td_2.Audio;
		}
		else
		{
			if (M3_2.b(mediaType, getVideoName()))
			{
				return Td_2.Video;
			}
			else
			{
				if (M3_2.b(mediaType, getApplicationName()))
				{
					return Td_2.Application;
				}
				else
				{
					if (M3_2.b(mediaType, getMessageName()))
					{
						return Td_2.Message;
					}
					else
					{
						if (M3_2.b(mediaType, getTextName()))
						{
							return Td_2.Text;
						}
						else
						{
							return Td_2.Application;
						}
					}
				}
			}
		}
	}
}
