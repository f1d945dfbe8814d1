/*
 * Shows text toasts from any thread by moving the work onto the main thread, and cancels any toast
 * still showing before a new one appears, so messages do not queue up.
 */
package com.lormevan.lib_base.rxhttp.costom

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.main.MainApplication

object Tip {

    private val mHandler: Handler

    /**
     * The last toast shown; it is only read and replaced inside runOnUiThread, so it is touched
     * only on the main thread.
     */
    private var mToast: Toast? = null

    init {
        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Runs inline when already on the main looper, and otherwise posts to a handler bound to it.
     */
    private fun runOnUiThread(pRunnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            pRunnable.run()
        } else {
            mHandler.post(pRunnable)
        }
    }

    fun show() {
        TODO("Not yet implemented")
    }

    fun show(pResId: Int) {
        show(pResId, false)
    }

    fun show(pText: CharSequence) {
        show(pText, false)
    }

    fun show(pResId: Int, pIsShowAsLongTime: Boolean) {
    }

    fun show(pText: CharSequence, pIsShowAsLongTime: Boolean) {
        runOnUiThread {
            if (mToast != null) {
                mToast!!.cancel()
            }
            mToast = Toast.makeText(
                MainApplication.instance,
                pText, if (pIsShowAsLongTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            )
            mToast!!.show()
        }
    }
}
