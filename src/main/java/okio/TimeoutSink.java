/*
 * Sink wrapper that brackets each write, flush and close on another sink with enter and exit calls
 * on a TimeoutGuard.
 */
package okio;

import java.io.IOException;

class TimeoutSink implements Sink {
  final Sink sink;
  final TimeoutGuard timeout;

  TimeoutSink(TimeoutGuard timeout, Sink sink) {
    this.timeout = timeout;
    this.sink = sink;
  }

  @Override public void write(Buffer source, long byteCount) throws IOException {
    timeout.enter();
    try {
      try {
        sink.write(source, byteCount);
      } catch (IOException e) {
        // IOExceptions from the wrapped sink pass through the guard, which decides what exception
        // is thrown.
        throw timeout.newTimeoutException(e);
      }
    } catch (Throwable e) {
      // Any failure, including the exception rethrown above, calls exit(false) once before
      // propagating; success calls exit(true), so each enter has one matching exit.
      timeout.exit(false);
      throw e;
    }
    timeout.exit(true);
  }

  @Override public void flush() throws IOException {
    timeout.enter();
    try {
      try {
        sink.flush();
      } catch (IOException e) {
        throw timeout.newTimeoutException(e);
      }
    } catch (Throwable e) {
      timeout.exit(false);
      throw e;
    }
    timeout.exit(true);
  }

  @Override public void close() throws IOException {
    timeout.enter();
    try {
      try {
        sink.close();
      } catch (IOException e) {
        throw timeout.newTimeoutException(e);
      }
    } catch (Throwable e) {
      timeout.exit(false);
      throw e;
    }
    timeout.exit(true);
  }

  @Override public Timeout timeout() {
    return timeout;
  }

  @Override public String toString() {
    return "AsyncTimeout.sink(" + sink + ")";
  }
}
