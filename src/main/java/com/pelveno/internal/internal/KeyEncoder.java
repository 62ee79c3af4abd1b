/*
 * Encodes a public key built from an algorithm and its parameters; any exception during
 * construction or encoding yields null instead.
 */
package com.pelveno.internal.internal;

public abstract class KeyEncoder {
   public static byte[] encodeKey(KeyAlgorithm cipher, Log2 params) {
      byte[] encoded;
      try {
         encoded = encodeBytes(new PublicKeyInfo(cipher, params));
      } catch (Exception e) {
         encoded = null;
      }

      return encoded;
   }

   public static byte[] encodeBytes(PublicKeyInfo info) {
      byte[] encoded;
      try {
         encoded = info.getEncoded("");
      } catch (Exception e) {
         encoded = null;
      }

      return encoded;
   }
}
