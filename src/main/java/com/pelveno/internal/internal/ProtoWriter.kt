/*
 * Writes protobuf wire-format values to a ByteSink. Fixed-width integers go out little-endian,
 * strings and bytes go out raw, and varints use seven bits per byte plus a continuation flag. Tags
 * combine the field number and wire type and are written as varints. Companion helpers do zigzag
 * encoding and decoding and predict encoded sizes.
 */
package com.pelveno.internal.internal

internal class ProtoWriter(
  private val sink: ByteSink
) {
  fun writeBytes(value: DataBlock) {
    sink.writeByteString(value)
  }

  fun writeInt32(value: Int) {
    sink.writeIntLe(value)
  }

  fun writeInt64(value: Long) {
    // Low 32 bits first, then the high 32, giving little-endian 64-bit output.
    sink.writeIntLe(value.toInt())
    sink.writeIntLe((value ushr 32).toInt())
  }

  fun writeVarint32(value: Int) {
    if (value >= 0) {
      writeRawVarint32(value)
    } else {
      // Negative ints are sign-extended to 64 bits, so they always take ten bytes, matching
      // int32Size.
      writeRawVarint64(value.toLong())
    }
  }

  fun writeString(value: String) {
    sink.writeUtf8(value)
  }

  fun writeTag(tag: Int, fieldEncoding: FieldEncoding) {
    writeRawVarint32(makeTag(tag, fieldEncoding))
  }

  fun writeRawVarint32(value: Int) {
    var v = value
    while (true) {
      // Stops once no bits above the low seven remain; for example, 300 writes 0xAC and then 0x02.
      if (v and 0x7F.inv() == 0) {
        sink.writeByte(v)
        return
      } else {
        sink.writeByte((v and 0x7F) or 0x80)
        // Unsigned shift, so negative inputs run out of bits instead of looping forever.
        v = v ushr 7
      }
    }
  }

  fun writeRawVarint64(value: Long) {
    var v = value
    while (true) {
      if (v and 0x7FL.inv() == 0L) {
        sink.writeByte(v.toInt())
        return
      } else {
        sink.writeByte((v.toInt() and 0x7F) or 0x80)
        v = v ushr 7
      }
    }
  }

  companion object {
    fun decodeZigZag32(n: Int) = n.ushr(1) xor -(n and 1)

    fun decodeZigZag64(n: Long) = n.ushr(1) xor -(n and 1)

    /**
     * Maps small signed values to small unsigned ones: 0 becomes 0, -1 becomes 1, 1 becomes 2 and
     * -2 becomes 3.
     */
    fun encodeZigZag32(n: Int) = (n shl 1) xor (n shr 31)

    fun encodeZigZag64(n: Long) = (n shl 1) xor (n shr 63)

    fun int32Size(value: Int) = if (value >= 0) varint32Size(value) else 10

    fun makeTag(tag: Int, fieldEncoding: FieldEncoding) = (tag shl 3) or fieldEncoding.wireType()

    fun tagSize(tag: Int) = varint32Size(makeTag(tag, FieldEncoding.VARINT))

    fun varint32Size(value: Int): Int {
      if (value and (0.inv() shl 7) == 0) return 1
      if (value and (0.inv() shl 14) == 0) return 2
      if (value and (0.inv() shl 21) == 0) return 3
      if (value and (0.inv() shl 28) == 0) return 4
      return 5
    }

    fun varint64Size(value: Long): Int {
      if (value and (0L.inv() shl 7) == 0L) return 1
      if (value and (0L.inv() shl 14) == 0L) return 2
      if (value and (0L.inv() shl 21) == 0L) return 3
      if (value and (0L.inv() shl 28) == 0L) return 4
      if (value and (0L.inv() shl 35) == 0L) return 5
      if (value and (0L.inv() shl 42) == 0L) return 6
      if (value and (0L.inv() shl 49) == 0L) return 7
      if (value and (0L.inv() shl 56) == 0L) return 8
      if (value and (0L.inv() shl 63) == 0L) return 9
      return 10
    }
  }
}
