/*
 * A share result with a title, description, cc and nested Urls; all fields are non-null.
 */
package com.lormevan.lib_base.bean.video

data class ShareResultBean (
    val cc : String,
    val desc : String ,
    val title : String ,
    val urls : Urls


)
