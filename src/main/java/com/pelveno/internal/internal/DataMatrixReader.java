/*
 * Decodes a Data Matrix symbol from a binarized image and wraps its text, raw bytes, corner points
 * and decoder metadata in a ScanResult. With the PURE_BARCODE hint, the symbol is taken to fill an
 * axis-aligned box and is sampled directly on a grid. Otherwise a detector locates the symbol and
 * supplies the sampled bits and points. The one decoder instance is reused across calls.
 */
package com.pelveno.internal.internal;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements BarcodeReader {

  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final DataMatrixDecoder decoder = new DataMatrixDecoder();



  @Override
  public void reset() {

  }

  /**
   * The outermost on pixels bound the symbol, and the first black run on the top row gives one
   * module. For example, corners (10,20) and (49,59) with module 4 give a 10x10 grid, sampled at x
   * = 12, 16, ... to hit module centres.
   */
  private static BitMatrix extractMatrix(BitMatrix image) throws NotFoundException{
    int[] topLeft  = image.getTopLeftOnBit();
    int[] bottomRight = image.getBottomRightOnBit();
    if (topLeft == null || bottomRight == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    int moduleSize = measureModuleSize(topLeft, image);

    int top = topLeft[1];
    int bottom = bottomRight[1];
    int left = topLeft[0];
    int right = bottomRight[0];

    int matrixWidth = (right - left + 1) / moduleSize;
    int matrixHeight = (bottom - top + 1) / moduleSize;
    // A box narrower or shorter than one module divides to zero and is rejected.
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }

    int nudge = moduleSize / 2;
    top += nudge;
    left += nudge;
    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + y * moduleSize;
      for (int x = 0; x < matrixWidth; x++) {
        if (image.get(left + x * moduleSize, iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  /**
   * Counts on pixels rightward from the top-left corner; reaching the right edge, or a run of zero
   * length, means no usable module size.
   */
  private static int measureModuleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
    int width = image.getWidth();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    while (x < width && image.get(x, y)) {
      x++;
    }
    if (x == width) {
      throw NotFoundException.getNotFoundInstance();
    }

    int moduleSize = x - leftTopBlack[0];
    if (moduleSize == 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    return moduleSize;
  }

  @Override
  public ScanResult decode(BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public ScanResult decode(BinaryBitmap image, Map hints)
      throws NotFoundException, ChecksumException, FormatException {

    DecoderResult decoderResult;
    ResultPoint[] points;
    // Only the presence of this hint matters; its value is never read.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = extractMatrix(image.getBlackMatrix());
      decoderResult = decoder.decode(bits);
      // Direct sampling locates no corners, so the result carries an empty point array.
      points = NO_POINTS;
    } else {
      DetectorResult detectorResult = new DataMatrixDetector(image.getBlackMatrix()).detect();
      decoderResult = decoder.decode(detectorResult.getBits());
      points = detectorResult.getPoints();
    }

    ScanResult result = new ScanResult(decoderResult.getText(), decoderResult.getRawBytes(),
        points, BarcodeFormat.DATA_MATRIX);
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    // Errors corrected and symbology modifier are recorded on every result; byte segments and EC
    // level only when present.
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "" + decoderResult.getSymbologyModifier());

    return result;
  }

}
