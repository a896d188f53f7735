package sdp;

import lanvozo.Q3_2;
import lanvozo.V5_2;
import lanvozo.Xd_2;
import formats.Cards;

import java.util.ArrayList;
import java.util.HashMap;

class FormatSet {
	private HashMap<String, Cards> formatsByKey = new HashMap<String, Cards>();

	public FormatSet() {
	}

	private String buildKey(int payloadType, String encodingName, String encodingParameters) {
		return Xd_2.d(new String[] { Xd_2.u(encodingName) ? "null" : encodingName,
				"&", Xd_2.u(encodingParameters) ? "null" : encodingParameters, "&",
				V5_2.a(payloadType) });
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
