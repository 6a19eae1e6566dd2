/*
 * Mutable holder of a ride-code result; every field starts null or false until it is set.
 */
package com.fenvolin.code.model

/**
 * 乘车码结果：resultCode 为 "00000" 时 codeData 是十六进制的码数据
 */
class CodeDataInfo {
    var resultCode: String? = null
    var codeData: String? = null
    var needPreProcess: Boolean = false
}
