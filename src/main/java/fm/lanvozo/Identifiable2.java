/*
 * Adds a string identifier getter to the three-parameter BiSetter contract.
 */
package fm.lanvozo;

public  interface Identifiable2<T1, T2, T3> extends BiSetter<T1, T2, T3> {

	public String getId();

}
