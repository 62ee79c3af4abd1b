/*
 * Wraps a MessagingSession so invoking the task returns the result of its refreshState call.
 */
package com.pelveno.internal.internal

import app.di.MessagingSession
import kotlinx.coroutines.CoroutineScope

internal class SuspendTask(private val task: MessagingSession) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return task.refreshState()
    }
}
