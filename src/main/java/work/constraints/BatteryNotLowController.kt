package work.constraints

import model.WorkSpec
import trackers.ConstraintTracker

/**
 * Controller to have the latest 'Battery Not Low' status of the device.
 */
public class BatteryNotLowController(tracker: ConstraintTracker<Boolean>) : ConstraintController<Boolean>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow()
    }

    /**
     * A `false` tracker value counts as constrained, so only `true` meets the requirement.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
