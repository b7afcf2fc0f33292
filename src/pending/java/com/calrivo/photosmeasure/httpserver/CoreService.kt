package com.calrivo.photosmeasure.httpserver

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.calrivo.photosmeasure.httpserver.util.NetUtils
import webserver.BaseServer
import webserver.HttpServer
import webserver.StartTask
import webserver.StopTask
import threading.ThreadPool
import serverapi.AppConstants
import serverapi.VerticalGroupListener
import java.util.concurrent.TimeUnit
import kotlin.math.min

class CoreService : Service() {
    private var mServer: VerticalGroupListener? = null

    /**
     * 开始服务
     */
    private fun startServer() {
        // Starting runs on a pool thread. If the server is already running, only the address is
        // reported again, without the ":8000" suffix that onStarted adds.
        if (!(mServer as BaseServer).running) {
            ThreadPool.instance().executor.execute(StartTask(mServer as BaseServer))
        } else if ((mServer as BaseServer).address().hostAddress != null && (mServer as BaseServer).address() != null) {
            ServerManager.onServerStart(
                this,
                (mServer as BaseServer).address().hostAddress
            )
        }
    }

    /**
     * 结束服务
     */
    private fun stopServer() {
        if ((mServer as BaseServer).running) {
            ThreadPool.instance().executor.execute(StopTask(mServer as BaseServer))
        }
    }

    /**
     * The server is built once per service instance. Every cast of mServer relies on this having
     * run before onStartCommand.
     */
    override fun onCreate() {
        // Reads AppConstants.VALUE; the value itself is not used.
        AppConstants.VALUE
        val builder = HttpServer.Builder(
            this,
            "default",
            null
        )
        // The local IP is read once here and is not refreshed while the service lives.
        builder.host = NetUtils.getLocalIPAddress()
        builder.port = 8000
        // 10 seconds, which is 10000 ms, capped to the Int range.
        builder.timeout = min(
            TimeUnit.SECONDS.toMillis(10),
            Int.MAX_VALUE.toLong()
        ).toInt()
        /**
         * 服务端回调监听。
         */
        builder.listener = object : VerticalGroupListener.Listener {
            override fun onException(e: Exception) {
                ServerManager.onServerError(this@CoreService, e.message)
            }

            override fun onStarted() {
                val hostName = (mServer as BaseServer).address().hostAddress
                ServerManager.onServerStart(
                    this@CoreService,
                    "$hostName:8000"
                )
            }

            override fun onStopped() {
                ServerManager.onServerStop(this@CoreService)
            }
        }
        mServer = HttpServer(
            builder
        )
    }

    /**
     * Stopping is asynchronous. onServerStop arrives through the listener, possibly after this
     * returns.
     */
    override fun onDestroy() {
        stopServer()
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent,
        flags: Int,
        startId: Int
    ): Int {
        startServer()
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
