/*
 * Static helpers that read screen size, density, status bar height and the pad and landscape
 * resource flags from the application's resources, for layout sizing such as HomeLayoutDimens.
 */
package com.bravano.vvportal.screen;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.publish.app.R;
import com.bravano.vvportal.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Calls Display.getRealMetrics by reflection. If that throws, the trace is printed and the
     * returned point stays at 0,0.
     */
    public static Point getRealScreenSize(WindowManager wm) {
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            point.x = dm.widthPixels;
            point.y = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Needs BaseApplication.instance to be set before any of these helpers run.
        return BaseApplication.instance.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getHeightWithoutStatusBar() {
        return getScreenHeight() - getStatusBarHeight();
    }

    /**
     * 是否为pad
     */
    public static boolean isPad() {
        return BaseApplication.instance.getResources().getBoolean(R.bool.is_pad);
    }

    /**
     * 是否为横屏
     */
    public static boolean isLandscape() {
        return BaseApplication.instance.getResources().getBoolean(R.bool.is_land);
    }


    public static float getScreenRatio() {
        int height = getScreenHeight();
        int width = getScreenWidth();
        // Long side over short side, so the result is at least 1. For example, 1080 by 2400 gives
        // 2400 / 1080 ≈ 2.22.
        return (height > width) ? (height * 1.0f / width) : (width * 1.0f / height);
    }

    public static float getHeightRatioMinus(int minus) {
        // Same ratio after removing minus pixels from the height, which can change which side is
        // the longer one.
        int height = getScreenHeight() - minus;
        int width = getScreenWidth();
        return (height > width) ? (height * 1.0f / width) : (width * 1.0f / height);
    }

    public static double getScreenDiagonal() {
        DisplayMetrics dm = getDisplayMetrics();
        // Pixels divided by dots per inch give each side in inches, so the result is the diagonal
        // in inches.
        return Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 75;
        try {
            // Reads the status_bar_height id from the platform's internal R.dimen class by
            // reflection. On any failure it returns the fixed 75 px fallback.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            return BaseApplication.instance.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return statusBarHeight;
        }
    }
}
