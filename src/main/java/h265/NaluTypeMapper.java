/*
 * Reads the six-bit type field of a two-byte H.265 header and accepts only a fixed set of types;
 * isSupportedType then narrows which of them H265Packet.parse keeps as plain single units.
 */
package h265;

class NaluTypeMapper {
	public static int mapNaluType(int header) {
		// Mask 32256 keeps bits 9 to 14. Example: header 16385 gives 16384 >> 9 = 32; any type not
		// listed below returns -1.
		int maskedValue = ((header & H265Nalu.getLayerMask()) >> 9);
		if ((maskedValue == 0)) {
			return 0;
		} else if ((maskedValue == 1)) {
			return 1;
		} else if ((maskedValue == 19)) {
			return 19;
		} else if ((maskedValue == 20)) {
			return 20;
		} else if ((maskedValue == 32)) {
			return 32;
		} else if ((maskedValue == 33)) {
			return 33;
		} else if ((maskedValue == 34)) {
			return 34;
		} else if ((maskedValue == 39)) {
			return 39;
		} else if ((maskedValue == 40)) {
			return 40;
		} else if ((maskedValue == 48)) {
			return 48;
		} else if ((maskedValue == 49)) {
			return 49;
		} else if ((maskedValue == 50)) {
			return 50;
		}
		return -1;
	}

	public static boolean isSupportedType(int type) {
		return ((type >= 0) && (type < 40));
	}
}
