/*
 * An Android profile-editing screen. It fills its fields from AppHelper.userInfo, lets the user
 * take or pick an avatar photo, and hands uploading and saving to EditInfoViewModel. Both photo
 * paths set photoUri, and the camera path also sets photoFile. The uploadTokenResult observer
 * reads these to find the image on disk and start a Glide load into CoverCompressTarget. A
 * successful uploadIconResult then triggers saveUserInfo with iconUrl and the other public fields,
 * and saveResult ends the flow by deleting tempPhotoFile and closing the screen.
 */
package com.example.md_user.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.main.BaseActivity
import app.support.AppHelper
import app.ui2.CoverCompressTarget
import app.ui2.EditUserInfoDateSetListener
import com.bumptech.glide.Glide
import com.iwantu.xx.app.R
import com.lormevan.lib_base.bean.global.VideoCoverBean
import com.lormevan.lib_base.bean.user.UserInfoBean
import com.lormevan.lib_base.bean.video.TokenFileBean
import com.lormevan.lib_base.bean.video.VideoUpDataTokenResultBean
import com.lormevan.lib_base.weight.CircleImageView
import com.lormevan.lib_base.weight.CustomTitleBar
import device.AvatarLoader
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.ImmersionBar
import app.profile.EditInfoViewModel
import unnamed.ActivityClickListener
import unnamed.BottomIconSelectDialog
import unnamed.ClickActionHandler
import unnamed.NavigationClickListener
import app.dispatch.ClickHandler

class EditUserInfoActivity : BaseActivity() {
    private lateinit var titleBar: CustomTitleBar
    private lateinit var llUserIcon: LinearLayout
    lateinit var ivUserIcon: CircleImageView
    lateinit var etNickName: EditText
    lateinit var etId: EditText
    lateinit var tvGender: TextView
    lateinit var tvBirthDay: TextView
    lateinit var etBio: EditText
    lateinit var editInfoVM: EditInfoViewModel
    lateinit var mUserInfo: UserInfoBean
    lateinit var chooseIconDialog: BottomIconSelectDialog
    /**
     * Holds either the FileProvider uri of the camera output or the gallery item's content uri.
     * The uploadTokenResult observer dereferences it with !!, so a photo must have been chosen
     * before a token result arrives.
     */
    @JvmField var photoUri: Uri? = null
    // The camera photo's own file; a FileProvider uri gives no _data path. A gallery pick clears it.
    @JvmField var photoFile: File? = null
    /**
     * This class only deletes this file after a successful save and never assigns it itself.
     */
    @JvmField var tempPhotoFile: File? = null
    /**
     * These fields, like gender, are what saveUserInfo receives, and this class only reads them.
     */
    @JvmField var nickName: String = ""
    @JvmField var birthday: String = ""
    @JvmField var summary: String = ""
    @JvmField var identName: String = ""
    var iconUrl: String = ""
    @JvmField var gender = 0 //0 未知 1男 2 女
    //请求拍照的权限值
    private val requestCameraCode = 101

    //请求访问相册的权限值
    private val requestGalleryCode = 103

    // 使用现代 API 替代 onActivityResult
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && photoUri != null) {
                // The camera writes straight into photoUri because of EXTRA_OUTPUT, so the image
                // is decoded from that uri rather than from result.data. A null bitmap from
                // decodeUri clears the avatar view.
                val bitmap = decodeUri(photoUri)
                ivUserIcon.setImageBitmap(bitmap)
            }
        }

    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val selectedImage = result.data?.data

                if (selectedImage == null) {
                    showToast("图片获取失败")
                    return@registerForActivityResult
                }
                // Clearing photoFile makes the token observer resolve the path from the gallery
                // uri's DATA column instead of reusing an earlier camera file.
                photoUri = selectedImage
                photoFile = null

                val bitmap = decodeUri(selectedImage)
                ivUserIcon.setImageBitmap(bitmap)
            }
        }

    /**
     * Built at construction time with this activity as its only argument.
     */
    val dateSetListener = EditUserInfoDateSetListener(this)


    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            statusBarColor(R.color.color_white)
            fitsSystemWindows(true)
            init()
        }

    }

    override fun initView() {
        editInfoVM =
            createViewModel(EditInfoViewModel::class.java)
        // The user info is read once here, and initData dereferences basic with !!, so a profile
        // without basic fails there.
        mUserInfo = AppHelper.userInfo

        chooseIconDialog = BottomIconSelectDialog(this)
        // Each choice dismisses the sheet before launching the permission check and the system
        // activity.
        chooseIconDialog.takeClickListener = View.OnClickListener { v: View? ->
            chooseIconDialog.dismiss()
            openCamera()
        }
        chooseIconDialog.chooseClickListener = View.OnClickListener { v: View? ->
            chooseIconDialog.dismiss()
            openGallery()
        }

        titleBar = findViewById(R.id.title_bar_edit_info)
        llUserIcon = findViewById(R.id.ll_user_icon)
        ivUserIcon = findViewById(R.id.iv_user_icon)
        etNickName = findViewById(R.id.edit_txt_user_nike_name)
        etId = findViewById(R.id.edit_user_id)
        tvGender = findViewById(R.id.tv_gender)
        tvBirthDay = findViewById(R.id.tv_birthday)
        etBio = findViewById(R.id.et_user_bio)

    }

    override fun getLayoutId(): Int {
        return R.layout.edit_user_info_layout
    }

    override fun initListeners() {
        titleBar.rightClickListener =  ActivityClickListener(this, 2)
        // select user icon
        llUserIcon.setOnClickListener(NavigationClickListener(this, 2))
        // select user gender
        tvGender.setOnClickListener(ClickActionHandler(this, 1))

        // select user birthday date
        tvBirthDay.setOnClickListener(ClickHandler(this, 1))
    }

    override fun initData() {
        // initData relies on initView having already bound these lateinit views and loaded
        // mUserInfo.
        etNickName.setText(mUserInfo.basic!!.nickName)
        etId.setText(mUserInfo.ident?.idName)
        // Maps sex 1 to the boy label and 2 to the girl label; any other value, such as 0 or 3,
        // shows the unknown label. genderToInt reverses this by comparing against the same
        // strings.
        val gender: String = if (mUserInfo.basic!!.sex == 1) getString(R.string.str_gender_boy) else if (mUserInfo.basic!!.sex == 2) getString(
            R.string.str_gender_girl
        ) else getString(R.string.str_gender_un_known)
        tvGender.text = gender
        // An empty or null summary or birthday leaves whatever text the layout already shows.
        if (!mUserInfo.basic!!.summary.isNullOrEmpty()) {
            etBio.setText(mUserInfo.basic!!.summary)
        }
        AvatarLoader.loadAvatar(ivUserIcon, mUserInfo.basic!!.userIcon)
        if (!mUserInfo.basic!!.birthday.isNullOrEmpty()) {
            tvBirthDay.text = mUserInfo.basic!!.birthday
        }
    }

    private fun openGallery() {
        // When permission is missing, only a request is made. onRequestPermissionsResult calls
        // openGallery again on grant, and that second call takes the else branch.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                requestGalleryCode
            )
        } else {
            val openAlbumIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pickImageLauncher.launch(openAlbumIntent)
        }
    }

    private fun openCamera() {
        // && binds tighter than ||, so the test is camera missing OR (API below 30 AND write
        // storage missing). For example, on API 33 with camera granted it proceeds whatever the
        // storage state.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Both permissions are requested together, even on API 30 and above where only the
            // camera check applies.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                requestCameraCode
            )
        } else {
            val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The name has a timestamp to the second in the app's own Pictures directory, so two
            // captures within the same second reuse one file.
            val file = File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.getDefault()
                ).format(Date()) + ".jpg"
            )
            photoFile = file
            // getUriForFile throws IllegalArgumentException unless a FileProvider with this
            // authority covers the file's directory.
            photoUri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".fileprovider",
                file
            )

            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            takePictureLauncher.launch(openCameraIntent)
        }
    }

    override fun observeViewModel() {
        // Saving runs only after the icon upload succeeds, so iconUrl from the token step is
        // already set by then.
        editInfoVM.uploadIconResult.observe(this) {
            if (it.isSuccess) {
                editInfoVM.saveUserInfo(iconUrl, nickName, birthday, gender, summary, identName)
            } else {
                hideLoading()
                showToast(getString(R.string.str_upload_icon_error))
            }
        }

        // Loading is hidden whatever the outcome, and this is the last step of the chain.
        editInfoVM.saveResult.observe(this) { data ->
            hideLoading()
            if (data.isSuccess) {
                showToast(getString(R.string.str_save_success))
                // 删除临时文件
                tempPhotoFile?.delete()
                // The screen closes 500 ms after the success toast, posted through the title bar's
                // message queue.
                titleBar.postDelayed(::finish, 500)

            } else {
                showToast(getString(R.string.str_save_error))
            }
        }

        editInfoVM.uploadTokenResult.observe(this) {
            if (it.isSuccess) {
                //获取文件上传校验Token 成功之后,就要拿到返回的token 去上传文件
                val fileBean: TokenFileBean = (it.data!! as VideoUpDataTokenResultBean).files[0]
                val uploadFileList = arrayListOf<Any>()
                val item = VideoCoverBean()
                item.url = fileBean.fileUrl
                val uri = photoUri!!
                val projection: Array<String> = arrayOf(MediaStore.Images.Media.DATA)

                // For a camera photo, the known file path is used. For a gallery pick, the DATA
                // column is queried. A null cursor or no row gives "", and File("") fails the
                // existence check below and lands in the error branch.
                val path = photoFile?.path ?: this.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        cursor.getString(columnIndex)
                    } else {
                        ""
                    }
                }.orEmpty()
                val file = File(path)
                // Only a real regular file continues, tagged with sortId 1 and type "1".
                if (file.exists() && file.isFile) { // pic
                    item.sortId = 1
                    item.type = "1"
                    uploadFileList.add(item)

                    val headers = fileBean.headers
                    val param = HashMap<String, Any?>()

                    // 列表类型的值只取第一个元素，空列表跳过
                    headers?.forEach { (key, value) ->
                        if (value is List<*>) {
                            if (value.isNotEmpty()) {
                                param[key] = value[0]
                            }
                        } else {
                            param[key] = value as String
                        }
                    }
                    // Glide bypasses both caches, so a camera file reused under the same uri is
                    // decoded afresh. The bitmap, item, file, header params and token file all go
                    // to CoverCompressTarget.
                    Glide.with(this)
                        .asBitmap()
                        .load(photoUri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(CoverCompressTarget(this, item, file, param, fileBean))
                } else {
                    hideLoading()
                    showToast(getString(R.string.str_upload_icon_error))
                }

                // iconUrl is assigned even when the file check failed, and the uploadIconResult
                // observer later passes it to saveUserInfo.
                iconUrl = (it.data!! as VideoUpDataTokenResultBean).files[0].fileUrl

            } else {
                hideLoading()
                showToast(getString(R.string.str_upload_icon_error))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            requestGalleryCode -> {
                // On grant, openGallery runs again and now passes its permission check. A denial
                // or an empty result array, which happens when the request is interrupted, only
                // shows a toast.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery() //授权成功之后，调用系统相册选择图片
                } else {
                    showToast(getString(R.string.str_gallery))
                }
            }

            requestCameraCode -> {
                // grantResults[0] is the CAMERA result; openCamera checks both permissions again,
                // so a missing storage grant leads to another request below Android 11, where the
                // platform no longer grants it.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera() //授权成功之后，调用系统相机拍照
                } else {
                    showToast(getString(R.string.str_camery))
                }
            }

            else -> {
                // Request codes other than the two used here go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * 性别语言转换
     */
    fun genderToInt(str: String?): Int {
        // This compares against the localized labels, so it reverses the mapping in initData;
        // any other text, including null, gives 0.
        if (str == getString(R.string.str_gender_boy)) {
            return 1
        } else if (str == getString(R.string.str_gender_girl)) {
            return 2
        }
        return 0
    }

    /**
     * 将Uri解码为Bitmap，用于Bitmap加载
     *
     * @param uri 图片地址
     * @return  解码后的Bitmap
     */
    fun decodeUri(uri: Uri?): Bitmap? {
        // A null uri returns null before any stream is opened. A null stream or an undecodable
        // image also gives null, and only FileNotFoundException is caught here, so any other
        // exception reaches the caller.
        return try {
            // 解析uri成bitmap
            contentResolver.openInputStream(uri ?: return null)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
    }
}
