/*
 * Builds the DTLS transport for a media track: the single-stage variant takes one identity and
 * yields a DtlsTransport. The dual-stage variant also takes a local identity and yields a
 * DtlsDualTransport. Config, extensions, remote certificate, tag sizes and both sample callbacks
 * are passed through unchanged.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

class StageFactory {
	public static Transport createSingleStage(String mediaTrackId, DtlsConfig config, ExtensionFactory[] extensionFactories, DtlsIdentity encryptMixer, Certificate remoteCertificate, int[] externalCipherTagSizes, Callback<byte[]> handleLocalSample, Callback<DataBuffer> handleRemoteSample) {
		return new DtlsTransport(config, extensionFactories, encryptMixer, remoteCertificate, externalCipherTagSizes, handleLocalSample, handleRemoteSample);
	}
	public static DualTransport createDualStage(String mediaTrackId, DtlsConfig config, ExtensionFactory[] extensionFactories, DtlsIdentity encryptMixer, DtlsIdentity localMixer, Certificate remoteCertificate, int[] externalCipherTagSizes, Callback<byte[]> handleLocalSample, Callback<DataBuffer> handleRemoteSample) {
		return new DtlsDualTransport(config, extensionFactories, encryptMixer, localMixer, remoteCertificate, externalCipherTagSizes, handleLocalSample, handleRemoteSample);
	}
}
