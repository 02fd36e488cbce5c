package okio;

import java.util.Arrays;

/** An immutable sequence of bytes. */
public final class ByteString {
  private final byte[] data;

  ByteString(byte[] data) {
    this.data = data;
  }

  public static ByteString of(byte... data) {
    return new ByteString(data.clone());
  }

  public int size() {
    return data.length;
  }

  public byte[] toByteArray() {
    return data.clone();
  }

  @Override public boolean equals(Object o) {
    return o instanceof ByteString && Arrays.equals(((ByteString) o).data, data);
  }

  @Override public int hashCode() {
    return Arrays.hashCode(data);
  }
}
