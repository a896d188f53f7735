/*
 * Maps between the source names "camera" and "screen", their SDP source values and the SourceType
 * enum in both directions. Anything unrecognised, including null, maps to null, except in
 * fromSourceName, which returns SourceType.Unknown.
 */
package lanvozo;

import media.sdp.SdpEncoder;
import media.sdp.SdpSourceType;

public abstract class MediaSourceTypes
{
	public static String getCameraName()
	{
		return "camera";
	}

	public static String getScreenName()
	{
		return "screen";
	}

	public static String fromProtocolSource(SdpEncoder protocolSource)
	{
		// A null encoder or a value other than the camera or screen constants yields null rather
		// than an error.
		if (protocolSource != null)
		{
			String value = protocolSource.getValue();
			if (ObjectUtil.areEqual(value, SdpSourceType.getCameraValue()))
			{
				return getCameraName();
			}
			if (ObjectUtil.areEqual(value, SdpSourceType.getScreenValue()))
			{
				return getScreenName();
			}
		}
		return null;
	}

	public static SdpEncoder toProtocolSource(String source)
	{
		// A new SdpEncoder is created on each call.
		if (ObjectUtil.areEqual(source, getCameraName()))
		{
			return new SdpEncoder(SdpSourceType.getCameraValue());
		}
		if (ObjectUtil.areEqual(source, getScreenName()))
		{
			return new SdpEncoder(SdpSourceType.getScreenValue());
		}
		return null;
	}

	public static SourceType fromSourceName(String source)
	{
		if (ObjectUtil.areEqual(source, getCameraName()))
		{
			return SourceType.Camera;
		}
		if (ObjectUtil.areEqual(source, getScreenName()))
		{
			return SourceType.Screen;
		}
		return SourceType.Unknown;
	}

	public static String toSourceName(SourceType sourceType)
	{
		if (ObjectUtil.areEqual(sourceType, SourceType.Camera))
		{
			return getCameraName();
		}
		if (ObjectUtil.areEqual(sourceType, SourceType.Screen))
		{
			return getScreenName();
		}
		return null;
	}
}
