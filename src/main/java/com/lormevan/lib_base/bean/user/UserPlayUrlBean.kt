package com.lormevan.lib_base.bean.user

import java.io.Serializable

/** 用户播放地址对象*/
data class UserPlayUrlBean(
    val bitrate: Int,
    val format: String?,
    val height: Int,
    val mediaId: String?,
    val preview: Int,
    val size: Int ,
    val timeout: Int,
    val type: String?,
    val url: String?,
    val url2: String?,
    val width: Int,
):Serializable
