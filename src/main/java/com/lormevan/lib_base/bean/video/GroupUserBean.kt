/*
 * An immutable user profile record that holds a list of medal details; serializing it through Java
 * serialization also requires GroupMedalInfoBean to be Serializable.
 */
package com.lormevan.lib_base.bean.video

import java.io.Serializable

data class GroupUserBean (
    val IsVip : Int  ,
    val addTime : Int  ,
    val birthday : String ,
    val medal : String ,
    val medalInfos :List<GroupMedalInfoBean> ,
    val nickName : String ,
    val sex : Int  ,
    val status : Int  ,
    val summary : String ,
    val userIcon : String ,
    val userId : String ,
    val userName : String
): Serializable
