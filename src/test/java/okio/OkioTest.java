/*
 * Tests three okio pieces against a RecordingSink that logs each call. They cover a
 * ForwardingTimeout whose delegate is swapped, the OutputStream of a RealBufferedSink, which
 * should hand on only full segments until flush or close, and TimeoutGuard's sink, which passes
 * calls and failures through until its deadline has passed.
 */
package okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class OkioTest {

    /** A sink that keeps what reaches it and the calls it gets. */
    static class RecordingSink implements Sink {
        final Buffer received = new Buffer();
        final List<String> calls = new ArrayList<>();
        /**
         * When set, write logs the call and then throws this before taking any bytes.
         */
        IOException failure;

        @Override public void write(Buffer source, long byteCount) throws IOException {
            calls.add("write " + byteCount);
            if (failure != null) throw failure;
            received.write(source, byteCount);
        }

        @Override public void flush() {
            calls.add("flush");
        }

        @Override public Timeout timeout() {
            return new Timeout();
        }

        @Override public void close() {
            calls.add("close");
        }
    }

    @Test
    public void forwardingTimeoutForwardsToReplaceableDelegate() throws Exception {
        Timeout first = new Timeout();
        Timeout second = new Timeout();
        ForwardingTimeout forwarding = new ForwardingTimeout(first);

        // timeout returns what the delegate returns, here the first Timeout itself; after
        // setDelegate, deadline, timeoutNanos and throwIfReached all act on the second.
        assertSame(first, forwarding.timeout(3, TimeUnit.SECONDS));
        assertEquals(TimeUnit.SECONDS.toNanos(3), first.timeoutNanos());
        forwarding.setDelegate(second).deadline(System.nanoTime() - 1);
        assertTrue(second.hasDeadline());
        assertEquals(0, forwarding.timeoutNanos());
        try {
            forwarding.throwIfReached();
            fail();
        } catch (InterruptedIOException expected) {
            assertEquals("deadline reached", expected.getMessage());
        }
    }

    @Test
    public void outputStreamEmitsCompleteSegmentsThenAllOnFlushAndClose() throws Exception {
        RecordingSink target = new RecordingSink();
        OutputStream out = new RealBufferedSink(target).outputStream();

        // Of 8202 bytes only one full segment of 8192 reaches the target; the other 10 wait in the
        // buffer until flush sends them with the x, 11 bytes.
        out.write(new byte[Buffer.SEGMENT_SIZE + 10], 0, Buffer.SEGMENT_SIZE + 10);
        assertEquals(Buffer.SEGMENT_SIZE, target.received.size());
        out.write('x');
        out.flush();
        assertEquals(Buffer.SEGMENT_SIZE + 11, target.received.size());
        out.write("yz".getBytes("UTF-8"), 0, 2);
        out.close();
        assertEquals(Buffer.SEGMENT_SIZE + 13, target.received.size());
        // close writes the last 2 bytes and closes the target without calling its flush.
        assertEquals("[write 8192, write 11, flush, write 2, close]", target.calls.toString());

        // After close, flush is quietly ignored while write fails with closed.
        out.flush();
        try {
            out.write('a');
            fail();
        } catch (IOException expected) {
            assertEquals("closed", expected.getMessage());
        }
    }

    @Test
    public void guardedSinkPassesCallsThroughUntilItsGuardExpires() throws Exception {
        RecordingSink target = new RecordingSink();
        TimeoutGuard guard = new TimeoutGuard();
        Sink guarded = guard.sink(target);
        Buffer data = new Buffer().writeUtf8("hallo");

        guarded.write(data, 5);
        guarded.flush();
        assertArrayEquals("hallo".getBytes("UTF-8"), target.received.readByteArray());
        assertSame(guard, guarded.timeout());

        target.failure = new IOException("disk full");
        try {
            guarded.write(new Buffer().writeUtf8("a"), 1);
            fail();
        } catch (IOException expected) {
            // Before the deadline a target failure reaches the caller as the same exception,
            // unwrapped.
            assertSame(target.failure, expected);
        }

        // Once the deadline has passed, the same failure comes back wrapped in an
        // InterruptedIOException with the message timeout.
        guard.deadline(System.nanoTime() - 1);
        try {
            guarded.write(new Buffer().writeUtf8("b"), 1);
            fail();
        } catch (InterruptedIOException expected) {
            assertEquals("timeout", expected.getMessage());
            assertSame(target.failure, expected.getCause());
        }
        // Even with the target succeeding, close still reaches the target but throws timeout
        // because the deadline has passed.
        target.failure = null;
        try {
            guarded.close();
            fail();
        } catch (InterruptedIOException expected) {
            assertEquals("timeout", expected.getMessage());
        }
        assertEquals("close", target.calls.get(target.calls.size() - 1));
    }
}
