package com.lormevan.lib_base.bean.video

/**
 * 描述: 广告的组
 */
data class   GroupBean(
    val adNew: Any,
    val debug: Any,
    val impressionId: String,
    val medias: List<GroupMediaBean>
)
