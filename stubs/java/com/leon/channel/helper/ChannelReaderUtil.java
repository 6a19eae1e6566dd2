// Stand-in for VasDolly's channel reader (not served): a channel is written into a signed APK's
// signing block, and the APK run here has none, so there is no channel to read.
package com.leon.channel.helper;

import android.content.Context;

public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        // Always null here; VasDolly reads the channel written into the installed APK.
        return null;
    }
}
