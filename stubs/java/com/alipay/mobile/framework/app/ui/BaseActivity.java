// Stand-in for mPaaS's base activity (mPaaS is not served): a plain activity with its progress dialog.
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

public class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
