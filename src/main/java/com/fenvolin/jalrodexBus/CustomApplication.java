/*
 * Application class that sets up shared state when any process of the app starts. The static block
 * installs SmartRefreshLayout's default header and footer creators as soon as the class loads.
 * onCreate always runs AppInitializer and creates userOrderMessage. It then resolves the current
 * process name from its pid. Only when a name comes back does it fill in the device and version
 * fields and hand AppContextHolder an SdkConfig that names the activities the shared modules
 * navigate to.
 */
package com.fenvolin.jalrodexBus;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.fenvolin.bus.memodule.ui.PhoneLoginActivity;
import com.fenvolin.jalrodexBus.ui.MainActivity;
import com.fenvolin.jalrodexBus.ui.WelcomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zt.paymodule.activity.PayLoginActivity;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.publicmodule.core.Constant.AppContextHolder;
import com.zt.publicmodule.core.Constant.SdkConfig.SdkConfigBuilder;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.model.UserOrderMessageEntity;
import com.zt.publicmodule.core.util.AppStartupUtil;
import com.zt.publicmodule.core.util.ScreenUtil;

import java.util.List;

public class CustomApplication extends Application {
    /**
     * Assigned in onCreate, after AppInitializer.init has already run, so code called from that
     * init cannot read it yet.
     */
    private static CustomApplication instance;
    public boolean enabled = true;
    public String deviceUuid;
    public String deviceCode;
    public int versionCode;
    public String deviceModel;
    public User user = new User();
    public UserOrderMessageEntity userOrderMessage;
    private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private static int compressQuality = 100;
    public static String emptyText = "";
    public String channelId;

    static {
        // Runs once, when the class loads and before onCreate, so every SmartRefreshLayout built
        // later gets these creators unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new AppRefreshHeaderCreator());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new AppRefreshFooterCreator());
    }

    /**
     * Walks the running app processes and returns the name of the one whose pid matches, or null
     * when none does.
     */
    private String getProcessNameByPid(int pid) {
        List<ActivityManager.RunningAppProcessInfo> appProcessList = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        PackageManager packageManager = this.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : appProcessList) {
            try {
                if (process.pid == pid) {
                    // The label is thrown away. The call matters because getApplicationInfo throws
                    // when the process name is not an installed package name. The catch then skips
                    // that process, so such a process makes the method return null.
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(process.processName, PackageManager.GET_META_DATA));
                    return process.processName;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in every process, before the process-name check below.
        AppInitializer.getInstance().init(this);
        instance = this;
        userOrderMessage = new UserOrderMessageEntity();
        int pid = android.os.Process.myPid();
        String processName = getProcessNameByPid(pid);
        // Everything in this block runs only when the process name resolved. A null or empty name
        // leaves deviceUuid, deviceCode, versionCode, channelId and deviceModel at their defaults
        // and AppContextHolder uninitialised.
        if (processName != null && !processName.equals("")) {
            deviceUuid = ScreenUtil.getDeviceId(this);
            deviceCode = ScreenUtil.getDeviceCode();
            versionCode = ScreenUtil.getVersionCode(this);
            channelId = ScreenUtil.getChannelId(this);
            deviceModel = ScreenUtil.getDeviceModel();
            AppStartupUtil.init(this);
            // The config records the package name and the class names of the main, login, ride,
            // pay-login and welcome screens, with debug turned off.
            SdkConfigBuilder builder = new SdkConfigBuilder();
            builder.setPackageName(getPackageName());
            builder.setMainActivityName(MainActivity.class.getName());
            builder.setLoginActivityName(PhoneLoginActivity.class.getName());
            builder.setTakeBusActivityName(TakeBusNewActivity.class.getName());
            builder.setPayLoginActivityName(PayLoginActivity.class.getName());
            builder.setWelcomeActivityName(WelcomeActivity.class.getName());
            builder.setDebug(false);
            // AppStartupUtil.init has already run above, so it sees this context before
            // AppContextHolder receives the built config.
            AppContextHolder.init(this, builder.build());

        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
