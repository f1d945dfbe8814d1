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

import b4.x_2

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.google.firebase.analytics.FirebaseAnalytics
import com.lormevan.lib_base.manager.ReportWorker
import com.lormevan.lib_base.rxhttp.costom.DecryptInterceptor
import com.lormevan.lib_base.rxhttp.costom.EncryptInterceptor
import com.lormevan.lib_base.rxhttp.costom.HttpParamsUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import ed.w

import java.util.Calendar
import java.util.concurrent.TimeUnit

import md.l_2

import okhttp3.OkHttpClient

import q1.j_2

import r1.a0_2

import t6.h1_2
import t6.p1_2

import app.support.AppHelper
import device.DeviceInfo
import device.SpUtils
import refresh.RefreshFooterFactory
import refresh.RefreshHeaderFactory

/**
 * Setup order in onCreate matters: instance is assigned before the analytics and routing blocks,
 * and the activity tracker is registered last.
 */
class MainApplication : Application() {
    companion object {
        lateinit var instance: MainApplication
        /**
         * Runs once when the class is first loaded, before onCreate. Every SmartRefreshLayout
         * created later gets these default header and footer creators.
         */
        init {
            AppHelper.restoreUser()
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

        var mainActivityPaused = false
        /**
         * The first resume after launch is not reported because no pause has happened yet. The
         * flag is never cleared, so every resume after the first pause sends type 3.
         */
        override fun onActivityResumed(activity: Activity) {
            if (activity.localClassName == "com.belvetor.MainActivity" && mainActivityPaused == true) {
                reportTask(3)
            }
        }

        /**
         * A pause of the main activity sends type 2 and enables resume reporting.
         */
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
         * Builds a ReportWorker request with typeTask as its "typeTask" input data and hands it to
         * workManager.
         */
        fun reportTask(typeTask: Int) {
            val builder = j_2.a_2(ReportWorker::class.java)
            // 设置传递参数
            builder.b.e = workDataOf("typeTask" to typeTask)
            val request = builder.a() as j_2
            val workManager = a0_2.b(this@MainApplication)
            workManager.a(listOf(request))
        }
    }

    override fun onCreate() {
        super.onCreate()

        com.bumptech.glide.b_2.e(this)

        instance = this as MainApplication

        //Firebase Analytics
        AnalyticsManager.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (AnalyticsManager.firebaseAnalytics != null) {
            val bundleAppOpen = Bundle()
            bundleAppOpen.putString("origin", "iwantu_xx42")
            AnalyticsManager.firebaseAnalytics.a.b(
                h1_2(
                AnalyticsManager.firebaseAnalytics.a,
                bundleAppOpen,
                1
                )
            )
            // Device id lookup: the telephony id is tried first, and a thrown exception is
            // swallowed. ANDROID_ID is tried only if that left it null. If both fail, "" is sent.
            // An id already set is never overwritten.
            if (DeviceInfo.deviceId == null) {
                try {
                    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    DeviceInfo.deviceId = telephonyManager.deviceId
                } catch (e: Exception) {
                }
            }
            if (DeviceInfo.deviceId == null) {
                try {
                    DeviceInfo.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                } catch (e: Exception) {
                }
            }
            AnalyticsManager.firebaseAnalytics.a.b(
                p1_2(
                AnalyticsManager.firebaseAnalytics.a,
                "tt_device_id",
                DeviceInfo.deviceId ?: ""
                )
            )
            AnalyticsManager.firebaseAnalytics.a.b(
                p1_2(
                AnalyticsManager.firebaseAnalytics.a,
                "tt_origin",
                "iwantu_xx42"
            )
            )
        }

        AnalyticsInitializer.init(this)

        // "IS_FIRST_OPEN" defaults to true when absent and is set to false at the end of this
        // block. So these events are logged once per preferences store.
        if (SpUtils.isAvailable(SpUtils.context) && SpUtils.getPreferences(SpUtils.context).getBoolean("IS_FIRST_OPEN", true)) {
            if (AnalyticsManager.firebaseAnalytics != null) {
                val bundle = Bundle()
                var timeDate = ""
                try {
                    val calendar = Calendar.getInstance()
                    val year = calendar[Calendar.YEAR].toString()
                    // Calendar.MONTH is zero-based, hence +1. Fields are not zero-padded, so 9:05
                    // is rendered as "9:5". If building the string throws, "" is sent.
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
                // Same lookup order as above; it only runs if the id is still null.
                if (DeviceInfo.deviceId == null) {
                    try {
                        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        DeviceInfo.deviceId = telephonyManager.deviceId
                    } catch (e: Exception) {
                    }
                }
                if (DeviceInfo.deviceId == null) {
                    try {
                        DeviceInfo.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    } catch (e: Exception) {
                    }
                }
                bundle.putString("tk_device_id", DeviceInfo.deviceId ?: "")
                AnalyticsManager.firebaseAnalytics.logEvent("channel_open_get", bundle)
            }
            if (AnalyticsManager.firebaseAnalytics != null) {
                val bundlePageDetail = Bundle()
                bundlePageDetail.putString("group_id", "iwantu_xx42")
                AnalyticsManager.firebaseAnalytics.logEvent("join_group", bundlePageDetail)
            }
            SpUtils.putBoolean(
                "IS_FIRST_OPEN",
                false
            )
        }

        // 初始化 ARouter
        if (!h2.a_2.n) {
            val logger: x_2 = h2.c_2.a
            h2.a_2.o = logger
            logger.info("ARouter::", "ARouter init start.")
            // Locks on the class so the context, flag and main-looper Handler are assigned
            // together.
            synchronized(h2.c_2::class.java) {
                h2.c_2.f = this
                f2.b_2.d(this, h2.c_2.d)
                logger.info("ARouter::", "ARouter init success!")
                h2.c_2.c = true
                h2.c_2.e = Handler(Looper.getMainLooper())
            }
            h2.a_2.n = true
            if (h2.a_2.n) {
                h2.a_2.q()
                h2.c_2.b()
                var path: String = "/arouter/service/interceptor"
                if (x7.e_2.s("/arouter/service/interceptor")) {
                    throw w("ARouter::Parameter is invalid!")
                }
                // A registered PathReplaceService may rewrite the path before it is validated.
                val pathReplaceService = h2.a_2.q().v(PathReplaceService::class.java) as PathReplaceService?
                if (pathReplaceService != null) {
                    path = pathReplaceService.forString("/arouter/service/interceptor")
                }
                if (x7.e_2.s(path) || !path.startsWith("/")) {
                    throw w("ARouter::Extract the default group failed, the path must be start with '/' and contain more than 2 '/'!")
                }
                var group: String?
                try {
                    // Group is the text between the first two slashes. For
                    // "/arouter/service/interceptor" that is "arouter". With no second '/',
                    // indexOf returns -1 and substring throws. The exception is caught, group
                    // becomes null, and the check below then throws.
                    group = path.substring(1, path.indexOf("/", 1))
                    if (x7.e_2.s(group)) {
                        throw w("ARouter::Extract the default group failed! There's nothing between 2 '/'!")
                    }
                } catch (e: Exception) {
                    h2.c_2.a.warning("ARouter::", "Failed to extract default group! " + e.message)
                    group = null
                }
                if (x7.e_2.s(path) || x7.e_2.s(group)) {
                    throw w("ARouter::Parameter is invalid!")
                }
                h2.c_2.g = Postcard(path, group).navigation() as InterceptorService?
            }
            h2.c_2.a.info("ARouter::", "ARouter init over.")
        }

        SpUtils.context = this

        HttpParamsUtils.init(this)

        val httpsSSL = xd.a_2.a()
        // All three timeouts are 10 s. Application interceptors run in the order added for
        // requests and in reverse for responses. EncryptInterceptor therefore sees the request
        // after DecryptInterceptor, and DecryptInterceptor sees the response last.
        val okHttpClient: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .sslSocketFactory(httpsSSL.a, httpsSSL.b)
            .addInterceptor(DecryptInterceptor())
            .addInterceptor(EncryptInterceptor())
            .build()

        l_2.e.a = okHttpClient
        yd.e_2.a = false
        yd.e_2.b = false
        AppHelper.parserClass = zd.a_2::class.java
        h2.a_2.p = zd.b_2::class.java

        s2.c_2.m = 0

        // Registered at the end of onCreate, before any activity exists, so the tracker sees every
        // activity's lifecycle.
        registerActivityLifecycleCallbacks(ActivityTracker())
    }
}
