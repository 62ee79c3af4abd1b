/*
 * Defines a work request whose builder refuses to build when backoff criteria are set on a spec
 * whose constraints require the device to be idle.
 */
package com.pelveno.internal.internal

class BackoffWorkRequest(builder: Builder) : WorkRequest(builder.id, builder.workSpec, builder.tags) {

    class Builder(workerClass: Class<out DefaultWorker>) : WorkRequest.Builder<Builder, BackoffWorkRequest>(workerClass) {
        override fun getSelf() = this

        override fun build(): BackoffWorkRequest {
            // Both conditions must hold to throw, so backoff criteria without an idle constraint
            // still build normally.
            if (backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle()) {
                throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
            }
            return BackoffWorkRequest(this)
        }
    }

    companion object {
        @JvmStatic
        fun of(workerClass: Class<out DefaultWorker>) = Builder(workerClass).create()
    }
}
