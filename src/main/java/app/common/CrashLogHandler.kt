package app.common

import android.util.Log

/**
 * The app's uncaught-exception handler: it logs the crash and then hands it on to the handler that
 * was installed before it (the platform's, which ends the process), so nothing is swallowed.
 */
class CrashLogHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashLogHandler", "Uncaught exception in thread " + thread.name, throwable)
        previous?.uncaughtException(thread, throwable)
    }
}
