/*
 * The first screen. initData requests global settings and the ads list, and observeViewModel
 * reacts when the ads result arrives. From that list it stores the first floating ad as JSON for
 * later screens. It then either shows the first splash ad's image with a countdown in seconds, or
 * opens MainActivity and finishes when no splash ad with an image exists. Taps on the image and on
 * the timer go to NavigationClickListener and ClickActionHandler with their own modes.
 */
package com.belvetor

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.main.BaseActivity
import callbacks.AppViewModel
import callbacks.LambdaObserver
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.iwantu.xx.app.R
import com.lormevan.lib_base.bean.global.AdsListBeanItem
import com.lormevan.lib_base.rxhttp.costom.ResultData
import device.ConfigStore
import unnamed.ClickActionHandler
import unnamed.NavigationClickListener

/**
 * The launcher: shows the splash ad of the ads list with its countdown, keeps the floating ad for
 * the home screen, and goes on to MainActivity. Without a splash ad it goes on at once.
 */
class SplashActivity : BaseActivity() {
    companion object {
        const val ZERO_VALUE = 0
        /**
         * Compared with AdsListBeanItem.type as strings. Only the first ad of each type is used.
         */
        const val TYPE_SPLASH = "1"
        const val TYPE_FLOATING = "2"
    }

    @JvmField
    var adsItem: AdsListBeanItem? = null
    lateinit var tvTime: TextView
    lateinit var ivAds: ImageView
    lateinit var appVM: AppViewModel
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        ivAds = findViewById(R.id.iv_splash_ads)
        tvTime = findViewById(R.id.tv_splash_time)
    }

    override fun initData() {
        appVM = createViewModel(AppViewModel::class.java)
        appVM.getAppGlobal()
        appVM.getAdsList()
    }

    override fun initListeners() {
        ivAds.setOnClickListener(NavigationClickListener(this, 5))
        tvTime.setOnClickListener(ClickActionHandler(this, 3))
    }

    override fun observeViewModel() {
        appVM.adsResult.observe(this, LambdaObserver({
            val result = it as ResultData<List<AdsListBeanItem>>
            // A failed result or null data counts as an empty list. That stores no floating ad and
            // goes straight to MainActivity.
            val ads = if (result.isSuccess) result.data.orEmpty() else emptyList()
            val floating = ads.firstOrNull { item -> item.type == TYPE_FLOATING }
            // Storing an empty string clears any floating ad saved by an earlier launch.
            ConfigStore.putString("ADS_ALTER_URL", if (floating != null) Gson().toJson(floating) else "")
            adsItem = ads.firstOrNull { item -> item.type == TYPE_SPLASH }
            val item = adsItem
            if (item == null || TextUtils.isEmpty(item.img)) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                Glide.with(this).load(item.img).into(ivAds)
                // A continueTime that is not an integer, such as "5s", becomes 0, so the timer
                // shows X at once.
                countDown(item.continueTime.toIntOrNull() ?: 0)
            }
        }, 1))
    }

    /**
     * Shows the seconds left on tvTime, then "X".
     */
    private fun countDown(seconds: Int) {
        if (seconds <= 0) {
            tvTime.text = "X"
            return
        }
        tvTime.text = seconds.toString()
        // Each tick posts the next one a second later. For example, 3 shows 3, 2 and 1, then X
        // after three seconds. Reaching X does not navigate anywhere.
        handler.postDelayed({ countDown(seconds - 1) }, 1000)
    }

    override fun onDestroy() {
        // Removes pending ticks, so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
