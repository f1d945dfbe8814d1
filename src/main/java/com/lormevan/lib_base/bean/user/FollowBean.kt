/*
 * One page of UserBriefBean entries, paired with a pageToken string.
 */
package com.lormevan.lib_base.bean.user

data class FollowBean(val pageToken:String,
val users:List<UserBriefBean>
)
