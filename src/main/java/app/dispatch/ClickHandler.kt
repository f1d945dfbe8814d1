package app.dispatch

import android.app.DatePickerDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.example.md_user.activity.EditUserInfoActivity
import com.example.md_user.activity.LoginActivity
import com.example.md_user.activity.SettingActivity
import com.iwantu.xx.app.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.activity.PublishActivity
import com.lormevan.lib_base.activity.UserInfoActivity
import com.lormevan.lib_base.bean.global.VideoUpDataBean
import com.lormevan.lib_base.bean.video.ShareBean
import com.lormevan.lib_base.utils.LanUtils
import app.ui.UpdateDialog
import update.UpdateHolder
import rxhttp.wrapper.param.RxHttp
import login.viewmodel.SendCodeCallback
import device.ApiConfig
import video.viewmodel.UploadTokenCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Dispatches clicks for several screens from one listener: actionId picks the branch, and target
 * is cast to the type that branch expects, so a mismatched pair throws ClassCastException on
 * click.
 */
class ClickHandler(val target: Any, val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val userFragment = target as UserFragment
                // Handle setting button click
                val context = userFragment.requireContext()
                context.startActivity(Intent(context, SettingActivity::class.java))
            }
            1 -> {
                val editUserInfoActivity = target as EditUserInfoActivity
                // Disabling the birthday view for 1000 ms ignores repeated taps, so quick double
                // taps cannot stack several date dialogs.
                editUserInfoActivity.tvBirthDay.setEnabled(false)
                editUserInfoActivity.tvBirthDay.postDelayed({ editUserInfoActivity.tvBirthDay.isEnabled = true }, 1000)
                val calendar = Calendar.getInstance()
                var date: Date? = null
                // Start the picker at the saved birthday, or today when there is none
                val birthday = editUserInfoActivity.mUserInfo.basic?.birthday
                if (birthday != null && birthday.length > 0) {
                    // parse reads a leading yyyy-MM-dd date, so "1990-05-17" gives that day; text
                    // it cannot read makes parse throw ParseException rather than return null.
                    date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(
                        editUserInfoActivity.mUserInfo.basic?.birthday ?: "")
                }
                if (date == null) {
                    date = Date()
                }
                calendar.setTime(date)
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so 1990-05-17 opens
                // at year 1990, month 4, day 17; the chosen date is delivered to the activity's
                // dateSetListener.
                DatePickerDialog(editUserInfoActivity, 2, editUserInfoActivity.dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show()
            }
            2 -> {
                val loginActivity = target as LoginActivity

                // Send the e-mail verification code
                val etEmailText: CharSequence? = loginActivity.etEmail.getText()
                val emailPattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}\$")
                val matcher = emailPattern.matcher(etEmailText)
                // Only an address the pattern rejects gets the toast; anything else goes on to
                // request a code.
                if (matcher != null && !matcher.matches()) {
                    val emailInputError: String = loginActivity.getString(R.string.str_email_input_error)
                    loginActivity.showToast(emailInputError)
                } else {
                    // The get-code view is disabled before the request starts, so further taps
                    // cannot send a second request; nothing in this branch enables it again.
                    loginActivity.tvGetCode.setEnabled(false)
                    val view: View? = loginActivity.currentFocus
                    if (view != null) {
                        val systemService: Any = loginActivity.getContext().getSystemService("input_method")
                        val inputMethodManager = systemService as InputMethodManager
                        inputMethodManager.showSoftInput(view, 2)
                        // The hide call runs last, so the soft keyboard ends up dismissed before
                        // the loading indicator appears.
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0)
                    }
                    val email: String = loginActivity.etEmail.getText().toString()
                    loginActivity.showLoading("", true)
                    val viewModel = loginActivity.viewModel
                    val params = mapOf("number" to email, "source" to "21")
                    val callback = SendCodeCallback(viewModel)
                    // The {urlpath} placeholder is filled by addPath below, so the request goes to
                    // baseUrl + "/v1/message/push/email/message" with number and source added as
                    // parameters.
                    val request = RxHttp.create(ApiConfig.baseUrl + "/v1/message/push/{urlpath}/message")
                    request.addAll(params)
                    request.param.addPath("urlpath", "email")
                    // The body is read as a String, and both the success and the error path report
                    // to the same SendCodeCallback through their handler wrappers.
                    request.asClass(String::class.java).subscribe(
                            FunctionConsumer(StringSuccessHandler(callback), 1),
                            FunctionConsumer(StringErrorHandler(callback), 1)
                    )
                }
            }
            3 -> {
                val settingActivity = target as SettingActivity

                // Show the update dialog when an update is pending
                if (UpdateHolder.hasUpdate()
                    && UpdateHolder.updateBean != null
                ) {
                    // UpdateHolder is shared state: each qualifying click stores this activity and
                    // a new dialog there, replacing whatever was stored before.
                    UpdateHolder.activity = settingActivity
                    UpdateHolder.dialog = UpdateDialog(settingActivity)
                    if (UpdateHolder.hasUpdate()) {
                        UpdateHolder.dialog!!.show()
                        // bindData runs after show and uses updateBean, which the outer condition
                        // has already checked for null.
                        UpdateHolder.dialog!!.bindData(UpdateHolder.updateBean!!)
                        UpdateHolder.dialog!!.activity = settingActivity
                    }
                }
            }
            4 -> {
                val publishActivity = target as PublishActivity

                // Handle publish video button click
                var error: String? = null
                // Checks run in order, title first and then the video file, so only the first
                // missing item is reported.
                if (TextUtils.isEmpty(publishActivity.etTitle.getText())) {
                    error = publishActivity.getString(R.string.str_select_video_title)
                } else if (publishActivity.videoFile == null) {
                    error = publishActivity.getString(R.string.str_select_video)
                } else {
                    publishActivity.showLoading(
                        publishActivity.getString(R.string.str_upload_video),
                        false
                    )
                    val viewModel = publishActivity.viewModel
                    // description and title are forced non-null, so a null value throws
                    // NullPointerException after the loading indicator is already showing.
                    val description: String = publishActivity.description!!
                    val title: String = publishActivity.title!!
                    // The region sent is this locale's country code, for example "US" for en_US;
                    // the token result is handed to UploadTokenCallback.
                    val locale = publishActivity.getResources().getConfiguration().locale
                    viewModel.repository.getQnToken(
                        mapOf(
                            "files" to listOf(
                                VideoUpDataBean(description, "cover"),
                                VideoUpDataBean(title, "video")
                            ),
                            "region" to locale.country,
                            "appLanguage" to LanUtils.INSTANCE.getLan()
                        ),
                        UploadTokenCallback(viewModel)
                    )
                }
                // error stays null on the upload path, so the toast appears only when validation
                // failed.
                if (error != null) {
                    publishActivity.showToast(error) // Show error message
                }
            }
            5 -> {
                val userInfoActivity = target as UserInfoActivity

                // Handle "tvLikes" selected state
                userInfoActivity.tvWork.setSelected(false)
                userInfoActivity.tvLikes.setSelected(true)
                // The pager moves to page 1 only when it is not already there, while the selected
                // states of the two tabs are set on every click.
                if (userInfoActivity.vpList.getCurrentItem() != 1) {
                    userInfoActivity.vpList.setCurrentItem(1)
                }
            }
            else -> {
                // Any actionId other than 0 to 5 expects target to be the URL String, and posts it
                // in a ShareBean with an empty second field and 1.
                val url = target as String

                // Post event for sharing video URL
                LiveEventBus.get("URL_SHARE_EVENT", ShareBean::class.java).post(
                    ShareBean(
                        url,
                        "",
                        1
                    )
                )
            }
        }
    }
}
