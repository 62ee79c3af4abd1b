package com.pelveno.internal.internal

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * No token source is passed, so cancelling the coroutine never cancels the Task.
 */
suspend fun <T> Task<T>.await(): T = awaitImpl(this, null)

private suspend fun <T> awaitImpl(task: Task<T>, cancellationTokenSource: CancellationTokenSource?): T { // If the Task is already complete, return immediately or throw the exception
    // A finished Task is read without suspending. Its exception is checked before the cancelled
    // flag.
    if (task.isComplete) {
        val e: Exception? = task.getException() // If an exception happened, throw it instead of returning
        if (e != null) {
            throw e
        } // If the Task is cancelled, throw a CancellationException
        return if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            task.getResult()
        }
    }

    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(TaskExecutors.direct) { task ->
            val e = task.exception
            if (e == null) { // Complete with result
                // A cancelled Task with no exception cancels the continuation, so the caller gets
                // a CancellationException.
                if (task.isCanceled) {
                    cont.cancel()
                } else {
                    cont.resume(
                        task.result
                    )
                }
            } else { // Complete with exception
                cont.resumeWithException(e)
            }
        }

        // Propagate coroutine cancellation to the Task's CancellationTokenSource (if any)
        if (cancellationTokenSource != null) {
            // This only runs when a token source is given, which await never does.
            cont.invokeOnCancellation { cancellationTokenSource.cancel() }
        }
    }
}
