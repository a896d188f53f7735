/*
 * createStream builds a DtlsClientTransport and returns it as a MessageTransport. createDualStream
 * builds a DtlsDualFrameSource with separate request and response DTLS versions. Both pass the
 * certificate, cipher suites, ICE credentials, TURN server ids and the send and receive callbacks
 * straight through.
 */
package lanvozo;

class StreamFactory2 {
    public static MessageTransport createStream(String rawHostName, DtlsCertificate certificate, SrtpProfile[] cipherSuites, DtlsVersion version, IceCredentials iceCredentials, int[] turnServerIds, EventHandler<byte[]> onSend, EventHandler<DataBuffer> onReceive) {
        return new DtlsClientTransport(certificate, cipherSuites, version, iceCredentials, turnServerIds, onSend, onReceive);
    }

    public static FrameSource createDualStream(String rawHostName, DtlsCertificate certificate, SrtpProfile[] cipherSuites, DtlsVersion requestVersion, DtlsVersion responseVersion, IceCredentials iceCredentials, int[] turnServerIds, EventHandler<byte[]> onSend, EventHandler<DataBuffer> onReceive) {
        return new DtlsDualFrameSource(certificate, cipherSuites, requestVersion, responseVersion, iceCredentials, turnServerIds, onSend, onReceive);
    }
}
