/*
 * Passes key material through the java.security KeySpec interface. The constructor stores each of
 * its six array arguments by reference, nulls included, and every getter returns that same array.
 * Edits made through the spec or through the caller's arrays therefore show on both sides.
 */
package com.pelveno.internal.internal;

import java.security.spec.KeySpec;

/**
 * Key specification holding two matrices, two vectors, an index array and the key layers.
 */
public class KeyMaterialSpec implements KeySpec {

    /**
     * These null initializers are always replaced, since the only constructor assigns all six
     * fields.
     */
    private short[][] primaryMatrix = null;
    private short[] primaryVector = null;
    private short[][] secondaryMatrix = null;
    private short[] secondaryVector = null;
    private int[] indices = null;
    private KeyLayer[] parameters = null;

    public KeyMaterialSpec(short[][] primaryMatrix, short[] primaryVector, short[][] secondaryMatrix,
                           short[] secondaryVector, int[] indices, KeyLayer[] parameters) {
        this.primaryMatrix = primaryMatrix;
        this.primaryVector = primaryVector;
        this.secondaryMatrix = secondaryMatrix;
        this.secondaryVector = secondaryVector;
        this.indices = indices;
        this.parameters = parameters;
    }

    public short[] getPrimaryVector() {
        return this.primaryVector;
    }

    public short[] getSecondaryVector() {
        return this.secondaryVector;
    }

    public short[][] getPrimaryMatrix() {
        return this.primaryMatrix;
    }

    public short[][] getSecondaryMatrix() {
        return this.secondaryMatrix;
    }

    public KeyLayer[] getParameters() {
        return parameters;
    }

    public int[] getIndices() {
        return indices;
    }
}
