/*
 * Timeout that passes every query and setting to a replaceable delegate Timeout.
 */
package okio;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ForwardingTimeout extends Timeout {
  private Timeout delegate;

  public ForwardingTimeout(Timeout delegate) {
    // Null is rejected here and in setDelegate, so each forwarding method can dereference delegate
    // without a check.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
  }

  /** Returns the delegate. */
  public final Timeout delegate() {
    return delegate;
  }

  /** Sets the delegate to {@code delegate}. */
  public final ForwardingTimeout setDelegate(Timeout delegate) {
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
    // Returns this so a setDelegate call can be chained.
    return this;
  }

  /**
   * Returns the delegate's result, not this wrapper, so chained calls continue on the delegate.
   */
  @Override public Timeout timeout(long timeout, TimeUnit unit) {
    return delegate.timeout(timeout, unit);
  }

  @Override public long timeoutNanos() {
    return delegate.timeoutNanos();
  }

  @Override public boolean hasDeadline() {
    return delegate.hasDeadline();
  }

  @Override public long deadlineNanoTime() {
    return delegate.deadlineNanoTime();
  }

  @Override public Timeout deadline(long deadlineNanoTime) {
    return delegate.deadline(deadlineNanoTime);
  }

  @Override public Timeout clearTimeout() {
    return delegate.clearTimeout();
  }

  @Override public Timeout clearDeadline() {
    return delegate.clearDeadline();
  }

  @Override public void throwIfReached() throws IOException {
    delegate.throwIfReached();
  }
}
