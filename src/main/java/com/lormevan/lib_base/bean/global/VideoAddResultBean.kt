/*
 * Immutable value pairing a numeric media id with a boolean ret flag.
 */
package com.lormevan.lib_base.bean.global

data class VideoAddResultBean(val mediaId:Long,val ret:Boolean)
