/*
 * Static helpers used across the app. They parse JSON with one shared Gson and handle login
 * timeouts by clearing saved credentials and restarting at the login screen. They also decode
 * Unicode escapes, make random codes, convert dp to pixels, find a file path for a picked image,
 * and cut or save bitmaps. The Gson and the timeout flag are the only shared state.
 */
package com.fentevik.securityassistant.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.ui.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyUtils {

    /**
     * Gson instances are thread-safe, so one is reused for every parse.
     */
    private static final Gson GSON = new Gson();

    /**
     * 已因登录超时跳转到登录页。登录成功重新保存号码后，下一次超时再跳转
     */
    private static boolean loginTimeoutJumped;

    /**
     * 解析json为实体类
     */
    public static <T> T getBeanFromJson(Class<T> clazz, String json) {
        // Malformed JSON throws Gson's JsonSyntaxException to the caller.
        return GSON.fromJson(json, clazz);
    }

    /**
     * 登录超时：清除登录信息，回到登录页
     */
    public static void ifLoginTimeout(Context context) {
        // Several requests may time out together; the stored phone is gone after the first jump,
        // so the others return here until a new login stores it again.
        if (loginTimeoutJumped && SharedUtils.getUserPhone(context) == null) {
            return;
        }
        loginTimeoutJumped = true;
        // apply writes to disk later but changes the in-memory values at once, so a timeout
        // handled right after already sees the phone gone.
        SharedUtils.getShared(context).edit()
                .remove(Constant.SHARED_USER_PHONE)
                .remove(Constant.SHARED_USER_PASSWORD)
                .remove(Constant.SHARED_JPUSH_ID)
                .apply();
        ToastUtil.showShort(context, context.getString(R.string.login_timeout));
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK drops the old task, so
        // back does not return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 把 \\uXXXX 转为字符
     */
    public static String decodeUnicode(String str) {
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement keeps a decoded $ or backslash from being read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 随机生成指定长度的字母和数字
     */
    public static String getCharAndNum(int length) {
        // 62 letters and digits, each drawn with equal chance; a length of 0 or less gives an
        // empty string.
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取相册图片的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        // file: URIs already carry the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                // The DATA column of the first row is used when it holds a path.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // No file column: copy the picture into the cache and use that file.
        File file = new File(context.getExternalCacheDir(), "album.png");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            FileUtil.writeFile(file.getPath(), in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * 裁剪为圆形图片
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        // The shorter side sets the circle size; ARGB_8888 keeps the corners transparent.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN paints the bitmap only where the circle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The square is taken from the centre: 400x300 gives size 300, left 50, top 0.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * 保存图片到文件
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned even when writing failed.
        return file;
    }
}
