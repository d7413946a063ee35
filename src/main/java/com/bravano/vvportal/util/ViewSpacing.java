/*
 * Returns the screen's long side in landscape, otherwise its short side, minus used; e.g. a
 * 1080x1920 screen in landscape with used 200 gives 1720.
 */
package com.bravano.vvportal.util;

import com.bravano.vvportal.screen.ScreenUtils;

public class ViewSpacing {

    /**
     * 该方向上的屏幕宽度减去已占用的宽度
     */
    public static float getFullWidthMargin(boolean landscape, int used) {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        return (landscape ? Math.max(width, height) : Math.min(width, height)) - used;
    }
}
