/*
 * An immutable title, description and url, all three non-null strings.
 */
package com.lormevan.lib_base.bean.video

data class Sys (
    val desc : String ,
    val title : String ,
    val url : String
)
