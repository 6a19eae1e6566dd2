/*
 * Provides small helpers that hold no shared state. They convert dp and sp to pixels from the
 * system display metrics and convert between JSON strings, maps and objects with Moshi. They also
 * launch an ARouter postcard through an ActivityResultLauncher and pack key/value pairs into a
 * Bundle. Each JSON helper builds a new Moshi instance per call.
 */
package com.fenvolin.common.extension

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import androidx.activity.result.ActivityResultLauncher
import java.io.Serializable
import java.lang.reflect.Type

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 +
 * 0.5 = 28.
 */
val Int.px: Int
    get() {
        return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

/**
 * Unlike the Int version, this returns the unrounded value as a Float.
 */
val Float.px: Float
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
    }

/**
 * Both sizes come from the system display metrics, and the receiver context is not read.
 */
val Context.windowHeight: Int
    get() = Resources.getSystem().displayMetrics.heightPixels

val Context.windowWidth: Int
    get() = Resources.getSystem().displayMetrics.widthPixels

/**
 * Returns null for the JSON literal null, while malformed input makes Moshi throw. Numbers in the
 * result arrive as Double, because Moshi decodes untyped values that way.
 */
fun String.json2map(): Map<String, Any?>? {
    return Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    ).fromJson(this)
}

fun Map<*, *>.toJson(type: Type): String {
    return Moshi.Builder().build().adapter<Any>(type).toJson(this)
}

fun Map<String, Any?>.toJson(): String {
    return Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    ).toJson(this)
}

/**
 * The adapter is chosen from the receiver's runtime class, not from a declared type.
 */
fun Any.toJson(): String {
    return Moshi.Builder().build().adapter<Any>(this::class.java).toJson(this)
}

fun String.toModel(clazz: Class<*>): Any? {
    return Moshi.Builder().build().adapter(clazz).fromJson(this)
}

fun Any.dp2px(dpValue: Float): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

fun Any.dp2px(dpValue: Int): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

fun Any.px2dp(pxValue: Float): Float {
    val scale = Resources.getSystem().displayMetrics.density
    return pxValue / scale
}

fun Any.px2dp(pxValue: Int): Float {
    val scale = Resources.getSystem().displayMetrics.density
    return pxValue / scale
}

/**
 * Scales by scaledDensity, which includes the user's font size setting, and truncates without
 * rounding: 14 sp at 1.5 gives 21.
 */
fun Any.sp2px(spValue: Int): Int {
    val fontScale = Resources.getSystem().displayMetrics.scaledDensity
    return (spValue * fontScale).toInt()
}

/**
 * completion() resolves the postcard's route and fills in its destination class and extras. An
 * unknown route throws NoRouteFoundException, which is printed, and nothing is launched.
 */
fun ActivityResultLauncher<Intent>.navigation(context: Context, postcard: Postcard) {
    try {
        LogisticsCenter.completion(postcard)
        val destination = postcard.destination
        val intent = Intent(context, destination)
        intent.putExtras(postcard.extras)
        launch(intent)
    } catch (ex: NoRouteFoundException) {
        ex.printStackTrace()
    }
}

/** The same navigation called as a plain function. */
@JvmName("navigationOf")
fun navigation(launcher: ActivityResultLauncher<Intent>, context: Context, postcard: Postcard) {
    launcher.navigation(context, postcard)
}

/** The window height, called as a plain function. */
@JvmName("windowHeightOf")
fun getWindowHeight(context: Context): Int = context.windowHeight

/**
 * Each value picks a putter by its runtime type, tried in order. Boxed primitives therefore reach
 * their typed putters before the Serializable branch can catch them.
 */
@Suppress("UNCHECKED_CAST")
fun Array<out Pair<String, Any?>>.toBundle(): Bundle {
    val buildBundle = Bundle()
    forEach {
        it.second.let { value ->
            when (value) {
                null -> buildBundle.putSerializable(it.first, null as? Serializable)
                is Int -> buildBundle.putInt(it.first, value)
                is Long -> buildBundle.putLong(it.first, value)
                is CharSequence -> buildBundle.putCharSequence(it.first, value)
                is String -> buildBundle.putString(it.first, value)
                is Float -> buildBundle.putFloat(it.first, value)
                is Double -> buildBundle.putDouble(it.first, value)
                is Char -> buildBundle.putChar(it.first, value)
                is Short -> buildBundle.putShort(it.first, value)
                is Boolean -> buildBundle.putBoolean(it.first, value)
                is Serializable -> buildBundle.putSerializable(it.first, value)
                is Parcelable -> buildBundle.putParcelable(it.first, value)
                is IntArray -> buildBundle.putIntArray(it.first, value)
                is LongArray -> buildBundle.putLongArray(it.first, value)
                is FloatArray -> buildBundle.putFloatArray(it.first, value)
                is DoubleArray -> buildBundle.putDoubleArray(it.first, value)
                is CharArray -> buildBundle.putCharArray(it.first, value)
                is ShortArray -> buildBundle.putShortArray(it.first, value)
                is BooleanArray -> buildBundle.putBooleanArray(it.first, value)
                is Array<*> -> when {
                    // An Array<*> is matched by its element type. An array that matches none of
                    // these three adds no entry for its key.
                    value.isArrayOf<CharSequence>() -> buildBundle.putCharSequenceArray(it.first, value as Array<CharSequence>)
                    value.isArrayOf<String>() -> buildBundle.putStringArray(it.first, value as Array<String>)
                    value.isArrayOf<Parcelable>() -> buildBundle.putParcelableArray(it.first, value as Array<Parcelable>)
                }
            }
        }
    }
    return buildBundle
}
