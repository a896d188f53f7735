/*
 * Produces the request signature value. An HMAC-SHA256 of user agent, timestamp and user type is
 * hex-encoded, then signed with SHA256withRSA using a private key decrypted from an encrypted
 * PKCS#8 PEM raw resource, and Base64-encoded without line breaks. The Signature is built on first
 * use and reused. The mutex serialises use of it and of the shared Mac, both of which hold
 * per-call state.
 */
package signing

import android.content.Context
import android.util.Base64

import java.io.InputStreamReader
import java.security.PrivateKey
import java.security.Signature

import javax.crypto.Mac

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.spongycastle.openssl.PEMParser
import org.spongycastle.openssl.jcajce.JcaPEMKeyConverter
import org.spongycastle.pkcs.PKCS8EncryptedPrivateKeyInfo
import org.spongycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder

import app.network.RawResourceIds
import config.NetworkConfiguration

/**
 * Signs outgoing requests
 */
class RequestSigner(
    private val context: Context,
    private val configuration: NetworkConfiguration,
    private val pemConverter: JcaPEMKeyConverter,
    private val pkcsBuilder: JcePKCSPBEInputDecryptorProviderBuilder,
    private val mac: Mac
) {
    /**
     * Mutex preventing concurrency in [signatureHolder]'s use
     */
    private val mutex = Mutex()

    /**
     * Loads the private key stored as a resource
     *
     * @return the private key retrieved
     */
    private fun loadPrivateKey(): PrivateKey =
        PEMParser(openKeyReader()).use { parser -> parser.run {
            // Only an encrypted PKCS#8 block is accepted, and it is decrypted with the configured
            // password. Any other first PEM object throws IllegalStateException.
            when (val obj = readObject()) {
                is PKCS8EncryptedPrivateKeyInfo -> {
                    obj.run {
                        pemConverter.getPrivateKey(
                            decryptPrivateKeyInfo(
                                pkcsBuilder.build(
                                    configuration
                                        .privateKeyPassword
                                        .toCharArray()
                                )
                            )
                        )
                    }
                }

                else -> error("Unsupported object type: ${obj::class.java.name}")
            }
        } }

    private fun computeHmacHex(
        userAgent: String,
        dateMillis: Long,
        userType: String
    ): String =
        "$userAgent$dateMillis$userType".toByteArray().run {
            // The 32-byte digest becomes 64 lowercase hex characters, and a negative byte such as
            // -1 formats as "ff". doFinal also resets the Mac for the next call.
            mac
                .doFinal(this)
                .joinToString("") { byte -> "%02x".format(byte) }
        }

    /**
     * [Signature] instance used for cryptography. It is lazily initialized through
     * [initSignatureInstance].
     */
    private val signatureHolder by lazy { initSignatureInstance() }

    /**
     * sign() returns the Signature to its post-initSign state, so the same instance can sign
     * again.
     */
    private fun signBase64(data: String): String =
        signatureHolder.run {
            update(data.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }

    /**
     * If loading or decrypting the key throws, lazy stays uninitialised and the next signing
     * attempt retries.
     */
    private fun initSignatureInstance(): Signature =
        Signature.getInstance("SHA256withRSA").apply {
            initSign(loadPrivateKey())
        }

    private fun openKeyReader(): InputStreamReader =
        InputStreamReader(context.resources.openRawResource(RawResourceIds.signingKey))

    suspend fun createSignature(
        userAgent: String,
        dateMillis: Long,
        userType: String
    ): String =
        mutex.withLock {
            computeHmacHex(userAgent, dateMillis, userType).run {
                signBase64(this)
            }
        }
}
