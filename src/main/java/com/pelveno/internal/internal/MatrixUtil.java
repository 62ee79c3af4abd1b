/*
 * Checks whether the first 16 entries form a 4x4 identity matrix, using exact float equality.
 * Arrays shorter than 16 give false and extra entries are ignored.
 */
package com.pelveno.internal.internal;

public abstract class MatrixUtil {
    public static final boolean isIdentityMatrix(float[] matrix) {
        return matrix.length >= 16 && matrix[0] == 1.0f && matrix[1] == 0.0f && matrix[2] == 0.0f && matrix[3] == 0.0f && matrix[4] == 0.0f && matrix[5] == 1.0f && matrix[6] == 0.0f && matrix[7] == 0.0f && matrix[8] == 0.0f && matrix[9] == 0.0f && matrix[10] == 1.0f && matrix[11] == 0.0f && matrix[12] == 0.0f && matrix[13] == 0.0f && matrix[14] == 0.0f && matrix[15] == 1.0f;
    }
}
