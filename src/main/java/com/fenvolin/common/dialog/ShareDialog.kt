/*
 * Shows a share sheet that sends the current content to WeChat through its Open SDK, either to the
 * chat scene or to the timeline scene. Builder holds the content and create() copies it into a new
 * dialog through the dialog's chainable setters. onCreate builds the IWXAPI, and bindView wires
 * the cancel button, the dismiss hook and the two share buttons. Each share tap notifies the
 * listener first. It then picks a webpage or mini-program message by shareType, sends the request
 * with the scene of the tapped button and dismisses the dialog.
 */
package com.fenvolin.common.dialog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvolin.common.R
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.databinding.DialogCommonShareBinding
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

class ShareDialog : BaseDialog<DialogCommonShareBinding>() {
    /**
     * A value of 0 selects a webpage share, and any other value selects a mini-program share. For
     * example, setShareType(1) makes both buttons call shareMiniToWechat.
     */
    private var shareType: Int = 0
    private var title: String = ""
    private var shareUrl: String = ""
    /**
     * Starts as an empty array, which both share methods treat like null. They fall back to the
     * app logo unless a non-empty thumbnail is set.
     */
    private var thumbData: ByteArray? = byteArrayOf()
    private var description = ""
    private var miniAppId: String? = ""
    private var pages: String? = ""
    private var mTargetScene: Int? = SendMessageToWX.Req.WXSceneSession

    private var onShareItemClickListener: OnShareItemClickListener? = null
    /**
     * Stays null until onCreate runs; until then the api?.sendReq calls do nothing and report no
     * error.
     */
    private var api: IWXAPI? = null

    override fun getLayout() = R.layout.dialog_common_share

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from the application context rather than the dialog's own context.
        api = WXAPIFactory.createWXAPI(BaseApp.appContext, "YOUR_WECHAT_APP_ID", false)
    }

    override fun bindView(view: View) {
        super.bindView(view)
        mBinding?.tvCancel?.setOnClickListener { dismiss() }
        // The cancel callback is set on the dialog's dismiss hook, not on tvCancel, so it follows
        // dismissal in general. Both share handlers below also end in dismiss().
        onDismissListener = object : OnDismissListener {
            override fun onDismiss() {
                onShareItemClickListener?.onCancelClick()
            }
        }
        initListener()
    }

    private fun initListener() {
        // Order per tap: the listener callback, then the send, then dismiss(). A listener that
        // reads the dialog's state sees it while the dialog is still open.
        mBinding?.ivMoment?.setOnClickListener {
            onShareItemClickListener?.onShareMomentClick()
            if (shareType == 0) {
                shareToWechat(SendMessageToWX.Req.WXSceneTimeline)
            } else {
                shareMiniToWechat(SendMessageToWX.Req.WXSceneTimeline)
            }
            dismiss()
        }

        // Same flow as the timeline button; only the scene passed to the share method differs.
        mBinding?.ivWechat?.setOnClickListener {
            onShareItemClickListener?.onShareWeChatClick()
            if (shareType == 0) {
                shareToWechat(SendMessageToWX.Req.WXSceneSession)
            } else {
                shareMiniToWechat(SendMessageToWX.Req.WXSceneSession)
            }
            dismiss()
        }
    }

    /**
     * Builds a mini-program card from miniAppId, pages, title and description; shareUrl is not
     * used on this path.
     */
    private fun shareMiniToWechat(scene: Int) {
        //初始化WXMiniProgramObject并且设置url
        val miniProgramObj = WXMiniProgramObject()
        //兼容低版本的网页链接
        miniProgramObj.webpageUrl = "http://www.qq.com"
        //正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType = 0
        //小程序原始id
        miniProgramObj.userName = miniAppId
        //小程序页路径
        miniProgramObj.path = pages
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title
        msg.description = description
        // The logo is decoded and JPEG-encoded at quality 100 on every call, even when a custom
        // thumbnail will replace it.
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.app_logo)
        val baos = ByteArrayOutputStream()
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Example: thumbData of null or byteArrayOf() sends the logo bytes, while a 2 KB array
        // passed to setThumbData is sent unchanged.
        msg.thumbData = if (thumbData == null || thumbData!!.isEmpty()) baos.toByteArray() else thumbData

        val req = SendMessageToWX.Req()
        // The transaction string only labels the request; the webpage path below uses "webpage"
        // instead.
        req.transaction = "miniProgram"
        req.message = msg
        req.scene = scene
        req.userOpenId = "YOUR_WECHAT_APP_ID"
        api?.sendReq(req)
    }

    /**
     * Builds a webpage card whose link is shareUrl, with the same title, description and thumbnail
     * rules as the mini-program path.
     */
    private fun shareToWechat(scene: Int) {
        mTargetScene = scene
        val webPage = WXWebpageObject()
        webPage.webpageUrl = shareUrl
        val msg = WXMediaMessage(webPage)
        msg.title = title
        msg.description = description
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.app_logo)
        val baos = ByteArrayOutputStream()
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        msg.thumbData = if (thumbData == null || thumbData!!.isEmpty()) baos.toByteArray() else thumbData
        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg
        req.scene = scene
        req.userOpenId = "YOUR_WECHAT_APP_ID"
        api?.sendReq(req)
    }

    override fun onStop() {
        super.onStop()
        (mBinding?.layoutShare as ConstraintLayout).clearAnimation()
    }

    interface OnShareItemClickListener {
        fun onShareWeChatClick()

        fun onShareMomentClick()

        fun onCancelClick()
    }

    /**
     * Each setter only stores its value and returns this, so Builder.create can chain them. Values
     * are read when a share button is tapped, not when they are set.
     */
    fun setOnShareItemClickListener(onShareItemClickListener: OnShareItemClickListener?): ShareDialog {
        this.onShareItemClickListener = onShareItemClickListener
        return this
    }

    fun setShareType(shareType: Int): ShareDialog {
        this.shareType = shareType
        return this
    }

    fun setTitle(title: String): ShareDialog {
        this.title = title
        return this
    }

    fun setShareUrl(shareUrl: String): ShareDialog {
        this.shareUrl = shareUrl
        return this
    }

    fun setThumbData(thumbData: ByteArray?): ShareDialog {
        this.thumbData = thumbData
        return this
    }

    fun setDescription(description: String): ShareDialog {
        this.description = description
        return this
    }

    fun setMiniAppId(miniAppId: String?): ShareDialog {
        this.miniAppId = miniAppId
        return this
    }

    fun setPages(pages: String?): ShareDialog {
        this.pages = pages
        return this
    }

    /**
     * Collects share settings with defaults that match the dialog's own field defaults. Setters
     * not called leave those defaults in place.
     */
    class Builder : BaseDialog.BaseBuilder<ShareDialog, Builder>() {
        private var mShareType: Int = 0
        private var mOnShareItemClickListener: OnShareItemClickListener? = null
        private var mTitle: String = ""
        private var mShareUrl: String = ""
        private var mThumbData: ByteArray? = byteArrayOf()
        private var mDescription = ""
        private var mMiniAppId: String? = ""
        private var mPages: String? = ""

        /**
         * Fills the full window width in the base dialog's position 3.
         */
        override fun setDefaultAttrs() {
            setPosition(3)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }

        fun setShareType(shareType: Int): Builder {
            mShareType = shareType
            return this
        }

        fun setOnShareItemClickListener(onShareItemClickListener: OnShareItemClickListener?): Builder {
            mOnShareItemClickListener = onShareItemClickListener
            return this
        }

        fun setTitle(title: String): Builder {
            mTitle = title
            return this
        }

        fun setShareUrl(shareUrl: String): Builder {
            mShareUrl = shareUrl
            return this
        }

        fun setThumbData(thumbData: ByteArray?): Builder {
            mThumbData = thumbData
            return this
        }

        fun setDescription(description: String): Builder {
            mDescription = description
            return this
        }

        fun setMiniAppId(miniAppId: String?): Builder {
            mMiniAppId = miniAppId
            return this
        }

        fun setPages(pages: String?): Builder {
            mPages = pages
            return this
        }

        /**
         * Every stored value is copied into a fresh dialog, so each create() call yields an
         * independent instance.
         */
        override fun create(): ShareDialog {
            val dialog = ShareDialog()
            dialog.setShareType(mShareType)
                    .setTitle(mTitle)
                    .setDescription(mDescription)
                    .setShareUrl(mShareUrl)
                    .setThumbData(mThumbData)
                    .setMiniAppId(mMiniAppId)
                    .setPages(mPages)
                    .setOnShareItemClickListener(mOnShareItemClickListener)
            return dialog
        }
    }
}
