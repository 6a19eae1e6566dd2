package com.fenvolin.common.utils.rxpermission

/** One permission's answer: granted, or denied with whether the system may still ask again. */
class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false
)
