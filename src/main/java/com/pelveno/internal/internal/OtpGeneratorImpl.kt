package com.pelveno.internal.internal

import java.lang.reflect.UndeclaredThrowableException
import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Implements HOTP (RFC 4226) and TOTP (RFC 6238) code generation.
 */
internal object OtpGeneratorImpl : OtpGenerator {

  /**
   * Generates an HOTP/TOTP code.
   *
   * @param key Secret key as a hex string.
   * @param time Hex string of the moving factor; left-padded to 16 characters.
   * @param returnDigits Number of digits in the OTP output, parsed with [Integer.decode].
   * @param crypto HMAC algorithm to use.
   */
  override fun generateOtp(
    key: String,
    time: String,
    returnDigits: String,
    crypto: HmacAlgorithm
  ): String {
    require(key.isNotBlank() && time.isNotBlank() && returnDigits.isNotBlank()) {
      "key/time/returnDigits must be non-blank"
    }

    // Normalize counter: uppercase and cap 16-char values that would exceed the signed range.
    var normalizedCounter = time.uppercase()
      // A leading hex digit of 8..F sets the top bit of a 16-character counter.
      if (normalizedCounter.length == 16 && normalizedCounter[0] in '8'..'F') {
        normalizedCounter = "7FFFFFFFFFFFFFFF" // Cap at max signed 64-bit value
      }

    val digitCount = Integer.decode(returnDigits)

    // Left-pad counter to 16 hex characters.
    var paddedCounter = normalizedCounter
    // The counter must be 8 bytes, big-endian, so "1" becomes "0000000000000001".
    while (paddedCounter.length < 16) {
      paddedCounter = "0$paddedCounter"
    }

    val msg = HexCodec.hexToBytes(paddedCounter)
    val hash = hmac(crypto, HexCodec.hexToBytes(key), msg)

    // Dynamic truncation (RFC 4226 Sec. 5.3).
    val offset = hash[hash.size - 1].toInt() and 0xF
    // Masking the first byte with 0x7F keeps the 31-bit result non-negative before the modulo;
    // bytes 50 EF 7F 19 give 1357872921, so 6 digits yields 872921.
    var code =
      (hash[offset].toInt() and 0x7F shl 24) or
      (hash[offset + 1].toInt() and 0xFF shl 16) or
      (hash[offset + 2].toInt() and 0xFF shl 8) or
      (hash[offset + 3].toInt() and 0xFF)

    // digitCount indexes POWERS_OF_TEN, so only values 0..8 are accepted here.
    code %= POWERS_OF_TEN[digitCount!!]

    return code.toString()
      .padStart(digitCount, '0')
  }

  private fun hmac(algorithm: HmacAlgorithm, key: ByteArray, data: ByteArray): ByteArray {
    return try {
      val mac = Mac.getInstance(algorithm.macName())
      mac.init(SecretKeySpec(key, algorithm.macName()))
      mac.doFinal(data)
    } catch (e: GeneralSecurityException) {
      // Wraps checked failures, such as an unknown algorithm or a bad key, in an unchecked
      // exception.
      throw UndeclaredThrowableException(e)
    }
  }

  private val POWERS_OF_TEN = intArrayOf(
    1, 10, 100, 1_000, 10_000, 100_000, 1_000_000, 10_000_000, 100_000_000
  )
}
