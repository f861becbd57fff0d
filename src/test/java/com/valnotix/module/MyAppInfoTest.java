/*
 * Checks MyAppInfo's app listing, icon encoding and date helpers. install registers packages with
 * the shadow package manager, and packages calls getAppInfo with an isSys filter and reads the
 * package names from the first answer's result array. The icon test round-trips a bitmap through a
 * base64 string, and the date test sets the default time zone to UTC so that the expected strings
 * are fixed.
 */
package com.valnotix.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import support.ModuleHarness;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAppInfoTest extends ModuleHarness {

    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        // No file exists at this path, yet listing must still succeed.
        info.applicationInfo.publicSourceDir = "/nonexistent/" + packageName + ".apk";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private List<String> packages(int isSys, Answers answers) {
        new MyAppInfo(webView).jsmethod_getAppInfo(call("{\"isSys\": " + isSys + "}", answers));
        List<String> names = new ArrayList<>();
        JSONArray result = answers.rets.get(0).optJSONArray("result");
        // A missing result array ends the loop at once, giving an empty list.
        for (int i = 0; result != null && i < result.length(); i++) {
            names.add(result.optJSONObject(i).optString("packageName"));
        }
        return names;
    }

    @Test
    public void getAppInfoListsUserSystemOrAllApps() {
        install("com.example.user", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);

        List<String> user = packages(0, new Answers());
        assertEquals(true, user.contains("com.example.user"));
        // For user apps only membership is checked, as other packages may be listed too; 1 lists
        // system apps alone and 2 lists both kinds.
        assertEquals(false, user.contains("com.example.system"));

        Answers system = new Answers();
        assertEquals(List.of("com.example.system"), packages(1, system));
        assertEquals(1, system.rets.get(0).optInt("status"));
        // A system app reports appType 1, and its versionName comes back under versionCode.
        assertEquals(1, system.rets.get(0).optJSONArray("result").optJSONObject(0).optInt("appType"));
        assertEquals("1.2", system.rets.get(0).optJSONArray("result").optJSONObject(0).optString("versionCode"));

        List<String> all = packages(2, new Answers());
        assertEquals(true, all.containsAll(List.of("com.example.user", "com.example.system")));
    }

    @Test
    public void getAppInfoWithNoMatchAnswersStatusZero() {
        Answers answers = new Answers();
        // No installed package here carries the system flag, so status is 0 and no result key is
        // sent.
        assertEquals(List.of(), packages(1, answers));
        assertEquals(0, answers.rets.get(0).optInt("status"));
        assertEquals(false, answers.rets.get(0).has("result"));
    }

    @Test
    public void iconGoesToBase64PngAndBack() {
        Bitmap icon = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        MyAppInfo module = new MyAppInfo(webView);

        // The icon goes through a base64 PNG string and back; its size and pixel colour survive,
        // and a null drawable gives null.
        String base64 = module.drawableToByte(new BitmapDrawable(activity.getResources(), icon));
        Drawable back = module.byteToDrawable(base64);

        Bitmap decoded = ((BitmapDrawable) back).getBitmap();
        assertArrayEquals(new int[]{6, 4}, new int[]{decoded.getWidth(), decoded.getHeight()});
        assertEquals(Color.RED, decoded.getPixel(2, 2));
        assertNull(module.drawableToByte(null));
    }

    @Test
    public void dateUtilsTurnTimestampsIntoDatesAndBack() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // DateUtils is an inner class, so it needs an enclosing MyAppInfo instance.
        MyAppInfo.DateUtils dates = new MyAppInfo(webView).new DateUtils();

        // Input timestamps are in milliseconds: 1600000000123 is 2020-09-13 12:26:40.123 UTC,
        // shown here without seconds.
        assertEquals("2020-09-13 12:26", dates.timestampToDateTime(1600000000123L, "yyyy-MM-dd HH:mm"));
        assertEquals("2020-09-13 12:26:40", dates.timestampToDate("1600000000123"));
        assertEquals("2020/09/13", dates.timestampToDate("1600000000123", "yyyy/MM/dd"));
        // The reverse answers whole seconds as text: with seconds dropped, 12:26:00 is 40 s before
        // 1600000000, giving 1599999960. Text in another format gives null.
        assertEquals("1599999960", dates.dateToTimestamp("2020-09-13 12:26"));
        assertNull(dates.dateToTimestamp("13.09.2020"));
    }
}
