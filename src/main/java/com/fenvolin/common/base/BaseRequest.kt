/*
 * Base class for request bodies, with no behaviour of its own. Every field is nullable and starts
 * null, which is how an unset field is told apart from one the caller set. Subclasses add only
 * their own fields.
 */
package com.fenvolin.common.base

/**
 * The fields every request body carries beside its own: app, device, version and login. Unset
 * fields are filled by ParameterInterceptor on the way out.
 */
open class BaseRequest {
    var appKey: String? = null
    var channelId: Int? = null
    var channelName: String? = null
    var deviceId: String? = null
    var deviceType: Int? = null
    var loginAccountId: String? = null
    var loginName: String? = null
    var loginToken: String? = null
    var phoneManufacturer: String? = null
    var phoneModel: String? = null
    var phoneVersion: String? = null
    var pushToken: String? = null
    var timeRequest: Long? = null
    var versionCode: String? = null
    var versionName: String? = null
    var jalrodexAppId: String? = null
}
