package com.lormevan.lib_base.bean.global

/**
 * 描述 更新版本信息
 */
data class UpDataBean(
    val countryCode: String,
    val description: String,
    val download: String,
    val ip: String,
    val mode: Int,
    val name: String,
    val remoteAddr: String,
    val suggest: String,
    val version: Int
)
