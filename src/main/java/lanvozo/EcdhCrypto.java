/*
 * Offers static key generation, signing and verification that switch on the platform's crypto
 * provider. The switches hold only a default branch, so every provider value delegates to
 * BouncyCastleCrypto.
 */
package lanvozo;

import java.io.IOException;

public class EcdhCrypto
{
	/**
	 * The curve generateKeyPair passes on when the caller names none.
	 */
	private static EllipticCurve defaultCurve = EllipticCurve.P256;

	public static EcdsaKey generateKeyPair()
	{
		return generateKeyPairWithCurve(defaultCurve);
	}

	public static EcdsaKey generateKeyPairWithCurve(EllipticCurve curve)
	{
		switch (Platform.getInstance().getCryptoProvider())
		{
			default:
				return BouncyCastleCrypto.generateKeyPair(curve);
		}
	}

	public static byte[] sign(byte[] rkAndX, EcdsaKey key)
	{
		switch (Platform.getInstance().getCryptoProvider())
		{
			default:
				return BouncyCastleCrypto.sign(rkAndX, key);
		}
	}

	/**
	 * Declares IOException, passed through from the BouncyCastle call, unlike sign.
	 */
	public static boolean verify(byte[] rkAndX, byte[] signature, EcdsaKey key) throws IOException
	{
		switch (Platform.getInstance().getCryptoProvider())
		{
			default:
				return BouncyCastleCrypto.verify(rkAndX, signature, key);
		}
	}
}
