package com.lormevan.lib_base.bean.global

/**
 * 描述 全局资源配置
 */
data class AppGlobalBean(
    val ApkDownloadUrl: String,
    val ContactMail: String,
    val FreeLimit: FreeLimit,
    val GoHome: String,
    val WholeRechargeSwitch: Boolean,
    val api: String,
    val apiList: List<String>,
    val app: String,
    val h5: String,
    val headType: String,
    val homeType: String,
    val initCoin: String,
    val kdhwLang: KdhwLang,
    val kdhwUserInvite: KdhwUserInvite,
    val notice: String,
    val privateH5: String,
    val openVip: Int,
    val tabList: List<MainTabBean>,
    val vipGroup: Long,
    val osea:OseaBean?
)
