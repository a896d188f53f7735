/*
 * Converts between MediaType values and their SDP media names. formatMediaType and parseMediaType
 * compare against the same name getters, so both directions use one set of names, and each falls
 * back to application for anything unmatched.
 */
package media.sdp;

import lanvozo.MediaType;

import lanvozo.ObjectUtil;


public abstract class MediaTypeNames
{
	/**
	 * Each branch returns a fixed lowercase name; any other MediaType formats as "application".
	 */
	public static String formatMediaType(MediaType mediaType)
	{
		if (ObjectUtil.areEqual(mediaType, MediaType.Audio))
		{
			return getAudioName();
		}
		else
		{
			if (ObjectUtil.areEqual(mediaType, MediaType.Video))
			{
				return getVideoName();
			}
			else
			{
				if (ObjectUtil.areEqual(mediaType, MediaType.Application))
				{
					return getApplicationName();
				}
				else
				{
					if (ObjectUtil.areEqual(mediaType, MediaType.Message))
					{
						return getMessageName();
					}
					else
					{
						if (ObjectUtil.areEqual(mediaType, MediaType.Text))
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
		// This name is also the fallback for unmatched values in both conversions.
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

	/**
	 * Any string other than the five names maps to Application, so parsing then formatting an
	 * unknown name such as "image" yields "application".
	 */
	public static MediaType parseMediaType(String mediaType)
	{
		if (ObjectUtil.areEqual(mediaType, getAudioName()))
		{
			return MediaType.Audio;
		}
		else
		{
			if (ObjectUtil.areEqual(mediaType, getVideoName()))
			{
				return MediaType.Video;
			}
			else
			{
				if (ObjectUtil.areEqual(mediaType, getApplicationName()))
				{
					return MediaType.Application;
				}
				else
				{
					if (ObjectUtil.areEqual(mediaType, getMessageName()))
					{
						return MediaType.Message;
					}
					else
					{
						if (ObjectUtil.areEqual(mediaType, getTextName()))
						{
							return MediaType.Text;
						}
						else
						{
							return MediaType.Application;
						}
					}
				}
			}
		}
	}
}
