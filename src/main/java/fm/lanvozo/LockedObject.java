/*
 * Wraps a ReentrantLock so callers can bracket work with acquire and release; each acquire needs a
 * matching release on the same thread.
 */
package fm.lanvozo;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockedObject
{
    protected Lock lock;

    public void acquire()
    {
        this.lock.lock();
    }

    public void release()
    {
        this.lock.unlock();
    }

    public LockedObject()
    {
        this.lock = new ReentrantLock();
    }
}
