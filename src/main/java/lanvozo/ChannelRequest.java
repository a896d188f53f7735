/*
 * Turns a channel request into JSON. The base class writes its entries first, then the five
 * optional string fields that are set are added. serialize passes writeEntries as the callback
 * that fills the entry map.
 */
package lanvozo;

import java.util.HashMap;

public class ChannelRequest extends DiffBase {
    public static String serialize(final ChannelRequest channelRequest) {
		return JsonUtil.toJson(channelRequest, new BiEventHandler<ChannelRequest, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelRequest channelRequest, HashMap<String, String> entries) {
				channelRequest.writeEntries(entries);
			}
		});
	}

    @Override
    protected void writeEntries(HashMap<String, String> entries) {
		super.writeEntries(entries);
		// Each field is written only when it is non-null, so an unset field is left out of these
		// entries instead of being written as null.
		if (getChannelId() != null) {
			MapUtil.put(MapUtil.toJsonObject(entries), "channelId", JsonUtil.serializeString(getChannelId()));
		}
		if (getUserId() != null) {
			MapUtil.put(MapUtil.toJsonObject(entries), "userId", JsonUtil.serializeString(getUserId()));
		}
		if (getDeviceId() != null) {
			MapUtil.put(MapUtil.toJsonObject(entries), "deviceId", JsonUtil.serializeString(getDeviceId()));
		}
		if (getClientId() != null) {
			MapUtil.put(MapUtil.toJsonObject(entries), "clientId", JsonUtil.serializeString(getClientId()));
		}
		if (getPayload() != null) {
			MapUtil.put(MapUtil.toJsonObject(entries), "payload", JsonUtil.serializeString(getPayload()));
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
