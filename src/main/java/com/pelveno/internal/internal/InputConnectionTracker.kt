/*
 * Wraps each input connection from the owner in a session, keeps weak references to open sessions
 * and, from the callback given to the wrapper, disposes the session, drops it and calls onEmpty
 * once none remain; close disposes all and makes later creation return null.
 */
package com.pelveno.internal.internal

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

internal class InputConnectionTracker(
    private val owner: InputSessionFactory,
    private val onEmpty: () -> Unit,
) {
    private val lock = Any()
    private var sessions = mutableListOf<WeakRef<InputSession>>()
    private var closed = false

    fun createInputConnection(info: EditorInfo): InputConnection? = synchronized(lock) {
        if (closed) return null

        val base = owner.createInputConnection(info)
        val wrapped = InputSessions.wrap(base) { session ->
            session.dispose()
            // Matches by identity, so equal but distinct sessions are kept, and an already
            // collected reference never matches.
            val index = sessions.indexOfFirst { it.get() === session }
            if (index >= 0) {
                sessions.removeAt(index)
            }

            if (sessions.isEmpty()) {
                onEmpty()
            }
        }
        sessions.add(WeakRef(wrapped))
        wrapped
    }

    fun close() = synchronized(lock) {
        closed = true
        sessions.forEach { it.get()?.dispose() }
        sessions.clear()
    }

    val isOpen: Boolean
        get() = !closed
}
