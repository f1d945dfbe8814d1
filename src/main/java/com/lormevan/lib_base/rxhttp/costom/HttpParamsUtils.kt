/*
 * Gathers device, app, user, locale and display details into a map of common request parameters
 * and merges them with form fields into a JSON payload. init must run first: it builds a fresh map
 * from many lookups and publishes it to commonMap in one assignment at its end. appendPublicParams
 * then flattens a FormBody into a "params" object and attaches commonMap as a JSON string under
 * "common". Small getters cache values in companion fields, and the root check result is cached in
 * RootChecker.
 */
package com.lormevan.lib_base.rxhttp.costom

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.gson.Gson
import com.lormevan.lib_base.utils.LanUtils
import device.AppUtils
import device.RootChecker
import app.support.AppHelper
import device.DeviceIdentity
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

 class HttpParamsUtils {
     companion object
     {
         const val PARAMS = "params"
         // Form field name whose value is a URL-encoded JSON object; appendPublicParams spreads
         // that object's keys into the params object instead of storing the field itself.
         const val TAG_REQUEST_BY_JSONOBJECT = "jsonObject"

         // 公共参数
         // Each init publishes a new map, so a request that is reading the previous one keeps it whole.
         @JvmField
         @Volatile
         var commonMap: MutableMap<String,String> = HashMap<String,String>()
         private var mVersionName: String = ""
         private var mVersion: Int = -1
         // Cache for getMacAddress; a null or empty value makes the next call query again.
         @JvmField
         var mMacAddress: String? = null
         private var mAppName: String = ""


         // Stray percent signs are escaped first so URLDecoder does not reject them: "50%off%20"
         // becomes "50%25off%20" and then decodes to "50%off " (URLDecoder also turns + into a
         // space). Empty input comes back unchanged, and if decoding still fails the escaped but
         // undecoded text is returned.
         fun decode(input: String): String {
             var value = input
             if (!TextUtils.isEmpty(value)) {
                 // 将不合法的 % 转义为 %25
                 val pre = "%(?![0-9a-fA-F]{2})"
                 val p = Pattern.compile(pre)
                 val m = p.matcher(value)
                 value = m.replaceAll("%25")
                 try {
                     value = URLDecoder.decode(value, "UTF-8")
                 } catch (e: Exception) {
                 }
             }
             return value
         }
         // Runs four checks in order and returns true at the first hit: test-keys in the build
         // tags, any listed su file, output from which su, then an installed SuperSU package. A
         // missing SuperSU package surfaces as NameNotFoundException and yields false, as does any
         // other exception.
         private fun isDeviceRooted(context: Context): Boolean {
             try {
                 // 检查 Build.TAGS
                 val buildTags = android.os.Build.TAGS
                 if (buildTags != null && buildTags.contains("test-keys")) {
                     return true
                 }

                 // 列出可能的 root 文件路径
                 val paths = arrayOf(
                     "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                     "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                     "/system/bin/failsafe/su", "/data/local/su"
                 )
                 for (path in paths) {
                     if (File(path).exists()) {
                         return true
                     }
                 }

                 // 执行 "which su" 命令检查是否存在
                 var process: Process? = null
                 var found: Boolean
                 try {
                     // Any line printed by which means su is on the path; a failed launch counts
                     // as not found, and the process is destroyed either way.
                     process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                     val input = BufferedReader(InputStreamReader(process.inputStream))
                     found = input.readLine() != null
                 } catch (t: Throwable) {
                     found = false
                 } finally {
                     process?.destroy()
                 }
                 if (found) {
                     return true
                 }

                 // 检查 SuperSU 包是否存在
                 val pm = context.packageManager
                 pm.getPackageInfo("eu.chainfire.supersu", PackageManager.GET_ACTIVITIES)
                 return true // 如果有 SuperSU 包，认为设备可能已 root

             } catch (e: PackageManager.NameNotFoundException) {
                 // SuperSU 包不存在
                 return false
             } catch (e: Exception) {
                 // 其他异常情况
                 return false
             }
         }
         // Fills a local map and assigns it to commonMap only as its last step, so concurrent
         // readers see either the old map or the finished new one. Values such as _t, _token, _uId
         // and _nId are captured here and change in requests only when init runs again.
         @JvmStatic
         fun init(context: Context) {
             val commonParams = HashMap<String, String>()
             commonParams["_aKey"] = "ANDROID"
             commonParams["_udid"] = DeviceIdentity.getUuid(context)

             // Settings may return null; toString then stores the text "null".
             commonParams["_androidID"] =
                 Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                     .toString()

             commonParams["_imei"] = DeviceIdentity.getDeviceId(context)
             commonParams["_mac"] = getMacAddress(context)

             // MD5 of the device id followed by the MAC address, so the value changes if either
             // part changes.
             commonParams["_devid"] =
                 AppUtils.calcMd5(
                     DeviceIdentity.getDeviceId(context) + getMacAddress(
                         context
                     )
                 )

             // Stays empty when the package lookup fails, which makes _vApp an empty string.
             var versionCode = ""
             try {

                 versionCode =
                     context.packageManager.getPackageInfo(
                         DeviceIdentity.getPackageName(context), 0
                     ).versionCode.toString()
             } catch (e: PackageManager.NameNotFoundException) {
                 e.printStackTrace()
             }

             if (!TextUtils.isEmpty(versionCode)) {
                 commonParams["_vApp"] = versionCode.toString()
             } else {
                 commonParams["_vApp"] = ""
             }

             var versionName = ""
             try {
                 val manager = context.packageManager
                 val info = manager.getPackageInfo(context.packageName, 0)
                 versionName = info.versionName!!
             } catch (e: PackageManager.NameNotFoundException) {
                 e.printStackTrace()
             }

             if (!TextUtils.isEmpty(versionName)) {
                 commonParams["_vName"] = versionName.toString()
             } else {
                 commonParams["_vName"] = ""
             }

             // The package name is cached in DeviceIdentity; when the PackageManager lookup fails
             // or gives nothing, context.packageName is used instead.
             if (TextUtils.isEmpty(DeviceIdentity.cachedPackageName)) {
                 try {
                     val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                     DeviceIdentity.cachedPackageName = packageInfo.packageName
                 } catch (e: java.lang.Exception) {
                 }
                 if (TextUtils.isEmpty(DeviceIdentity.cachedPackageName)) {
                     DeviceIdentity.cachedPackageName = context.packageName
                 }
             }
             if (!TextUtils.isEmpty(DeviceIdentity.cachedPackageName)) {
                 commonParams["_pName"] = DeviceIdentity.cachedPackageName.toString()
             } else {
                 commonParams["_pName"] = ""
             }


             commonParams["_vOs"] = encode(Build.VERSION.RELEASE).toString()


             // getLanguageCode joins language and country, so en and US give "en_US"; it returns
             // "unknown" only if reading the locale throws.
             if (!TextUtils.isEmpty(getLanguageCode(context))) {
                 commonParams["_lang"] = getLanguageCode(context).toString()
             } else {
                 commonParams["_lang"] = ""
             }

            // Falls back to "0" when no user id is set.
            commonParams["_uId"] =
                if (TextUtils.isEmpty(AppHelper.getUserId())) "0" else AppHelper.getUserId()

             // Model, brand and manufacturer are URL-encoded, so a model of "Pixel 7" is sent as
             // "Pixel+7"; each key falls back to "" when its value is empty.
             if (!TextUtils.isEmpty(getDeviceModel())) {
                 commonParams["_dId"] = getDeviceModel().toString()
             } else {
                 commonParams["_dId"] = ""
             }

             if (!TextUtils.isEmpty(getDeviceBrand())) {
                 commonParams["_brand"] = getDeviceBrand().toString()
             } else {
                 commonParams["_brand"] = ""
             }

             if (!TextUtils.isEmpty(getDeviceManufacture())) {
                 commonParams["_facturer"] = getDeviceManufacture().toString()
             } else {
                 commonParams["_facturer"] = ""
             }

             commonParams["_pcId"] = "YOUR_PC_ID"

             // Timestamp of the init call in milliseconds, not of each request.
             commonParams["_t"] = System.currentTimeMillis().toString()


             commonParams["_nId"] = NetWorkTypeUtils.getNetWorkType(context)

             commonParams["_cpu"] = getCPUType()

             //屏幕像素
             val dm = DisplayMetrics()
             (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                 dm
             )
             // Width and height are joined with an asterisk, so a 1080 by 2400 display gives
             // "1080*2400".
             var widthPixelsStr: String
             val widthPixels = dm.widthPixels
             val metrics = DisplayMetrics()
             (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                 metrics
             )
             val heightPixels = metrics.heightPixels
             widthPixelsStr = "$widthPixels*$heightPixels"
             commonParams["_px"] = widthPixelsStr


             var rootState = 0
             // RootChecker.rootState acts as a shared cache: a stored 0 or 1 is reused, and any
             // other value triggers isDeviceRooted once, storing 1 for rooted and 0 otherwise.
             if (RootChecker.rootState == 0 || RootChecker.rootState == 1) {
                 rootState = RootChecker.rootState
             } else {
                 // 返回值：1，已root；0，没有root权限
                 RootChecker.rootState = if (isDeviceRooted(context)) 1 else 0
                 rootState = RootChecker.rootState
             }
             commonParams["_rt"] = rootState.toString()
             commonParams["_token"] = AppHelper.getToken().toString()

             commonParams["_abId"] = ""


             commonParams["_pgLoad"] = "0"

             if (!TextUtils.isEmpty(getImsiId(context))) {
                 commonParams["_imsi"] = getImsiId(context).toString()
             } else {
                 commonParams["_imsi"] = ""
             }

             // Short display name of the default zone, an underscore, then the zone id, such as
             // "CET_Europe/Berlin" with English names.
             if (!TextUtils.isEmpty(getTimezone())) {
                 commonParams["_timezone"] = getTimezone().toString()
             } else {
                 commonParams["_timezone"] = ""
             }
             commonParams["_appLanguage"] = LanUtils.INSTANCE.lan
             commonParams["_region"] = DeviceIdentity.getCountryCode(context)

            commonParams["_uId"] =
                if (TextUtils.isEmpty(AppHelper.getUserId())) "0" else AppHelper.getUserId()

             // Single publish point; the field is volatile, so other threads see the completed
             // map.
             commonMap = commonParams
         }

         private fun getDeviceBrand(): String {
             var brand = ""
             try {
                 brand = encode(Build.BRAND).toString()
             } catch (e: Exception) {
             }
             return brand
         }


         private fun getDeviceManufacture(): String {
             var manufacture = ""
             manufacture = encode(Build.MANUFACTURER).toString()
             return manufacture
         }


         private fun getDeviceModel(): String {
             var model = ""
             try {
                 model = URLEncoder.encode(Build.MODEL, "utf-8")
             } catch (e: Exception) {
             }
             return model
         }

         private fun getTimezone(): String {
             val zone = TimeZone.getDefault()
             return zone.getDisplayName(false, TimeZone.SHORT) + "_" + zone.id
         }

         // Null passes through as null, so callers that append toString() store the text "null";
         // otherwise spaces become + and reserved characters are percent-encoded.
         fun encode(text: String?): String? {
             var content = text
             if (content != null) {
                 try {
                     content = URLEncoder.encode(content, "UTF-8")
                 } catch (e: UnsupportedEncodingException) {
                 }
             }
             return content
         }

         // Only a non-empty result is kept; an empty answer from AppUtils is retried on the next
         // call, and null is returned as "".
         fun getMacAddress(context: Context): String {
             if (TextUtils.isEmpty(mMacAddress)) {
                 mMacAddress = AppUtils.getMacAddress(context)
             }
             return mMacAddress ?: ""
         }
         // Starts from "1.0.0" and keeps it when the package lookup throws; once a non-empty name
         // is stored, it is returned without another lookup.
         fun getAppVersionName(context: Context): String {
             if (TextUtils.isEmpty(mVersionName)) {
                 mVersionName = "1.0.0"
                 try {
                     mVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
                 } catch (e: Exception) {
                 }

             }
             return mVersionName
         }
         fun getCPUType(): String {
             var cpuType = "unknown"
             try {
                 // 获取所有支持的ABI列表
                 val abis = Build.SUPPORTED_ABIS
                 // The first ABI is the device's preferred one, such as "arm64-v8a"; an empty list
                 // throws, which leaves "unknown".
                 cpuType = abis[0]
             } catch (t: Throwable) {
             }
             return cpuType
         }
         @SuppressLint("MissingPermission", "HardwareIds")
         fun getImsiId(context: Context): String {
             var imsi: String = ""
             try {
                 // 取出IMSI
                 val telephonyManager: TelephonyManager =
                     context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                 // A missing permission throws SecurityException, and a null subscriber id fails
                 // Kotlin's non-null check on this String variable; both are caught and leave "".
                 imsi = telephonyManager.getSubscriberId()
             } catch (e: Exception) {
             }
             return imsi
         }
         fun getLanguageCode(context: Context): String {

             var languageCode: String = "unknown"
             try {
                 languageCode =
                     Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()
             } catch (e: Exception) {
             }
             return languageCode
         }
         // Fields a=1 and jsonObject={"b":2} give {"params":{"a":"1","b":2},"common":"{...}"},
         // where common is a JSON string rather than a nested object. Later keys overwrite earlier
         // ones with the same name, and malformed jsonObject text throws JSONException to the
         // caller.
         @JvmStatic
         @Throws(JSONException::class)
         fun appendPublicParams(formBody: FormBody, extraParams: MutableMap<String,String>): JSONObject {
             val jsonObj = JSONObject()

             // 原始参数
             val paramsJsonObj = JSONObject()
             if (formBody.size > 0) {
                 for (i in 0..<formBody.size) {
                     if (TextUtils.equals(
                             TAG_REQUEST_BY_JSONOBJECT,
                             formBody.name(i)
                         )
                     ) {
                         // The value goes through decode before parsing, so stray percent signs
                         // and + signs in it are handled as decode describes.
                         val value = decode(formBody.value(i))
                         val obj = JSONObject(value)
                         val iterator: MutableIterator<*> = obj.keys()
                         while (iterator.hasNext()) {
                             val key: String = iterator.next() as String
                             val objValue: Any? = obj.get(key)
                             paramsJsonObj.put(key, objValue)
                         }
                     } else {
                         paramsJsonObj.put(
                             formBody.name(i),
                             formBody.value(i)
                         )
                     }
                 }
             }
             jsonObj.put(
                 PARAMS,
                 paramsJsonObj
             )

             // 扩展公共参数
             if (!extraParams.isEmpty()) {
                 // extraParams are written into the shared commonMap itself, so they stay in every
                 // later request until init replaces the map.
                 commonMap.putAll(extraParams)
             }
             jsonObj.put("common", Gson().toJson(commonMap))

             return jsonObj
         }
}
}
