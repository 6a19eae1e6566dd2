/*
 * Response envelope holding a payload of type T and a msg block with a code and text. Whether the
 * call succeeded is judged from the msg code.
 */
package com.fenvolin.common.net;

import android.text.TextUtils;

import java.io.Serializable;

public class JalrodexResponseBody<T> implements Serializable {
    private boolean success;

    private MsgEntity msg;

    private T data;

    public T getData() {
        return data;
    }

    public MsgEntity getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        // True only when msg is present and its code equals REQUEST_SUC. For example, code "20000"
        // gives true, while "60001" or a missing msg gives false. The success field is not read
        // here.
        return msg != null && TextUtils.equals(msg.code, MsgEntity.REQUEST_SUC);
    }

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class MsgEntity implements Serializable {
        /**
         * 返回码
         */
        private String code;
        /**
         * 返回信息
         */
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static String REQUEST_SUC = "20000";//正常返回请求成功

    }
}
