package app.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import androidx.lifecycle.LiveData

class ConnectivityLiveData(context: Context) : LiveData<Boolean>() {

  private val handlerLazy by lazy { Handler() }
  private val connectivityManager =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  private val networkCallback: ConnectivityManager.NetworkCallback = ConnectivityCallback()

  override fun onActive() {
    // Observers get the current state as soon as they become active. The comparison avoids
    // re-emitting an unchanged value.
    if (value != isNetworkConnected()) {
      value = isNetworkConnected()
    }
    connectivityManager.registerDefaultNetworkCallback(networkCallback)
  }

  override fun onInactive() {
    connectivityManager.unregisterNetworkCallback(networkCallback)
  }

  private fun isNetworkConnected(): Boolean {
    val activeNetwork = connectivityManager.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
  }

  inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
    /**
     * The last state this callback posted; changes are detected against the live data's value.
     */
    private var connected: Boolean = isNetworkConnected()

    @Synchronized
    private fun scheduleUpdate() {
      // Called each time the connectivity state changes; we wait a second before updating the value
      handlerLazy.postDelayed(
          object : Runnable {
            override fun run() {
              if (value == isNetworkConnected()) {
                // Already connected or disconnected. No new return event.
                return
              }
              // Connectivity has changed, update the value
              connected = isNetworkConnected()
              postValue(connected)
            }
          },
          1000)
    }

    override fun onAvailable(network: Network) {
      scheduleUpdate()
    }

    override fun onLost(network: Network) {
      scheduleUpdate()
    }
  }

  companion object {
    private const val STATE_UNKNOWN = 0
  }
}
