/*
 * Wraps a reentrant lock; every lock call needs a matching unlock by the same thread.
 */
package lanvozo;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockGuard {
    protected Lock mutex = new ReentrantLock();

    public void lock() {
        mutex.lock();
    }

    public void unlock() {
        mutex.unlock();
    }
}
