/*
 * Sets up process-wide state when the app starts: it publishes the singleton, restores the saved
 * user, sets Firebase default event parameters and a device-ID user property, and logs first-open
 * events once. After that it configures ARouter, the HTTP parameter helper, an OkHttp client
 * shared by RxHttp, the video player factories and the floating ad view. Last, it registers an
 * activity tracker that enqueues WorkManager report jobs when the main activity pauses and
 * resumes. ConfigStore.context is assigned before ConfigStore is read, so the first-open check
 * depends on that order.
 */
package app.main

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.work.workDataOf

import analytics.AnalyticsInitializer
import analytics.AnalyticsManager

import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.firebase.analytics.FirebaseAnalytics
import com.lormevan.lib_base.manager.ReportWorker
import com.lormevan.lib_base.rxhttp.costom.DecryptInterceptor
import com.lormevan.lib_base.rxhttp.costom.EncryptInterceptor
import com.lormevan.lib_base.rxhttp.costom.HttpParamsUtils
import com.lormevan.lib_base.rxhttp.costom.PlatformTrustManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.security.SecureRandom
import java.util.Calendar
import java.util.concurrent.TimeUnit

import rxhttp.RxHttpPlugins
import rxhttp.wrapper.utils.LogUtil

import javax.net.ssl.SSLContext

import okhttp3.OkHttpClient

import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

import app.support.AppHelper
import device.DeviceIdentity
import device.ConfigStore
import refresh.RefreshFooterFactory
import refresh.RefreshHeaderFactory

class MainApplication : Application(), Configuration.Provider {
    companion object {
        lateinit var instance: MainApplication
        /**
         * This runs once, when the class is initialised, which is before any activity can create a
         * SmartRefreshLayout, so every layout without its own header or footer gets these classic
         * defaults.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderFactory.classicsHeader)
            SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterFactory.classicsFooter)
        }
    }

    /**
     * Reacts only to an activity whose localClassName is exactly "com.belvetor.MainActivity".
     * Other activities are ignored.
     */
    inner class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        /**
         * The flag starts false, becomes true on the first pause and is never reset. The first
         * resume after launch therefore reports nothing: resume gives no report, pause reports 2,
         * and each later resume reports 3.
         */
        var mainActivityPaused = false
        override fun onActivityResumed(activity: Activity) {
            if (activity.localClassName == "com.belvetor.MainActivity" && mainActivityPaused == true) {
                reportTask(3)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity.localClassName == "com.belvetor.MainActivity") {
                mainActivityPaused = true
                reportTask(2)
            }
        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        /**
         * Each call enqueues a new, unnamed one-time request carrying "typeTask", so quick pause
         * and resume cycles queue one job per event. ReportWorker reads the value from its input
         * data.
         */
        fun reportTask(typeTask: Int) {
            val builder = OneTimeWorkRequest.Builder(ReportWorker::class.java)
            // 设置传递参数
            builder.setInputData(workDataOf("typeTask" to typeTask))
            val request = builder.build()
            val workManager = WorkManager.getInstance(this@MainApplication)
            workManager.enqueue(listOf(request))
        }
    }

    /**
     * WorkManager starts on first use with this configuration (the exit reports use it). The app
     * runs in one process, named after its package: WorkManager runs work only there.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()

        // Building the Glide singleton here does its setup during startup rather than on the first
        // image load.
        com.bumptech.glide.Glide.get(this)

        // Both are set before anything below reads ConfigStore.context or the user state.
        instance = this
        ConfigStore.context = this
        AppHelper.restoreUser()

        //Firebase Analytics
        AnalyticsManager.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (AnalyticsManager.firebaseAnalytics != null) {
            val bundleAppOpen = Bundle()
            bundleAppOpen.putString("origin", "iwantu_xx42")
            // Default parameters are attached to every event logged after this call, including the
            // first-open events below.
            AnalyticsManager.firebaseAnalytics.setDefaultEventParameters(
                bundleAppOpen
            )
            // The device ID is looked up from telephony first and falls back to ANDROID_ID.
            // Exceptions, such as SecurityException when the phone-state permission is missing,
            // are swallowed so startup continues. If both lookups fail, an empty string is sent.
            if (DeviceIdentity.deviceId == null) {
                try {
                    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    DeviceIdentity.deviceId = telephonyManager.deviceId
                } catch (e: Exception) {
                }
            }
            if (DeviceIdentity.deviceId == null) {
                try {
                    DeviceIdentity.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                } catch (e: Exception) {
                }
            }
            AnalyticsManager.firebaseAnalytics.setUserProperty(
                "tt_device_id",
                DeviceIdentity.deviceId ?: ""
            )
            AnalyticsManager.firebaseAnalytics.setUserProperty(
                "tt_origin",
                "iwantu_xx42"
            )
        }

        AnalyticsInitializer.init(this)

        // A missing IS_FIRST_OPEN counts as true, and it is written false at the end, so this
        // block runs on one launch only. When isAvailable is false the block is skipped and the
        // flag is not written, so it can still run on a later launch.
        if (ConfigStore.isAvailable(ConfigStore.context) && ConfigStore.getPreferences(ConfigStore.context).getBoolean("IS_FIRST_OPEN", true)) {
            if (AnalyticsManager.firebaseAnalytics != null) {
                val bundle = Bundle()
                var timeDate = ""
                try {
                    val calendar = Calendar.getInstance()
                    val year = calendar[Calendar.YEAR].toString()
                    // Calendar.MONTH is zero-based, so index 2 becomes 3. Fields are not
                    // zero-padded: hour 9 and minute 7 give "9:7", not "09:07".
                    val month = calendar[Calendar.MONTH] + 1
                    val day = calendar[Calendar.DAY_OF_MONTH]
                    val hour = calendar[Calendar.HOUR_OF_DAY]
                    val min = calendar[Calendar.MINUTE]
                    timeDate = "$year-$month-$day $hour:$min"
                } catch (e: Exception) {
                }
                bundle.putString("tk_time_date", timeDate)
                bundle.putLong("tk_time", System.currentTimeMillis())
                bundle.putString("tk_open_channel", "iwantu_xx42")
                // This repeats the same fallback order and acts only while the ID is still null,
                // which normally means the lookup above already failed.
                if (DeviceIdentity.deviceId == null) {
                    try {
                        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        DeviceIdentity.deviceId = telephonyManager.deviceId
                    } catch (e: Exception) {
                    }
                }
                if (DeviceIdentity.deviceId == null) {
                    try {
                        DeviceIdentity.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    } catch (e: Exception) {
                    }
                }
                bundle.putString("tk_device_id", DeviceIdentity.deviceId ?: "")
                AnalyticsManager.firebaseAnalytics.logEvent("channel_open_get", bundle)
            }
            if (AnalyticsManager.firebaseAnalytics != null) {
                val bundlePageDetail = Bundle()
                bundlePageDetail.putString("group_id", "iwantu_xx42")
                AnalyticsManager.firebaseAnalytics.logEvent("join_group", bundlePageDetail)
            }
            ConfigStore.putBoolean(
                "IS_FIRST_OPEN",
                false
            )
        }

        // 初始化 ARouter
        ARouter.init(this)

        HttpParamsUtils.init(this)

        // The same trust manager instance goes to the SSLContext and to sslSocketFactory, because
        // OkHttp needs the X509TrustManager that matches the socket factory.
        val trustManager = PlatformTrustManager()
        val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), SecureRandom()) }
        // Application interceptors nest in the order they are added. A request passes
        // DecryptInterceptor and then EncryptInterceptor, and a response passes them in reverse,
        // so swapping them changes what each one sees.
        val okHttpClient: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .addInterceptor(DecryptInterceptor())
            .addInterceptor(EncryptInterceptor())
            .build()

        // From here on, RxHttp requests use this client with its timeouts and interceptors.
        // Logging of requests and responses is switched off.
        RxHttpPlugins.init(okHttpClient)
        LogUtil.setDebug(false, false)
        // GSYVideoPlayer plays through the system media player and caches through the proxy cache
        // manager.
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
        CacheFactory.setCacheManager(ProxyCacheManager::class.java)

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        floatwindow.AdManagerHolder.install(this, com.iwantu.xx.app.R.layout.float_ad_layout)

        // Application.onCreate finishes before any activity is created, so the tracker receives
        // callbacks for every activity.
        registerActivityLifecycleCallbacks(ActivityTracker())
    }
}
