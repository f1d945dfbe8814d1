/*
 * Immutable Serializable record of one media file's width, height, size, type, URL and sort
 * position.
 */
package com.lormevan.lib_base.bean.user

import java.io.Serializable

data class   MediaFileBean(
    val height: Int,
    val lock: Int,
    val mediaId: String?,
    val mh: String?,
    val size: Int,
    val sortId: Int,
    val type: Int,
    val url: String?,
    val width: Int
) : Serializable
