/*
 * Immutable record of one event, holding an identifier, event name, integer time and type string.
 */
package com.lormevan.lib_base.bean.global

data class ReportBean(
    val _uniqueId: String,
    val event: String,
    val time: Int,
    val type: String
)
