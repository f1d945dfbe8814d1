/*
 * Reads the device's Android ID from the system secure settings as a stateless singleton,
 * returning an empty string instead of null when the setting has no value.
 */
package com.lormevan.lib_base.rxhttp.costom

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.UUID

object DeviceIdUtils {
    private const val SP_KEY_DEVICE_ID = "device_id"

    private fun createUUID(context: Context): String {
        var deviceId: String = UUID.randomUUID().toString().replace("-", "")
        // 由 Android ID 的哈希值生成固定的 UUID
        val androidId = getAndroidID(context)
        val deviceUuid = UUID(
            androidId.hashCode().toLong(),
            androidId.hashCode().toLong() shl 32
        )

        if (!TextUtils.isEmpty(deviceUuid.toString())) {
            deviceId = deviceUuid.toString()
        }
        return deviceId
    }

    /**
     * 获取 IMEI（国际移动设备识别码）
     */
    @SuppressLint("HardwareIds")
    private fun getIMEI(context: Context): String? {
        return if (Build.VERSION.SDK_INT >= 29) {
            null
        } else try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.deviceId
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each call queries the content resolver again and nothing is cached; the literal key is the
     * same one Settings.Secure.ANDROID_ID names. A missing value becomes "", so callers can join
     * or hash the result without a null check.
     */
    fun getAndroidID(context: Context): String {
        val string: String? = Settings.Secure.getString(context.getContentResolver(), "android_id")
        return string ?: ""
    }


}
