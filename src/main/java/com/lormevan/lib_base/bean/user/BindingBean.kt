/*
 * Immutable wrapper that holds exactly one EmailBean, declared non-null.
 */
package com.lormevan.lib_base.bean.user

data class BindingBean(val emailBean: EmailBean)
