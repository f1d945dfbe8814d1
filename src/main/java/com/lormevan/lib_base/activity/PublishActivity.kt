/*
 * Lets a logged-in user pick a video, optionally choose a group, type a title and publish. Tapping
 * the video card checks storage permissions (request code 8243) and opens the system video picker
 * through pickVideoLauncher. The group row opens GroupActivity through pickGroupLauncher and keeps
 * the choice in selectedGroup. Publish asks for upload tokens, and observeViewModel then uploads
 * the cover and the video to the returned URLs. It builds a VideoUpDataBean from file metadata,
 * the title and the locale, and posts it to the media add endpoint. Back and Cancel go through a
 * confirm dialog, and onDestroy deletes the local cover and video files.
 */
package com.lormevan.lib_base.activity

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import app.main.BaseActivity
import app.support.AppHelper
import app.ui2.ActivityResultHandler
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.iwantu.xx.app.R
import com.lormevan.lib_base.bean.global.VideoAddResultBean
import com.lormevan.lib_base.bean.global.VideoBasicBean
import com.lormevan.lib_base.bean.global.VideoCommonBean
import com.lormevan.lib_base.bean.global.VideoCoverBean
import com.lormevan.lib_base.bean.global.VideoPlayBean
import com.lormevan.lib_base.bean.global.VideoUpDataBean
import com.lormevan.lib_base.bean.video.GroupMediaBean
import com.lormevan.lib_base.bean.video.VideoUpDataTokenResultBean
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult
import com.lormevan.lib_base.utils.FileUtils
import com.lormevan.lib_base.utils.LanUtils
import device.ApiConfig
import device.UploadProgressInterceptor
import device.MediaAddCallback
import device.MediaAddErrorCallback
import device.UploadCallback
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import pub.devrel.easypermissions.EasyPermissions
import rxhttp.wrapper.param.RxHttp
import unnamed.ActionDispatcher
import unnamed.ActivityClickListener
import unnamed.CenterDialog
import video.viewmodel.StatusCallback
import video.viewmodel.UploadTokenCallback
import video.viewmodel.UploadTokenViewModel

class PublishActivity  :BaseActivity(), EasyPermissions.PermissionCallbacks {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var viewModel: UploadTokenViewModel
    lateinit var ivVideoType: ImageView
    lateinit var ivVideoIcon: ImageView
    private lateinit var cardVideo: CardView
    private lateinit var rlGroup: RelativeLayout
    private lateinit var ivPublishIcon: ImageView
    lateinit var tvUpData: TextView
    lateinit var tvCancel: TextView
    private lateinit var tvGroupTitle: TextView
    private lateinit var tvGroupHint: TextView
    lateinit var etTitle: EditText
    private lateinit var checkGroup: CheckBox

    /**
     * Stays null until a group is returned; while it is null the token request sends "" instead of
     * a mediaId.
     */
    private var selectedGroup: GroupMediaBean? = null
    @JvmField
    var videoFile: File? = null
    @JvmField
    var videoPath: String? = null
    @JvmField
    var coverFile: File? = null
    @JvmField
    var iconName: String? = null
    /**
     * The last upload progress ViewUpdateTask handled: a percent, 100 on success, negative on failure.
     */
    @JvmField
    var uploadProgress: Int = 0
    /**
     * The last state seen by progressListener. While it is 1, taps on the video card are ignored,
     * so no new video can be picked mid-upload.
     */
    private var uploadState = 0
    @JvmField
    var title: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var exitDialog: CenterDialog? = null

    /**
     * Maps an upload state code to the UI. State 1 disables Publish, while 0, 2, 3 and 4 enable
     * it. States 0, 1 and 3 hide ivVideoType, and 3 also shows a failure toast. State 4 shows
     * ivVideoType loaded from videoFile and a success toast. The progress argument is not read
     * here.
     */
    private val  progressListener: (Int, Int) -> Unit = { state, progress ->
            uploadState = state
            when(state){
                0->{
                    ivVideoType.visibility= View.GONE
                    tvUpData.isEnabled=true
                }
                1->{
                    ivVideoType.visibility= View.GONE
                    tvUpData.isEnabled=false
                }
                2->{
                    tvUpData.isEnabled=true
                }
                3->{
                    ivVideoType.visibility= View.GONE
                    tvUpData.isEnabled=true
                    Toast.makeText(this@PublishActivity, "上传失败", Toast.LENGTH_SHORT).show()
                }
                4->{//表示所有接口回调回来
                    tvUpData.isEnabled=true
                    ivVideoType.visibility= View.VISIBLE
                    Glide.with(this@PublishActivity).load(videoFile).into(ivVideoType)
                    showToast("上传成功")
                }
            }
    }

    /**
     * ActionDispatcher saves a frame of the picked video as the cover and makes the app's own copy
     * of the video (videoFile); once the copy is there, Publish is enabled.
     */
    @JvmField
    val pickVideoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(this, 1))

    @JvmField
    val pickGroupLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            val bundle = result.data!!.getBundleExtra("bundle_date")
            val group = bundle!!.getSerializable("media_data")
            if (group is GroupMediaBean) {
                selectedGroup = group
                ivPublishIcon.visibility = View.GONE
                tvGroupHint.visibility = View.GONE
                tvGroupTitle.visibility = View.VISIBLE
                tvGroupTitle.setTextColor(resources.getColor( R.color.main_color_text))
                // If basic is null, the title view is set to null text and shows nothing.
                tvGroupTitle.text = group.basic?.title
            } else {
                // Any other payload drops the selection, so the next token request sends an empty
                // mediaId.
                selectedGroup = null
            }
        }
    }

    override fun observeViewModel() {
      // tokenResult is filled by UploadTokenCallback after the Publish click calls getQnToken.
      viewModel.tokenResult.observe(this,{
          if (it.isSuccess){
              val data = it.data as VideoUpDataTokenResultBean?
              val upDataBean = if (data?.files == null) {
                  null
              } else {
                  //上传视频信息
                  val bean = VideoUpDataBean()
                  val coverList = ArrayList<VideoCoverBean>()
                  val playList = ArrayList<VideoPlayBean>()
                  //请求上传数据
                  val basicBean = VideoBasicBean()
                  // Each returned file is matched on mediaType. Entries that are neither "cover"
                  // nor "video" are skipped.
                  for (fileBean in data.files) {
                      if (fileBean.mediaType == "cover") {
                          //创建封面对象
                          val cover = VideoCoverBean()
                          cover.url = fileBean.fileUrl
                          if (coverFile?.exists() == true) {
                              if (coverFile?.isFile == true) {
                                  val options = BitmapFactory.Options()
                                  // This reads only the image bounds, without allocating a bitmap.
                                  // Width, height and byte size are stored as strings.
                                  options.inJustDecodeBounds = true
                                  BitmapFactory.decodeFile(coverFile?.path, options)
                                  cover.width = options.outWidth.toString()
                                  cover.height = options.outHeight.toString()
                                  cover.size = coverFile?.length().toString()
                              }
                          }
                          cover.sortId = 1
                          cover.type = "1"
                          coverList.add(cover)
                          val headers = fileBean.headers
                          // Flattens the server headers. A list value keeps only its first
                          // element, an empty list is dropped, and any other value must be a
                          // String or the cast throws. For example, {"Content-Type":
                          // ["video/mp4"], "a": "b"} becomes {"Content-Type": "video/mp4", "a":
                          // "b"}.
                          val newHeaders = HashMap<String, Any?>()
                          if (headers != null) {
                              for (entry in headers.entries) {
                                  val key = entry.key
                                  val value = entry.value
                                  if (value is List<*>) {
                                      if (value.isEmpty()) continue
                                      newHeaders[key] = value[0]
                                  } else {
                                      newHeaders[key] = value as String
                                  }
                              }
                          }
                          // The cover goes through the repository, while the video below is sent
                          // with its own OkHttp client.
                          viewModel.repository.uploadFile(fileBean.url, coverFile, newHeaders, null)
                      } else if (fileBean.mediaType == "video") {
                          //上传视频
                          val play = VideoPlayBean()
                          if (videoFile != null) {
                              val retriever = MediaMetadataRetriever()
                              retriever.setDataSource(videoFile!!.absolutePath)
                              // extractMetadata returns strings that may be null. A null width or
                              // height becomes the text "null" once toString() is applied below.
                              val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                              val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                              //获取视频时长
                              val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                  ?.toLong() ?: 0L //视频时长(毫秒为单位) 1秒 = 1000毫秒
                              retriever.release()
                              // Integer division truncates the milliseconds: a duration of 125430
                              // ms is stored as "125".
                              basicBean.duration = (durationMs / 1000).toString()
                              val size = videoFile?.length() ?: ""
                              play.width = videoWidth.toString()
                              play.height = videoHeight.toString()
                              play.size = size.toString()
                              val headers = fileBean.headers
                              val newHeaders = HashMap<String, Any?>()
                              if (headers != null) {
                                  for (entry in headers.entries) {
                                      val key = entry.key
                                      val value = entry.value
                                      if (value is List<*>) {
                                          if (value.isEmpty()) continue
                                          newHeaders[key] = value[0]
                                      } else {
                                          newHeaders[key] = value as String
                                      }
                                  }
                              }
                              val file = videoFile!!
                              val url = fileBean.url
                              // The interceptor reports progress to statusCallback.listener, and
                              // UploadCallback receives the outcome of the call.
                              val statusCallback = StatusCallback(ActivityResultHandler(this, DEFAULT_FLAG))
                              // The Content-Type header from the server sets the media type of the
                              // body. If the header is absent, the media type is null.
                              val contentType = newHeaders["Content-Type"] as String?
                              val body = file.asRequestBody(contentType?.toMediaTypeOrNull())
                              val part = MultipartBody.Part.createFormData("file", file.name, body)
                              // 上传进度由拦截器回调
                              val client = OkHttpClient.Builder()
                                  .addInterceptor(UploadProgressInterceptor(statusCallback.listener))
                                  .build()
                              // Only part.body, the file's own body, is sent, as a PUT. The
                              // multipart wrapper is not used on the wire. enqueue is
                              // asynchronous, so the add request below is built without waiting
                              // for the upload.
                              client.newCall(Request.Builder().url(url).put(part.body).build())
                                  .enqueue(UploadCallback(statusCallback, client))
                          }
                          // The play entry gets its URL even when videoFile is null and no upload
                          // took place.
                          play.url = fileBean.fileUrl
                          playList.add(play)
                      }
                  }
                  basicBean.userId = AppHelper.getUserId()
                  basicBean.title = etTitle.text.toString()
                  bean.cover = coverList
                  bean.play = playList
                  bean.basic = basicBean
                  // The locale's country code is sent in the common block alongside the language
                  // from LanUtils.
                  val currentLocale = this.resources.configuration.locale
                  val commonBean = VideoCommonBean(
                      "1",
                      "2",
                      LanUtils.INSTANCE.lan,
                      currentLocale.country + ""
                  )

                  bean.common=commonBean

                  bean
              }
              if (upDataBean != null) {
                  val addResult = LiveDataResult<VideoAddResultBean>()
                  // Posts the assembled bean to the media add endpoint under ApiConfig.baseUrl.
                  // The success and error callbacks both write into addResult.
                  val request = RxHttp.create("${ApiConfig.baseUrl}/v1/upload/media/add")
                  request.addAll(upDataBean)
                  request.asClass(VideoAddResultBean::class.java)
                      .subscribe(MediaAddCallback(addResult), MediaAddErrorCallback(addResult))
              }
          }
      })
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).let {
            it.statusBarDarkFont(true)
            it.statusBarColor(R.color.color_white)
            it.fitsSystemWindows(true)
            it.init()
        }
    }

    /**
     * Builds the dialog on first use and reuses it while it exists.
     */
    fun showExitDialog() {
        if (exitDialog == null) {
            exitDialog = CenterDialog(this)
            exitDialog?.hint = getString(R.string.str_close_txt_1)
            // Dismisses the dialog and finishes, because this class's onBackPressed would open the
            // dialog again instead of closing.
            exitDialog?.centerClickListener = ActivityClickListener(this, 4)
            exitDialog?.setOnDismissListener {
                // Clearing the field on dismiss makes the next call build a fresh dialog.
                exitDialog = null
            }

        }
        exitDialog?.show()
    }

    override fun initData() {

    }

    override fun initView() {
        viewModel = createViewModel(UploadTokenViewModel::class.java)
        ivVideoType = findViewById(R.id.iv_video_type)
        ivVideoIcon = findViewById(R.id.iv_video_icon)
        cardVideo=findViewById(R.id.card_video)
        rlGroup=findViewById(R.id.rl_group_layout)
        ivPublishIcon=findViewById(R.id.iv_publish_icon)
        tvUpData=findViewById(R.id.tv_publish_updata)
        etTitle=findViewById(R.id.et_publish_title)
        checkGroup=findViewById(R.id.check_publish_group)
        tvCancel=findViewById(R.id.tv_cancel_txt)
        tvGroupTitle=findViewById(R.id.tv_publish_group_title)
        tvGroupHint=findViewById(R.id.tv_publish_group_hint)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        when (requestCode) {
            // 8243 is the request code used by the video card's permission request. Once it is
            // granted, the picker opens just as a direct tap would open it.
            8243 -> {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                )
                pickVideoLauncher.launch(intent)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (requestCode == 8243) {
            showToast(getString(R.string.str_video_pression))

        }
    }

    //自定义Dialog
    override fun onBackPressed() {
        // Back opens the confirm dialog whenever none is showing, and only otherwise falls through
        // to the default behaviour.
        if (exitDialog == null || !exitDialog!!.isShowing) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Removes the local cover and video files so they do not outlive the screen.
        if (coverFile != null)
            coverFile!!.delete()
        if (videoFile != null)
            videoFile!!.delete()

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }
    override fun getLayoutId(): Int {
        return R.layout.publish_activity_layout
    }

    override fun initListeners() {
        rlGroup.setOnClickListener {
            if (!AppHelper.isLogin()) {
                //跳转到登录页面
                XLoginActivity.showLogin(this)
            } else {
                //跳转到分组页面
                val intent = Intent(this@PublishActivity, GroupActivity::class.java)
                pickGroupLauncher.launch(intent)
            }
        }
        tvCancel.setOnClickListener {
            showExitDialog()
        }
        tvUpData.setOnClickListener {
            if (!AppHelper.isLogin()) {
                //跳转到登录页面
                XLoginActivity.showLogin(this)
            } else {
                //上传视频
                title = etTitle.text.toString()
                description = ""
                // The token request carries the title, the empty description and the selected
                // group's mediaId ("" if none). UploadTokenCallback feeds tokenResult, which
                // observeViewModel turns into uploads.
                viewModel.repository.getQnToken(FileUtils.beanToMap("PFF", title, 1, 1000,description,if (selectedGroup==null) "" else selectedGroup?.mediaId), UploadTokenCallback(viewModel))
            }
        }
        cardVideo.setOnClickListener {
            // Blocks a new pick while an upload is in state 1.
            if (uploadState!=1){
                if (AppHelper.isLogin()) {
                    if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //有权限去干什么事情
                        val intent = Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        )
                        pickVideoLauncher.launch(intent)
                    } else {
                        //没权限申请权限
                        EasyPermissions.requestPermissions(
                            this,
                            getString(R.string.str_video_pression),
                            8243,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                    }
                } else {
                    //跳转到登录页面
                    XLoginActivity.showLogin(this)
                }
            }
        }
    }
}
