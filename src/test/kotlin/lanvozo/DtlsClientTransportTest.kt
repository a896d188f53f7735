/*
 * Runs DtlsClientTransport against a Bouncy Castle DTLS 1.2 server over an in-memory datagram
 * pair. The client's outgoing datagrams land in the pipe's queue, where the server's receive polls
 * them, and the server's sends reach the client through sendAsync. The server's accept runs on a
 * single daemon thread while the test thread drives the client. The tests check the mutual
 * certificate exchange, matching SRTP keying material and data in both directions, then failure on
 * a wrong fingerprint. They also check that generated certificates are self-signed DER with a
 * SHA-256 fingerprint.
 */
package lanvozo

import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Hashtable
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.bouncycastle.tls.Certificate
import org.bouncycastle.tls.CertificateRequest
import org.bouncycastle.tls.CipherSuite
import org.bouncycastle.tls.ClientCertificateType
import org.bouncycastle.tls.DTLSServerProtocol
import org.bouncycastle.tls.DTLSTransport
import org.bouncycastle.tls.DatagramTransport
import org.bouncycastle.tls.DefaultTlsServer
import org.bouncycastle.tls.ExporterLabel
import org.bouncycastle.tls.HashAlgorithm
import org.bouncycastle.tls.ProtocolVersion
import org.bouncycastle.tls.SignatureAndHashAlgorithm
import org.bouncycastle.tls.TlsCredentialedSigner
import org.bouncycastle.tls.TlsExtensionsUtils
import org.bouncycastle.tls.TlsSRTPUtils
import org.bouncycastle.tls.TlsUtils
import org.bouncycastle.tls.UseSRTPData
import org.bouncycastle.tls.crypto.TlsCryptoParameters
import org.bouncycastle.tls.crypto.impl.bc.BcDefaultTlsCredentialedSigner
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DtlsClientTransportTest {
    /**
     * Daemon threads keep an accept that never returns from holding the JVM open, and shutdownNow
     * after each test interrupts it.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

    @After
    fun stop() {
        executor.shutdownNow()
    }

    /** The server's end of an in-memory datagram pair; what it sends reaches the client transport. */
    private class ServerPipe : DatagramTransport {
        val incoming = LinkedBlockingQueue<ByteArray>()
        var client: DtlsClientTransport? = null
        override fun getReceiveLimit() = 1500
        override fun getSendLimit() = 1500
        /**
         * Waits up to waitMillis for a datagram and returns -1 if none arrives; a packet longer
         * than len is cut to len.
         */
        override fun receive(buf: ByteArray, off: Int, len: Int, waitMillis: Int): Int {
            val packet = incoming.poll(waitMillis.toLong(), TimeUnit.MILLISECONDS) ?: return -1
            System.arraycopy(packet, 0, buf, off, minOf(len, packet.size))
            return minOf(len, packet.size)
        }
        override fun send(buf: ByteArray, off: Int, len: Int) {
            // Hands only the off..len slice to the client as incoming data; client must already be
            // set, which client() does.
            client!!.sendAsync(DataBuffer.wrapAll(buf.copyOfRange(off, off + len)))
        }
        override fun close() {}
    }

    /** A DTLS 1.2 ECDSA server that asks for the client's certificate and answers use_srtp with the client's first profile. */
    private class Server(val certificate: DtlsCertificate) : DefaultTlsServer(BcTlsCrypto(SecureRandom())) {
        var clientCertificate: ByteArray? = null
        var keyingMaterial: ByteArray? = null
        private var offered: UseSRTPData? = null
        /**
         * With one version and one ECDSA suite pinned, the handshake works only if the client
         * offers both.
         */
        override fun getSupportedVersions(): Array<ProtocolVersion> = ProtocolVersion.DTLSv12.only()
        override fun getSupportedCipherSuites() = intArrayOf(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256)
        override fun getHandshakeTimeoutMillis() = 5000
        /**
         * The certificate's key is cast to EcdsaKey, so the server certificate must carry an EC
         * key.
         */
        override fun getECDSASignerCredentials(): TlsCredentialedSigner = BcDefaultTlsCredentialedSigner(
            TlsCryptoParameters(context), crypto as BcTlsCrypto, BouncyCastleCrypto.toPrivateKeyParameters(certificate.key as EcdsaKey),
            Certificate(arrayOf(crypto.createCertificate(certificate.bytes))),
            SignatureAndHashAlgorithm.getInstance(HashAlgorithm.sha256, org.bouncycastle.tls.SignatureAlgorithm.ecdsa))
        /**
         * Asking for a certificate makes the client send one, which notifyClientCertificate
         * captures.
         */
        override fun getCertificateRequest() =
            CertificateRequest(shortArrayOf(ClientCertificateType.ecdsa_sign), TlsUtils.getDefaultSupportedSignatureAlgorithms(context), null)
        override fun notifyClientCertificate(clientCertificate: Certificate) {
            this.clientCertificate = clientCertificate.getCertificateAt(0).encoded
        }
        override fun processClientExtensions(clientExtensions: Hashtable<*, *>?) {
            super.processClientExtensions(clientExtensions)
            // Remembers the client's use_srtp offer; getServerExtensions dereferences it with !!,
            // so the client must offer use_srtp.
            offered = TlsSRTPUtils.getUseSRTPExtension(clientExtensions)
        }
        override fun getServerExtensions(): Hashtable<*, *> {
            val extensions = TlsExtensionsUtils.ensureExtensionsInitialised(super.getServerExtensions())
            // Answers with the client's first offered profile and an empty MKI.
            TlsSRTPUtils.addUseSRTPExtension(extensions, UseSRTPData(intArrayOf(offered!!.protectionProfiles[0]), ByteArray(0)))
            return extensions
        }
        override fun notifyHandshakeComplete() {
            super.notifyHandshakeComplete()
            // 60 bytes exported under the DTLS-SRTP label; the first test expects the client's
            // send handler to end up with the same bytes.
            keyingMaterial = context.exportKeyingMaterial(ExporterLabel.dtls_srtp, null, 60)
        }
    }

    private val received = LinkedBlockingQueue<ByteArray>()
    /**
     * Set by the client's send handler and compared with the server's export in the first test.
     */
    private var clientKeys: ByteArray? = null

    private fun client(certificate: DtlsCertificate, serverFingerprint: IceCredentials, pipe: ServerPipe): DtlsClientTransport {
        // The expected server fingerprint is passed as IceCredentials, and the last lambda carries
        // the client's outgoing datagrams into the pipe for the server.
        val client = DtlsClientTransport(certificate, arrayOf(SrtpProfile.EcdheEcdsaAes128GcmSha256), DtlsVersion.Dtls12,
            serverFingerprint, intArrayOf(2, 1), { }, { pipe.incoming.add(it.toByteArray()) })
        client.addReceiveHandler { received.add(it.toByteArray()) }
        client.addSendHandler { clientKeys = it.toByteArray() }
        pipe.client = client
        return client
    }

    @Test
    fun clientHandshakesWithADtlsServerExportsItsSrtpKeysAndCarriesDataBothWays() {
        val serverCertificate = DtlsCertificate.createDefault()
        val clientCertificate = DtlsCertificate.createDefault()
        val pipe = ServerPipe()
        val client = client(clientCertificate, serverCertificate.getFingerprint("sha-256"), pipe)
        val server = Server(serverCertificate)
        // accept blocks until the handshake ends, so it runs on the executor; get below waits up
        // to 30 seconds for it.
        val accepted = executor.submit<DTLSTransport> { DTLSServerProtocol().accept(server, pipe) }

        // Read right after the server starts, with no wait of its own; null means no error was
        // recorded.
        assertNull(client.state)
        val serverTransport = accepted.get(30, TimeUnit.SECONDS)
        assertArrayEquals(clientCertificate.bytes, server.clientCertificate)
        // Both sides export the same RFC 5764 keying material; the server's first profile was taken.
        assertArrayEquals(server.keyingMaterial, clientKeys)
        assertEquals(2, client.pendingCount)

        // Application data passes through the DTLS record layer, and the server's receive returns
        // the decrypted length.
        client.send(DataBuffer.wrapAll("ping".toByteArray()))
        val buffer = ByteArray(1500)
        assertEquals("ping", String(buffer, 0, serverTransport.receive(buffer, 0, buffer.size, 5000)))
        serverTransport.send("pong".toByteArray(), 0, 4)
        assertEquals("pong", String(received.poll(5, TimeUnit.SECONDS)!!))
        client.close()
    }

    @Test
    fun aServerCertificateOfAnotherFingerprintFailsTheKeyExchange() {
        val pipe = ServerPipe()
        // The client expects the fingerprint of one certificate while the server presents another,
        // so the fingerprint check cannot pass.
        val client = client(DtlsCertificate.createDefault(), DtlsCertificate.createDefault().getFingerprint("sha-256"), pipe)
        executor.submit { DTLSServerProtocol().accept(Server(DtlsCertificate.createDefault()), pipe) }

        // ErrorCode lives in fm.lanvozo, not in this package, hence the full name.
        assertEquals(fm.lanvozo.ErrorCode.DtlsKeyExchangeFailed, client.state.code)
    }

    @Test
    fun certificatesAreSelfSignedDerWhoseFingerprintIsTheDigestOfTheirEncoding() {
        for (algorithm in SignatureAlgorithm.values()) {
            val certificate = DtlsCertificate.create(algorithm)
            val x509 = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(certificate.bytes)) as X509Certificate
            // verify throws unless the signature checks out against the certificate's own public
            // key, that is, unless it is self-signed.
            x509.verify(x509.publicKey)
            // Upper-case hex bytes joined by colons, the form getFingerprint's password has to
            // match.
            val digest = MessageDigest.getInstance("SHA-256").digest(x509.encoded).joinToString(":") { "%02X".format(it) }
            assertEquals(digest, certificate.getFingerprint("sha-256").password)
            assertEquals("sha-256", certificate.getFingerprint("sha-256").username)

            // Read back, the certificate's public key is the key it was made with.
            val read = DtlsCertificate.fromBytes(certificate.bytes).key
            // EC keys are compared by their public key bytes and RSA keys by their modulus.
            when (val key = certificate.key) {
                is EcdsaKey -> assertArrayEquals(key.publicKey, (read as EcdsaKey).publicKey)
                is RsaCertificateKeys -> assertArrayEquals(key.modulus, (read as RsaCertificateKeys).modulus)
            }
        }
    }
}
