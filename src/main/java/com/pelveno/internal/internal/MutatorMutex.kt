/*
 * Runs suspend blocks under a priority rule: a new caller of equal or higher priority cancels the
 * mutation it replaces, and a lower-priority caller is rejected with a CancellationException. Each
 * call first claims an atomic slot with its Mutation, then runs its block between two calls on the
 * mutex field. When the block ends, the slot is cleared only if it still holds that call's
 * Mutation.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.MutationInterruptedException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

class MutatorMutex {
    private val mutex = zi4.b(false, 1, null)
    private val currentMutation = AtomicReference<Mutation?>(null)

    private class Mutation(
        val priority: MutatePriority,
        val job: im3
    ) {
        // Equal priority counts as having priority, so a new mutation always displaces a running
        // one of the same priority.
        fun hasPriorityOver(other: Mutation) = priority >= other.priority

        fun cancel() {
            job.g(MutationInterruptedException())
        }
    }

    suspend fun <T, R> mutateWith(
        receiver: T,
        priority: MutatePriority,
        block: suspend T.() -> R
    ) = e91.e {
        val mutation = Mutation(priority, coroutineContext[im3.O]!!)
        tryMutateOrCancel(mutation)
        mutex.g(null)
        try {
            try {
                block(receiver)
            } finally {
                // compareAndSet leaves the slot alone if a newer mutation has already replaced
                // this one.
                currentMutation.compareAndSet(mutation, null)
            }
        } finally {
            mutex.h(null)
        }
    }

    private fun tryMutateOrCancel(mutation: Mutation) {
        // If compareAndSet loses a race, the slot is read again and the priority check repeats;
        // the displaced mutation is cancelled only after the swap succeeds.
        while (true) {
            val oldMutation = currentMutation.get()
            if (oldMutation == null || mutation.hasPriorityOver(oldMutation)) {
                if (currentMutation.compareAndSet(oldMutation, mutation)) {
                    oldMutation?.cancel()
                    break
                }
            } else {
                throw CancellationException("Current mutation had a higher priority")
            }
        }
    }
}
