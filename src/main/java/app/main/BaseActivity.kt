/*
 * Common screen base. onCreate applies a stored language, sets the subclass layout and then calls
 * the empty hooks in a fixed order, so subclasses override only the steps they need. Views exist
 * before data, pager setup, listeners and observers run. It also resumes a pending update download
 * once the storage permission result comes back, and offers helpers for toasts, view models and a
 * shared loading dialog.
 */
package app.main

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.LoadingDialog
import com.lormevan.lib_base.rxhttp.costom.DownloadInstallService
import com.lormevan.lib_base.utils.LanUtils
import device.ConfigStore
import update.UpdateHolder

/**
 * Base of every screen: shows getLayoutId(), then runs the hooks in one order that suits every
 * subclass.
 */
abstract class BaseActivity : AppCompatActivity() {
    @JvmField
    var loadingDialog: LoadingDialog? = null

    @JvmField
    var isDownloading = false

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A language picked in Settings outlives the restart.
        if (!TextUtils.isEmpty(ConfigStore.getString("DEF_LAN"))) {
            LanUtils.INSTANCE.setAppLanguage(this, LanUtils.INSTANCE.getLan())
        }
        setContentView(getLayoutId())
        parseIntent()
        initStatusBar()
        initView()
        initData()
        initViewPager()
        initListeners()
        observeViewModel()
    }

    /**
     * The storage permission asked for by the update dialog (10366): once granted, the stored update
     * is downloaded and installed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val bean = UpdateHolder.updateBean
        // All four conditions must hold. Another request code, a cancelled request with empty
        // grantResults, a denial or a missing stored update bean all do nothing.
        if (requestCode == 10366 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && bean != null) {
            DownloadInstallService.Companion(null).startDownloadAndInstall(this, bean.download, bean.version)
        }
    }

    open fun parseIntent() {}

    open fun initStatusBar() {}

    open fun initView() {}

    open fun initData() {}

    open fun initViewPager() {}

    open fun initListeners() {}

    open fun observeViewModel() {}

    fun getContext(): Context = this

    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T = ViewModelProvider(this).get(modelClass)

    fun showToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLoading(tip: String?, cancelable: Boolean) {
        // The dialog is created on the first call and reused afterwards. Later calls only change
        // whether it can be cancelled and its tip.
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        dialog.setCancelable(cancelable)
        dialog.show()
        dialog.setTip(tip)
    }

    fun hideLoading() {
        // Does nothing if showLoading was never called, because the dialog is still null.
        loadingDialog?.dismiss()
    }
}
