/*
 * Acts as the process-wide handler for uncaught exceptions. It turns the throwable into a
 * stack-trace string and logs it. It then stops any active screen recording and the SDK, hands the
 * trace to the crash sender, and passes the exception to the handler it wrapped. Last, it kills
 * the process.
 */
package com.uxcam.crash;

import android.content.Context;

import com.uxcam.UXCamCore;
import com.uxcam.util.Logger;
import com.uxcam.video.screen.ScreenCapture;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static String logTag = CrashHandler.class.getSimpleName();
    /**
     * The handler that was installed before this one. It is called without a null check, so it
     * must be set.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        try {
            StringWriter stackTrace = new StringWriter();
            exception.printStackTrace(new PrintWriter(stackTrace, true));

            // Flush the writer
            stackTrace.flush();

            // Get stack trace as String
            String reasonOfCrash = stackTrace.toString();

            Logger.log(logTag, "caught in CustomExceptionHandler of SessionKit: " + reasonOfCrash);

            // Recording is marked off before the recorder is stopped. A failure to stop is
            // swallowed, so the crash is still sent.
            ScreenCapture.isRecording = false;
            if (ScreenCapture.recorder != null) {
                try {
                    ScreenCapture.recorder.stop();
                } catch (IOException e) {
                }
            }
            //terminate the SDK
            UXCamCore.stop();

            UXCamCore.sendCrash(context, reasonOfCrash);

            // hand the exception over to the original handler
            defaultHandler.uncaughtException(thread, exception);

        } finally {
            // This runs even if a step above throws, so the process always ends here. The exit
            // status is 10 if killProcess returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
