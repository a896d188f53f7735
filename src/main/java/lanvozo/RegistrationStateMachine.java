/*
 * State machine for registration that starts in New and declares the permitted moves. The index
 * hooks map each state to and from its assigned number for the base class.
 */
package lanvozo;

import fm.lanvozo.RegistrationState;

public class RegistrationStateMachine extends StateMachine<RegistrationState> {
    @Override
    protected int toStateIndex(RegistrationState value) {
        return value.getAssignedValue();
    }
    @Override
    protected RegistrationState fromStateIndex(int index) {
        return RegistrationState.getByAssignedValue(index);
    }

    public RegistrationStateMachine() {
        super(RegistrationState.New);

        // Registration runs as a loop: Registering leads to Registered or straight to
        // Unregistered, Registered can leave only through Unregistering, and Unregistered can
        // begin Registering again.
        super.addTransition(RegistrationState.New, RegistrationState.Registering);

        super.addTransition(RegistrationState.Registering, RegistrationState.Registered);
        super.addTransition(RegistrationState.Registering, RegistrationState.Unregistered);

        super.addTransition(RegistrationState.Registered, RegistrationState.Unregistering);

        super.addTransition(RegistrationState.Unregistering, RegistrationState.Unregistered);

        super.addTransition(RegistrationState.Unregistered, RegistrationState.Registering);
    }
}
