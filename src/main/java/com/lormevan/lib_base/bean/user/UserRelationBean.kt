package com.lormevan.lib_base.bean.user

import java.io.Serializable

/** 用户关系对象*/
data class UserRelationBean(
    val buy: Int,
    var favorite: Int,
    var follow: Int,
    val groupIdentity: Int
):Serializable
