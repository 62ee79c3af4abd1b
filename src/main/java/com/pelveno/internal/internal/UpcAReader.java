/*
 * Reads UPC-A by decoding with an EAN-13 reader and accepting only results whose text starts with
 * '0'. Every public decode path runs the delegate and then maybeReturnResult. That step drops the
 * leading digit and relabels the result as UPC_A.
 */
package com.pelveno.internal.internal;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

/**
 * <p>Implements decoding of the UPC-A format.</p>
 *
 */
public final class UpcAReader extends UpcEanBarcodeReader {

  private final UpcEanBarcodeReader delegate = new Ean13BarcodeReader();

  /**
   * For example, "0123456789012" becomes "123456789012", while "5901234123457" throws
   * FormatException. Raw bytes are set to null, points are reused, and metadata is copied only
   * when present.
   */
  private static DecodeResult maybeReturnResult(DecodeResult result) throws FormatException {
    String text = result.getText();
    if (text.charAt(0) == '0') {
      DecodeResult upcaResult =
          new DecodeResult(text.substring(1), null, result.getPoints(), BarcodeKind.UPC_A);
      if (result.getMetadata() != null) {
        upcaResult.putAllMetadata(result.getMetadata());
      }
      return upcaResult;
    } else {
      throw FormatException.getFormatInstance();
    }
  }

  @Override
  public DecodeResult decode(BinaryImage bitmap, Map hints) throws NotFoundException, FormatException {
    return maybeReturnResult(delegate.decode(bitmap, hints));
  }

  @Override
  public DecodeResult decode(BinaryImage image) throws NotFoundException, FormatException {
    return maybeReturnResult(delegate.decode(image));
  }

  @Override
  public DecodeResult decodeRow(int rowNumber, BitRow row, Map hints)
      throws NotFoundException, FormatException, ChecksumException {
    return maybeReturnResult(delegate.decodeRow(rowNumber, row, hints));
  }

  @Override
  public DecodeResult decodeRow(int rowNumber, BitRow row, int[] startGuardRange, Map hints)
      throws NotFoundException, FormatException, ChecksumException {
    return maybeReturnResult(delegate.decodeRow(rowNumber, row, startGuardRange, hints));
  }

  @Override
  protected int decodeMiddle(BitRow row, int[] startRange, StringBuilder resultString)
      throws NotFoundException {
    // Passes straight through with no leading-zero check, so resultString keeps the digits exactly
    // as the EAN-13 reader wrote them.
    return delegate.decodeMiddle(row, startRange, resultString);
  }

  @Override
  BarcodeKind getBarcodeFormat() {
    return BarcodeKind.UPC_A;
  }
}
