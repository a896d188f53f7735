package gms.common;

/**
 * Singleton holding the latest certificate info.
 */
public final class ResultCache {

    /**
     * Singleton instance.
     */
    private static ResultCache instance;

    /**
     * Default certificate info.
     */
    private static final CertificateInfo DEFAULT_RESULT = new CertificateInfo(0, false, false, 0, 0);

    /**
     * Certificate cache.
     */
    private volatile CertificateInfo result;

    /**
     * Private constructor.
     */
    private ResultCache() {
    }

    /**
     * Get instance.
     *
     * @return Result cache.
     */
    public static synchronized ResultCache getInstance() {
        if (instance == null) {
            instance = new ResultCache();
        }
        return instance;
    }

    /**
     * Get active result.
     *
     * @return Certificate info result.
     */
    public CertificateInfo getResult() {
        return result;
    }

    /**
     * Set the next result. A null value resets to the default; otherwise only a newer version replaces the current one.
     * @param info Certificate info.
     */
    public final synchronized void setResult(CertificateInfo info) {
        if (info == null) {
            this.result = DEFAULT_RESULT;
        } else {
            CertificateInfo current = this.result;
            if (current == null || current.getVersion() < info.getVersion()) {
                this.result = info;
            }
        }
    }
}
