package com.pelveno.internal.internal

/**
 * A [StreamableBody] backed by an in-memory [Buffer].
 *
 * Writing copies the buffer into the sink's buffer and emits it. The content
 * length is the buffer's size when the body is constructed.
 */
class BufferRequestBody(
    private val buffer: Buffer
) : StreamableBody {
    /**
     * Read once at construction, so later changes to the buffer are not reflected here.
     */
    override val contentLength: Long = buffer.size

    override fun writeTo(sink: ByteSink) {
        // The buffer is copied rather than consumed, so this can be written again.
        buffer.copyTo(sink.buffer)
        sink.emit()
    }
}
