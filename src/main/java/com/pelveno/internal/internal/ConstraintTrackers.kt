/*
 * Groups the charging, battery-not-low, network and storage-not-low trackers, each built by
 * default on the application context and the given executor, so callers can replace any one.
 */
package com.pelveno.internal.internal

import android.content.Context

class ConstraintTrackers(
    val context: Context,
    taskExecutor: TaskExecutor,
    val batteryChargingTracker: ConstraintTracker<*> = BatteryChargingTracker(context.applicationContext, taskExecutor),

    val batteryNotLowTracker: BatteryNotLowTracker = BatteryNotLowTracker(context.applicationContext, taskExecutor),

    val networkStateTracker: ConstraintTracker<*> = NetworkStateTracker(context.applicationContext, taskExecutor),

    val storageNotLowTracker: ConstraintTracker<*> = StorageNotLowTracker(context.applicationContext, taskExecutor)
)
