package lanvozo;

/**
 * The platform the SDK runs on; its crypto is BouncyCastle's.
 */
class Platform {
    private static final Platform instance = new Platform();

    public static Platform getInstance() {
        return instance;
    }

    public CryptoProvider getCryptoProvider() {
        return CryptoProvider.BouncyCastle;
    }

    public ScriptLanguage getLanguage() {
        return ScriptLanguage.Java;
    }
}
