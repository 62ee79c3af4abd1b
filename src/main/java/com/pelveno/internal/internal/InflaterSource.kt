/*
 * Streams decompressed bytes from a buffered compressed source using a java.util.zip.Inflater.
 * read loops over inflate until it produces bytes or hits an end condition. Each inflate call
 * hands the head segment of the source to the inflater via refillInput, inflates into the sink's
 * tail segment, and then releaseConsumedBytes skips whatever the inflater used. pendingBytes is
 * the state that ties the last two steps together; close ends the inflater once and then closes
 * the source.
 */
package com.pelveno.internal.internal

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterSource(
    private val source: BufferedSource,
    private val inflater: Inflater
) : Source {
    private var closed = false
    private var pendingBytes: Int = 0

    constructor(source: Source, inflater: Inflater) : this(source.buffer(), inflater)

    @Throws(IOException::class)
    override fun read(sink: Buffer2, byteCount: Long): Long {
        // Retries because one inflate can return 0 even when more input remains, e.g. when a
        // segment held only header bytes.
        while (true) {
            val bytesInflated = inflate(sink, byteCount)
            if (bytesInflated > 0) {
                return bytesInflated
            }
            // A finished stream or one needing a dictionary reports end of input with -1 instead
            // of looping forever.
            if (inflater.finished() || inflater.needsDictionary()) return -1L
            if (source.exhausted()) throw EOFException("source exhausted prematurely")
        }
    }

    @Throws(IOException::class)
    fun inflate(sink: Buffer2, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (byteCount == 0L) return 0L

        try {
            val tail = sink.writableSegment(1)
            // Caps the copy at byteCount and at the room left below 8192 in the tail, e.g.
            // byteCount 10000 with tail.limit 100 gives 8092.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            refillInput()
            val bytesInflated = inflater.inflate(tail.data, tail.limit, maxToCopy)
            releaseConsumedBytes()
            if (bytesInflated > 0) {
                // Inflater wrote straight into tail.data, so only limit and sink size need
                // advancing.
                tail.limit += bytesInflated
                sink.size += bytesInflated.toLong()
                return bytesInflated.toLong()
            }
            if (tail.pos == tail.limit) {
                // We allocated a tail segment, but didn't end up needing it. Recycle!
                sink.head = tail.pop()
                SegmentPool.recycle(tail)
            }
            return 0L
        } catch (e: DataFormatException) {
            throw IOException(e)
        }
    }

    @Throws(IOException::class)
    fun refillInput(): Boolean {
        if (!inflater.needsInput()) return false
        if (source.exhausted()) return true

        // Assign buffer's provided data to Inflater for inflation
        val head = source.buffer().head!!
        pendingBytes = head.limit - head.pos
        inflater.setInput(head.data, head.pos, pendingBytes)
        return false
    }

    private fun releaseConsumedBytes() {
        if (pendingBytes == 0) return
        // Bytes the inflater took since the last setInput, e.g. 500 pending with 120 remaining
        // skips 380 and leaves 120 pending.
        val toRelease = pendingBytes - inflater.remaining
        pendingBytes -= toRelease
        source.skip(toRelease.toLong())
    }

    @Throws(IOException::class)
    override fun timeout(): Timeout = source.timeout()

    @Throws(IOException::class)
    override fun close() {
        // Repeated close calls do nothing, so inflater.end and source.close run at most once.
        if (closed) return
        inflater.end()
        closed = true
        source.close()
    }
}
