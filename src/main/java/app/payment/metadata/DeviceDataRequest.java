/*
 * Chainable request: each with-method stores its argument and returns this. Fields not set stay
 * null, and enabled stays false.
 */
package app.payment.metadata;

import java.util.HashMap;

public class DeviceDataRequest {

    private HashMap<String, String> additionalData;
    private String sessionId;
    private String label;
    private boolean enabled;

    public HashMap<String, String> getAdditionalData() {
        return additionalData;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Keeps the caller's map reference itself, so later edits to that map show through
     * getAdditionalData.
     */
    public DeviceDataRequest withAdditionalData(HashMap<String, String> additionalData) {
        this.additionalData = additionalData;
        return this;
    }

    public DeviceDataRequest withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * A null label throws NullPointerException. A 40-character label is cut to its first 32
     * characters, and a 10-character label is kept whole.
     */
    public DeviceDataRequest withLabel(String label) {
        // Keeps at most the first 32 characters.
        this.label = label.substring(0, Math.min(label.length(), 32));
        return this;
    }

    public DeviceDataRequest withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
