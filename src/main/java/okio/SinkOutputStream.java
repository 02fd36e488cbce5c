/*
 * OutputStream view of a RealBufferedSink: bytes go into the sink's buffer and only complete
 * segments are pushed on after each write.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;

class SinkOutputStream extends OutputStream {
  final RealBufferedSink sink;

  SinkOutputStream(RealBufferedSink sink) {
    this.sink = sink;
  }

  @Override public void write(int data) throws IOException {
    if (sink.closed) throw new IOException("closed");
    // The cast keeps the low 8 bits, e.g. 0x1FF is written as 0xFF.
    sink.buffer.writeByte((byte) data);
    sink.emitCompleteSegments();
  }

  @Override public void write(byte[] data, int offset, int byteCount) throws IOException {
    if (sink.closed) throw new IOException("closed");
    sink.buffer.write(data, offset, byteCount);
    sink.emitCompleteSegments();
  }

  @Override public void flush() throws IOException {
    // Flush on a closed sink does nothing instead of throwing, unlike the writes.
    if (!sink.closed) sink.flush();
  }

  @Override public void close() throws IOException {
    sink.close();
  }

  @Override public String toString() {
    return sink + ".outputStream()";
  }
}
