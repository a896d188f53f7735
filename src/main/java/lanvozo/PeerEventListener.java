/*
 * Callback contract for peer updates carrying a disabled flag and listeners, and for timeouts.
 */
package lanvozo;

public interface PeerEventListener {
    void onUpdate(boolean disabled, PeerEventListener[] eventListeners);
    void onTimeout(long position);
}
