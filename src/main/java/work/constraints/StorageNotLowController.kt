package work.constraints

import model.WorkSpec
import trackers.ConstraintTracker

/**
 * Controller to decide constraints for [WorkSpec]s which require storage not to be low.
 */
public class StorageNotLowController(tracker: ConstraintTracker<Boolean>) : ConstraintController<Boolean>(tracker) {

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresStorageNotLow()
    }

    /**
     * A `false` tracker value counts as constrained, so only `true` meets the requirement.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
