/*
 * Describes a share target, either a video or a user; if type is omitted it defaults to
 * SHARE_VIDEO, but it can still be set to null.
 */
package com.lormevan.lib_base.bean.video

/**
 * 分享实体类
 */
data class ShareBean(
    var videoId: String?,
    var userId: String?,
    var type: Int? = SHARE_VIDEO
) {
    companion object {
        const val SHARE_VIDEO: Int = 1 // 分享单个视频
        const val SHARE_USER: Int = 2 // 分享用户
    }
}
