/*
 * Checks the span counts, item sizes, gaps and margins that HomeLayoutDimens derives from
 * resources, on a phone in portrait and a pad in landscape. measures() reads the values in a fixed
 * order, so each case compares one flat list against numbers worked out from the formulas.
 */
package com.bravano.vvportal.screen;

import static org.junit.Assert.assertEquals;

import com.bravano.vvportal.BaseApplication;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Expected values come from the formulas with the dimens of res/values (mdpi, so px = dp).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLayoutDimensTest {

    private static List<Integer> measures() {
        // Built from the application's resources, which Robolectric configures from each case's
        // @Config qualifiers.
        HomeLayoutDimens d = new HomeLayoutDimens(BaseApplication.instance.getResources());
        return Arrays.asList(
                d.normalSpanCount, d.smallSpanCount, d.bigImgSpanCount, d.smallImgSpanCount, d.bigListSpanCount, d.smallListSpanCount,
                d.bigListItemWidth, d.bigListItemHeight, d.smallListItemWidth, d.smallListItemHeight,
                d.normalItemWidth, d.smallItemWidth, d.bannerImageWidth, d.bannerImageHeight,
                d.microGapBig4, d.microGapMiddle, d.microGapBig5,
                d.marginLandStart, d.marginLandEnd, d.marginPortStart, d.marginPortEnd,
                d.columnCount, d.packageItemCount);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void phoneInPortrait() {
        // Span counts are the same on both devices, while sizes, gaps and margins follow from the
        // 360 dp width and 640 dp height.
        assertEquals(Arrays.asList(
                1, 2, 3, 4, 2, 3,
                // (360 - 2*16 - 8 - 2*4*2) / 2, * 1.33; (360 - 2*12 - 2*6 - 2*4*3) / 3, * 1.33
                152, 202, 100, 133,
                // 360 - 2*16; (360 - 6 - 2*12) / 2; 328 * 0.269; 165 * 0.42
                328, 165, 88, 69,
                // (360 - 5*64 - 2*0) / 4; (360 - 4*64 - 2*16) / 3; (360 - 5*64 - 2*8) / 4
                10, 24, 6,
                // long side 640 and short side 360, less nothing or both global margins
                640, 608, 360, 328,
                2, 4), measures());
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land-mdpi")
    public void padInLandscape() {
        // Gaps: (960 - 5*64 - 2*0) / 4 = 160, (960 - 4*64 - 2*16) / 3 = 224, (960 - 5*64 - 2*8) /
        // 4 = 156; margins: long side 960 and short side 600, each as is and less 32; the pad
        // gives 3 columns and 6 package items against 2 and 4 on the phone.
        assertEquals(Arrays.asList(
                1, 2, 3, 4, 2, 3,
                // (960 - 2*16 - 8 - 2*4*2) / 2, * 1.33; (960 - 2*12 - 2*6 - 2*4*3) / 3, * 1.33
                452, 601, 300, 399,
                // 960 - 2*16; pad: (960 - 6 - 2*16) / 2; 928 * 0.358; 461 * 0.423
                928, 461, 332, 195,
                160, 224, 156,
                960, 928, 600, 568,
                3, 6), measures());
    }
}
