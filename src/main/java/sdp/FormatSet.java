package sdp;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

import lanvozo.Q3_2;
import formats.Cards;

import java.util.ArrayList;
import java.util.HashMap;

class FormatSet {
	private HashMap<String, Cards> formatsByKey = new HashMap<String, Cards>();

	public FormatSet() {
	}

	private String buildKey(int payloadType, String encodingName, String encodingParameters) {
		return StringUtil.concat(new String[] { StringUtil.isNullOrEmpty(encodingName) ? "null" : encodingName,
				"&", StringUtil.isNullOrEmpty(encodingParameters) ? "null" : encodingParameters, "&",
				IntegerStrings.toDecimalString(payloadType) });
	}

	public boolean add(Cards format) {
		String key = buildKey(format.getPayloadType(), format.getMediaKind(),
				format.getHandlingFee());
		if (!formatsByKey.containsKey(key)) {
			Q3_2.a(formatsByKey, key, format);
			return true;
		} else {
			return false;
		}
	}

	public void clear() {
		formatsByKey.clear();
	}

	public boolean contains(Cards format) {
		String key = buildKey(format.getPayloadType(), format.getMediaKind(),
				format.getHandlingFee());
		return Q3_2.g(formatsByKey, key);
	}

	public Cards[] toArray() {
		ArrayList<Cards> collection = new ArrayList<Cards>();
		for (Cards kvp : Q3_2.f(formatsByKey)) {
			collection.add(kvp);
		}
		return collection.toArray(new Cards[0]);
	}
}
