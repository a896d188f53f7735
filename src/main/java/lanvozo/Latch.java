/*
 * A one-way flag: trip moves it from 0 to 1, and nothing here resets it.
 */
package lanvozo;

public class Latch
{
	private Counter state;

	public void trip()
	{
		state.compareAndSwap(0, 1);
	}

	public boolean isTripped()
	{
		return state.compareAndSwap(1, 1) == 1;
	}

	public Latch()
	{
		state = new Counter(0);
	}
}
