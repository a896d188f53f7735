/*
 * Callback contract that receives a sender and one argument.
 */
package lanvozo;

public interface BiEventHandler<T1,T2>
{
	void invoke(T1 sender, T2 arg);
}
