/*
 * Immutable value grouping app ID, call ID, language and region strings.
 */
package com.lormevan.lib_base.bean.global

data class VideoCommonBean(val appID:String,
                           val callID:String,
                           val language:String,
                           val region:String)
