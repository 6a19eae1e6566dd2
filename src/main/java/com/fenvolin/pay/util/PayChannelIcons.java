/*
 * Maps a channel id to a drawable. Calling equals on the literal makes a null or unknown id fall
 * through to pay_channel_default instead of throwing.
 */
package com.fenvolin.pay.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fenvolin.pay.R;

/**
 * The placeholder icon of a pay channel ("1" Alipay, "2" WeChat), shown until the channel's own
 * icon has loaded.
 */
public class PayChannelIcons {
    public static Drawable getChannelDrawable(Context context, String channelId) {
        if ("1".equals(channelId)) {
            return context.getDrawable(R.drawable.alipay_logo);
        } else if ("2".equals(channelId)) {
            return context.getDrawable(R.drawable.wxpay_logo);
        }
        return context.getDrawable(R.drawable.pay_channel_default);
    }
}
