package com.pelveno.internal.internal;

public interface Frame {

  /** Shared empty holder instance. */
  EmptyHolder EMPTY = EmptyHolder.INSTANCE;

  /** Returns the width of the frame. */
  int getWidth();

  /** Returns the height of the frame. */
  int getHeight();

  int getPixelFormat();

  void recycle();

  /** Holder without any data. */
  final class EmptyHolder {
    static final EmptyHolder INSTANCE = new EmptyHolder();

    private EmptyHolder() {}
  }
}
