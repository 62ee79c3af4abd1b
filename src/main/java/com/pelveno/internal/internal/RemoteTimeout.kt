/*
 * Sealed timeout hierarchy: ElapsedTime holds a duration in milliseconds, and WrappedTimeout and
 * LabeledTimeout each wrap one ElapsedTime.
 */
package com.pelveno.internal.internal

internal sealed interface RemoteTimeout : MarkerInterface2 {

    class WrappedTimeout(internal val value: ElapsedTime) : RemoteTimeout

    class ElapsedTime(internal val millis: Long) : RemoteTimeout

    class LabeledTimeout(internal val value: ElapsedTime) : RemoteTimeout
}
