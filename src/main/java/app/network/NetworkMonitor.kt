package app.network

import ad.CommercialSdk
import app.ad.custom.CustomAdManager
import app.config.ConfigLoader
import app.log.DebugLog
import decoder.StringDecoder
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

object NetworkMonitor {
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private val networks = mutableSetOf<Network>()

    //network connected
    @JvmStatic
    var connected = true
        private set

    @JvmStatic
    fun startMonitoring() {
        connectivityManager = CommercialSdk.application
            .getSystemService(ConnectivityManager::class.java) as ConnectivityManager

        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected || !activeNetworkInfo.isAvailable) {
            onNetworkLost()
        }

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networks.add(network)
                onNetworkAvailable()
            }

            override fun onLost(network: Network) {
                networks.remove(network)
                if (networks.isEmpty()) onNetworkLost()
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            }
        }

        connectivityManager?.registerNetworkCallback(networkRequest, networkCallback!!)
    }

    @JvmStatic
    fun stopMonitoring() {
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(it)
        }
    }

    @JvmStatic
    fun onNetworkAvailable() {
        DebugLog.log(DebugLog.TAG, StringDecoder.decode("", ""))
        connected = true
        CustomAdManager.fetchRemoteConfig()
        ConfigLoader.fetchConfig()
    }

    @JvmStatic
    fun onNetworkLost() {
        DebugLog.log(DebugLog.TAG, StringDecoder.decode("", ""))
        connected = false
    }
}
