package com.pelveno.internal.internal

import kotlin.math.min

/**
 * Forwards at most [limit] bytes to [delegate], skips everything beyond it and
 * calls [trigger] once the limit has been reached.
 */
class TriggeredLimitSink(
    private val delegate: OutputSink,
    private val limit: Long,
    private val trigger: () -> Unit,
) : OutputSink by delegate {

    private var bytesWritten: Long = 0L

    override fun write(source: Buffer2, byteCount: Long) {
        if (byteCount == 0L) {
            return
        }

        // Past the limit, input is still consumed so the caller's buffer drains; with a limit of 0
        // the trigger therefore never runs.
        if (bytesWritten == limit) {
            source.skip(byteCount)
            return
        }

        // Example: limit 10, 7 already written, 5 offered: 3 go to the delegate, the trigger runs,
        // and 2 are skipped.
        val allowed = min(byteCount, limit - bytesWritten)
        bytesWritten += allowed
        delegate.write(source, allowed)

        if (bytesWritten == limit) {
            trigger()
        }

        source.skip(byteCount - allowed)
    }

    override fun close() {
        delegate.close()
    }

    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout = delegate.timeout()
}
