/*
 * Static shortcuts that create sources, sinks and buffered wrappers for files, sockets and plain
 * java streams. Each one passes its arguments unchanged to StreamAdapters or IoBuffers and returns
 * the result. The class is abstract and has only static methods, so it is used without an
 * instance. By their types, fileSource or inputStreamSource can feed bufferedSource, and fileSink
 * or outputStreamSink can feed bufferedSink.
 */
package com.pelveno.internal.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class IoStreamsKt {

  public static final Source fileSource(File $this$source) {
    return StreamAdapters.fileSource($this$source);
  }

  public static final OutputSink fileSink(File $this$sink, boolean append) {
    return StreamAdapters.fileSink($this$sink, append);
  }

  public static OutputSink fileSink$default(File file, boolean append, int mask, Object marker) {
    return StreamAdapters.fileSinkDefault(file, append, mask, marker);
  }

  public static final SocketSink socketSink(Socket $this$sink) throws IOException {
    return StreamAdapters.socketSink($this$sink);
  }

  public static final Source inputStreamSource(InputStream $this$source) {
    return StreamAdapters.inputStreamSource($this$source);
  }

  public static final OutputSink outputStreamSink(OutputStream $this$sink) {
    return StreamAdapters.outputStreamSink($this$sink);
  }

  public static final BufferedSource bufferedSource(Source $this$bufferedSource) {
    return IoBuffers.bufferSource($this$bufferedSource);
  }

  public static final ByteSink bufferedSink(OutputSink $this$bufferedSink) {
    return IoBuffers.bufferSink($this$bufferedSink);
  }

  public static final OutputSink blackholeSink() {
    return IoBuffers.blackholeSink();
  }
}
