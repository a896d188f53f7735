/*
 * Defines which lifecycle moves a connection may make, on top of the generic state machine, which
 * it indexes by each state's assigned integer value. A connection starts in New and moves forward
 * through Initializing, Connecting and Connected. From each of those four states it may also jump
 * to Failing or Closing. Closing can still go to Failing or end in Closed, and Failing leads only
 * to Failed.
 */
package lanvozo;

public class ConnectionStateMachine extends lanvozo.StateMachine<lanvozo.ConnectionState4> {
	@Override
	protected int toStateIndex(lanvozo.ConnectionState4 state) {
		return state.getAssignedValue();
	}

	@Override
	protected lanvozo.ConnectionState4 fromStateIndex(int stateIndex) {
		return lanvozo.ConnectionState4.getByAssignedValue(stateIndex);
	}

	public ConnectionStateMachine() {
		super(lanvozo.ConnectionState4.New);
		super.addTransition(lanvozo.ConnectionState4.New, lanvozo.ConnectionState4.Initializing);
		super.addTransition(lanvozo.ConnectionState4.New, lanvozo.ConnectionState4.Failing);
		super.addTransition(lanvozo.ConnectionState4.New, lanvozo.ConnectionState4.Closing);
		super.addTransition(lanvozo.ConnectionState4.Initializing, lanvozo.ConnectionState4.Connecting);
		super.addTransition(lanvozo.ConnectionState4.Initializing, lanvozo.ConnectionState4.Failing);
		super.addTransition(lanvozo.ConnectionState4.Initializing, lanvozo.ConnectionState4.Closing);
		super.addTransition(lanvozo.ConnectionState4.Connecting, lanvozo.ConnectionState4.Connected);
		super.addTransition(lanvozo.ConnectionState4.Connecting, lanvozo.ConnectionState4.Failing);
		super.addTransition(lanvozo.ConnectionState4.Connecting, lanvozo.ConnectionState4.Closing);
		super.addTransition(lanvozo.ConnectionState4.Connected, lanvozo.ConnectionState4.Failing);
		super.addTransition(lanvozo.ConnectionState4.Connected, lanvozo.ConnectionState4.Closing);
		super.addTransition(lanvozo.ConnectionState4.Closing, lanvozo.ConnectionState4.Failing);
		// Closed and Failed get no outgoing transitions here, so once reached they are end states.
		super.addTransition(lanvozo.ConnectionState4.Closing, lanvozo.ConnectionState4.Closed);
		super.addTransition(lanvozo.ConnectionState4.Failing, lanvozo.ConnectionState4.Failed);
	}
}
