package com.fenvolin.common.model

import j.s.a.g_2

/**
 * Both properties are non-null constructor parameters, so its adapter requires both keys.
 */
@g_2(generateAdapter = true)
data class Up(
        val `Memo`: String,
        val `SendTime`: String
)
