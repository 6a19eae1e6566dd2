package com.zt.paymodule.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.google.gson.GsonBuilder;
import com.zt.paymodule.R;
import com.zt.paymodule.net.BusCardApi;
import com.zt.publicmodule.core.net.bean.JalrodexConfigResponse;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.UserManager;

public class RealNameActivity extends BasePayActivity {
    static final String TAG = "RealNameActivity";
    private EditText nameInput;
    private EditText idCardInput;
    private EditText phoneInput;
    private Button submitButton;
    private TextView tipsText;
    JalrodexConfigResponse config;
    TextView nameWarning, idCardWarning, phoneWarning;

    boolean nameValid = false;
    boolean idCardValid = false;
    boolean phoneValid = true;
    public static int maxRetryCount = 10;


    private SpannableString buildProtocolText() {
        String protocolStatement = String.format("%s由%s和中交金码联合发行，点击提交即表示您已同意《相关协议》", getString(R.string.card_name), getString(R.string.company));
        int protocolStart = protocolStatement.indexOf("《");
        int protocolEnd = protocolStatement.indexOf("》");
        SpannableString spProtocol = new SpannableString(protocolStatement);

        ClickableSpan protocolClickSpan = new ProtocolClickSpan(this);

        spProtocol.setSpan(protocolClickSpan, protocolStart, protocolEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5ac7f4"));

        spProtocol.setSpan(colorSpan, protocolStart, protocolEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spProtocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        setTitleWithBack(true, "实名认证");
        TextView tipsText = findViewById(R.id.tv_protocol_tip);
        tipsText.setText(buildProtocolText());
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        tipsText.setHighlightColor(Color.TRANSPARENT);
        tipsText.setVisibility(View.GONE);
        nameInput = findViewById(R.id.et_name);
        idCardInput = findViewById(R.id.et_id_card);
        phoneInput = findViewById(R.id.et_phone);
        nameWarning = findViewById(R.id.tv_name_warning);
        idCardWarning = findViewById(R.id.tv_id_card_warning);
        phoneWarning = findViewById(R.id.tv_phone_warning);
        submitButton = findViewById(R.id.btn_real_name);
        this.tipsText = findViewById(R.id.tv_tips);
        this.tipsText.setText(String.format("您的信息%s会严格保密，请放心填写", getString(R.string.company)));
        bindInputListeners();
    }

    private void bindInputListeners() {
        nameInput.addTextChangedListener(new NameTextWatcher(this));
        idCardInput.setKeyListener(new IdCardKeyListener(this));
        idCardInput.addTextChangedListener(new IdCardTextWatcher(this));

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        phoneInput.setText(UserManager.getInstance().getUser().getLoginName());
        config = new GsonBuilder().create().fromJson(ConfigUtil2.getJalrodexConfig(), JalrodexConfigResponse.class);
    }

    final void submitRealName() {
        RidingCode ridingCode = RidingCode.getInstance(getApplicationContext());
        ResultDataInfo dataInfo = ridingCode.realNameSignBodyData(UserManager.getInstance().getUserId(),
                nameInput.getText().toString(),
                idCardInput.getText().toString(),
                "", phoneInput.getText().toString());

        if (dataInfo.getResultCode().equals("00000")) {
            String signParam = dataInfo.getSignParamData();
            String signBodyData = dataInfo.getSignBodyData();
            if (signParam != null && signBodyData != null) {
                BusCardApi.getInstance().realNameSign(signBodyData, new SignCallback(this, ridingCode, signParam));
            }
        } else {
            Log.e(TAG, "realNameSignBodyData(): " + dataInfo.getResultMsg());
        }
    }

    final void updateSubmitState() {
        if (this.nameValid && this.idCardValid && this.phoneValid) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.bg_real_name_enabled);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.bg_real_name_disabled);
        }
    }
}
