/*
 * Mutable title and value entry whose isSelect flag toggles in place.
 */
package com.lormevan.lib_base.bean.user

data class LanBean(
    var title: String,
    var isSelect: Boolean,
    var valueStr: String,
)
