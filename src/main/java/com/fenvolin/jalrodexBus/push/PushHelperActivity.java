/*
 * Handles a tapped push notification and then hands off to the main screen. The message JSON comes
 * from the intent's data URI or, failing that, from the "JMessageExtra" extra. Its "n_extras"
 * field is parsed by Gson into a PushModel, and the open is reported to JPush with the message id
 * and ROM type. The imported MainActivity is then started with the model, and this activity
 * finishes.
 */
package com.fenvolin.jalrodexBus.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.fenvolin.common.model.PushModel;
import com.fenvolin.common.util.LogUtil;
import com.fenvolin.jalrodexBus.R;
import com.fenvolin.xiningAndroid0971.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送统计
 */

public class PushHelperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_helper);
        handlePushIntent();
    }

    /**
     * The data URI wins; the extra is read only when the URI is absent or its string is empty.
     * Whatever the source, the main screen is always started.
     */
    private void handlePushIntent() {
        LogUtil.d("用户点击打开了通知");
        String msgContent = null;
        Uri uri = getIntent().getData();
        if (uri != null) {
            msgContent = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(msgContent) && getIntent().getExtras() != null) {
            msgContent = getIntent().getExtras().getString("JMessageExtra");
        }
        LogUtil.e("msg content is " + msgContent);

        // With no content there is nothing to parse or report, so the main screen opens without
        // push data.
        if (TextUtils.isEmpty(msgContent)) {
            openMainWithPush(null);
            return;
        }
        PushModel pushModel = null;
        // A parse failure, or an empty "n_extras" (which Gson turns into null), leaves pushModel
        // null; the open is still reported and the main screen still starts.
        try {
            JSONObject jsonObject = new JSONObject(msgContent);
            String nExtras = jsonObject.optString("n_extras");
            pushModel = new Gson().fromJson(nExtras, PushModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 统计
        reportPushOpened(msgContent);
        // 处理跳转
        openMainWithPush(pushModel);
    }

    /**
     * Re-parses the raw message and reports its msg_id and rom_type to JPush; if the text is not a
     * JSON object, only an error is logged and nothing is reported.
     */
    private void reportPushOpened(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msgId = jsonObject.optString("msg_id");
            // optInt gives 0 when the key is missing, and the byte cast keeps only the low 8 bits,
            // so 257 would be reported as 1.
            byte romType = (byte) jsonObject.optInt("rom_type");

            String title = jsonObject.optString("n_title");
            String content = jsonObject.optString("n_content");
            String extras = jsonObject.optString("n_extras");

            final StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(msgId).append("\n")
                    .append("title:").append(title).append("\n")
                    .append("content:").append(content).append("\n")
                    .append("extras:").append(extras).append("\n")
                    .append("platform:").append(getPlatformName(romType));

            JPushInterface.reportNotificationOpened(PushHelperActivity.this, msgId, romType);
        } catch (JSONException e) {
            LogUtil.e("parse notification error");
        }
    }

    /**
     * Codes 1 to 6 and 8 have names; 0, 7 and any other value keep the default "jpush".
     */
    private String getPlatformName(byte romType) {
        String platform = "jpush";
        switch (romType) {
            case 1:
                platform = "xiaomi";
                break;
            case 2:
                platform = "huawei";
                break;
            case 3:
                platform = "meizu";
                break;
            case 4:
                platform = "oppo";
                break;
            case 5:
                platform = "vivo";
                break;
            case 6:
                platform = "asus";
                break;
            case 8:
                platform = "fcm";
                break;
            default:
                break;
        }
        return platform;
    }


    /**
     * The extra is added only for a non-null model; finishing here means that going back from the
     * main screen does not return to this hand-off activity.
     */
    private void openMainWithPush(@Nullable PushModel pushModel) {
        Intent i = new Intent(this, MainActivity.class);
        if (pushModel != null) {
            i.putExtra("pushData", pushModel);
        }
        startActivity(i);
        finish();
    }
}
