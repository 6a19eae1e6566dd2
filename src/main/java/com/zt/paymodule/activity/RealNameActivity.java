/*
 * Collects a name, an identity card number and a phone number for real-name verification and
 * submits them through a two-stage signing flow. Text watchers re-check a field on every edit and
 * store the result in one of three flags. Each watcher then calls updateSubmitState, so the submit
 * button is enabled only while all three flags hold. On submit, the riding-code SDK builds a body,
 * BusCardApi sends it to the server for a signature, and that signature goes back to the SDK with
 * the SDK's own sign parameter. onResume refills the phone field and reloads the configuration
 * that the protocol link reads when tapped.
 */
package com.zt.paymodule.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.common.util.ToastUtils;
import com.goldencode.lib.OnRidingCodeListener;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.google.gson.GsonBuilder;
import com.zt.paymodule.R;
import com.zt.paymodule.net.BusCardApi;

import java.util.Map;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.UserManager;

public class RealNameActivity extends BasePayActivity {
    static final String TAG = "RealNameActivity";
    private EditText nameInput;
    private EditText idCardInput;
    private EditText phoneInput;
    private Button submitButton;
    private TextView tipsText;
    /**
     * Parsed again from the stored configuration JSON on every onResume; the protocol span reads
     * it only at tap time, and a tap does nothing while it is null or has no user-protocol entry.
     */
    JalrodexConfigResponse config;
    TextView nameWarning, idCardWarning, phoneWarning;

    boolean nameValid = false;
    boolean idCardValid = false;
    /**
     * Starts true because the phone field is prefilled: onResume's setText runs the phone watcher,
     * which recomputes this flag from the login name.
     */
    boolean phoneValid = true;
    /**
     * Used as the result code on a successful submit, so with the value 10 the caller's
     * onActivityResult receives resultCode 10.
     */
    public static int maxRetryCount = 10;


    private SpannableString buildProtocolText() {
        String protocolStatement = String.format("%s由%s和中交金码联合发行，点击提交即表示您已同意《相关协议》", getString(R.string.card_name), getString(R.string.company));
        // Both indices are taken from the already formatted text, so they already include the
        // length of the card and company names inserted before the brackets.
        int protocolStart = protocolStatement.indexOf("《");
        int protocolEnd = protocolStatement.indexOf("》");
        SpannableString spProtocol = new SpannableString(protocolStatement);

        ClickableSpan protocolClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The agreement of the card, from the app's configuration.
                if (config != null && config.getUserProtocolList() != null && !config.getUserProtocolList().isEmpty()) {
                    SchemeUtils.startH5Page(RealNameActivity.this, config.getUserProtocolList().get(0).getDetailUrl());
                }
            }
        };

        // The span end is exclusive, so protocolEnd + 1 makes the closing bracket part of the
        // link; for "…《相关协议》" the span covers all six characters from 《 to 》.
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
        // This local view is the protocol line and is separate from the tipsText field, which is
        // bound to tv_tips further down.
        TextView tipsText = findViewById(R.id.tv_protocol_tip);
        tipsText.setText(buildProtocolText());
        // LinkMovementMethod is what passes taps on to the ClickableSpan, and the transparent
        // highlight stops the tapped text from being tinted while it is pressed.
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        tipsText.setHighlightColor(Color.TRANSPARENT);
        // The protocol line is fully built and clickable but starts hidden; making it visible is
        // all it takes to show a working link.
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
        nameInput.addTextChangedListener(new InputWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The name is trimmed before it is counted, so "  a " counts as one character and
                // is invalid, while "ab" passes.
                nameValid = s.toString().trim().length() >= 2;
                // The warning stays hidden on an empty field, so an untouched form shows no errors
                // even though the flag is false.
                nameWarning.setVisibility(nameValid || s.length() == 0 ? View.GONE : View.VISIBLE);
                updateSubmitState();
            }
        });
        // An identity card number is 17 digits and a last digit or X.
        idCardInput.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        idCardInput.addTextChangedListener(new InputWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // matches() tests the whole string: seventeen digits followed by "x" passes, but
                // sixteen digits followed by "X" fails, and so does any string of nineteen
                // characters.
                idCardValid = s.toString().matches("\\d{17}[\\dXx]");
                idCardWarning.setVisibility(idCardValid || s.length() == 0 ? View.GONE : View.VISIBLE);
                updateSubmitState();
            }
        });

        phoneInput.addTextChangedListener(new InputWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The whole string must be exactly eleven digits with a leading 1; ten digits, or
                // eleven digits starting with 2, fail.
                phoneValid = s.toString().matches("1\\d{10}");
                phoneWarning.setVisibility(phoneValid || s.length() == 0 ? View.GONE : View.VISIBLE);
                updateSubmitState();
            }
        });
        submitButton.setOnClickListener(v -> submitRealName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the text here fires the phone watcher bound in onCreate, so phoneValid and the
        // submit button follow the login name on every resume.
        phoneInput.setText(UserManager.getInstance().getUser().getLoginName());
        config = new GsonBuilder().create().fromJson(ConfigUtil2.getJalrodexConfig(), JalrodexConfigResponse.class);
    }

    final void submitRealName() {
        RidingCode ridingCode = RidingCode.getInstance(getApplicationContext());
        // The user id, the field texts as typed and an empty fourth argument go to the SDK, which
        // returns a code and the data to sign.
        ResultDataInfo dataInfo = ridingCode.realNameSignBodyData(UserManager.getInstance().getUserId(),
                nameInput.getText().toString(),
                idCardInput.getText().toString(),
                "", phoneInput.getText().toString());

        // Only the result code "00000" continues the flow; any other code is only logged, and the
        // user sees no message.
        if (dataInfo.getResultCode().equals("00000")) {
            String signParam = dataInfo.getSignParamData();
            String signBodyData = dataInfo.getSignBodyData();
            // Both values are needed later, the body for the server and the parameter for
            // updateRealNameData; if either is null, the method ends without any message.
            if (signParam != null && signBodyData != null) {
                BusCardApi.getInstance().realNameSign(signBodyData, new JalrodexResponseListener<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> response) {
                        // The issuer's signature goes to the SDK; the page reports the outcome.
                        ridingCode.updateRealNameData(signParam, response.get("sign"), new OnRidingCodeListener() {
                            @Override
                            public void onSuccess(String resultCode, String resultMsg, Object body) {
                                // The page closes only after the SDK has accepted the server's
                                // signature; an SDK failure shows its message and leaves the form
                                // open for another try.
                                setResult(maxRetryCount);
                                finish();
                            }

                            @Override
                            public void onFail(String resultCode, String resultMsg) {
                                ToastUtils.show(resultMsg);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        ToastUtils.show(msg);
                    }
                });
            }
        } else {
            Log.e(TAG, "realNameSignBodyData(): " + dataInfo.getResultMsg());
        }
    }

    final void updateSubmitState() {
        // All three flags must hold together; a single invalid field disables the button and
        // switches it to the disabled background.
        if (this.nameValid && this.idCardValid && this.phoneValid) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.bg_real_name_enabled);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.bg_real_name_disabled);
        }
    }

    /** A watcher that acts after the text changed. */
    abstract static class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
