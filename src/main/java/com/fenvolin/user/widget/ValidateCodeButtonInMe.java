/*
 * A button that requests an SMS verification code for the phone set on it and then shows a retry
 * countdown. onTouchEvent starts the flow: for the "register" operation it first asks the server
 * whether the phone is free, then getVerificationCode sends the code and starts
 * CodeCountDownTimer. Countdown state lives in the "validateCode" preferences ("isClicked" and
 * "time") and in the static countdownMillis, so all instances share it and a new instance can
 * resume a running countdown. setPhone and setOperation must be called before the first touch.
 */
package com.fenvolin.user.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.user.R;
import com.fenvolin.user.core.net.UserApiClient;

public class ValidateCodeButtonInMe extends AppCompatButton {
    private String phone;
    private String operation;
    private int normalImageBg;
    private int pressedImageBg;
    private Context context;
    /**
     * Static, so each constructor call reassigns the one preferences handle that every instance
     * uses.
     */
    private static SharedPreferences validatePrefs;
    /**
     * Length in milliseconds of the next countdown. onTick keeps lowering it to the time
     * remaining, and onFinish sets it back to 60000.
     */
    private static long countdownMillis = 60000L;
    private String localValidateStr;
    /**
     * True while a server request is in flight, so further touches start nothing until a callback
     * clears it.
     */
    private boolean requesting;

    public ValidateCodeButtonInMe(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalImageBg = 0;
        pressedImageBg = 0;
        this.context = context;
        validatePrefs =  context.getSharedPreferences("validateCode", Context.MODE_PRIVATE);
        // A saved "isClicked" means a countdown was running, so the constructor either resumes it
        // or clears the flag.
        if (validatePrefs.getBoolean("isClicked", false)) {
            long leftTime = getLeftTime();
            // Example: with countdownMillis at 45000 and 5000 ms since the stored "time", a 40000
            // ms timer resumes; if 45000 ms or more have passed, the flag is cleared and the idle
            // label is shown.
            if (leftTime < countdownMillis) {
                setBackgroundResource(pressedImageBg);
                new CodeCountDownTimer(countdownMillis - leftTime, 1000).start();
            } else {
                SharedPreferences.Editor editor = validatePrefs.edit();
                editor.putBoolean("isClicked", false);
                editor.commit();
                setText("获取验证码");
                setBackgroundResource(normalImageBg);
            }
        } else {
            setText("获取验证码");
            setBackgroundResource(normalImageBg);
        }

    }

    /**
     * On success it marks "isClicked" and starts a countdownMillis timer; on failure it clears the
     * flag and restores the idle label and background.
     */
    private void getVerificationCode() {
        UserApiClient.getInstance().sendVerificationCode(getPhone(),
                operation,
                new JalrodexResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        requesting = false;
                        Toast.makeText(context, "短信已发送，请注意查收！", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = validatePrefs.edit();
                        editor.putBoolean("isClicked", true);
                        editor.commit();
                        setBackgroundResource(pressedImageBg);
                        // Uses the static countdownMillis as it stands now, which is 60000 unless
                        // an earlier timer's onTick lowered it.
                        new CodeCountDownTimer(countdownMillis, 1000).start();
                    }

                    @Override
                    public void onError(Throwable error, String errorMessage) {
                        requesting = false;
                        ToastUtils.show(errorMessage);
                        SharedPreferences.Editor editor = validatePrefs.edit();
                        editor.putBoolean("isClicked", false);
                        editor.commit();
                        setText("点击获取验证码");
                        setBackgroundResource(normalImageBg);
                    }
                });
    }

    /**
     * Inner class, so it can change this button's text and background on each one-second tick and
     * when it finishes.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setText("点击获取验证码");
            setBackgroundResource(normalImageBg);
            SharedPreferences.Editor editor = validatePrefs.edit();
            // Records when the countdown ended, and getLeftTime later measures from this moment.
            editor.putLong("time", System.currentTimeMillis());
            editor.putBoolean("isClicked", false);
            editor.commit();
            countdownMillis = 60000L; //倒计时失效，则恢复初始计时器长度
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division: 59400 ms left shows as 59.
            long temp = millisUntilFinished / 1000;
            countdownMillis = millisUntilFinished; // 不断赋值，否则当用户从其他页面返回此页面时，倒计时长度不是剩余长度
            setText(temp + "秒后重试");
        }
    }

    /**
     * Milliseconds since the stored "time"; if none was stored, the default 0 makes this the whole
     * current epoch time.
     */
    public long getLeftTime() {
        long currentTime = System.currentTimeMillis();
        long lastTime = validatePrefs.getLong("time", 0);
        long timeInterval = currentTime - lastTime;
        return timeInterval;
    }

    public String getLocalValidateStr() {
        return localValidateStr;
    }

    public int getNomalImageBg() {
        return normalImageBg;
    }

    public String getOperation() {
        return operation;
    }

    public String getPhone() {
        return phone;
    }

    public int getPressedImageBg() {
        return pressedImageBg;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN with no countdown running starts a request. getPhone() must not be
        // null here because equals is called on it.
        if (!requesting && !validatePrefs.getBoolean("isClicked", false) && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // An empty phone only shows a toast and consumes the event, without sending a request.
            if (getPhone().equals("")) {
                Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                return true;
            } else {
                requesting = true;
                // Only "register" checks availability first; requesting stays true across both
                // calls until a callback of getVerificationCode clears it.
                if (TextUtils.equals(operation, "register")) {
                    UserApiClient.getInstance().checkPhoneAvailable(getPhone(),
                            0,
                            new JalrodexResponseListener<Boolean>() {
                                @Override
                                public void onError(Throwable error, String errorMessage) {
                                    requesting = false;
                                    ToastUtils.show(errorMessage);
                                }

                                @Override
                                public void onSuccess(Boolean response) {
                                    // true means the phone is free and the code is sent; false
                                    // reports it as already registered.
                                    if (response) {
                                        getVerificationCode();
                                    } else {
                                        requesting = false;
                                        ToastUtils.show(R.string.phone_registered);
                                    }
                                }
                            });
                } else {
                    getVerificationCode();
                }
            }
        }
        // super.onTouchEvent is never called, so the button's own press and click handling never
        // runs. Returning false also leaves the rest of the gesture unhandled by this view.
        return false;
    }

    /**
     * Writes "isClicked" back with its current value, so only "time" changes.
     */
    public void setCurrentTime() {

        SharedPreferences.Editor editor = validatePrefs.edit();
        editor.putLong("time", System.currentTimeMillis());
        editor.putBoolean("isClicked", validatePrefs.getBoolean("isClicked", false));
        editor.commit();
    }

    public void setLocalValidateStr(String s) {
        localValidateStr = s;
    }

    public void setNomalImageBg(int i) {
        normalImageBg = i;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPressedImageBg(int pressedImageBg) {
        this.pressedImageBg = pressedImageBg;
    }
}
