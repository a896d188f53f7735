package fm.lanvozo;

/**
 * An SRTP protection profile: AES-128 or null encryption, with an 80-bit ("strong") or 32-bit
 * ("weak") authentication tag; Null when none was negotiated.
 */
public enum SrtpProfile {
	Null,
	Aes128Strong,
	Aes128Weak,
	NullStrong,
	NullWeak
}
