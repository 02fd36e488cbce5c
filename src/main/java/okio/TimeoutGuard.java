package okio;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * A Timeout that guards operations: enter starts the clock, exit ends it and, when the timeout or
 * the deadline passed meanwhile, reports it as the timeout exception.
 */
public class TimeoutGuard extends Timeout {
  private long enteredAt;
  private boolean inside;

  /** The sink whose writes, flushes and closes run under this guard. */
  public final Sink sink(Sink sink) {
    if (sink == null) throw new IllegalArgumentException("sink == null");
    return new TimeoutSink(this, sink);
  }

  final void enter() {
    // Entering twice without an exit throws.
    if (inside) throw new IllegalStateException("Unbalanced enter/exit");
    inside = true;
    enteredAt = System.nanoTime();
  }

  /** Ends the guarded operation; throws the timeout exception if it ran out and throwOnTimeout. */
  final void exit(boolean throwOnTimeout) throws IOException {
    // This is checked while still inside, before the state is reset.
    boolean timedOut = timedOut();
    inside = false;
    if (timedOut && throwOnTimeout) throw newTimeoutException(null);
  }

  /** The timeout exception, caused by cause, when the guard ran out; otherwise cause itself. */
  IOException newTimeoutException(IOException cause) {
    // Without a timeout, the cause passes through unchanged.
    if (cause != null && !timedOut()) return cause;
    InterruptedIOException e = new InterruptedIOException("timeout");
    if (cause != null) e.initCause(cause);
    return e;
  }

  private boolean timedOut() {
    long now = System.nanoTime();
    // The timeout counts from enter; a zero timeout disables it.
    boolean timeoutPassed = timeoutNanos() != 0 && now - enteredAt >= timeoutNanos();
    // The deadline counts as passed at its own nanosecond, unlike throwIfReached, which needs it
    // exceeded.
    boolean deadlinePassed = hasDeadline() && now - deadlineNanoTime() >= 0;
    return timeoutPassed || deadlinePassed;
  }
}
