/*
 * Builds the SpongyCastle-backed key decryption and PEM conversion helpers, plus the HMAC-SHA256
 * key and Mac that RequestSigner combines to sign requests.
 */
package signing

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.openssl.jcajce.JcaPEMKeyConverter
import org.spongycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder

import config.NetworkConfiguration

/**
 * Object creating the cryptographic objects used to sign API requests
 */
object CryptoFactory {
    fun createDecryptorBuilder(): JcePKCSPBEInputDecryptorProviderBuilder =
        JcePKCSPBEInputDecryptorProviderBuilder().setProvider(BouncyCastleProvider())

    /**
     * Looks up the provider by the name "SC", so one must already be registered in Security, as
     * BouncyCastleProviderInstaller does.
     */
    fun createPemKeyConverter(): JcaPEMKeyConverter = JcaPEMKeyConverter().setProvider("SC")

    fun createHmacKey(configuration: NetworkConfiguration): SecretKeySpec =
        SecretKeySpec(
            configuration
                .hmacKey
                .toByteArray(),
            "HmacSHA256"
        )

    /**
     * The Mac comes back already initialised with the key, ready for doFinal.
     */
    fun createMac(key: SecretKeySpec): Mac = Mac.getInstance("HmacSHA256").apply { init(key) }
}
