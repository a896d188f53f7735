package matroska.ebml;

import lanvozo.ByteUtil;

public class KeyframeFlags extends BlockHeader {	
	public static byte getKeyframeFlag() {
		// 128 is above Java's byte maximum of 127, so the value goes through ByteUtil.toByte.
		return ByteUtil.toByte(128);
	}	
}
