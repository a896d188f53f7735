/*
 * Wraps Object wait and notify on this instance; callers must hold its lock (synchronized on it),
 * or Java throws IllegalMonitorStateException.
 */
package lanvozo;

public class Monitor
{

    public void await()
    {
        try
        {
            wait();
        }
        catch (InterruptedException e)
        {
        }

    }

    public boolean awaitTimeout(int ms)
    {
        long timeout = (long)ms;
        // wait(0) means wait forever, so 0 becomes 1 ms.
        if (timeout == 0)
        {
            timeout = 1;
        }

        try
        {
            wait(timeout);
            return true;
        }
        catch (InterruptedException e)
        {
            return false;
        }

    }

    public void signal()
    {
        notify();
    }

    public void signalAll()
    {
        notifyAll();
    }
}
