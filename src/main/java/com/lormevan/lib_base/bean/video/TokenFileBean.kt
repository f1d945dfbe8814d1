/*
 * File details with a name, key, media type, two URLs and an optional header map whose values are
 * untyped.
 */
package com.lormevan.lib_base.bean.video

data class TokenFileBean (
    val fileName : String,
    val fileUrl : String ,
    val headers : Map<String,Any>?,
    val key : String ,
    val mediaType : String ,
    val url : String
)
