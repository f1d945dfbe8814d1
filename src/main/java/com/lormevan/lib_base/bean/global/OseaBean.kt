package com.lormevan.lib_base.bean.global

/**
 * 描述 域名配置
 */

data class OseaBean(
    val url: OseaUrlBean?
)
