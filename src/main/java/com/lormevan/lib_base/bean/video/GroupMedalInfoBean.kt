/*
 * Serializable record of a medal's name, icon, remarks and its app and H5 URLs.
 */
package com.lormevan.lib_base.bean.video

import java.io.Serializable

data  class   GroupMedalInfoBean(
    val appUrl: String,
    val h5Url: String,
    val icon: String,
    val name: String,
    val remark: String,
    val urlRemark: String
) : Serializable
