package utils

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a network connection. */
@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean =
    getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true
