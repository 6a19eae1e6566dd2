/*
 * Request body that carries one line code, set at construction. There is no no-argument
 * constructor, so every instance needs a code up front.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class LineRequestBody extends CommonRequestBody {
    private String lineCode;

    public LineRequestBody(String lineCode) {
        this.lineCode = lineCode;

    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }


}
