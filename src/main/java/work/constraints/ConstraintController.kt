package work.constraints

import app.work.ConstraintTrackerListener
import model.WorkSpec
import trackers.ConstraintTracker

/**
 * A BaseConstraintController for a single [ConstraintTracker].
 */
public abstract class ConstraintController<T>(
    private val tracker: ConstraintTracker<T>
) : ConstraintTrackerListener<T> {

    /**
     * Stays null until the tracker first reports. Null counts as "not met" when notifying, but as
     * "not constrained" in `isWorkSpecConstrained`.
     */
    private var currentValue: T? = null

    private var callback: ConstraintListener? = null

    private val matchingWorkSpecs = arrayListOf<WorkSpec>()

    private val matchingWorkSpecIds = arrayListOf<String>()

    /**
     * This method should return if this constraint should be applied to a [WorkSpec]
     * depending on the [WorkSpec.constraints] that's passed in.
     */
    public abstract fun hasConstraint(workSpec: WorkSpec): Boolean

    /**
     * Calculates if the constraint is currently not met.
     *
     * @param value The current constraint data.
     * @return `true` if the constraint is currently not met, `false` otherwise.
     */
    public abstract fun isConstrained(value: T): Boolean

    private fun notifyListener(callback: ConstraintListener?, currentValue: T?) {
        // Nothing to report without tracked specs or a listener.
        if (matchingWorkSpecs.isEmpty() || callback == null) return

        // A missing value is reported as not met, so work waits until the tracker has a reading.
        if (currentValue != null && !isConstrained(currentValue)) {
            callback.onConstraintMet(matchingWorkSpecs)
        } else {
            callback.onConstraintNotMet(matchingWorkSpecs)
        }
    }

    /**
     * Called by the tracker once this controller is registered through `replace`.
     */
    override fun onConstraintChanged(newValue: T) {
        currentValue = newValue
        notifyListener(callback, currentValue)
    }

    /**
     * @param workSpecId a [WorkSpec.id]
     * @return `true` if the current value is constrained and the given id belongs to a
     * [WorkSpec] that matches [hasConstraint].
     */
    public fun isWorkSpecConstrained(workSpecId: String): Boolean {
        val value = currentValue
        // False before the first tracker value and for ids not matched by the last `replace`.
        return (value != null) && isConstrained(value) && workSpecId in matchingWorkSpecIds
    }

    /**
     * Replaces the list of tracked [WorkSpec]s with those of `workSpecs` that match
     * [hasConstraint], and their [WorkSpec.id]s, so [isWorkSpecConstrained] can be used to query
     * them.
     */
    public fun replace(workSpecs: Iterable<WorkSpec>) {
        // Both lists are cleared first, so `replace` swaps the tracked set rather than adding to
        // it.
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()

        // Add matching WorkSpecs to the Collection.
        workSpecs.mapNotNullTo(matchingWorkSpecs) { spec ->
            spec.takeIf(::hasConstraint)
        }

        // Fill out Ids.
        matchingWorkSpecs.mapTo(matchingWorkSpecIds, WorkSpec::id)

        // The listener is registered only while something matches, so an empty or non-matching
        // input stops tracking.
        if (matchingWorkSpecs.isEmpty()) {
            // If there's nothing to track, then stop tracking.
            tracker.removeListener(this)
        } else {
            // If there's something to track, then start tracking!
            tracker.addListener(this)
        }
        // Reports the current state for the new set at once. With no matches, `notifyListener`
        // returns early.
        notifyListener(callback, currentValue)
    }

    /**
     * Called to indicate that [WorkSpec]s are no longer associated with this controller and
     * should no longer be tracked.
     */
    public fun reset() {
        // Removes the listener only if something was tracked.
        if (matchingWorkSpecs.isNotEmpty()) {
            matchingWorkSpecs.clear()
            tracker.removeListener(this)
        }
    }

    /**
     * Sets the listener that is notified of constraint state changes.
     *
     * @param value A listener for constraint states.
     */
    public fun setCallback(value: ConstraintListener?) {
        // Compared by identity, so passing the same listener again does not re-notify. A new
        // listener is told the current state at once.
        if (callback !== value) {
            callback = value
            notifyListener(value, currentValue)
        }
    }

    /**
     * Listens to a [ConstraintController]'s constraint states.
     */
    public interface ConstraintListener {

        public fun onConstraintMet(workSpecs: List<WorkSpec>)

        public fun onConstraintNotMet(workSpecs: List<WorkSpec>)
    }
}
