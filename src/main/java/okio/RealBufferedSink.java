/*
 * Collects writes in its own Buffer and passes bytes on to the wrapped Sink in whole 8192-byte
 * segments after each write. A partly filled last segment stays until emit, flush or close. Every
 * write path ends in emitCompleteSegments, which calls checkOpen, so once closed is set they all
 * throw IllegalStateException. writeAll reads from a Source straight into the buffer, one segment
 * at a time, until the source returns -1.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A BufferedSink over another sink: writes collect in the buffer and move on to the sink when
 * segments complete, and all of them on flush and close.
 */
public final class RealBufferedSink implements BufferedSink {
  final Buffer buffer = new Buffer();
  final Sink sink;
  /**
   * Set once close has run, even if close threw. After that, writes, emits and flushes fail in
   * checkOpen.
   */
  boolean closed;

  public RealBufferedSink(Sink sink) {
    if (sink == null) throw new IllegalArgumentException("sink == null");
    this.sink = sink;
  }

  @Override public Buffer buffer() {
    return buffer;
  }

  @Override public void write(Buffer source, long byteCount) throws IOException {
    checkOpen();
    // The bytes are moved out of source, so source shrinks by byteCount.
    buffer.write(source, byteCount);
    emitCompleteSegments();
  }

  @Override public BufferedSink write(ByteString byteString) throws IOException {
    byte[] bytes = byteString.toByteArray();
    return write(bytes, 0, bytes.length);
  }

  @Override public BufferedSink writeUtf8(String string) throws IOException {
    checkOpen();
    buffer.writeUtf8(string);
    return emitCompleteSegments();
  }

  @Override public BufferedSink write(byte[] source) throws IOException {
    return write(source, 0, source.length);
  }

  @Override public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
    checkOpen();
    buffer.write(source, offset, byteCount);
    return emitCompleteSegments();
  }

  @Override public long writeAll(Source source) throws IOException {
    if (source == null) throw new IllegalArgumentException("source == null");
    long totalBytesRead = 0;
    // Each read asks for up to one segment. The total counts bytes read, not bytes already passed
    // on to the sink.
    for (long readCount; (readCount = source.read(buffer, Buffer.SEGMENT_SIZE)) != -1; ) {
      totalBytesRead += readCount;
      emitCompleteSegments();
    }
    return totalBytesRead;
  }

  @Override public BufferedSink writeByte(int b) throws IOException {
    checkOpen();
    buffer.writeByte(b);
    return emitCompleteSegments();
  }

  @Override public BufferedSink writeShort(int s) throws IOException {
    return writeBigEndian(s, 2);
  }

  @Override public BufferedSink writeInt(int i) throws IOException {
    return writeBigEndian(i, 4);
  }

  @Override public BufferedSink writeLong(long v) throws IOException {
    return writeBigEndian(v, 8);
  }

  @Override public BufferedSink writeHexadecimalLong(long v) throws IOException {
    return writeUtf8(Long.toHexString(v));
  }

  private BufferedSink writeBigEndian(long v, int byteCount) throws IOException {
    checkOpen();
    // Writes the most significant byte first: writeShort(0x1234) writes 0x12 and then 0x34.
    // writeByte keeps only the low 8 bits of each shifted value.
    for (int shift = (byteCount - 1) * 8; shift >= 0; shift -= 8) {
      buffer.writeByte((int) (v >>> shift));
    }
    return emitCompleteSegments();
  }

  @Override public BufferedSink emitCompleteSegments() throws IOException {
    checkOpen();
    // With 20000 bytes buffered this is 16384. The remaining 3616 bytes stay until emit, flush or
    // close.
    long byteCount = buffer.completeSegmentByteCount();
    if (byteCount > 0) sink.write(buffer, byteCount);
    return this;
  }

  @Override public BufferedSink emit() throws IOException {
    checkOpen();
    long byteCount = buffer.size();
    // Unlike emitCompleteSegments, this passes on the partly filled last segment too, but it does
    // not flush the sink.
    if (byteCount > 0) sink.write(buffer, byteCount);
    return this;
  }

  @Override public OutputStream outputStream() {
    return new SinkOutputStream(this);
  }

  @Override public void flush() throws IOException {
    checkOpen();
    // Everything buffered goes out before the sink itself is flushed.
    if (buffer.size() > 0) sink.write(buffer, buffer.size());
    sink.flush();
  }

  /** Writes what is buffered, then closes the sink; the first failure is thrown after both. */
  @Override public void close() throws IOException {
    // A second close does nothing.
    if (closed) return;
    Throwable thrown = null;
    try {
      // A failure here is kept so that the sink still gets closed.
      if (buffer.size() > 0) sink.write(buffer, buffer.size());
    } catch (Throwable e) {
      thrown = e;
    }
    try {
      sink.close();
    } catch (Throwable e) {
      if (thrown == null) thrown = e;
    }
    // Marked closed before anything is rethrown, so a close that failed is not attempted again.
    closed = true;
    if (thrown instanceof IOException) throw (IOException) thrown;
    if (thrown instanceof RuntimeException) throw (RuntimeException) thrown;
    if (thrown != null) throw (Error) thrown;
  }

  @Override public Timeout timeout() {
    return sink.timeout();
  }

  private void checkOpen() {
    if (closed) throw new IllegalStateException("closed");
  }

  @Override public String toString() {
    return "buffer(" + sink + ")";
  }
}
