package work.constraints

import model.WorkSpec
import trackers.BatteryChargingTracker

/**
 * Controller to decide if constraints are met for [WorkSpec]s which require the device to be
 * charging.
 */
public class BatteryChargingController(tracker: BatteryChargingTracker) : ConstraintController<Boolean>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresCharging()
    }

    /**
     * A `false` tracker value counts as constrained, so only `true` meets the requirement.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
