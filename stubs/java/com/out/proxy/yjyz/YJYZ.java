// Stand-in for the YJYZ carrier one-click login SDK (a vendor SDK no registry serves; it verifies the number through the carrier's network).
// No carrier network answers here, so opening the auth page fails at once with the SDK's error, and
// the app falls back to its own login.
package com.out.proxy.yjyz;

import com.out.proxy.yjyz.callback.LoginResultCallback;
import com.out.proxy.yjyz.callback.verifyresultcallback.LoginCallCallback;
import com.out.proxy.yjyz.entity.UiConfig;
import com.out.proxy.yjyz.exception.YJYZException;

public class YJYZ {
    public static Login login() {
        return new Login();
    }

    public static void finishAuthActivity() {
    }

    public static class Login {
        public Login defaultImpl() {
            return this;
        }

        public Login setUiConfig(UiConfig portrait, UiConfig landscape) {
            return this;
        }

        public Login autoDismissAuthActivity(boolean autoDismiss) {
            return this;
        }

        public void openAuth(LoginResultCallback callback) {
            LoginCallCallback calls = new LoginCallCallback();
            callback.register(calls);
            if (calls.errorCallback() != null) calls.errorCallback().handle(new YJYZException("no carrier network"));
        }
    }
}
