/*
 * Runs the app's main screen: three pages in a ViewPager2 under a row of image tabs, with video
 * playback paused and released alongside the activity. On launch, initData posts an app-start
 * analytics event to /collect/event, batching it with any events saved under REPORT_EXIT.
 * initViewPager requests /v1/config/custom and passes the result to an UpdateCheckCallback built
 * on mainVM. observeViewModel shows an UpdateDialog from mainVM.updateResult and copies share
 * links to the clipboard from mainVM.shareResult. initListeners and initViewPager use views that
 * initData looks up, so initData has to run before them.
 */
package com.belvetor

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import adapter.UserPagerAdapter
import app.main.BaseActivity
import callbacks.LambdaObserver
import callbacks.SwitchObserver
import callbacks.UpDataErrorFunction
import callbacks.UpDataSuccessFunction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iwantu.xx.app.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.bean.global.DownLoadResultBean
import com.lormevan.lib_base.bean.global.UpDataBean
import com.lormevan.lib_base.bean.video.ShareBean
import com.lormevan.lib_base.bean.video.ShareResultBean
import com.lormevan.lib_base.rxhttp.costom.ResultData
import device.ApiConfig
import device.ConfigStore
import app.ui.UpdateDialog
import app.dispatch.DownloadConsumer
import app.dispatch.FunctionConsumer
import app.dispatch.InstallConsumer
import app.dispatch.MultiClickListener
import app.dispatch.MultiObserver
import app.dispatch.UserFragment
import rxhttp.wrapper.param.RxHttp
import java.util.Objects
import java.util.concurrent.TimeUnit
import unnamed.ActivityClickListener
import unnamed.NavigationClickListener
import app.ui2.CallbackObserver
import okhttp3.OkHttpClient
import com.shuyu.gsyvideoplayer.GSYVideoManager
import report.SingleErrorFunction
import report.EventReporter
import report.ListErrorFunction
import report.ListSuccessFunction
import report.SingleSuccessFunction
import com.gyf.immersionbar.ImmersionBar
import app.support.AppHelper
import update.UpdateHolder
import app.video.tasks.VideoFeedFragment
import viewmodel.UpdateCheckCallback
import viewmodel.MainViewModel

class MainActivity : BaseActivity() {
    companion object {
        /**
         * Used both as zero padding and as the status bar height when the system dimension cannot
         * be found.
         */
        const val DEFAULT_VALUE = 0
    }

    lateinit var vpMain: ViewPager2
    lateinit var mainVM: MainViewModel
    lateinit var llTab: LinearLayout
    lateinit var tabMain: ImageView
    lateinit var tabPublish: ImageView
    lateinit var tabMine: ImageView
    lateinit var fragmentAdapter: UserPagerAdapter
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    @JvmField
    var lastBackTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initStatusBar() {
        val barHelper =
            ImmersionBar.with(this)
        barHelper.statusBarDarkFont(false)
        barHelper.statusBarColor(R.color.black)
        barHelper.init()
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initData() {
        // The start time is recorded in EventReporter before the start event is built.
        EventReporter.startTime = System.currentTimeMillis()
        // Wall clock time, nanoTime and a random double are joined into one seed, which
        // randomMessageId turns into the event's _uniqueId.
        val unique = System.currentTimeMillis().toString() + ":" + System.nanoTime() + ":" + AppHelper.nextRandomDouble()
        // LinkedHashMap keeps the keys in insertion order when they are serialized into the
        // request body.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["_uniqueId"] = AppHelper.randomMessageId(unique)
        map["time"] = System.currentTimeMillis()
        map["event"] = "app_start"
        map["type"] = "1"

        val exitEvents = ConfigStore.getString("REPORT_EXIT")
        Log.e("boom", "openApk --- 1 ---->>$exitEvents")
        // A null or empty stored value skips parsing; otherwise the JSON array is parsed and
        // appended to EventReporter.events.
        if (!TextUtils.isEmpty(exitEvents)) {
            val type = object : TypeToken<List<Any>>() {}.type
            EventReporter.events.addAll(Gson().fromJson<List<Any>>(exitEvents, type))
        }

        // This client, with 10-second connect, read and write timeouts, is set only on the event
        // requests below.
        val okClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
        // With saved events present, the start event joins them and all are sent as one list under
        // "event"; for example, two saved events give a batch of three. With none saved, the start
        // event's fields form the request body directly.
        if (!EventReporter.events.isEmpty()) {
            EventReporter.events.add(map)
            val request = LinkedHashMap<String, Any>()
            request["event"] = EventReporter.events

            val eventRequest = RxHttp.postJson(ApiConfig.baseUrl + "/collect/event")
            eventRequest.setOkClient(okClient)
            eventRequest.addAll(request)
            eventRequest
                .asClass(String::class.java)
                .subscribe(DownloadConsumer(ListSuccessFunction, 10), InstallConsumer(
                    ListErrorFunction, 11))
        } else {
            val eventRequest = RxHttp.postJson(ApiConfig.baseUrl + "/collect/event")
            eventRequest.setOkClient(okClient)
            eventRequest.addAll(map)
            eventRequest
                .asClass(String::class.java)
                .subscribe(FunctionConsumer(
                    SingleSuccessFunction, 8), FunctionConsumer(SingleErrorFunction(map),
                    9))
        }


        mainVM = ViewModelProvider(this).get(MainViewModel::class.java)
        llTab = findViewById(R.id.main_bottom_layout)
        tabMain = findViewById(R.id.iv_main_tab)
        tabPublish = findViewById(R.id.iv_publish_tab)
        tabMine = findViewById(R.id.iv_mine_tab)
        vpMain = findViewById(R.id.vp_main_layout)
        //为状态栏留出顶部间距
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight =
            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else DEFAULT_VALUE
        // The top padding keeps the pages below the status bar.
        vpMain.setPadding(DEFAULT_VALUE, statusBarHeight, DEFAULT_VALUE, DEFAULT_VALUE)
    }

    override fun initListeners() {
        tabMain.setOnClickListener(MultiClickListener(this, 3))

        tabPublish.setOnClickListener(ActivityClickListener(this, 3))

        tabMine.setOnClickListener(NavigationClickListener(this, 4))
    }

    override fun observeViewModel() {
        mainVM.shareResult.observe(
            this,
            CallbackObserver(
                { data: Any? ->
                    val result = data as ResultData<ShareResultBean>
                    if (result.isSuccess) {
                        var url: String? = null
                        val urls = result.data?.urls
                        if (urls != null) {
                            // The "{shareuid}" placeholder in urls.sys is replaced with the
                            // current user id. If urls or sys is null, url stays null and null is
                            // what gets copied.
                            url = urls.sys?.replace("{shareuid}", AppHelper.getUserId())
                        }
                        val clipboard = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("label", url)
                        clipboard.setPrimaryClip(clip)
                        // The toast appears only after the clip has been set.
                        showToast(getString(R.string.str_copy_link))
                    }
                },
                1
            )
        )

        LiveEventBus.get("URL_SHARE_EVENT", ShareBean::class.java).observe(this, SwitchObserver(this, 0))

        //监听升级progress
        LiveEventBus.get("UP_DATA_PROGRESS", DownLoadResultBean::class.java)
            .observe(this, MultiObserver(this, 1))


        mainVM.updateResult.observe(
            this,
            LambdaObserver({
                // Nothing happens unless the result is a success carrying a non-null UpDataBean.
                val result = it as ResultData<*>
                if (result.isSuccess) {
                    val updateBean = result.data as UpDataBean?
                    if (updateBean != null) {
                        // UpdateHolder receives the context and bean before the version check,
                        // which then reads them back from the holder.
                        UpdateHolder.context = this
                        UpdateHolder.updateBean = updateBean
                        val dialog = UpdateDialog(this)
                        //仅当服务端版本号高于当前安装版本时弹出升级框
                        var needUpdate = false
                        val holderBean = UpdateHolder.updateBean
                        if (holderBean != null && UpdateHolder.context != null) {
                            // A null server version throws here rather than skipping the dialog.
                            val version = holderBean.version!!
                            val context = UpdateHolder.context!!
                            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                            // The dialog opens only when the server version is strictly greater.
                            // For example, server 12 against installed 11 shows it, while 11
                            // against 11 does not.
                            if (version > packageInfo.versionCode) {
                                needUpdate = true
                            }
                        }
                        if (needUpdate) {
                            // The dialog is shown first, then given its data and this activity.
                            dialog.show()
                            dialog.bindData(updateBean)
                            dialog.activity = this
                        }
                    }
                }
            }, 0)
        )
    }

    override fun initViewPager() {
        fragmentAdapter = UserPagerAdapter(supportFragmentManager, lifecycle)
        // Page 1 is a plain, empty Fragment between the video feed and the user page.
        fragmentAdapter.fragments.add(VideoFeedFragment())
        fragmentAdapter.fragments.add(Fragment())
        fragmentAdapter.fragments.add(UserFragment())
        vpMain.adapter = fragmentAdapter
        // Swiping is off, so pages change only when code sets the page.
        vpMain.isUserInputEnabled = false
        llTab.background = getDrawable(R.color.black)
        // The pager starts on page 0 with the main tab selected and the mine tab deselected.
        tabMain.isSelected = true
        tabMine.isSelected = false
        vpMain.currentItem = 0

        val params = mapOf("origin" to "iwantu69", "channel" to "version")
        val repository = mainVM.repository
        val callback = UpdateCheckCallback(mainVM)
        // Throws if the ViewModel has no repository, before any request is sent; the repository is
        // not used otherwise here.
        Objects.requireNonNull(repository)
        // The request body carries the origin and channel fields; success and failure are both
        // routed to the same callback.
        val configRequest = RxHttp.postJson(ApiConfig.baseUrl + "/v1/config/custom")
        configRequest.addAll(params)
        configRequest
            .asClass(UpDataBean::class.java)
            .subscribe(InstallConsumer(UpDataSuccessFunction(callback), 4), FunctionConsumer(
                UpDataErrorFunction(callback), 4))
    }

    override fun onBackPressed() {
        val curTime = System.currentTimeMillis()
        // Pressing back twice within 2000 ms exits. For example, a press at 10,000 shows the hint,
        // a press at 11,500 exits, and a press at 12,500 would show the hint again.
        if (curTime - lastBackTime >= 2000) {
            showToast(getString(R.string.str_finish_hint))
            lastBackTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // All players are released before the activity is destroyed.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        //视频播放处理
        GSYVideoManager.onPause()
    }
}
