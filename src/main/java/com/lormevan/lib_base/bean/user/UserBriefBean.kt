/*
 * Read-only brief user profile; unlike IdentBean, its strings are non-null and it is not
 * Parcelable.
 */
package com.lormevan.lib_base.bean.user

data class UserBriefBean(
    val IsVip: Int,
    val addTime: Int,
    val birthday: String,
    val nickName: String,
    val sex: Int,
    val status: Int,
    val summary: String,
    val userIcon: String,
    val userId: String,
    val userName: String
)
