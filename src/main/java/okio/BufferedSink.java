/*
 * Sink with an in-memory Buffer behind it, offering typed and byte-array writes that return a
 * BufferedSink so calls chain, plus an OutputStream view.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;

public interface BufferedSink extends Sink {
  public OutputStream outputStream();

  public Buffer buffer();

  public BufferedSink write(byte[] source) throws IOException;

  public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException;

  public BufferedSink write(ByteString byteString) throws IOException;

  public BufferedSink writeUtf8(String string) throws IOException;

  /**
   * Reads source until it is exhausted and returns the total bytes taken from it.
   */
  public long writeAll(Source source) throws IOException;

  public BufferedSink writeByte(int b) throws IOException;

  public BufferedSink writeShort(int s) throws IOException;

  public BufferedSink writeInt(int i) throws IOException;

  public BufferedSink writeHexadecimalLong(long v) throws IOException;

  public BufferedSink writeLong(long v) throws IOException;

  BufferedSink emitCompleteSegments() throws IOException;

  BufferedSink emit() throws IOException;
}
