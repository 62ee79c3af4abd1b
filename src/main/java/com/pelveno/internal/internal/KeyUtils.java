/*
 * Static key helpers: a byte-array comparison that scans every byte without stopping early, and a
 * two-line text rendering of a key's encoded form.
 */
package com.pelveno.internal.internal;

abstract class KeyUtils {
   private static String fingerprint(byte[] keyData) {
      return (new HexEncoder(keyData)).toString();
   }

   // Constant-time comparison; on a length mismatch the first array is compared with itself so the timing stays the same
   static boolean constantTimeEquals(byte[] expected, byte[] actual) {
      if (actual.length != expected.length) {
         return !constantTimeEquals(expected, expected);
      } else {
         int diff = 0;

         // Each byte pair is XORed into diff without early exit; for example 0x01 against 0x03
         // leaves diff at 2, so the result is false.
         for(int i = 0; i != expected.length; diff |= expected[i] ^ actual[i], ++i) {
         }

         return diff == 0;
      }
   }

   /**
    * Output is algorithm, keyType and the bracketed fingerprint, then a line separator, then four
    * spaces, "public data: " and the result of org.bouncycastle.util.encoders.b.f on the same
    * bytes, ending with another line separator.
    */
   static String keyToString(String keyType, String algorithm, ToggleBase key) {
      StringBuffer stringBuffer = new StringBuffer();
      String lineSeparator = LineSeparator.get();
      byte[] encoded;
      if (key instanceof DsaKeyParams) {
         encoded = ((DsaKeyParams)key).getEncoded();
      } else if (key instanceof EcKeyParams) {
         encoded = ((EcKeyParams)key).getEncoded();
      } else if (key instanceof RsaKeyParams) {
         encoded = ((RsaKeyParams)key).getEncoded();
      } else {
         encoded = ((Ed25519KeyParams)key).getEncoded();
      }

      return stringBuffer.append(algorithm).append(" ").append(keyType).append(" [").append(fingerprint(encoded)).append("]").append(lineSeparator).append("    public data: ").append(org.bouncycastle.util.encoders.b.f(encoded)).append(lineSeparator).toString();
   }
}
