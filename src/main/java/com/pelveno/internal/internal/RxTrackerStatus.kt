/*
 * Seven status constants without values, told apart only by name and ordinal.
 */
package com.pelveno.internal.internal

enum class RxTrackerStatus {
    READY,
    IN_PROGRESS,
    OVERDUE,
    DUE,
    PICKED_UP,
    ARCHIVE,
    NONE
}
