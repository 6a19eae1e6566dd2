/*
 * Holds one integer status and maps the value 0 to the not-registered case.
 */
package com.fenvolin.user.core.net.bean.response;

import java.io.Serializable;

public class CheckUserRegisterResponse implements Serializable {

    /**
     * 如果status为0，则表示用户没该三方账号！
     */
    private int status;

    public int getStatus() {
        return status;
    }

    /**
     * True only for exactly 0; any other value, negatives included, gives false.
     */
    public boolean hasNotRegister() {
        return status == 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
