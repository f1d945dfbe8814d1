package app.main

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.LoadingDialog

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
        setContentView(getLayoutId())
        parseIntent()
        initStatusBar()
        initView()
        initData()
        initViewPager()
        initListeners()
        observeViewModel()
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
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        dialog.setCancelable(cancelable)
        dialog.show()
        dialog.setTip(tip)
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
