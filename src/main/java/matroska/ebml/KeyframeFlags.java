package matroska.ebml;

import lanvozo.s0_2;

public class KeyframeFlags extends BlockHeader {	
	public static byte getKeyframeFlag() {
		// 128 is above Java's byte maximum of 127, so the value goes through s0_2.a.
		return s0_2.a(128);
	}	
}
