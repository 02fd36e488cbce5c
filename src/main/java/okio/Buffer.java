package okio;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Bytes in memory, written at the tail and read from the head. Bytes count in segments of
 * SEGMENT_SIZE; completeSegmentByteCount tells how many of them fill whole segments.
 */
public final class Buffer {
  static final int SEGMENT_SIZE = 8192;

  private byte[] data = new byte[SEGMENT_SIZE];
  private int size;

  public long size() {
    return size;
  }

  /** The bytes that fill whole segments; a partly filled last segment is left out. */
  public long completeSegmentByteCount() {
    // For example, size 20000 gives 16384, two whole segments.
    return size - size % SEGMENT_SIZE;
  }

  public Buffer writeByte(int b) {
    require(1);
    data[size++] = (byte) b;
    return this;
  }

  public Buffer write(byte[] source, int offset, int byteCount) {
    // The range is checked before growing or copying, so a bad range leaves the buffer unchanged.
    if (offset < 0 || byteCount < 0 || offset + byteCount > source.length) {
      throw new ArrayIndexOutOfBoundsException("size=" + source.length + " offset=" + offset + " byteCount=" + byteCount);
    }
    require(byteCount);
    System.arraycopy(source, offset, data, size, byteCount);
    size += byteCount;
    return this;
  }

  public Buffer writeUtf8(String string) {
    byte[] bytes = string.getBytes(Charset.forName("UTF-8"));
    return write(bytes, 0, bytes.length);
  }

  /** Moves byteCount bytes from the head of source to the tail of this buffer. */
  public void write(Buffer source, long byteCount) {
    if (byteCount > source.size) throw new IllegalArgumentException("byteCount > size: " + byteCount);
    // The head is always at index 0, so source's first byteCount bytes are copied here and then
    // removed from it.
    write(source.data, 0, (int) byteCount);
    source.skip(byteCount);
  }

  public byte[] readByteArray() {
    byte[] result = Arrays.copyOf(data, size);
    skip(size);
    return result;
  }

  public void skip(long byteCount) {
    if (byteCount > size) throw new IllegalStateException(new EOFException());
    // The remaining bytes shift down to index 0, which keeps the head there.
    System.arraycopy(data, (int) byteCount, data, 0, size - (int) byteCount);
    size -= byteCount;
  }

  private void require(int byteCount) {
    if (size + byteCount > data.length) {
      // The array grows to at least double: 8192 full plus 1 byte gives 16384.
      data = Arrays.copyOf(data, Math.max(data.length * 2, size + byteCount));
    }
  }
}
