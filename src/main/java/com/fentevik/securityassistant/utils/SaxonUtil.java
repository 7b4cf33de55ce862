/*
 * Keyboard and window helpers for activities. They hide the soft keyboard when a press lands
 * outside a focused EditText, show or close it, colour the status bar and read the screen size.
 * They keep no state, and each call works only on the activity and view it is given.
 */
package com.fentevik.securityassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SaxonUtil {

    /**
     * 点击的位置不在获得焦点的EditText内时隐藏软键盘
     *
     * @return 是否隐藏了软键盘
     */
    public static boolean isShouldHideSoftKeyboard(Activity activity, EditText editText, MotionEvent event) {
        // Only a focused field can hide the keyboard; any other returns false.
        if (editText == null || !editText.isFocused()) {
            return false;
        }
        int[] location = new int[2];
        // Window coordinates match those of events seen in an activity's dispatchTouchEvent.
        editText.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // Edges count as outside. With the field at x 40 and width 200, presses from 41 to 239
        // keep the keyboard, and 40 or 240 hide it.
        if (x > location[0] && x < location[0] + editText.getWidth()
                && y > location[1] && y < location[1] + editText.getHeight()) {
            return false;
        }
        closeSoftKeyboard(editText, activity);
        return true;
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoftKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 打开软键盘
     */
    public static void showSoftKeyboard(EditText editText, Activity activity) {
        // Focus is requested first so the keyboard has a target.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(int color, Activity activity) {
        // setStatusBarColor exists from API 21; older versions are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and bar backgrounds enabled; otherwise the colour is
            // not drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 获取屏幕宽高（像素）
     *
     * @return {宽, 高}
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
