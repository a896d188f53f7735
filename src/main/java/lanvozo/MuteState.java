package lanvozo;

public class MuteState
{
    /**
     * Builds a MuteState from JSON; keys that are absent keep the constructor defaults, and
     * unrecognized keys are ignored.
     */
    public static MuteState parse(String json)
    {
        // The supplier makes the target instance, then each key and its value string go to the
        // callback below.
        return JsonUtil.deserializeObject(json, new Supplier<MuteState>(){ @Override public MuteState invoke() {
            return new MuteState();
        }}, new TriConsumer<MuteState, String, String>(){ @Override public void invoke(MuteState me, String key, String value) {
            // Key matching is exact and case-sensitive, so a differently cased key is ignored.
            if (key.equals("audioMuted"))
            {
                // Wraps the parsed boolean in a fresh BooleanValue2 instead of keeping the
                // deserializer's object.
                me.setAudioMuted(new BooleanValue2(JsonUtil.parseBooleanValue(value).getValue()));
            }
            else if (key.equals("videoMuted"))
            {
                me.setVideoMuted(new BooleanValue2(JsonUtil.parseBooleanValue(value).getValue()));
            }
            else if (key.equals("audioUnmuteDisabled"))
            {
                me.setAudioUnmuteDisabled(new BooleanValue2(JsonUtil.parseBooleanValue(value).getValue()));
            }
            else if (key.equals("videoUnmuteDisabled"))
            {
                me.setVideoUnmuteDisabled(new BooleanValue2(JsonUtil.parseBooleanValue(value).getValue()));
            }
            else if (key.equals("excludedUserIds"))
            {
                me.setExcludedUserIds(JsonUtil.deserializeStringArray(value));
            }
            else if (key.equals("excludedDeviceIds"))
            {
                me.setExcludedDeviceIds(JsonUtil.deserializeStringArray(value));
            }
            else if (key.equals("excludedClientIds"))
            {
                me.setExcludedClientIds(JsonUtil.deserializeStringArray(value));
            }
            else if (key.equals("excludedConnectionIds"))
            {
                me.setExcludedConnectionIds(JsonUtil.deserializeStringArray(value));
            }
        }});
    }

    /**
     * No default is set for these arrays, so they stay null unless the JSON or a setter supplies
     * one.
     */
    private String[] excludedClientIds;
    private String[] excludedConnectionIds;
    private String[] excludedDeviceIds;
    private String[] excludedUserIds;

    public BooleanValue2 getAudioMuted()
    {
        return _AudioMuted;
    }

    private BooleanValue2 _AudioMuted;

    public BooleanValue2 getAudioUnmuteDisabled()
    {
        return _AudioUnmuteDisabled;
    }

    private BooleanValue2 _AudioUnmuteDisabled;

    public BooleanValue2 getVideoMuted()
    {
        return _VideoMuted;
    }

    private BooleanValue2 _VideoMuted;

    public BooleanValue2 getVideoUnmuteDisabled()
    {
        return _VideoUnmuteDisabled;
    }

    private BooleanValue2 _VideoUnmuteDisabled;

    /**
     * Each flag starts as its own default instance, so its getter returns null only if a setter
     * was passed null.
     */
    public MuteState()
    {
        _AudioMuted = new BooleanValue2();
        _AudioUnmuteDisabled = new BooleanValue2();
        _VideoMuted = new BooleanValue2();
        _VideoUnmuteDisabled = new BooleanValue2();
    }

    /**
     * Setters store the given object itself; changes made through one reference affect this state.
     */
    public void setAudioMuted(BooleanValue2 value)
    {
        _AudioMuted = value;
    }

    public void setAudioUnmuteDisabled(BooleanValue2 value)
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

    public void setVideoMuted(BooleanValue2 value)
    {
        _VideoMuted = value;
    }

    public void setVideoUnmuteDisabled(BooleanValue2 value)
    {
        _VideoUnmuteDisabled = value;
    }
}
