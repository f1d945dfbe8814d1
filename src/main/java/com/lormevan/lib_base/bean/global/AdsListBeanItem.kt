/*
 * Immutable data class for one advertisement entry; every property is declared non-null, and
 * equals, hashCode and copy are generated.
 */
package com.lormevan.lib_base.bean.global

data class AdsListBeanItem(
    val appId: String,
    val continueTime: String,
    val desc: String,
    val id: Int,
    val img: String,
    val lang: String,
    val order: String,
    val schema: String,
    val showType: String,
    val status: Int,
    val system: String,
    val title: String,
    val type: String
)
