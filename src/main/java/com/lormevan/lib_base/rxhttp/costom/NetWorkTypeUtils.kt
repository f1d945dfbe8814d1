/*
 * Classifies the current connection as a numeric string code. getNetWorkType asks
 * getAvailableNetWorkInfo for the active network, which yields null when there is none, when it is
 * not available, or when the lookup throws, and null keeps the code "0". Wi-Fi gives "1". A mobile
 * connection is refined by the TelephonyManager's radio type into a per-technology code, with "-1"
 * for anything unrecognised. Other connection kinds, such as Ethernet, also stay "0".
 */
package com.lormevan.lib_base.rxhttp.costom

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

class NetWorkTypeUtils {


    companion object {

        /**
         * 获得网络类型
         */
        fun getNetWorkType(context: Context?): String {
            var result = "0" // 没有网络
            if (context == null) {
                return result
            }
            val info = getAvailableNetWorkInfo(context)
            if (info != null) {
                if (info.type == ConnectivityManager.TYPE_WIFI) {
                    result = "1" // WI-FI
                } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                    // -1 matches none of the listed constants, so if the TelephonyManager cannot
                    // be obtained or read, the when falls to else and the code becomes "-1".
                    var subNet = -1
                    try {
                        val mTelephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        subNet = mTelephonyManager.networkType
                    } catch (e: Exception) {
                    }
                    when (subNet) {
                        TelephonyManager.NETWORK_TYPE_GPRS -> result = "2"   // GPRS(2.5)
                        TelephonyManager.NETWORK_TYPE_EDGE -> result = "3"   // EDGE(2.75)
                        TelephonyManager.NETWORK_TYPE_UMTS -> result = "4"   // WCDMA(3)
                        TelephonyManager.NETWORK_TYPE_HSDPA -> result = "5"  // HSDPA(3)
                        TelephonyManager.NETWORK_TYPE_HSUPA -> result = "6"  // HSUPA(3)
                        TelephonyManager.NETWORK_TYPE_HSPA -> result = "7"   // HSPA(3)
                        TelephonyManager.NETWORK_TYPE_CDMA -> result = "8"   // CDMA(2)
                        TelephonyManager.NETWORK_TYPE_EVDO_0 -> result = "9" // EVDO_0(3)
                        TelephonyManager.NETWORK_TYPE_EVDO_A -> result = "10" // EVDO_A(3)
                        TelephonyManager.NETWORK_TYPE_1xRTT -> result = "11"  // 1xRTT(2)
                        // The codes do not follow the constant order: EHRPD gives "15" while HSPAP
                        // gives "12", and no branch yields "13".
                        TelephonyManager.NETWORK_TYPE_EHRPD -> result = "15"  // EHRPD(3)
                        TelephonyManager.NETWORK_TYPE_HSPAP -> result = "12"  // HSPA+(3)
                        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN, 19 -> result =
                            "14" // 4G（19 为 LTE_CA）
                        TelephonyManager.NETWORK_TYPE_UNKNOWN -> result = "-1" // 未知
                        else -> result = "-1"
                    }
                }
            }
            return result
        }

        /**
         * 获取当前活动的网络信息
         */
        @SuppressLint("MissingPermission")
        fun getAvailableNetWorkInfo(context: Context): NetworkInfo? {
            // 只需要判断是否具有连接，并不保证网络正常
            var netWorkInfo: NetworkInfo? = null
            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                netWorkInfo =
                    (connectivityManager.activeNetworkInfo) // 获取网络信息
                if (null != netWorkInfo) {
                    // A network that is active but reports itself unavailable counts as no
                    // network, so getNetWorkType returns "0".
                    if (!netWorkInfo.isAvailable) {
                        netWorkInfo = null
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as the SecurityException raised without the network-state
                // permission, also ends as null.
                netWorkInfo = null
            }
            return netWorkInfo
        }
    }
}
