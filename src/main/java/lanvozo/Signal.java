package lanvozo;

/**
 * A signal one thread waits on (waitOne) until another sets it; each wait consumes the signal.
 */
public class Signal {

    private boolean signalled;

    public synchronized void set() {
        signalled = true;
        notifyAll();
    }

    public synchronized void waitOne() {
        while (!signalled) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        signalled = false;
    }
}
