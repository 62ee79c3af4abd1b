/*
 * Multiplies a scalar by the fixed base point using Ed25519 operations and writes a single encoded
 * field element. The product comes back as projective Y and Z, and the two are combined in one
 * add-and-subtract step. Z is then inverted and multiplied into Y, so the output is their
 * quotient, normalized before it is encoded at outputOffset.
 */
package com.pelveno.internal.internal;

public abstract class ScalarMultiplier {
    public static void scalarMultiply(byte[] scalar, int scalarOffset, byte[] output, int outputOffset) {
        // Gives the same result as scalarMultiplyBase; there is no separate point argument.
        scalarMultiplyBase(scalar, scalarOffset, output, outputOffset);
    }

    public static void scalarMultiplyBase(byte[] scalar, int scalarOffset, byte[] output, int outputOffset) {
        int[] y = Curve25519Field.create();
        int[] z = Curve25519Field.create();
        Ed25519Ops.scalarMultiplyBaseYZ(Instance.INSTANCE, scalar, scalarOffset, y, z);
        Curve25519Field.addAndSubtract(z, y, y, z);
        Curve25519Field.invert(z, z);
        Curve25519Field.multiply(y, z, y);
        Curve25519Field.normalize(y);
        Curve25519Field.encode(y, output, outputOffset);
    }

    public static class Instance {
        /**
         * The single private instance that is passed to Ed25519Ops.
         */
        private static final Instance INSTANCE = new Instance();

        private Instance() {
        }
    }
}
