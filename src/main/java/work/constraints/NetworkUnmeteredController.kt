package work.constraints

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import app.work.NetworkState
import model.WorkSpec
import trackers.ConstraintTracker
import work.NetworkType

/**
 * Controller to decide constraints for [WorkSpec]s which require an unmetered network.
 *
 * Constraints which are met need to fulfil requirements defined as per below.
 *  * [NetworkType.UNMETERED]
 *  * [Build.VERSION_CODES.R] [NetworkType.TEMPORARILY_UNMETERED]
 */
public class NetworkUnmeteredController(
    tracker: ConstraintTracker<NetworkState>

) : ConstraintController<NetworkState>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val networkType = workSpec.constraints.getRequiredNetworkType()
        // TEMPORARILY_UNMETERED is handled here only from API level R. On older levels such specs
        // are not tracked by this controller.
        return (networkType === NetworkType.UNMETERED
                 || (SDK_INT>= Build.VERSION_CODES.R && networkType === NetworkType.TEMPORARILY_UNMETERED))
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // A disconnected network is constrained even if it is not reported as metered.
        return !value.isConnected || value.isMetered
    }
}
