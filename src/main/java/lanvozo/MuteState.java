/*
 * Holds optional audio and video mute flags plus arrays of excluded user, device, client and
 * connection ids, and builds them from JSON. parse gives JsonUtil a factory for a new instance and
 * a callback that receives that instance, a key and the key's raw value text. The callback routes
 * each recognised key to its setter, so keys missing from the JSON keep the defaults set by the
 * constructor.
 */
package lanvozo;

public class MuteState
{
    public static MuteState parse(String json)
    {
        // The supplier yields the instance that the key callback fills and that parse returns.
        return JsonUtil.fromJson(json, new Supplier<MuteState>(){ @Override public MuteState invoke() {
            return new MuteState();
        }}, new TriConsumer<MuteState, String, String>(){ @Override public void invoke(MuteState me, String key, String value) {
            // Keys are matched case-sensitively with equals, and any key not named in this chain
            // is skipped without error.
            if (key.equals("audioMuted"))
            {
                // Wraps the parsed boolean in a fresh fm.lanvozo.NullableBoolean instead of keeping the
                // deserializer's object.
                me.setAudioMuted(new fm.lanvozo.NullableBoolean(JsonUtil.parseBooleanValue(value).getValue()));
            }
            else if (key.equals("videoMuted"))
            {
                me.setVideoMuted(new fm.lanvozo.NullableBoolean(JsonUtil.parseBooleanValue(value).getValue()));
            }
            else if (key.equals("audioUnmuteDisabled"))
            {
                me.setAudioUnmuteDisabled(new fm.lanvozo.NullableBoolean(JsonUtil.parseBooleanValue(value).getValue()));
            }
            else if (key.equals("videoUnmuteDisabled"))
            {
                me.setVideoUnmuteDisabled(new fm.lanvozo.NullableBoolean(JsonUtil.parseBooleanValue(value).getValue()));
            }
            else if (key.equals("excludedUserIds"))
            {
                // The four id keys take whatever array parseStringArray returns, and each call
                // replaces any array set earlier.
                me.setExcludedUserIds(JsonUtil.parseStringArray(value));
            }
            else if (key.equals("excludedDeviceIds"))
            {
                me.setExcludedDeviceIds(JsonUtil.parseStringArray(value));
            }
            else if (key.equals("excludedClientIds"))
            {
                me.setExcludedClientIds(JsonUtil.parseStringArray(value));
            }
            else if (key.equals("excludedConnectionIds"))
            {
                me.setExcludedConnectionIds(JsonUtil.parseStringArray(value));
            }
        }});
    }

    /**
     * The id arrays have no initializer, so they stay null until a matching JSON key or setter
     * supplies one.
     */
    private String[] excludedClientIds;
    private String[] excludedConnectionIds;
    private String[] excludedDeviceIds;
    private String[] excludedUserIds;

    public fm.lanvozo.NullableBoolean getAudioMuted()
    {
        return _AudioMuted;
    }

    private fm.lanvozo.NullableBoolean _AudioMuted;

    public fm.lanvozo.NullableBoolean getAudioUnmuteDisabled()
    {
        return _AudioUnmuteDisabled;
    }

    private fm.lanvozo.NullableBoolean _AudioUnmuteDisabled;

    public fm.lanvozo.NullableBoolean getVideoMuted()
    {
        return _VideoMuted;
    }

    private fm.lanvozo.NullableBoolean _VideoMuted;

    public fm.lanvozo.NullableBoolean getVideoUnmuteDisabled()
    {
        return _VideoUnmuteDisabled;
    }

    private fm.lanvozo.NullableBoolean _VideoUnmuteDisabled;

    /**
     * Each flag starts as a default-constructed NullableBoolean rather than null, so the flag
     * getters return an object even when the JSON omits that key.
     */
    public MuteState()
    {
        _AudioMuted = new fm.lanvozo.NullableBoolean();
        _AudioUnmuteDisabled = new fm.lanvozo.NullableBoolean();
        _VideoMuted = new fm.lanvozo.NullableBoolean();
        _VideoUnmuteDisabled = new fm.lanvozo.NullableBoolean();
    }

    public void setAudioMuted(fm.lanvozo.NullableBoolean value)
    {
        _AudioMuted = value;
    }

    public void setAudioUnmuteDisabled(fm.lanvozo.NullableBoolean value)
    {
        _AudioUnmuteDisabled = value;
    }

    public void setExcludedClientIds(String[] value)
    {
        excludedClientIds = value;
    }

    public void setExcludedConnectionIds(String[] value)
    {
        excludedConnectionIds = value;
    }

    public void setExcludedDeviceIds(String[] value)
    {
        excludedDeviceIds = value;
    }

    public void setExcludedUserIds(String[] value)
    {
        excludedUserIds = value;
    }

    public void setVideoMuted(fm.lanvozo.NullableBoolean value)
    {
        _VideoMuted = value;
    }

    public void setVideoUnmuteDisabled(fm.lanvozo.NullableBoolean value)
    {
        _VideoUnmuteDisabled = value;
    }
}
