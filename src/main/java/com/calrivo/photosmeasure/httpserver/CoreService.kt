package com.calrivo.photosmeasure.httpserver

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.calrivo.photosmeasure.httpserver.util.NetUtils
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.Server
import java.util.concurrent.TimeUnit

class CoreService : Service() {
    private var mServer: Server? = null

    /**
     * 开始服务
     */
    private fun startServer() {
        // Starting runs on a pool thread. If the server is already running, the address is
        // reported again in the same "ip:8000" form that onStarted uses.
        if (!mServer!!.isRunning) {
            mServer!!.startup()
        } else if (mServer!!.inetAddress != null && mServer!!.inetAddress.hostAddress != null) {
            ServerManager.onServerStart(
                this,
                mServer!!.inetAddress.hostAddress + ":8000"
            )
        }
    }

    /**
     * 结束服务
     */
    private fun stopServer() {
        if (mServer!!.isRunning) {
            mServer!!.shutdown()
        }
    }

    /**
     * The server is built once per service instance. startServer and stopServer rely on this having
     * run before onStartCommand.
     */
    override fun onCreate() {
        val builder = AndServer.webServer(
            this,
            "default"
        )
        // The local IP is read once here and is not refreshed while the service lives.
        builder.inetAddress(NetUtils.getLocalIPAddress())
        builder.port(8000)
        // 10 seconds.
        builder.timeout(10, TimeUnit.SECONDS)
        /**
         * 服务端回调监听。
         */
        builder.listener(object : Server.ServerListener {
            override fun onException(e: Exception) {
                ServerManager.onServerError(this@CoreService, e.message)
            }

            override fun onStarted() {
                val hostName = mServer!!.inetAddress.hostAddress
                ServerManager.onServerStart(
                    this@CoreService,
                    "$hostName:8000"
                )
            }

            override fun onStopped() {
                ServerManager.onServerStop(this@CoreService)
            }
        })
        mServer = builder.build()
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
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        startServer()
        // START_STICKY asks the system to recreate the service after it is killed (then with a
        // null intent).
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
