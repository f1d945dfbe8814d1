package com.lormevan.lib_base.bean.video

/**
 * 获取相关的视频上传文件的token
 */
data class VideoUpDataTokenResultBean(
  val bucketName: String,
  val endPoint: String,
  val files: List<TokenFileBean>,
  val sts: String
)
