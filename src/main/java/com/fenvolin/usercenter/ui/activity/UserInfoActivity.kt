/*
 * Edits the logged-in user's avatar, nickname and gender. refreshUserInfo fills the form from
 * UserInfoManager, and the radio-group listener and the nickname TextWatcher copy every change
 * into the nickName and gender fields that saveUserInfo sends to the view model. An avatar change
 * goes through a select dialog, CameraPhotoManager and uploadHeadIcon. Both the save result and
 * the upload result arrive through LiveData observed in initData, which also handles bus events
 * that reload or close the screen.
 */
package com.fenvolin.usercenter.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.dialog.SimpleSelectDialog
import com.fenvolin.common.manager.CameraPhotoManager
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.common.widget.CommonCallBack
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.databinding.ActivityUserInfoBinding
import com.fenvolin.usercenter.viewmodel.UserViewModel
import java.io.File

@Route(path = "/user_center/myInfo")
class UserInfoActivity : BaseBindingActivity<ActivityUserInfoBinding, UserViewModel>() {
    /**
     * These fields mirror the form and are what saveUserInfo sends. They are written by the
     * listeners in initViews and by refreshUserInfo.
     */
    private var nickName = ""
    private var gender: String? = null
    private var avatarUrl: String? = ""


    override fun getDefaultTitle(): String {
        return "个人资料"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_user_info
    }

    override fun initData() {
        mViewModel?.updateInfoResult?.observe(this, Observer { it ->
            dismissLoadingDialog()
            // Once the server accepts the save, the same form values are stored locally with the
            // existing signature, then the screen closes. A false or null result leaves the form
            // open.
            if (it != null && it){
                UserInfoManager.updateUserInfo(avatarUrl, nickName, gender, UserInfoManager.getSignature())
                finish()
            }
        })
        // Only a non-empty URL counts as a successful upload. It is stored with the current
        // nickname and the stored gender and signature, while the avatarUrl field here changes
        // only in refreshUserInfo.
        mViewModel?.avatarUrl?.observe(this, Observer { it ->
            dismissLoadingDialog()
            if (it != null && it.isNotEmpty()) {
                ToastUtil.showShort("上传成功")
                with(UserInfoManager){
                    updateUserInfo(it,nickName,getUserGender(),getSignature())
                }
            }
        })

        // Any post on USER_INFO_UPDATE reloads the form, and the LoginInfo payload is ignored.
        LiveDataBus.getInstance()
            .with("USER_INFO_UPDATE", LoginInfo::class.java)
            .observe(this, Observer {
                refreshUserInfo()
            })

        // Any LOGOUT post closes this screen, whatever Boolean it carries.
        LiveDataBus.getInstance()
            .with("LOGOUT", Boolean::class.java)
            .observe(this, Observer {
                finish()
            })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Maps the checked button to the gender codes "1", "2" and "3". Checking a button from
        // refreshUserInfo goes through here as well.
        mBinding.rgSex.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_man -> {
                    //"男"
                    gender = "1"
                }
                R.id.rb_woman -> {
                     // "女"
                    gender = "2"
                }
                R.id.rb_secret -> {
                    //"保密"
                    gender = "3"
                }
            }

        }

        mBinding.etNickName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Also fires when refreshUserInfo calls setText, so nickName follows both typed and
            // loaded text.
            override fun afterTextChanged(s: Editable?) {
                nickName = s.toString()
            }
        })
        // Runs after the listeners are attached, so loading the stored profile also updates
        // nickName and gender through them. When the user is not logged in, the screen closes
        // instead.
        checkLogin()
    }

    fun checkLogin() {
        if (UserInfoManager.isLogin()){
            refreshUserInfo()
        }else{
            ToastUtil.showShort("用户未登录")
            finish()
        }
    }

    fun pickAvatar(){
        showAvatarSelectDialog()
    }


    /**
     * Dispatches by view id: the save button saves and the avatar image opens the picker. Other
     * ids do nothing.
     */
    fun onClick(view: View){
        when(view.id){
            R.id.bt_save -> saveUserInfo()
            R.id.iv_avatar -> pickAvatar()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun saveUserInfo(){
        showLoadingDialog("正在保存")
        // A null or empty gender is sent as "3". For example, a stored gender of "" with no radio
        // selection saves "3".
        val finalSex : String = if (TextUtils.isEmpty(gender)) "3" else gender!!
        mViewModel?.updateUserInfo(avatarUrl, finalSex, nickName, UserInfoManager.getSignature())
    }


    fun showAvatarSelectDialog(){
        val dataList: List<String> = listOf("拍照", "从相册中获取")
        // The selected index (0 for "拍照", 1 for "从相册中获取") is passed to takePhoto unchanged as the
        // type.
        val dialog = DialogFactory.createSimpleSelectDialog(dataList, null, "修改头像", null,
        object : SimpleSelectDialog.OnSelectItemListener {
            override fun onItemSelected(position: Int) {
                takePhoto(position)
            }

        }
        )
        dialog.show(supportFragmentManager)
    }

    fun takePhoto(type: Int){
        CameraPhotoManager.tryToPhoto(this,type,
            object : CommonCallBack<File?> {
                override fun onSuccess(data: File?) {
                    showLoadingDialog("正在上传")
                    // The file is forced non-null here. The upload's URL comes back through the
                    // avatarUrl observer, which also closes the loading dialog.
                    mViewModel?.uploadHeadIcon(UserInfoManager.getLoginAccountId(), UserInfoManager.getLoginName(), data!!)
                }

                override fun onFailure(errorCode: String?, errorMessage: String?) {

                }

            })
    }


    fun refreshUserInfo() {
        val avatar = UserInfoManager.getAvatar()
        //填充头像名称信息
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this)
                .load(avatar)
                .placeholder(R.drawable.icon_user_avatar_login_default)
                .error(R.drawable.icon_user_avatar_login_default)
                .into(mBinding.ivAvatar)

        } else {
            mBinding.ivAvatar.setImageResource(R.drawable.icon_user_avatar_login_default)
        }
        avatarUrl = avatar
        //填充昵称信息
        mBinding.etNickName.setText(UserInfoManager.getNickName())
        //填充性别信息
        val sex = UserInfoManager.getUserGender()
        nickName = UserInfoManager.getNickName()
        gender = sex
        // A gender other than "1", "2" or "3" leaves the radio group as it was, although the
        // gender field still takes that value.
        if (TextUtils.equals("1", sex)) {
            //性别为男
            mBinding.rbMan.isChecked = true
        } else if (TextUtils.equals("2", sex)) {
            //性别为女
            mBinding.rbWoman.isChecked = true
        } else if (TextUtils.equals("3", sex)) {
            //性别为保密
            mBinding.rbSecret.isChecked = true
        }
        //填充手机号码信息
        mBinding.tvPhone.text = UserInfoManager.getDisplayLoginName()
    }
}
