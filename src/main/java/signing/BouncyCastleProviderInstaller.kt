package signing

import java.security.Security

import org.spongycastle.jce.provider.BouncyCastleProvider

/**
 * Installer class enabling the [BouncyCastleProvider] to be installed
 * for the current JVM virtual machine
 */
class BouncyCastleProviderInstaller : Runnable {
    /**
     * Registers the provider for the whole process, so the "SC" lookup in CryptoFactory can find
     * it.
     */
    override fun run() {
        Security.addProvider(BouncyCastleProvider())
    }
}
