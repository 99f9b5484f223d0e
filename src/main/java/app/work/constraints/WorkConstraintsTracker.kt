/*
 * Wraps seven constraint controllers and serializes all work on them under one lock. Battery
 * charging, battery not low and storage not low each get their own tracker, while the four network
 * controllers share one network-state tracker. replaceWorkSpecs detaches every controller, gives
 * each the new specs and then sets this tracker as its callback. areAllConstraintsMet answers
 * false when some controller currently constrains a given spec id. reset clears matched specs and
 * unregisters controllers from their trackers, and notifyConstraintsChanged forwards to the
 * optional listener.
 */
package app.work.constraints

import androidx.work.Logger
import app.work.db.WorkSpec
import controllers.BatteryChargingController
import controllers.BatteryNotLowController
import controllers.ConstraintController
import controllers.NetworkConnectedController
import controllers.NetworkMeteredController
import controllers.NetworkNotRoamingController
import controllers.NetworkUnmeteredController
import controllers.StorageNotLowController
import trackers.Trackers

class WorkConstraintsTracker(trackers: Trackers, val listener: ConstraintsCallback?) {
    val constraintControllers: Array<ConstraintController<*>>
    /**
     * Every public method runs inside synchronized(lock), so replacing, resetting, checking and
     * notifying never interleave with each other.
     */
    val lock = Any()

    init {
        val batteryChargingTracker = trackers.batteryChargingTracker
        val batteryChargingController = BatteryChargingController(batteryChargingTracker)
        val batteryNotLowTracker = trackers.batteryNotLowTracker
        val batteryNotLowController = BatteryNotLowController(batteryNotLowTracker)
        val storageNotLowTracker = trackers.storageNotLowTracker
        val storageNotLowController = StorageNotLowController(storageNotLowTracker)
        val networkStateTracker = trackers.networkStateTracker
        val networkConnectedController = NetworkConnectedController(networkStateTracker)
        val networkUnmeteredController = NetworkUnmeteredController(networkStateTracker)
        val networkNotRoamingController = NetworkNotRoamingController(networkStateTracker)
        val networkMeteredController = NetworkMeteredController(networkStateTracker)
        // The array order decides which controller areAllConstraintsMet finds and logs first when
        // several block the same spec.
        constraintControllers = arrayOf(
            batteryChargingController,
            batteryNotLowController,
            storageNotLowController,
            networkConnectedController,
            networkUnmeteredController,
            networkNotRoamingController,
            networkMeteredController
        )
    }

    fun notifyConstraintsChanged(workSpecs: ArrayList<WorkSpec>) {
        synchronized(lock) {
            listener?.onConstraintsChanged(workSpecs)
        }
    }

    /**
     * There are three full passes rather than one per controller. Every controller is detached
     * before any receives new specs, and none is reattached until all hold them, so none reports
     * through this tracker while others still have the old set.
     */
    fun replaceWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        synchronized(lock) {
            constraintControllers.forEach { controller ->
                controller as ConstraintController<Any?>
                // Only controllers that currently have a callback are detached; updateCallback is
                // then told about the null callback together with the current value.
                if (controller.callback != null) {
                    controller.callback = null
                    controller.updateCallback(null, controller.currentValue)
                }
            }
            constraintControllers.forEach { controller ->
                controller.replace(workSpecs)
            }
            constraintControllers.forEach { controller ->
                controller as ConstraintController<Any?>
                if (controller.callback !== this) {
                    controller.callback = this
                    controller.updateCallback(this, controller.currentValue)
                }
            }
        }
    }

    /**
     * Clears each controller's matched work specs and stops its tracker from notifying it.
     */
    fun reset() {
        synchronized(lock) {
            constraintControllers.forEach { controller ->
                controller as ConstraintController<Any?>
                // Controllers with no matched specs are skipped, so removeListener runs only for
                // those that had some.
                if (controller.matchingWorkSpecs.isNotEmpty()) {
                    controller.matchingWorkSpecs.clear()
                    controller.tracker.removeListener(controller)
                }
            }
        }
    }

    /**
     * Returns false as soon as one controller has a non-null current value, isConstrained on it is
     * true and its matched ids include workSpecId. Example: if the network-connected controller is
     * constrained and matches "a", the call logs NetworkConnectedController and returns false. A
     * null current value never blocks, and an id no controller matches returns true.
     */
    fun areAllConstraintsMet(workSpecId: String): Boolean {
        synchronized(lock) {
            val matchingController = constraintControllers
                .find { controller ->
                    controller as ConstraintController<Any?>
                    val currentValue = controller.currentValue
                    currentValue != null && controller.isConstrained(currentValue) && controller.matchingWorkSpecIds.contains(
                        workSpecId
                    )
                }
            if (matchingController != null) {
                Logger.get().debug(
                    WorkConstraintsLogTag.TAG,
                    "Work $workSpecId constrained by ${matchingController::class.java.simpleName}"
                )
                return false
            }
            return true
        }
    }
}
