package lanvozo;

import java.util.HashMap;

public class ChannelRequest extends DiffBase {
    public static String serialize(final ChannelRequest channelRequest) {
		return JsonUtil.writeObject(channelRequest, new BiEventHandler<ChannelRequest, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelRequest channelRequest, HashMap<String, String> entries) {
				channelRequest.writeEntries(entries);
			}
		});
	}

    @Override
    protected void writeEntries(HashMap<String, String> entries) {
		super.writeEntries(entries);
		if (getChannelId() != null) {
			MapUtil.setProperty(MapUtil.toJsonObject(entries), "channelId", JsonUtil.quote(getChannelId()));
		}
		if (getUserId() != null) {
			MapUtil.setProperty(MapUtil.toJsonObject(entries), "userId", JsonUtil.quote(getUserId()));
		}
		if (getDeviceId() != null) {
			MapUtil.setProperty(MapUtil.toJsonObject(entries), "deviceId", JsonUtil.quote(getDeviceId()));
		}
		if (getClientId() != null) {
			MapUtil.setProperty(MapUtil.toJsonObject(entries), "clientId", JsonUtil.quote(getClientId()));
		}
		if (getPayload() != null) {
			MapUtil.setProperty(MapUtil.toJsonObject(entries), "payload", JsonUtil.quote(getPayload()));
		}
	}

    private String channelId;
    public String getChannelId() {
		return channelId;
	}

    private String clientId;
    public String getClientId() {
		return clientId;
	}

    private String deviceId;
    public String getDeviceId() {
		return deviceId;
	}

    private String payload;
    public String getPayload() {
		return payload;
	}

    private String userId;
    public String getUserId() {
		return userId;
	}
}
