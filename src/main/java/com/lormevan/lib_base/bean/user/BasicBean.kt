/*
 * Flat, immutable record that combines a user's profile fields with one media item's fields and
 * status flags.
 */
package com.lormevan.lib_base.bean.user

import java.io.Serializable

/**
 * Java serialization of this record fails at runtime unless every MedalInfoBean in medalInfos is
 * Serializable; a null or empty list is fine.
 */
data class BasicBean(
    val addTime: Int,
    val checkStatus: Int,
    val displayUrl: String?,
    val duration: Int,
    val mediaId: String?,
    val mediaType: Int,
    val sex: Int,
    val privateStatus: Int,
    val regionLimit: Boolean,
    val showLimit: Boolean,
    val sourceType: Int,
    val summary: String?,
    val title: String?,
    val nickName: String?,
    val birthday: String?,
    val userIcon: String?,
    val userName: String?,
    val userId: Long,
    val userStatus: Int,
    val IsVip: Int,
    val status: Int,
    val medalInfos: List<MedalInfoBean>?
):Serializable{

}
