package com.lormevan.lib_base.bean.user

import java.io.Serializable
import java.util.ArrayList

/**
 * 描述: 获取播放地址
 */
data  class   UserVideoBean(
    val  playUrl: ArrayList<UserPlayUrlBean>?
) : Serializable
