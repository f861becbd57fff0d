/*
 * Lists the phone's installed packages for the JavaScript side and reports each one's name,
 * package, version, APK path, size, modification date and type as JSON. The JavaScript call stores
 * the caller's context and the isSys filter in static fields. The static package scan then reads
 * that filter, so the filter must be set before the scan runs. Each package passes through the
 * size formatter and the inner DateUtils class before one JSON result goes back through the
 * context. Two more helpers turn a Drawable into Base64 PNG text and turn Base64 image text back
 * into a Drawable.
 */
package com.valnotix.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAppInfo extends UZModule {

    /**
     * Static, so it is shared by every module instance and holds only the most recent caller's
     * context.
     */
    public static UZModuleContext moduleContext;
    /**
     * Filter read by getAllApps: 0 keeps packages without FLAG_SYSTEM, 1 keeps packages with it,
     * and 2 keeps all of them. Any other value matches nothing, so the list comes back empty.
     */
    public static int isSys = 0;
    private PackageManager pManager;

    public MyAppInfo(UZWebView webView) { super(webView); }

    //app相关信息列表
    public void jsmethod_getAppInfo(UZModuleContext moduleContext) {

        MyAppInfo.moduleContext = moduleContext;
        // Must be stored before getAllApps runs, because that static method reads this field
        // instead of taking a parameter.
        isSys = moduleContext.optInt("isSys");

        pManager = mContext.getPackageManager();
        List<PackageInfo> appList = getAllApps(mContext); //获取到安装包信息的集合

        JSONArray array = new JSONArray();
        DateUtils dUtils = new DateUtils();

        for (int i = 0; i < appList.size(); i++) {
            PackageInfo pinfo = appList.get(i);

            String dir = pinfo.applicationInfo.publicSourceDir;

            // File.length and File.lastModified both return 0 for a path that can't be read, so
            // such an entry shows a zero size and a 1970 date.
            long size = new File(dir).length();                //apk大小
            long date = new File(dir).lastModified();               //apk最后修改时间

            String appName = pManager.getApplicationLabel(pinfo.applicationInfo).toString();
            String packageName = pinfo.applicationInfo.packageName;
            String versionName = pinfo.versionName;
            int versionCode = pinfo.versionCode;
            String appSize = formateFileSize(size);
            // For example, a file modified at 14:05 on 1 March of some year in the default time
            // zone is formatted as "yyyy-MM-dd 14:05".
            String appDate = dUtils.timestampToDateTime(date,"yyyy-MM-dd HH:mm");

            pinfo.applicationInfo.loadIcon(pManager);
            // One of the two flag tests below holds for every package, so appType always ends up
            // as 0 for a user app or 1 for a system app.
            int appType = 2;

            boolean isUserApp = (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0;
            if (isUserApp == true) { appType = 0; }

            boolean isSystemApp = (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            if (isSystemApp == true) { appType = 1; }

            Log.v("page", appName + "-"
                    + packageName
                    + "t-"
                    + versionCode
            );

            JSONObject obj = new JSONObject();
            try {
                obj.put("appName",appName);
                obj.put("packageName",packageName);
                // Key naming is crossed: "versionCode" carries the version name string and
                // "versionNum" carries the integer code.
                obj.put("versionCode",versionName);
                obj.put("versionNum",versionCode);
                obj.put("appDir",dir);
                obj.put("appSize",appSize);
                obj.put("appDate",appDate);
                obj.put("appType",appType);
            } catch (JSONException e) { e.printStackTrace(); }
            array.put(obj);
        }

        JSONObject ret = new JSONObject();
        try {
            // When no package matched, the reply has status 0 and no "result" key at all.
            if (array.length() > 0) {
                ret.put("status",1);
                ret.put("result", array);
            } else {
                ret.put("status",0);
            }
            moduleContext.success(ret,false);
        } catch (JSONException e) { e.printStackTrace(); }
    }

    // 获取手机里安装应用信息
    public static List<PackageInfo> getAllApps(Context context) {
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        // Flags 0 request only the basic PackageInfo fields, which is enough for applicationInfo,
        // versionName and versionCode.
        List<PackageInfo> packlist = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packlist.size(); i++) {
            PackageInfo pak = packlist.get(i);
            if (isSys == 0) {
                if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    apps.add(pak);
                }
            } else if (isSys == 1){
                if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    apps.add(pak);
                }
            } else if (isSys == 2){
                apps.add(pak);
            }
        }
        return apps;
    }

    /**
     * Formats byte counts with Android's Formatter, so the unit text depends on the device's
     * locale and platform rules.
     */
    private synchronized String formateFileSize(long size) {
        return Formatter.formatFileSize(mContext, size);
    }


    /**
     * Base64.decode throws IllegalArgumentException on malformed text. If the bytes are not an
     * image, decodeByteArray returns null and the drawable wraps a null bitmap.
     */
    public synchronized Drawable byteToDrawable(String icon) {
        byte[] img = Base64.decode(icon.getBytes(), Base64.DEFAULT);
        BitmapDrawable drawable = null;
        if (img != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
            drawable = new BitmapDrawable(bitmap);
        }
        return drawable;
    }

    public synchronized String drawableToByte(Drawable drawable) {
        String s = null;
        if (drawable != null) {
            // The bitmap matches the drawable's intrinsic size. RGB_565 is used only for fully
            // opaque drawables, so any transparency is kept in ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            // Only the starting capacity of the stream, sized at 4 bytes per pixel: a 48x48 icon
            // starts at 9216 bytes. PNG output ignores the quality value of 100.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            s = Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
        }
        return s;
    }


    //类：日期处理
    public class DateUtils {

        // 时间戳转字符串时间
        public String timestampToDate(String beginDate) {
            // Expects milliseconds as text. Long.parseLong throws NumberFormatException for
            // non-numeric input.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 时间戳转换成时间
            String sd = sdf.format(new Date(Long.parseLong(beginDate)));
            return sd;
        }
        // 时间戳转字符串时间
        public String timestampToDate(String beginDate, String format) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // 时间戳转换成时间
            String sd = sdf.format(new Date(Long.parseLong(beginDate)));
            return sd;
        }
        // 时间戳转字符串时间
        public String timestampToDateTime(long beginDate, String format) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // 时间戳转换成时间
            String sd = sdf.format(new Date(beginDate));
            return sd;
        }

        // 字符串时间转时间戳
        public String dateToTimestamp(String user_time) {
            String re_time = null;
            // Parses in the default time zone, and the pattern must match the input exactly, such
            // as "2020-09-13 12:26".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date d;
            try {
                d = sdf.parse(user_time);
                long l = d.getTime();
                // Milliseconds become whole seconds, e.g. 1600000000123 becomes "1600000000". On a
                // parse failure the method returns null.
                re_time = String.valueOf(l / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return re_time;
        }
    }

}
