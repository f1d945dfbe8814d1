package com.lormevan.lib_base.bean.video

/**
 * favoriteNum is the only mutable count; every other figure changes only by building a new
 * instance.
 */
data class UserStatBean(
    val commentNum: Int, // 评论数量
    val down: Int, // 点踩数量
    var favoriteNum: Int, // 喜欢数量
    val groupMember: Int, // 订阅数量
    val participate: Int, // 参与的数量
    val playNum: Int, // 视频播放的数量
    val redPacket: Int,
    val share: Int, // 分享的数量
    val tableMod: String,
    val up: Int, // 点赞数量
    val vipGroupMember: Int
)
