package com.lormevan.lib_base.bean.global

/**
 * 描述 域名地址
 */
data class OseaUrlBean(
    val config: String
)
