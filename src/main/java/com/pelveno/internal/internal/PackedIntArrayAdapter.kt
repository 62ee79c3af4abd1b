/*
 * Encodes an IntArray as one length-delimited field by writing each element back to back through
 * the wrapped int adapter, with no per-element tags, and sums sizes the same way. Tagged encode
 * and size skip null or empty arrays; otherwise the base class writes tag, length and payload.
 * Decode reads one int per call and returns it as a one-element array.
 */
package com.pelveno.internal.internal

import com.squareup.wire.ProtoAdapter

internal class PackedIntArrayAdapter(private val originalAdapter: ProtoAdapter<Int>) :

    ProtoAdapter<IntArray>(FieldEncoding.LENGTH_DELIMITED, IntArray::class, null, originalAdapter.syntax,
        IntArray(0)
    ) {
    override fun encode(writer: ProtoWriter, value: IntArray) {
        encodeNoTag(writer, value)
    }

    override fun encodeWithTag(writer: ProtoWriter, tag: Int, value: IntArray?) {
        encodeArrayWithTag(writer, tag, value)
    }

    override fun encodedSize(value: IntArray): Int {
        return encodedSizeNoTag(value)
    }

    override fun encodedSizeWithTag(tag: Int, value: IntArray?): Int {
        return encodedArraySizeWithTag(tag, value)
    }

    override fun decode(reader: ProtoReader): IntArray {
        return intArrayOf(originalAdapter.decode(reader))
    }

    fun encodeNoTag(writer: ProtoWriter, value: IntArray) {
        value.forEach { originalAdapter.encode(writer, it) }
    }

    // A null or empty array writes nothing, not even the tag.
    fun encodeArrayWithTag(writer: ProtoWriter, tag: Int, value: IntArray?) {
        if (value != null && value.isNotEmpty()) super.encodeWithTag(writer, tag, value)
    }

    fun encodedSizeNoTag(value: IntArray): Int {
        var size = 0
        // With a varint adapter, elements 1 and 300 take 1 and 2 bytes, giving a size of 3.
        value.forEach { size += originalAdapter.encodedSize(it) }
        return size
    }

    fun encodedArraySizeWithTag(tag: Int, value: IntArray?): Int {
        return if (value == null || value.isEmpty()) 0 else super.encodedSizeWithTag(tag, value)
    }

}
