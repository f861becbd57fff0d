/*
 * Static helpers for a UZ module: resolving relative urls against a widget root, sending JSON
 * results back to JavaScript through a UZModuleContext, and turning images, files and streams into
 * bitmaps, strings or byte arrays. The callback overloads all funnel into the four-argument one,
 * which builds an object with an eventType key plus optional msg and data keys. Most methods catch
 * their own exceptions, print the stack trace and return a fallback such as null or an empty
 * string instead of throwing, so callers must check what comes back.
 */
package com.brinotec.tencentAdMore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助类
 */
public class Util {

    /**
     * 转换url
     *
     * @param url      url
     * @param wgtRoot  wgtRoot
     * @return url
     */
    public static String convertUrl(String url,String wgtRoot) {
        // An empty or null url yields "", and any url starting with "http" (which also covers
        // "https") is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.startsWith("http")) {
            // A relative url stays as it is when wgtRoot is empty; otherwise "pic.png" with root
            // "widget" or "widget/" becomes "widget/pic.png", and so does "/pic.png".
            if (!TextUtils.isEmpty(wgtRoot)) {
                if (url.startsWith("/") && wgtRoot.endsWith("/")) {
                    url = wgtRoot + url.substring(1);
                } else if (!url.startsWith("/") && !wgtRoot.endsWith("/")) {
                    url = wgtRoot + "/" + url;
                } else {
                    url = wgtRoot + url;
                }
            }
        }
        return url;
    }


    /**
     * 回调JS方法
     * @param uzContext         uzContext
     * @param eventType         回调类型
     */
    public static void callback(UZModuleContext uzContext, String eventType) {
        // Sends a result carrying only eventType, passing through the three-argument overload.
        callback(uzContext,eventType,null);
    }

    /**
     * 回调JS方法
     * @param uzContext         uzContext
     * @param eventType         回调类型
     * @param msg               消息
     */
    public static void callback(UZModuleContext uzContext, String eventType, String msg) {
        callback(uzContext,eventType,msg,null);
    }


    /**
     * 回调JS方法
     * @param uzContext         uzContext
     * @param eventType         回调类型
     * @param msg               消息
     * @param obj               obj
     */
    public static void callback(UZModuleContext uzContext, String eventType, String msg, Object obj) {
        // A null context makes the call a no-op, so nothing reaches JavaScript.
        if (uzContext !=null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("eventType",eventType);
                // Absent values leave their keys out rather than setting them to null, e.g.
                // callback(ctx, "onLoad") sends {"eventType":"onLoad"}.
                if (msg !=null) {
                    ret.put("msg", msg);
                }
                if (obj !=null) {
                    ret.put("data",obj);
                }
            } catch (JSONException e) {
                // On a JSON error the partly filled object is still delivered below.
                e.printStackTrace();
            }
            // Passes false as the second argument, whereas callbackMsg and callbackError pass
            // true.
            uzContext.success(ret, false);
        }
    }


    /**
     * 回调JS方法
     *
     * @param uzContext uzContext
     * @param msg       msg
     */
    public static void callbackMsg(UZModuleContext uzContext, String msg) {
        // There is no null check on uzContext here, so the context must not be null.
        JSONObject ret = new JSONObject();
        try {
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uzContext.success(ret, true);
    }




    /**
     * 回调JS方法
     *
     * @param uzContext uzContext
     * @param msg       msg
     */
    public static void callbackError(UZModuleContext uzContext, String msg) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports through error with a null first argument and an object holding only the msg key.
        uzContext.error(null, ret, true);
    }


    /**
     * 获取本地图片
     * @param path          path
     * @param wInfo         wInfo
     * @return Bitmap
     */
    public static Bitmap getBitmapFromLocal(String path,UZWidgetInfo wInfo) {
        Bitmap bitmap = null;
        // Returns null for an empty path, when the stream cannot be decoded, or when reading
        // fails.
        if (!TextUtils.isEmpty(path)) {
            // Relative paths are resolved against the widget info before the stream is opened.
            path = UZUtility.makeRealPath(path, wInfo);
            try {
                InputStream inputStream = UZUtility.guessInputStream(path);
                bitmap = BitmapFactory.decodeStream(inputStream);
                // The bitmap is fully decoded before the stream is closed, so closing does not
                // affect the result.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }




    /**
     * 写入文件
     *
     * @param file 文件
     * @param data data
     */
    public static void writeFile(File file, String data) {
        try {
            // The false flag opens the file in overwrite mode, replacing any existing content;
            // errors are printed and swallowed.
            FileWriter fileWriter = new FileWriter(file, false);
            fileWriter.write(data);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取文件
     *
     * @param file 文件
     * @return str
     */
    public static String readFile(File file) {
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            // readLine strips line terminators, so lines are joined with no separator: a file
            // holding "a\nb" returns "ab".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            fileReader.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a missing file, yields "", which callers cannot tell apart from
        // an empty file.
        return "";
    }

    /**
     * File 转成输入流
     *
     * @param path 文件路径
     * @return InputStream
     */
    public static InputStream fileToInputstream(String path) {
        InputStream inputStream = null;
        try {
            // Returns null when the file is missing; the caller owns any returned stream and must
            // close it.
            inputStream = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * 判断byte[]是否是Gif图片
     *
     * @param data byte[]
     * @return true/false
     */
    public static boolean bytesIsGif(byte[] data) {
        StringBuilder t = new StringBuilder();
        if (data != null && data.length > 0) {
            // Builds lowercase hex with two digits per byte, e.g. bytes 0x47, 0x49 give "4749".
            for (int aData : data) {
                int v = aData & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    t.append(0);
                }
                t.append(hv);
            }
            // Only the first byte and the high nibble of the second decide this match; a null or
            // empty array returns false.
            if (t.toString().startsWith("474")) {
                return true;
            }
        }
        return false;
    }

    /**
     * inputStream 转byte[]
     *
     * @param is is
     * @return byte[]
     */
    public static byte[] inputStream2Bytes(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies in 1024-byte chunks until end of stream; the stream is left open for the caller.
        byte[] readByte = new byte[1024];
        byte[] data = null;
        try {
            int len;
            while ((len = is.read(readByte, 0, 1024)) != -1) {
                out.write(readByte, 0, len);
            }
            data = out.toByteArray();
        } catch (Exception e) {
            // Any exception, including a NullPointerException from a null stream, makes the method
            // return null.
            e.printStackTrace();
        }
        return data;
    }


    /**
     * bitmap to byte[]
     *
     * @param bm bm
     * @return data
     */
    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; a null bitmap throws.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
