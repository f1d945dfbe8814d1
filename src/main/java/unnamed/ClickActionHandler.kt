/*
 * Routes a click to one of nine actions chosen by the kind given at construction, casting target
 * to the type that kind expects, so a target of the wrong type throws ClassCastException on click.
 * The actions dismiss dialogs, finish screens, open a gender picker, leave the splash screen
 * through an ad link or to MainActivity, restart video playback, or post a share event. Each
 * branch returns after its work, so only one action runs per click.
 */
package unnamed

import app.task.UriOpenTask
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.example.md_user.activity.EditUserInfoActivity
import com.example.md_user.activity.LoginActivity
import com.iwantu.xx.app.R
import com.belvetor.MainActivity
import com.belvetor.SplashActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.activity.PublishActivity
import com.lormevan.lib_base.activity.UserInfoActivity
import com.lormevan.lib_base.bean.video.ShareBean
import com.lormevan.lib_base.bean.video.VideoItemBean
import videofeed.VideoItemViewHolder
import app.ui.UpdateDialog
import app.ui2.SexSelectListener

/**
 * kind is fixed per instance: values 0 to 7 select their own branch, and any other value falls to
 * the UpdateDialog branch.
 */
class ClickActionHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as BottomIconSelectDialog
                dialog.dismiss()
                return
            }
            1 -> {
                val activity = target as EditUserInfoActivity
                // Without basic user info the click does nothing; otherwise a two-item boy/girl
                // list opens, and SexSelectListener gets the same array plus the index of the
                // tapped item.
                if (activity.mUserInfo.basic != null) {
                    val strArray = arrayOf(
                        activity.getString(R.string.str_gender_boy),
                        activity.getString(R.string.str_gender_girl)
                    )
                    AlertDialog.Builder(activity, R.style.GenderDialog)
                        .setItems(strArray, SexSelectListener(activity, strArray))
                        .create()
                        .show()
                }
                return
            }
            2 -> {
                val activity = target as LoginActivity
                val focus = activity.currentFocus
                // With no focused view the keyboard step is skipped, and the activity still
                // finishes.
                if (focus != null) {
                    val imm = activity.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED)
                    imm.hideSoftInputFromWindow(focus.windowToken, 0)
                }
                activity.finish()
                return
            }
            3 -> {
                val activity = target as SplashActivity
                val adsItem = activity.adsItem
                // Open the ad's link unless the countdown already shows "X"
                if (adsItem != null && !TextUtils.isEmpty(adsItem.schema) && activity.tvTime.text != "X") {
                    // The link is opened on a new thread and this branch does not finish the
                    // splash screen; only the fallback below does.
                    val uri = Uri.parse(activity.adsItem!!.schema)
                    Thread(UriOpenTask(uri, activity, 7)).start()
                    return
                }
                val context = activity.getContext()
                context.startActivity(Intent(context, MainActivity::class.java))
                activity.finish()
                return
            }
            4 -> {
                val activity = target as PublishActivity
                val tvCancel = activity.tvCancel
                // A disabled view stops delivering clicks, so the cancel button cannot open the
                // exit dialog again until something re-enables it.
                tvCancel.setEnabled(false)
                activity.showExitDialog()
                return
            }
            5 -> {
                val activity = target as UserInfoActivity
                activity.finish()
                return
            }
            6 -> {
                val holder = target as VideoItemViewHolder
                // Hides the result overlay and restarts playback; a holder whose player is null
                // only loses the overlay.
                holder.resultLayout.setVisibility(View.GONE)
                val player = holder.videoPlayer
                if (player != null) {
                    player.startPlayLogic()
                }
                return
            }
            7 -> {
                val item = target as VideoItemBean
                // Subscribers of the URL_SHARE_EVENT channel receive the item's mediaId with an
                // empty string and 1.
                LiveEventBus.get("URL_SHARE_EVENT", ShareBean::class.java)
                    .post(ShareBean(item.mediaId, "", 1))
                return
            }
            else -> {
                val dialog = target as UpdateDialog
                dialog.dismiss()
                return
            }
        }
    }
}
