/*
 * Holds one process-wide server state. Screens start and stop the service and register a single
 * listener, and the service reports back through the static calls. Each of those calls updates the
 * state on its own thread before passing the news to the listener on the main thread.
 */
package com.calrivo.photosmeasure.httpserver

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.calrivo.photosmeasure.application.PMApplication

/**
 * The link between the screens and [CoreService]: starts and stops the service, keeps whether the
 * server runs and its address ("ip:8000"), and reports start, stop and errors to one listener on
 * the main thread.
 */
class ServerManager private constructor(private val context: Context) {

    interface ServerListener {
        fun onServerStart(ip: String?)
        fun onServerStop()
        fun onServerError(error: String?)
    }

    /**
     * These are volatile because the reports may write them on a thread other than the one that
     * reads them.
     */
    @Volatile
    var isRunning: Boolean = false
        private set

    @Volatile
    private var mIp: String? = null

    /**
     * Read inside the posted main-thread block, not when the report arrives, so a listener set or
     * cleared in between is the one that gets, or misses, the call.
     */
    private var listener: ServerListener? = null

    fun setServerListener(listener: ServerListener?) {
        this.listener = listener
    }

    fun getIp(): String? = mIp

    fun startServer() {
        // Only asks for the service; isRunning and the address change when the service reports
        // back.
        context.startService(Intent(context, CoreService::class.java))
    }

    fun stopServer() {
        context.stopService(Intent(context, CoreService::class.java))
    }

    /**
     * Called by a closing screen: stops the server and clears the listener, which keeps later
     * server callbacks away from it, unless a screen opened since has taken the server over (that
     * screen stops it when it closes).
     */
    fun release(owner: ServerListener) {
        // Identity check: a screen that no longer owns the listener stops nothing.
        if (listener !== owner) return
        stopServer()
        setServerListener(null)
    }

    companion object {
        @Volatile
        private var instance: ServerManager? = null

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun getInstance(): ServerManager? = obtain(PMApplication.getBaseContext())

        private fun obtain(context: Context): ServerManager {
            return instance ?: synchronized(this) {
                // Checked again under the lock so that racing callers build only one instance. The
                // application context is kept so the singleton holds no screen, and the given
                // context is used if it is null.
                instance ?: ServerManager(context.applicationContext ?: context).also { instance = it }
            }
        }

        /** Runs [block] now when on the main thread, else posts it there. */
        private fun onMain(block: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
        }

        @JvmStatic
        fun onServerStart(context: Context, ip: String?) {
            val manager = obtain(context)
            manager.isRunning = true
            manager.mIp = ip
            onMain { manager.listener?.onServerStart(ip) }
        }

        @JvmStatic
        fun onServerError(context: Context, error: String?) {
            val manager = obtain(context)
            manager.isRunning = false
            // An error leaves mIp as it was, so getIp can still return the last address.
            onMain { manager.listener?.onServerError(error) }
        }

        @JvmStatic
        fun onServerStop(context: Context) {
            val manager = obtain(context)
            manager.isRunning = false
            manager.mIp = null
            onMain { manager.listener?.onServerStop() }
        }
    }
}
