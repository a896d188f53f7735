/*
 * Holds the send and receive switches for a connection, their transport configs and retry limits.
 * A new instance starts with receive on, send taken from the global ClientSettings default, a
 * retry count of two and a maximum of five.
 */
package fm.lanvozo;

public class ConnectionSettings {

    private boolean sendEnabled;
    public boolean isSendEnabled() {
        return sendEnabled; }
    public void setSendEnabled(boolean value) {
        sendEnabled = value; }
    private TransportConfig sendConfig;
    public TransportConfig getSendConfig() {
        return sendConfig; }
    private boolean receiveEnabled;
    public boolean isReceiveEnabled() {
        return receiveEnabled; }
    void setReceiveEnabled(boolean value) {
        receiveEnabled = value; }
    private TransportConfig receiveConfig;
    public TransportConfig getReceiveConfig() {
        return receiveConfig; }
    private int maxRetries;
    public int getMaxRetries() {
        return maxRetries; }
    private int retryCount;
    int getRetryCount() {
        return retryCount; }

    public ConnectionSettings() {
        this.retryCount = 2;
        this.maxRetries = 5;
        this.setReceiveEnabled(true);
        // ClientSettings.getDefault() must already return a usable object whenever a
        // ConnectionSettings is built, because the constructor reads it directly.
        this.setSendEnabled(ClientSettings.getDefault().isSendByDefault());
    }
}
