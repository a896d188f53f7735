/*
 * Decides when work specs that need a connected network may run, treating the tracked network
 * state as constraining whenever there is no connection.
 */
package work.constraints

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import app.work.NetworkState
import model.WorkSpec
import trackers.ConstraintTracker
import work.NetworkType

public class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // From Android O on, a connected network that is not validated still counts as not met.
        return if (SDK_INT>= Build.VERSION_CODES.O) {
            !value.isConnected || !value.isValidated
        } else {
            !value.isConnected
        }
    }
}
