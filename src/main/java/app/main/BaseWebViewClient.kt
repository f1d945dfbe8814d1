package app.main

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lormevan.lib_base.base.BaseWebViewActivity

/**
 * The web page activity's client: its status view shows the loading panel until the page has
 * finished loading.
 */
class BaseWebViewClient(private val activity: BaseWebViewActivity) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        activity.statusView.showLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        activity.statusView.hideAll()
    }
}
