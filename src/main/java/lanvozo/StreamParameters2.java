/*
 * Built only through parse, which maps the short JSON keys onto the private setters: width,
 * height, an enabled flag, and send and receive maps of LayoutInfo keyed by string. negotiate then
 * walks the receive map, pairs each key with a remote track of the same identifier or with the
 * local client, copies that identity into the matching send-map entry, and records one
 * EncodingInfo per key. The encodings are stored only if every key finds a match.
 */
package lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

public class StreamParameters2
{
	private StreamParameters2()
	{
	}

	private int height;

	private void setHeight(int value)
	{
		height = value;
	}

	private HashMap<String, LayoutInfo> sendMap;

	public HashMap<String, LayoutInfo> getSendMap()
	{
		return sendMap;
	}

	private void setSendMap(HashMap<String, LayoutInfo> value)
	{
		sendMap = value;
	}

	private HashMap<String, LayoutInfo> receiveMap;

	public HashMap<String, LayoutInfo> getReceiveMap()
	{
		return receiveMap;
	}

	private void setReceiveMap(HashMap<String, LayoutInfo> value)
	{
		receiveMap = value;
	}

	private boolean enabled;

	private void setEnabled(boolean value)
	{
		enabled = value;
	}

	private int width;

	private void setWidth(int value)
	{
		width = value;
	}

	private EncodingInfo[] encodings;

	private void setEncodings(EncodingInfo[] value)
	{
		encodings = value;
	}

	private static HashMap<String, LayoutInfo> createMap()
	{
		return new HashMap<String, LayoutInfo>();
	}

	public static StreamParameters2 parse(String json)
	{
		// JsonUtil calls the supplier for a fresh instance and then the callback once per key and
		// value; keys not listed below, and null keys, are ignored.
		return JsonUtil.fromJson(json, new Supplier<StreamParameters2>() {
			@Override
			public StreamParameters2 invoke()
			{
				return new StreamParameters2();
			}
		}, new TriConsumer<StreamParameters2, String, String>() {
			@Override
			public void invoke(final StreamParameters2 dst, String key, String val)
			{
				if (key != null)
				{
					if (ObjectUtil.areEqual(key, "w"))
					{
						dst.setWidth(JsonUtil.deserializeInteger(val).getValue());
					}
					else if (ObjectUtil.areEqual(key, "h"))
					{
						dst.setHeight(JsonUtil.deserializeInteger(val).getValue());
					}
					else if (ObjectUtil.areEqual(key, "b"))
					{
						// Each map value is parsed with LayoutInfo.parse into a new HashMap; the f
						// branch below fills the receive map the same way.
						Transform<String, LayoutInfo> _transform_0 = new Transform<String, LayoutInfo>() {
							@Override
							public LayoutInfo invoke(String y)
							{
								return LayoutInfo.parse(y);
							}
						};
						Supplier<HashMap<String, LayoutInfo>> _outcoll_0 = new Supplier<HashMap<String, LayoutInfo>>() {
							@Override
							public HashMap<String, LayoutInfo> invoke()
							{
								return StreamParameters2.createMap();
							}
						};
						dst.setSendMap(JsonUtil.deserializeDictionary(val, _outcoll_0, _transform_0));
					}
					else if (ObjectUtil.areEqual(key, "f"))
					{
						Transform<String, LayoutInfo> _transform_0 = new Transform<String, LayoutInfo>() {
							@Override
							public LayoutInfo invoke(String y)
							{
								return LayoutInfo.parse(y);
							}
						};
						Supplier<HashMap<String, LayoutInfo>> _outcoll_0 = new Supplier<HashMap<String, LayoutInfo>>() {
							@Override
							public HashMap<String, LayoutInfo> invoke()
							{
								return StreamParameters2.createMap();
							}
						};
						dst.setReceiveMap(JsonUtil.deserializeDictionary(val, _outcoll_0, _transform_0));
					}
					else if (ObjectUtil.areEqual(key, "c"))
					{
						dst.setEnabled(JsonUtil.parseBooleanValue(val).getValue());
					}
				}
			}
		});
	}

	boolean negotiate(MediaDescription mediaDescription, ClientInfo candidate, ConnectionInfo[] remoteTracks)
	{
		// Remote tracks are indexed by identifier so that each receive-map key can be matched to
		// its track; a null array throws in the for-each.
		final HashMap<String, Identifiable> dict = new HashMap<String, Identifiable>();
		for (Identifiable remoteTrack : remoteTracks)
		{
			MapUtil.put(MapUtil.asMap(dict), remoteTrack.getIdentifier(), remoteTrack);
		}
		ArrayList<EncodingInfo> encodings = new ArrayList<EncodingInfo>();
		// The send map needs an entry for every key of the receive map, because sinfo is written
		// to without a null check.
		for (String key : MapUtil.getKeys(getReceiveMap()))
		{
			LayoutInfo rinfo = MapUtil.asMap(getReceiveMap()).get(key);
			LayoutInfo sinfo = MapUtil.asMap(getSendMap()).get(key);
			rinfo.getUid();
			rinfo.getDid();
			rinfo.getCid();
			ValueHolder<Identifiable> remoteMediaDescription = new ValueHolder<Identifiable>(null);
			if (MapUtil.tryGetValue(dict, key, remoteMediaDescription))
			{
				// The cast holds because every value in the map came from the ConnectionInfo
				// array.
				ConnectionInfo remoteTrack = (ConnectionInfo) remoteMediaDescription.getValue();
				String userId, userAlias, deviceId, deviceAlias, clientId, clientTag, tag, mediaId, connectionId;
				userId = remoteTrack.getUserId();
				userAlias = remoteTrack.getUserAlias();
				deviceId = remoteTrack.getDeviceId();
				deviceAlias = remoteTrack.getDeviceAlias();
				clientId = remoteTrack.getClientId();
				clientTag = remoteTrack.getClientTag();
				String[] clientRoles = remoteTrack.getClientRoles();
				tag = remoteTrack.getTag();
				mediaId = remoteTrack.getMediaId();
				connectionId = remoteTrack.getConnectionId();
				// The send-side entry takes the remote track's user, device and client identity.
				sinfo.setUid(userId);
				sinfo.setDid(deviceId);
				sinfo.setCid(clientId);
				encodings.add(new EncodingInfo(rinfo, sinfo, userId, userAlias, deviceId, deviceAlias, clientId, clientTag, clientRoles, tag, key, mediaId, connectionId));
			}
			else
			{
				// without a matching remote track the local client must be the one described
				if (!(ObjectUtil.areEqual(candidate.getUserId(), rinfo.getUid()) && ObjectUtil.areEqual(candidate.getDeviceId(), rinfo.getDid()) && ObjectUtil.areEqual(candidate.getClientId(), rinfo.getCid())))
				{
					// Returning here leaves encodings as they were from any earlier call, even
					// though send-map entries for keys handled earlier have already been changed.
					return false;
				}
				sinfo.setUid(candidate.getUserId());
				sinfo.setDid(candidate.getDeviceId());
				sinfo.setCid(candidate.getClientId());
				// A local entry has no media id or connection id, so both are passed as null.
				encodings.add(new EncodingInfo(rinfo, sinfo, candidate.getUserId(), candidate.getUserAlias(), candidate.getDeviceId(), candidate.getDeviceAlias(), candidate.getClientId(), candidate.getClientTag(), candidate.getClientRoles(), candidate.getTag(), key, null, null));
			}
		}

		// Reached only when every key matched, and it replaces the previous encodings entirely.
		setEncodings(encodings.toArray(new EncodingInfo[0]));
		return true;
	}
}
