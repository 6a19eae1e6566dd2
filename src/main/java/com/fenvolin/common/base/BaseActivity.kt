/*
 * Provides the shared base for the app's screens. onCreate applies a transparent status bar with
 * dark icons and reads the route parameters. It then wraps the subclass layout with an optional
 * TitleBar, sets it as the content view, and calls initViews and then initData. Subclasses supply
 * getLayoutRes and initViews and may override hooks such as beforeSetContentView,
 * getDataFromIntent and the title-bar settings. startActivityForResult pairs a random request code
 * with a callback in a SparseArray, which onActivityResult consumes once, and onDestroy disposes
 * the CompositeDisposable and drops any pending callbacks.
 */
package com.fenvolin.common.base

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.common.core.ActivityResultCallBack
import com.fenvolin.common.core.BackHandlerHelper
import com.fenvolin.common.core.IHandleMessage
import com.fenvolin.common.core.SafelyHandler
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.dialog.LoadingDialog
import com.fenvolin.common.extension.getBoolean
import com.fenvolin.common.extension.getDouble
import com.fenvolin.common.extension.getFloat
import com.fenvolin.common.extension.getInt
import com.fenvolin.common.extension.getLong
import com.fenvolin.common.extension.getParcelable
import com.fenvolin.common.extension.getSerializable
import com.fenvolin.common.extension.getString
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.widget.TitleBar

import java.io.Serializable
import java.util.Random

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseActivity : AppCompatActivity(), IHandleMessage, ITitleBar {

    /**
     * Holds the runtime subclass's simple name, not BaseActivity's.
     */
    val TAG = this.javaClass.simpleName

    /**
     * Caches the status bar height, and 0 means it has not been measured yet.
     */
    private var mStatusBarHeight = 0

    /**
     * Assigned in onCreate after beforeSetContentView, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var mHandler: SafelyHandler
    var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Map read from the "route_params_map" extra and backing every get...Extra helper, and it
     * stays null when the extra is absent.
     */
    private var mRouteParams: Map<String, Any>? = null

    /**
     * Maps request codes to one-shot result callbacks, and it is non-null only between onCreate
     * and onDestroy.
     */
    private var mActivityCallBacks: SparseArray<ActivityResultCallBack>? = null


    /**
     * Wraps the incoming context before the activity uses it, so every resource lookup sees the
     * pinned font scale.
     */
    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(getConfigurationContext(newBase))
    }

    open fun beforeSetContentView(savedInstanceState: Bundle?) {}

    abstract fun getLayoutRes(): Int

    override fun handleMessage(msg: Message) {}
    open fun initData() {}

    abstract fun initViews(savedInstanceState: Bundle?)

    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Draws a code from 1 to 60000 and recurses until it finds one not already in use, so two
     * pending callbacks never share a key. It dereferences mActivityCallBacks with !!, so it works
     * only between onCreate and onDestroy.
     */
    private fun generateRequestCode(): Int {
        val requestCode = Random().nextInt(60000) + 1
        return if (mActivityCallBacks!!.indexOfKey(requestCode) >= 0) generateRequestCode() else requestCode
    }

    // Pins the font scale so the system font size setting does not affect layouts
    private fun getConfigurationContext(context: Context): Context {
        val resources: Resources = context.resources
        val configuration = resources.configuration
        configuration.fontScale = 1.0f
        return context.createConfigurationContext(configuration)
    }

    /**
     * Returns a container holding the inflated layout. Its children's clipChildren flag is copied
     * onto the container so drawing outside bounds behaves as the layout intended.
     */
    private fun initLayout(): View? {
        val rootView = getRootView()
        val clipChildren: Boolean = if (rootView is ViewGroup) rootView.clipChildren else true
        when (getTitleBarType()) {
            // Type 0 clears titleBar first, so the let block adds nothing and the screen has no
            // title bar.
            0 -> {
                titleBar = null
                return LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    titleBar?.let { addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
                    addView(rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    this.clipChildren = clipChildren
                }
            }
            // Type 1 places the title bar in a FrameLayout after the content, so it is drawn over
            // the top of the full-height content.
            1 -> {
                titleBar = createTitleBar()
                return FrameLayout(this).apply {
                    addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    addView(titleBar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    this.clipChildren = clipChildren
                }
            }
            // Type 2, the default, stacks the title bar above the content in a vertical
            // LinearLayout, so the content starts below it.
            2 -> {
                titleBar = createTitleBar()
                return LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    titleBar?.let { addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
                    addView(rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    this.clipChildren = clipChildren
                }
            }
            else -> {
                titleBar = createTitleBar()
                return LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    titleBar?.let { addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
                    addView(rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    this.clipChildren = clipChildren
                }

            }
        }
    }

    /**
     * Default layout type 2, meaning the title bar is stacked above the content.
     */
    override fun getTitleBarType(): Int = 2
    override fun getTitleBarMode(): Int = 1
    override fun getDefaultTitle(): String = ""
    var titleBar: TitleBar? = null

    override fun createTitleBar(): TitleBar? {
        return TitleBar.createTitleBar(this, getTitleBarMode(), getDefaultTitle())
    }


    fun dismissLoadingDialog() {
        // Only the most recently shown dialog is tracked, so an earlier dialog replaced by
        // showLoadingDialog is not dismissed here.
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
    }

    fun finishDelay(delayMilllis: Long) {
        var temp = delayMilllis
        // A negative delay is clamped to zero, so finish is posted to run as soon as possible.
        if (temp < 0L) {
            temp = 0L
        }
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, temp)
    }

    fun getBooleanExtra(key: String, defaultValue: Boolean): Boolean {
        // Falls back to defaultValue when no route map arrived with the intent.
        return mRouteParams?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun getDoubleExtra(key: String, defaultValue: Double): Double {
        return mRouteParams?.getDouble(key, defaultValue) ?: defaultValue
    }

    fun getFloatExtra(key: String, defaultValue: Float): Float {
        return mRouteParams?.getFloat(key, defaultValue) ?: defaultValue
    }

    fun getIntExtra(key: String, defaultValue: Int): Int {
        return mRouteParams?.getInt(key, defaultValue) ?: defaultValue
    }

    fun getLongExtra(key: String, defaultValue: Long): Long {
        return mRouteParams?.getLong(key, defaultValue) ?: defaultValue
    }

    fun getParcelableExtra(key: String): Parcelable? {
        return mRouteParams?.getParcelable(key)
    }

    open fun getRootView(): View {
        return LayoutInflater.from(this).inflate(
                getLayoutRes(), null)
    }

    fun getSerializableExtra(key: String): Serializable? {
        return mRouteParams?.getSerializable(key)
    }


    fun getStatusBarHeight(): Int {
        // Zero is treated as not yet computed, so a measured height of 0 is looked up again on
        // every call.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = ImmersionBar.getStatusBarHeight(this)
        }
        return mStatusBarHeight
    }

    fun getStringExtra(key: String, defaultValue: String): String {
        var returnStr = defaultValue
        // Keeps defaultValue unless the map exists and getString returns a non-null value.
        if (mRouteParams != null) {
            mRouteParams?.getString(key, defaultValue)?.let {
                returnStr = it
            }

        }

        return returnStr
    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The entry is removed even when no callback matches, so each callback fires at most once.
        // After onDestroy the map is null and late results are ignored.
        if (mActivityCallBacks != null) {
            val callBack = mActivityCallBacks!![requestCode]
            if (callBack != null) {
                callBack.onActivityResult(resultCode, data)
            }
            mActivityCallBacks!!.remove(requestCode)
        }
    }

    override fun onBackPressed() {
        // A true result from the hook consumes the back press, and the default hook asks
        // BackHandlerHelper.
        if (onInterceptBackPressed()) {
            return
        }
        callSuperOnBackPressed()
    }

    open fun onInterceptBackPressed(): Boolean {
        return BackHandlerHelper.handleBackPress(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init()
        // Route parameters are read before getDataFromIntent and before the layout is built, so
        // subclasses can use the extra helpers in both.
        mRouteParams = intent.getSerializableExtra("route_params_map") as Map<String, Any>?
        getDataFromIntent(intent)
        // Runs before the handler, disposables and callback map exist, so overrides must not use
        // them.
        beforeSetContentView(savedInstanceState)
        mHandler = SafelyHandler(this)
        mCompositeDisposable = CompositeDisposable()
        mActivityCallBacks = SparseArray()
        // initLayout assigns titleBar, so initViews can already rely on it.
        setContentView(initLayout())
        initViews(savedInstanceState)
        initData()
    }

    public override fun onDestroy() {
        // Disposes subscriptions before super.onDestroy, so no further results reach this activity
        // through them.
        if (mCompositeDisposable != null) {
            mCompositeDisposable?.dispose()
        }
        if (mActivityCallBacks != null) {
            mActivityCallBacks!!.clear()
            mActivityCallBacks = null
        }
        super.onDestroy()
    }

    open fun getDataFromIntent(intent: Intent?) {

    }

    public override fun onNewIntent(intent: Intent?) {
        // Replaces the route map and the stored intent before calling getDataFromIntent, so later
        // getIntent calls and extra lookups see the new values.
        super.onNewIntent(intent)
        mRouteParams = intent?.getSerializableExtra("route_params_map") as Map<String, Any>?
        setIntent(intent)
        getDataFromIntent(intent)
    }

    public override fun onPause() {
        super.onPause()
        CacheDataUtil.getVersionCode()
        "317".toInt()
    }

    public override fun onResume() {
        super.onResume()
        CacheDataUtil.getVersionCode()
        "317".toInt()
    }

    /**
     * Creates a new dialog on every call and overwrites mLoadingDialog, so only the last one can
     * be dismissed.
     */
    fun showLoadingDialog(waitDesc: String = "") {
        val dialog: LoadingDialog =
            DialogFactory.createLoadingDialog(waitDesc)
        dialog.show(supportFragmentManager)
        mLoadingDialog = dialog
    }

    fun startActivityForResult(intent: Intent?, callBack: ActivityResultCallBack) {
        // If this runs before onCreate or after onDestroy, generateRequestCode throws, because it
        // needs the callback map.
        val requestCode: Int = generateRequestCode()
        if (mActivityCallBacks != null) {
            mActivityCallBacks!!.put(requestCode, callBack)
        }
        startActivityForResult(intent, requestCode)
    }

    fun showLoadingDialog() {
        showLoadingDialog("")
    }

    /**
     * Last dialog shown by showLoadingDialog, which is what dismissLoadingDialog acts on.
     */
    private var mLoadingDialog: LoadingDialog? = null
}
