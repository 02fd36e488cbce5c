package okio;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * How long an operation may take (a timeout, 0 for none) and when it must be done by (a
 * deadline, optional).
 */
public class Timeout {
  private long timeoutNanos;
  private boolean hasDeadline;
  private long deadlineNanoTime;

  public Timeout timeout(long timeout, TimeUnit unit) {
    if (timeout < 0) throw new IllegalArgumentException("timeout < 0: " + timeout);
    // The timeout is stored in nanoseconds; timeout(0) means no timeout, the same as clearTimeout.
    this.timeoutNanos = unit.toNanos(timeout);
    return this;
  }

  public long timeoutNanos() {
    return timeoutNanos;
  }

  public boolean hasDeadline() {
    return hasDeadline;
  }

  public long deadlineNanoTime() {
    if (!hasDeadline) throw new IllegalStateException("No deadline");
    return deadlineNanoTime;
  }

  public Timeout deadline(long deadlineNanoTime) {
    this.hasDeadline = true;
    this.deadlineNanoTime = deadlineNanoTime;
    return this;
  }

  public Timeout clearTimeout() {
    this.timeoutNanos = 0;
    return this;
  }

  public Timeout clearDeadline() {
    // The old deadline value stays, but deadlineNanoTime now throws.
    this.hasDeadline = false;
    return this;
  }

  /** Throws when the thread was interrupted or the deadline has passed. */
  public void throwIfReached() throws IOException {
    // Thread.interrupted also clears the thread's interrupt flag.
    if (Thread.interrupted()) throw new InterruptedIOException("interrupted");
    // Subtracting before comparing stays correct when nanoTime wraps around.
    if (hasDeadline && System.nanoTime() - deadlineNanoTime > 0) {
      throw new InterruptedIOException("deadline reached");
    }
  }
}
