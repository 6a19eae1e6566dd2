/*
 * General helpers grouped in one class. Geographic distance between coordinates is computed two
 * ways: a flat-earth approximation in metres, and the haversine formula in whole metres or in
 * kilometres. Also here: comma-joined list and array conversion, two encodings of string tables,
 * key/value merging of two-column tables, density-based dp conversion, status-bar height lookup,
 * cents-to-units conversion, and a fixed weather-text-to-icon mapping. The methods share only the
 * constants below and do not depend on each other's state.
 */
package com.fenvolin.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvolin.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

    /**
     * Kilometres, used by GetDistance; EARTH_RADIUS_M is the same radius in metres for
     * getDistance.
     */
    private static double EARTH_RADIUS = 6378.137;
    private static double EARTH_RADIUS_M = 6378137;

    static double DEF_PI = 3.14159265359; // PI

    static double DEF_2PI = 6.28318530712; // 2*PI

    static double DEF_PI180 = 0.01745329252; // PI/180.0

    /**
     * Radius in metres used only by GetShortDistance, so its result is in metres.
     */
    static double DEF_R = 6370693.5; // radius of earth

    /**
     * Flat-earth approximation: east-west distance is the longitude gap scaled by cos of the first
     * latitude, north-south is the latitude gap, combined by Pythagoras. Two points 1° of latitude
     * apart give about 111190 m.
     */
    public static double GetShortDistance(double lon1, double lat1, double lon2,
                                          double lat2) {
        double ew1, ns1, ew2, ns2;
        double dx, dy, dew;
        double distance;
        ew1 = lon1 * DEF_PI180;
        ns1 = lat1 * DEF_PI180;
        ew2 = lon2 * DEF_PI180;
        ns2 = lat2 * DEF_PI180;
        dew = ew1 - ew2;

        // Wraps the longitude gap across the 180° meridian: 179° and -179° give a 358° gap,
        // replaced by 2°.
        if (dew > DEF_PI)
            dew = DEF_2PI - dew;
        else if (dew < -DEF_PI)
            dew = DEF_2PI + dew;
        dx = DEF_R * Math.cos(ns1) * dew;
        dy = DEF_R * (ns1 - ns2);
        distance = Math.sqrt(dx * dx + dy * dy);
        return distance;
    }

    /**
     * String.split drops trailing empty fields, so "a,b," gives [a, b] while "a,,b" keeps the
     * empty middle one; an empty input gives one empty string. Null input throws.
     */
    public static ArrayList<String> String2List(String str) {
        ArrayList<String> list = new ArrayList<String>();


        String regex = "\\,";
        String arrayList[] = str.split(regex);

        for (int i = 0; i < arrayList.length; i++) {
            list.add(arrayList[i]);
        }
        return list;
    }

    /**
     * Builds "a,b," and then cuts the last comma, giving "a,b"; an empty list returns "" before
     * the cut, which would otherwise fail.
     */
    public static String List2String(List<String> list) {
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            str += list.get(i) + ",";
        }
        if (list.size() == 0) {
            return "";
        }
        str = str.substring(0, str.length() - 1);
        return str;
    }

    public static String Array2String(String[] arr) {

        if (arr == null) {
            return "";
        }

        String str = "";
        for (int i = 0; i < arr.length; i++) {
            str += arr[i] + ",";
        }
        if (arr.length == 0) {
            return "";
        }
        str = str.substring(0, str.length() - 1);
        return str;
    }

    /**
     * Keeps text from the first start up to one character past the last end, so end is meant to be
     * one character: "x{a}y" with "{" and "}" gives "{a}". If start or end is missing, the indexes
     * go out of range and substring throws.
     */
    public static String captureString(String content, String start, String end) {
        return content.substring(content.indexOf(start),
                content.lastIndexOf(end) + 1);
    }

    /**
     * Returns true when any two elements are equal, i.e. the array has a duplicate, by comparing
     * each pair once. A null element throws when it is the left side of a comparison.
     */
    public static boolean arrayIsEqual(String[] arr) {

        for (int i = 0; i < arr.length; i++) {
            String he = arr[i];
            for (int j = i + 1; j < arr.length; j++) {
                String hehe = arr[j];
                if (he.equals(hehe)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every non-digit, including minus signs and decimal points, so "a1-2.5" becomes
     * "125".
     */
    public static String String2Number(String str) {

        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        str = m.replaceAll("").trim();

        return str;
    }

    // 角度转弧度
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 获取距离
     */
    public static int getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS_M;
        s = Math.round(s * 10000) / 10000;

        return (int) s;
    }

    /**
     * 获取距离
     */
    public static double GetDistance(double lat1, double lng1, double lat2,
                                     double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * Broadcasts the launcher's install-shortcut intent so that tapping the shortcut starts the
     * calling activity's class.
     */
    public static void createShortCut(Activity activity, int iconResource,
                                      int appnameString) {
        Intent shortcutintent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 不允许重复创建
        shortcutintent.putExtra("duplicate", false);
        // 需要现实的名称
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                activity.getString(appnameString));
        // 快捷图片
        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                activity.getApplicationContext(), iconResource);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // 点击快捷图片，运行的程序主入口
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
                activity.getApplicationContext(), activity.getClass()));
        // 发送广播
        activity.sendBroadcast(shortcutintent);
    }

    /**
     * Treats each row as a key in column 0 and a value in column 1, so rows need at least two
     * entries. Merging into one HashMap lets B's value win on a repeated key and removes
     * duplicates, and the output order is the map's iteration order, not the input order. If
     * either input is null or empty, the other comes back unchanged, with no merging.
     */
    public static String[][] concat(String[][] A, String[][] B) {
        String[][] C = null;
        if (A == null || A.length == 0) {
            return B;
        }
        if (B == null || B.length == 0) {
            return A;
        }

        Map<String, String> map1 = new HashMap<String, String>();
        Map<String, String> map2 = new HashMap<String, String>();
        for (String[] strings : A) {
            map1.put(strings[0], strings[1]);
        }

        for (String[] strings : B) {
            map2.put(strings[0], strings[1]);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.putAll(map1);
        map.putAll(map2);

        C = new String[map.size()][2];
        int i = 0;
        for (String key : map.keySet()) {
            C[i][0] = key;
            C[i][1] = map.get(key);
            i++;
        }

        return C;
    }

    /**
     * Adds 0.5 so a later truncation to int rounds to nearest; the float itself is 0.5 above the
     * exact value, e.g. density 2.0 and 10 dp give 20.5.
     */
    public static float dipToPx(Context context, float dp) {
        return context.getResources().getDisplayMetrics().density * dp + 0.5f;
    }

    /**
     * Reads density from the default display through the WindowManager instead of from the
     * context's resources.
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        return density;
    }

    public static float dp2Px(Context context, float dp) {
        return dp * getDensity(context);
    }

    /**
     * Inverse of arrayEnCode. Rows are split on the doubled separator first, because the single
     * separator is part of it: "a¹Ab¹A¹Ac" becomes [[a, b], [c]]. An empty string gives one row
     * with one empty cell.
     */
    public static String[][] arrayDeCode(String str) {
        String[] str1 = str.split("¹A¹A");
        String[][] str2 = new String[str1.length][];
        for (int i = 0; i < str2.length; i++) {
            str2[i] = str1[i].split("¹A");
        }
        return str2;
    }

    /**
     * Each cell is followed by "&" and each row by "|", trailing ones included: [[a, b]] gives
     * "a&b&|". Null or empty input gives "".
     */
    public static String arrayToString(String[][] arr) {

        if (arr != null && arr.length > 0) {

            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < arr.length; i++) {
                for (int j = 0; j < arr[i].length; j++) {
                    strBuilder.append(arr[i][j]);
                    strBuilder.append("&");
                }
                strBuilder.append("|");
            }

            return strBuilder.toString();
        }

        return "";

    }

    /**
     * Joins cells with the single separator and rows with the doubled one, without trailing
     * separators, so arrayDeCode can split the text back into rows and cells.
     */
    public static String arrayEnCode(String[][] arr) {
        StringBuilder builder = new StringBuilder();
        String[] columnInfo = null;
        if (arr != null && arr.length > 0) {
            int rows = arr.length;
            /** 遍历所有行 **/
            for (int i = 0; i < rows; i++) {
                columnInfo = arr[i];
                int columns = columnInfo.length;
                /** 遍历一行中的所有列 **/
                for (int j = 0; j < columns; j++) {
                    builder.append(columnInfo[j]);
                    if (j != columns - 1) {
                        builder.append("¹A");
                    }
                }
                if (i != rows - 1) {
                    builder.append("¹A¹A");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Appends the separator after every element and then deletes the last copy, so [a, b] with "-"
     * gives "a-b".
     */
    public static String arrayJoin(String[] arr, String splitStr) {
        StringBuilder builder = new StringBuilder();
        if (arr != null && arr.length > 0) {
            for (String str : arr) {
                builder.append(str).append(splitStr);
            }
            int end = builder.toString().length();
            builder.delete(end - splitStr.length(), end);
        }
        return builder.toString();
    }

    /**
     * Returns the other array itself, not a copy, when one side is null or empty; otherwise a new
     * array with first's elements followed by second's.
     */
    public static String[] concat(String[] first, String[] second) {
        if (first == null || first.length == 0) {
            return second;
        }
        if (second == null || second.length == 0) {
            return first;
        }
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Logs the first signature of a fixed package; any failure, such as the package not being
     * installed, is only printed.
     */
    public static void getPackageInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.edcsc.wbus",
                            PackageManager.GET_SIGNATURES);
            LogBus.e("------packageInfo-----------",
                    "----------------signatures: "
                            + packageInfo.signatures[0].toCharsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the status_bar_height resource id by reflection from the platform's internal dimen
     * class. If any step throws, it falls back to the top edge of the window's visible display
     * frame.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight;
        try {
            // 通过反射读取系统的状态栏高度资源
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenObject = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenObject).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        return statusBarHeight;
    }

    /**
     * Divides by 100, so "1250" gives 12.5. Input that ValidateUtils.isNotEmpty rejects gives 0,
     * and non-numeric text throws NumberFormatException.
     */
    public static double transformMoney(String m) {
        if (ValidateUtils.isNotEmpty(m)) {
            return Double.parseDouble(m) * 1.0 / 100;
        }
        return 0d;
    }

    //给imageView设置相应的天气图标
    public static void setWeatherImage(ImageView weatherImageType, String weather) {

        if (weather.equals("多云") || weather.equals("多云转晴")) {
            weatherImageType.setImageResource(R.drawable.weather_duoyun);
        } else if (weather.equals("中雨") || weather.equals("中到大雨")) {
            weatherImageType.setImageResource(R.drawable.weather_zhongyu);
        } else if (weather.equals("雷阵雨")) {
            weatherImageType.setImageResource(R.drawable.weather_leichenyu);
        } else if (weather.equals("阵雨") || weather.equals("阵雨转多云")) {
            weatherImageType.setImageResource(R.drawable.weather_zhenyu);
        } else if (weather.equals("暴雪")) {
            weatherImageType.setImageResource(R.drawable.weather_baoxue);
        } else if (weather.equals("暴雨")) {
            weatherImageType.setImageResource(R.drawable.weather_baoyu);
        } else if (weather.equals("大暴雨")) {
            weatherImageType.setImageResource(R.drawable.weather_dabaoyu);
        } else if (weather.equals("大雪")) {
            weatherImageType.setImageResource(R.drawable.weather_daxue);
        } else if (weather.equals("大雨") || weather.equals("大雨转中雨")) {
            weatherImageType.setImageResource(R.drawable.weather_dayu);
        } else if (weather.equals("雷阵雨冰雹")) {
            weatherImageType.setImageResource(R.drawable.weather_leichenyu);
        } else if (weather.equals("晴")) {
            weatherImageType.setImageResource(R.drawable.weather_qing);
        } else if (weather.equals("沙尘暴")) {
            weatherImageType.setImageResource(R.drawable.weather_qiangshachenbao);
        } else if (weather.equals("特大暴雨")) {
            weatherImageType.setImageResource(R.drawable.weather_tedabaoyu);
        } else if (weather.equals("雾") || weather.equals("雾霾")) {
            weatherImageType.setImageResource(R.drawable.weather_yin);
        } else if (weather.equals("小雪")) {
            weatherImageType.setImageResource(R.drawable.weather_xiaoxue);
        } else if (weather.equals("小雨")) {
            weatherImageType.setImageResource(R.drawable.weather_xiaoyu);
        } else if (weather.equals("阴") || weather.equals("多云转阴")) {
            weatherImageType.setImageResource(R.drawable.weather_yin);
        } else if (weather.equals("雨夹雪") || weather.equals("阵雪")) {
            weatherImageType.setImageResource(R.drawable.weather_yujiaxue);
        } else if (weather.equals("中雪")) {
            weatherImageType.setImageResource(R.drawable.weather_zhongxue);
        }

    }


}
