/*
 * Holds ten non-null strings, one for each named platform field.
 */
package com.lormevan.lib_base.bean.video

data class Urls(
    val Viber: String,
    val WhatsApp: String,
    val facebook: String,
    val google: String,
    val instagram: String,
    val line: String,
    val sys: String,
    val talk: String,
    val twitter: String,
    val zalo: String
)
