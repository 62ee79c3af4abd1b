/*
 * Binary elliptic curve over a 239-bit field with a = 0, b = 1, cofactor 4 and only coordinate
 * system 6 supported. It makes its points and elements as Binary239Point and
 * Binary239FieldElement, and keeps one point at infinity that getInfinity returns each time.
 * createLookupTable packs point coordinates into a single long array for branch-free lookup.
 */
package com.pelveno.internal.internal;

import java.math.BigInteger;

public class Sect239Curve extends Curve.AbstractBinary {
  private static final FieldElement[] defaultCoefficients = {
    new Binary239FieldElement(CurveConstants.ONE),
  };

  protected Binary239Point infinityPoint;

  public Sect239Curve() {
    super(239, 158, 0, 0);

    this.infinityPoint = new Binary239Point(this, null, null);

    this.coefficientA = fromBigInteger(BigInteger.valueOf(0));
    this.coefficientB = fromBigInteger(BigInteger.valueOf(1));
    this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.b("2000000000000000000000000000005A79FEC67CB6E91F1C1DA800E478A5"));
    this.cofactor = BigInteger.valueOf(4);
    this.coordinateSystem = 6;
  }

  protected CurvePoint createRawPoint(FieldElement x, FieldElement y, FieldElement[] zs) {
    return new Binary239Point(this, x, y, zs);
  }

  @Override
  protected Curve cloneCurve() {
    return new Sect239Curve();
  }

  @Override
  public PointLookupTable createLookupTable(final CurvePoint[] points, final int off, final int count) {
    // Each point takes 8 longs, 4 for x and then 4 for y, so entry j starts at limbs[j * 8]; a
    // count of 3 gives a 24-long array.
    final long[] limbs = new long[count * 8];
    int i = 0;
    for (int j = 0; j < count; ++j) {
      CurvePoint p = points[off + j];
      LongWords256.copy(((Binary239FieldElement)p.getRawXCoord()).words, 0, limbs, i);
      LongWords256.copy(((Binary239FieldElement)p.getRawYCoord()).words, 0, limbs, i + 4);
      i += 8;
    }

    return new AbstractPointLookupTable() {
      @Override
      public int getSize() {
        return count;
      }

      @Override
      public CurvePoint lookup(int index) {

        long[] x = LongWords256.create(), y = LongWords256.create();
        int offset = 0;
        for (int j = 0; j < count; ++j) {
          // Take index 2. At j = 2 the xor is 0, and 0 - 1 = -1, which stays -1 after the shift
          // and widens to an all-ones long. At j = 5 the xor is 7, 7 - 1 = 6, and 6 >> 31 is 0.
          // Only the matching entry survives the AND, yet every entry is read; an index outside
          // 0..count-1 matches nothing and leaves x and y zero.
          long mask = ((j ^ index) - 1) >> 31; // all-one if equal, all-zero otherwise
          for (int i = 0; i < 4; ++i) {
            x[i] ^= limbs[offset + i] & mask;
            y[i] ^= limbs[offset + 4 + i] & mask;
          }
          offset += 8;
        }

        return createPoint(x, y);
      }

      private CurvePoint createPoint(long[] x, long[] y) {
        return createRawPoint(new Binary239FieldElement(x), new Binary239FieldElement(y), defaultCoefficients);
      }
    };
  }

  @Override
  protected CurvePoint createRawPoint(FieldElement x, FieldElement y) {
    return new Binary239Point(this, x, y);
  }

  @Override
  public FieldElement fromBigInteger(BigInteger x) {
    return new Binary239FieldElement(x);
  }

  @Override
  public int getFieldSize() {
    return 239;
  }

  @Override
  public CurvePoint getInfinity() {
    return infinityPoint;
  }

  @Override
  public boolean supportsCoordinateSystem(int coord) {
    return (coord == 6);
  }
}
