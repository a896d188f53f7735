/*
 * Keeps RtcpFeedbackAttribute values in first-added order, allowing no two with the same media
 * kind, handling fee and payload type. Every operation turns an attribute into a text key with
 * buildKey, so add, contains and toArray agree on what counts as a duplicate.
 */
package sdp;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

import lanvozo.MapUtil;
import rtcp.RtcpFeedbackAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class FormatSet {
	private LinkedHashMap<String, RtcpFeedbackAttribute> formatsByKey = new LinkedHashMap<String, RtcpFeedbackAttribute>();

	public FormatSet() {
	}

	/**
	 * Null and empty parts both become the text "null" and so give the same key; kind "k", empty
	 * fee and payload 96 give the pieces "k", "&", "null", "&", "96".
	 */
	private String buildKey(int payloadType, String encodingName, String encodingParameters) {
		return StringUtil.concat(new String[] { StringUtil.isNullOrEmpty(encodingName) ? "null" : encodingName,
				"&", StringUtil.isNullOrEmpty(encodingParameters) ? "null" : encodingParameters, "&",
				IntegerStrings.toDecimalString(payloadType) });
	}

	public boolean add(RtcpFeedbackAttribute format) {
		String key = buildKey(format.getPayloadType(), format.getMediaKind(),
				format.getHandlingFee());
		// A duplicate is rejected rather than replacing the stored entry, so the first attribute
		// added for a key stays.
		if (!formatsByKey.containsKey(key)) {
			MapUtil.put(formatsByKey, key, format);
			return true;
		} else {
			return false;
		}
	}

	public void clear() {
		formatsByKey.clear();
	}

	public boolean contains(RtcpFeedbackAttribute format) {
		String key = buildKey(format.getPayloadType(), format.getMediaKind(),
				format.getHandlingFee());
		return formatsByKey.containsKey(key);
	}

	/**
	 * Builds a fresh array on each call, in insertion order.
	 */
	public RtcpFeedbackAttribute[] toArray() {
		ArrayList<RtcpFeedbackAttribute> collection = new ArrayList<RtcpFeedbackAttribute>();
		for (RtcpFeedbackAttribute kvp : MapUtil.values(formatsByKey)) {
			collection.add(kvp);
		}
		return collection.toArray(new RtcpFeedbackAttribute[0]);
	}
}
