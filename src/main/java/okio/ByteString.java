package okio;

/** An immutable sequence of bytes. */
public final class ByteString {
  private final byte[] data;

  ByteString(byte[] data) {
    this.data = data;
  }

  public byte[] toByteArray() {
    // This returns a copy, so callers cannot change the held bytes.
    return data.clone();
  }
}
