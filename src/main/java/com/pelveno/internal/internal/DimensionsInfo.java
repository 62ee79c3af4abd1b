/*
 * Value holder that also carries a width and a height, each limited to 0 through 10.
 */
package com.pelveno.internal.internal;

import com.google.zxing.FormatException;

final class DimensionsInfo extends ValueHolder {

  private final int width;
  private final int height;

  DimensionsInfo(int value, int width, int height) throws FormatException {
    super(value);
    // Out-of-range sizes fail construction with FormatException, so the getters always see values
    // in 0..10.
    if (width < 0 || width > 10 || height < 0 || height > 10) {
      throw FormatException.getFormatInstance();
    }
    this.width = width;
    this.height = height;
  }

  int getWidth() {
    return width;
  }

  int getHeight() {
    return height;
  }

  boolean isWidthMax() {
    return width == 10;
  }

  boolean isHeightMax() {
    return height == 10;
  }

}
