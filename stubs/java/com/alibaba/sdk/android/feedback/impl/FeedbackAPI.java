// Stand-in for Alibaba's feedback SDK (FeedbackAPI): its feedback screen is the maker's H5 service, so opening it opens nothing here.
package com.alibaba.sdk.android.feedback.impl;

public class FeedbackAPI {
    public static void openFeedbackActivity() {
    }
}
