// Stand-in for mPaaS's share service (mPaaS is not served): only its result listener, which the app's share helper reports to.
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class ShareService extends ExternalService {
    public interface ShareActionListener {
        void onComplete(int shareTo);

        void onException(int shareTo, ShareException e);
    }
}
