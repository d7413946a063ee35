/*
 * Checks ScreenUtils' pixel sizes, ratios, status bar height and device-class flags against two
 * Robolectric screens: an xhdpi phone in portrait and an mdpi pad in landscape. At xhdpi one dp is
 * two pixels, so 360 by 640 dp gives 720 by 1280 px.
 */
package com.bravano.vvportal.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import com.bravano.vvportal.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneInPortrait() {
        assertEquals(720, ScreenUtils.getScreenWidth());
        assertEquals(1280, ScreenUtils.getScreenHeight());
        assertFalse(ScreenUtils.isPad());
        assertFalse(ScreenUtils.isLandscape());

        // Reads the platform status_bar_height dimen directly, here 48 px, so the helper's value
        // is compared against the system's.
        int statusBar = BaseApplication.instance.getResources()
                .getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(48, statusBar);
        assertEquals(statusBar, ScreenUtils.getStatusBarHeight());
        assertEquals(1280 - 48, ScreenUtils.getHeightWithoutStatusBar());

        // The ratio is the longer side over the shorter: 1280 / 720 ≈ 1.778.
        assertEquals(1280 / 720f, ScreenUtils.getScreenRatio(), 0.0001f);
        // (1280 - 80) / 720 ≈ 1.667; with 800 the height 480 drops below the width, so the ratio
        // flips to 720 / 480 = 1.5.
        assertEquals(1200 / 720f, ScreenUtils.getHeightRatioMinus(80), 0.0001f);
        assertEquals(720 / 480f, ScreenUtils.getHeightRatioMinus(800), 0.0001f);
        // 720 x 1280 px at 320 dpi
        assertEquals(Math.sqrt(2.25 * 2.25 + 4 * 4), ScreenUtils.getScreenDiagonal(), 0.0001);

        WindowManager wm = (WindowManager) BaseApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        // The real size matches the 720 by 1280 px width and height above.
        assertEquals(new Point(720, 1280), ScreenUtils.getRealScreenSize(wm));
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land-mdpi")
    public void padInLandscape() {
        assertEquals(960, ScreenUtils.getScreenWidth());
        assertEquals(600, ScreenUtils.getScreenHeight());
        // sw600dp makes this a pad and land makes isLandscape true; the ratio is again the longer
        // side over the shorter, 960 / 600 = 1.6.
        assertTrue(ScreenUtils.isPad());
        assertTrue(ScreenUtils.isLandscape());
        assertEquals(960 / 600f, ScreenUtils.getScreenRatio(), 0.0001f);
    }
}
