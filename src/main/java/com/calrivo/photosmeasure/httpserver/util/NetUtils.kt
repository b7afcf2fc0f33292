/*
 * Does one lookup on every call, with no caching, and every branch returns an address rather than
 * null.
 */
package com.calrivo.photosmeasure.httpserver.util

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException

/**
 * The address the file server binds to: the device's Wi-Fi IPv4 address.
 * The system property [HOST_PROPERTY] (e.g. "127.0.0.1") points it at a fixed address instead,
 * such as this machine's loopback for runs and tests.
 */
object NetUtils {

    const val HOST_PROPERTY = "pm.server.host"

    /**
     * The set host if [HOST_PROPERTY] is given; else the IPv4 address of an up Wi-Fi interface
     * (wlan*), else of any other up, non-loopback interface; else the loopback address.
     */
    @JvmStatic
    fun getLocalIPAddress(): InetAddress? {
        val host = System.getProperty(HOST_PROPERTY)
        if (!host.isNullOrEmpty()) {
            // A host that cannot be resolved throws UnknownHostException from here, since only
            // SocketException is caught below.
            return InetAddress.getByName(host)
        }
        var other: InetAddress? = null
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces != null && interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                for (address in networkInterface.inetAddresses) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        // A wlan address wins at once whatever came first: eth0 listed before
                        // wlan0 still gives wlan0's address.
                        if (networkInterface.name.startsWith("wlan")) return address
                        // The first non-Wi-Fi IPv4 address seen is kept as the fallback, and later
                        // ones are ignored.
                        if (other == null) other = address
                    }
                }
            }
        } catch (e: SocketException) {
            // A failure part way through the scan still keeps any fallback found before it.
            Logger.e(e)
        }
        return other ?: InetAddress.getLoopbackAddress()
    }
}
