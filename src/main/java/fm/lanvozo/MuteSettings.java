/*
 * Holds mute flags and lists of excluded user, device, client and connection IDs, filled from JSON
 * by parse. parse creates an empty instance through a factory and passes each key and raw value to
 * a setter callback, which maps known keys onto the setters. Each mute flag starts as a
 * NullableBoolean built with no argument, so its getter returns a non-null object until a setter
 * passes null. The exclusion arrays stay null until their keys appear; no getters for them are
 * shown.
 */
package fm.lanvozo;

import lanvozo.JsonUtil;

public class MuteSettings
{
    private NullableBoolean audioMuted = new NullableBoolean();
    public NullableBoolean getAudioMuted()
    {
        return audioMuted;
    }

    public void setAudioMuted(NullableBoolean value)
    {
        audioMuted = value;
    }

    private NullableBoolean audioUnmuteDisabled = new NullableBoolean();
    public NullableBoolean getAudioUnmuteDisabled()
    {
        return audioUnmuteDisabled;
    }

    public void setAudioUnmuteDisabled(NullableBoolean value)
    {
        audioUnmuteDisabled = value;
    }

    private NullableBoolean videoMuted = new NullableBoolean();
    public NullableBoolean getVideoMuted()
    {
        return videoMuted;
    }

    public void setVideoMuted(NullableBoolean value)
    {
        videoMuted = value;
    }

    private NullableBoolean videoUnmuteDisabled = new NullableBoolean();
    public NullableBoolean getVideoUnmuteDisabled()
    {
        return videoUnmuteDisabled;
    }

    public void setVideoUnmuteDisabled(NullableBoolean value)
    {
        videoUnmuteDisabled = value;
    }

    private String[] excludedUserIds;
    public void setExcludedUserIds(String[] value)
    {
        excludedUserIds = value;
    }

    private String[] excludedDeviceIds;
    public void setExcludedDeviceIds(String[] value)
    {
        excludedDeviceIds = value;
    }

    private String[] excludedClientIds;
    public void setExcludedClientIds(String[] value)
    {
        excludedClientIds = value;
    }

    private String[] excludedConnectionIds;
    public void setExcludedConnectionIds(String[] value)
    {
        excludedConnectionIds = value;
    }

    public static MuteSettings parse(String json)
    {
        // Keys are matched case-sensitively with equals, and any key not listed here is skipped
        // without error.
        return JsonHelper.parse(json, new Factory<MuteSettings>()
        {
            @Override
            public MuteSettings invoke()
            {
                return new MuteSettings();
            }
        }, new BiSetter<MuteSettings, String, String>()
        {
            @Override
            public void set(MuteSettings context, String key, String value)
            {
                // If a key appears twice, the setter runs twice and the later value replaces the
                // earlier one.
                if (key.equals("audioMuted"))
                {
                    // The result of parseBooleanValue is unwrapped with getValue and wrapped again
                    // in a new NullableBoolean, so the stored object is always a fresh instance.
                    // The three mute keys below work the same way.
                    context.setAudioMuted(new NullableBoolean(JsonUtil.parseBooleanValue(value).getValue()));
                }
                else if (key.equals("videoMuted"))
                {
                    context.setVideoMuted(new NullableBoolean(JsonUtil.parseBooleanValue(value).getValue()));
                }
                else if (key.equals("audioUnmuteDisabled"))
                {
                    context.setAudioUnmuteDisabled(new NullableBoolean(JsonUtil.parseBooleanValue(value).getValue()));
                }
                else if (key.equals("videoUnmuteDisabled"))
                {
                    context.setVideoUnmuteDisabled(new NullableBoolean(JsonUtil.parseBooleanValue(value).getValue()));
                }
                else if (key.equals("excludedUserIds"))
                {
                    // The parsed array replaces any earlier list as a whole; it is not merged. The
                    // other exclusion keys below work the same way.
                    context.setExcludedUserIds(JsonHelper.parseStringArray(value));
                }
                else if (key.equals("excludedDeviceIds"))
                {
                    context.setExcludedDeviceIds(JsonHelper.parseStringArray(value));
                }
                else if (key.equals("excludedClientIds"))
                {
                    context.setExcludedClientIds(JsonHelper.parseStringArray(value));
                }
                else if (key.equals("excludedConnectionIds"))
                {
                    context.setExcludedConnectionIds(JsonHelper.parseStringArray(value));
                }
            }
        });
    }
}
