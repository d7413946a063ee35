/*
 * Computes the pixel sizes and counts the home screen needs. Its inputs are the app's dimension
 * and integer resources, the current screen width, the height below the status bar, and the pad
 * and landscape flags, all read through ScreenUtils. The constructor reads the fixed values first
 * and then runs the load and compute helpers in a set order. Span, row and column counts come
 * first because the list, banner and package widths divide by them. globalMarginH is set before
 * the outer margins and the banner padding use it. The big-cover and package sizes are computed
 * only when DeviceFlags selects those styles, and the package step runs inside the big-cover step
 * so it can reuse the indicator sizes read there.
 */
package com.bravano.vvportal.screen;

import android.content.res.Resources;
import android.util.TypedValue;

import com.publish.app.R;
import com.bravano.vvportal.util.DeviceFlags;
import com.bravano.vvportal.util.ViewSpacing;

import java.io.Serializable;

public class HomeLayoutDimens implements Serializable {

    // slider

    public int sliderW;
    public int sliderH;
    public int sliderWShadow;
    public int sliderHShadow;

    // spanCount
    public int normalSpanCount;
    public int smallSpanCount;
    public int bigImgSpanCount;
    public int smallImgSpanCount;
    public int bigListSpanCount;
    public int smallListSpanCount;

    // List
    public int bigListItemWidth;
    public int bigListItemHeight;
    public int smallListItemWidth;
    public int smallListItemHeight;

    // horizontal offset of the package items
    public float packageItemOffset;

    // list padding
    public int bigListPadding;
    public int smallListPadding;

    // item decoration
    public int normalDividerReverse;
    public int smallDividerReverse;
    public int bigListDividerReverse;
    public int smallListDividerReverse;

    public int smallBannerPadding;
    public int bannerSidePadding;

    public int normalItemWidth;
    public int smallItemWidth;
    public int bannerImageWidth;
    public int bannerImageHeight;

    // image size
    public int bigImgW;
    public int bigImgWShadow;
    public int bigImgH;
    public int bigImgHShadow;
    public int smallImgW;
    public int smallImgWShadow;
    public int smallImgH;
    public int smallImgHShadow;

    // textview
    public int tvBigTextMarginB;
    public int tvBigNameMargin;
    public int tvBigIntroMargin;

    public int tvSmallTextMarginB;
    public int tvSmallNameMargin;
    public int tvSmallIntroMargin;

    public int recLeftW;
    public int recLeftH;
    public int recRightW;
    public int recRightH;
    public int recLeftHShadow;

    // micro
    public int microBig4Size;
    public int microBig5Size;
    public int microSmall5Size;
    public int microGapMiddle;
    public int microGapBig4;
    public int microGapBig5;

    // big cover
    public int bigCoverWidth;
    public int bigCoverHeight;

    /**
     * Cover height plus the vertical shadow on both edges, and on phones also the action button
     * and its bottom margin. It stays 0 when neither big-cover nor package style is active.
     */
    public float bigCoverTotalHeight;

    // package
    public int columnCount;
    public int packageItemCount;
    /**
     * Always 2, set in loadSpanCounts. It is the divisor for the package book height.
     */
    private int rowCount;

    public int packageBookWidth;
    public int packageBookHeight;

    /**
     * Read once from ScreenUtils in the constructor, so these values stay fixed for the life of
     * this instance.
     */
    private final int screenWidth;
    private int screenHeight;

    private final boolean landscape;
    private boolean pad;

    public final int globalMarginH;

    public final int cardShadowVertical;
    public final int cardShadowHorizontal;

    // full width margins
    public int marginLandStart;
    public int marginLandEnd;
    public int marginPortStart;
    public int marginPortEnd;

    public final int indicatorMarginTop;
    public final int indicatorSmallMarginTop;
    public final int channelBotSize;
    public final int channelBotSizeSmall;

    public HomeLayoutDimens(Resources resources) {
        boolean bigCoverStyle = DeviceFlags.isBigCoverStyle();
        boolean packageStyle = DeviceFlags.isPackageStyle();

        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getHeightWithoutStatusBar();

        pad = ScreenUtils.isPad();
        landscape = ScreenUtils.isLandscape();

        channelBotSize = resources.getDimensionPixelSize(R.dimen.channel_bot_size);
        channelBotSizeSmall = resources.getDimensionPixelSize(R.dimen.channel_bot_size_small);

        indicatorMarginTop = resources.getDimensionPixelSize(R.dimen.indicator_def_margin_t);
        indicatorSmallMarginTop = resources.getDimensionPixelSize(R.dimen.indicator_small_margin_t);

        this.cardShadowVertical = resources.getDimensionPixelSize(R.dimen.card_shadow_vertical);
        this.cardShadowHorizontal = resources.getDimensionPixelSize(R.dimen.card_shadow_horizontal);

        globalMarginH = resources.getDimensionPixelSize(R.dimen.global_margin_h);

        // Must run first: the list and banner widths divide by the span counts, and the package
        // layout divides by rowCount and columnCount.
        loadSpanCounts(resources);
        loadRecommendSizes(resources);
        // Needs globalMarginH, which is assigned just above.
        computeOuterMargins();
        loadSliderSizes(resources);
        loadImageSizes(resources);
        loadListItemSizes(resources);
        loadBannerDividers(resources);
        loadTextMargins(resources);
        loadMicroSizes(resources);

        // Without either style, bigCoverWidth, bigCoverHeight, packageBookWidth,
        // packageBookHeight, packageItemOffset and bigCoverTotalHeight keep their default of 0.
        if (bigCoverStyle || packageStyle) {
            computeBigCoverLayout(resources, packageStyle);
        }
    }

    /**
     * Fills the landscape and portrait margin pairs. End values pass twice globalMarginH to
     * ViewSpacing and start values pass 0; the int casts truncate the returned floats.
     */
    private void computeOuterMargins() {
        // full width margin
        marginLandStart = (int) ViewSpacing.getFullWidthMargin(true, 0);
        marginLandEnd = (int) ViewSpacing.getFullWidthMargin(true, 2 * globalMarginH);
        marginPortStart = (int) ViewSpacing.getFullWidthMargin(false, 0);
        marginPortEnd = (int) ViewSpacing.getFullWidthMargin(false, 2 * globalMarginH);
    }

    private void loadTextMargins(Resources resources) {
        tvBigTextMarginB = resources.getDimensionPixelSize(R.dimen.tv_big_img_text_margin_b_media_phone);
        tvBigNameMargin = resources.getDimensionPixelSize(R.dimen.tv_big_img_name_margin_media_phone);
        tvBigIntroMargin = resources.getDimensionPixelSize(R.dimen.tv_big_img_intro_margin_media_phone);

        tvSmallTextMarginB = resources.getDimensionPixelSize(R.dimen.tv_small_img_text_margin_b_media_phone);
        tvSmallNameMargin = resources.getDimensionPixelSize(R.dimen.tv_small_img_name_margin_media_phone);
        tvSmallIntroMargin = resources.getDimensionPixelSize(R.dimen.tv_small_img_intro_margin_media_phone);
    }

    /**
     * Finds the largest book size that keeps the resource height-to-width ratio and still fits
     * columnCount by rowCount books, each with its shadow, margins and caption row, then sets the
     * row offset. Pad landscape fits by height only.
     */
    private void computePackageLayout(Resources resources, float indicatorMarginB, float indicatorMarginT, float indicatorSize, float typeBtnHeight) {
        float packageBookHeight = resources.getDimension(R.dimen.package_book_height);
        float packageBookWidth = resources.getDimension(R.dimen.package_book_width);
        float packageTextHeight = resources.getDimension(R.dimen.package_text_height);
        float packageTextMarginT = resources.getDimension(R.dimen.package_text_margin_t);
        // Height over width, so multiplying a width by it gives the matching height.
        float ratio = packageBookHeight / packageBookWidth;

        // 图书集
        float typeBtnMarginR = resources.getDimension(R.dimen.btn_action_book_package_margin_r);
        float typeBtnMinMargin = 2 * typeBtnMarginR;

        float groupMarginH = resources.getDimension(R.dimen.package_group_margin_h);
        float itemHMargin = resources.getDimension(R.dimen.package_item_margin_horizontal);

        float itemVMargin = resources.getDimension(R.dimen.package_item_margin_vertical);
        // 20dp converted to pixels at the current density, reserved below the type button row in
        // the height budget.
        float typeBtnMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, ScreenUtils.getDisplayMetrics());

        float realHeight;
        float realWidth;
        if (pad) {
            if (landscape) {
                // Indicator margins and dot are reserved twice, once per edge, and the button row
                // is not subtracted in this case.
                float totalHeight = screenHeight - 2 * (indicatorMarginB + indicatorSize + indicatorMarginT);
                float realItemHeight = itemVMargin + packageTextHeight + packageTextMarginT + 2 * cardShadowVertical;
                realHeight = (totalHeight - rowCount * realItemHeight) / rowCount;
            } else {
                float totalWidth = screenWidth;
                float totalHeight = screenHeight - typeBtnHeight - typeBtnMargin - 2 * (indicatorMarginB + indicatorSize + indicatorMarginT);
                // The width term subtracts each column's shadow and item margin, the group margins
                // and room for the side type buttons, then adds back one outer shadow, group and
                // item margin. The result is divided by columnCount and turned into a height
                // through ratio. The smaller of the width-based and height-based heights is kept.
                float itemHeight = itemVMargin + packageTextHeight + packageTextMarginT + 2 * cardShadowVertical;

                // largest book height that fits both the columns and the rows
                realHeight = Math.min((totalWidth - 2 * (cardShadowHorizontal + itemHMargin) * columnCount - 2 * groupMarginH
                        - 2 * (typeBtnHeight + typeBtnMinMargin) + 2 * (cardShadowHorizontal + groupMarginH + itemHMargin)) / columnCount * ratio,
                        (totalHeight - rowCount * itemHeight) / rowCount);
            }
            realWidth = realHeight / ratio;
            // Each column counts its book plus shadow and item margin on both sides, minus one
            // outer shadow-plus-margin pair. For example, 3 columns of 300 with shadow 10 and
            // margin 15 give (20 + 300 + 30) * 3 - 50 = 1000.
            float rowWidth = (2 * cardShadowHorizontal + realWidth + 2 * itemHMargin) * columnCount - 2 * (cardShadowHorizontal + itemHMargin);
            // Centres the row in the screen width, then moves it left by the type button and its
            // right margin. For example, a 1280 screen, a 1000 row, a 64 button and a 16 margin
            // give 140 - 80 = 60.
            packageItemOffset = (screenWidth - rowWidth) / 2 - typeBtnHeight - typeBtnMarginR;
        } else {
            float totalWidth = screenWidth;
            float itemExtraWidth = 2 * (cardShadowHorizontal + itemHMargin) + groupMarginH;
            float totalHeight = screenHeight - typeBtnHeight - typeBtnMargin - 2 * (indicatorMarginB + indicatorSize + indicatorMarginT);
            float itemHeight = itemVMargin + packageTextHeight + packageTextMarginT + 2 * cardShadowVertical;
            // Example: width 1080, itemExtraWidth 60, 2 columns and ratio 1.4 give (1080 - 120) /
            // 2 * 1.4 = 672. Height 1600, itemHeight 100 and 2 rows give (1600 - 200) / 2 = 700.
            // The smaller, 672, wins, and the width becomes 480.
            realHeight = Math.min((totalWidth - itemExtraWidth * columnCount) / columnCount * ratio,
                    (totalHeight - rowCount * itemHeight) / rowCount);
            // Phone rows start after the group margin, the item margin and the book's own side
            // shadow.
            packageItemOffset = groupMarginH + itemHMargin + cardShadowHorizontal;
            realWidth = realHeight / ratio;
        }

        // The casts truncate toward zero, so the stored sizes can be up to one pixel smaller than
        // the computed ones.
        this.packageBookWidth = (int) realWidth;
        this.packageBookHeight = (int) realHeight;
    }

    /**
     * Sizes the single large cover to the ratio of the iv_big_cover resources. hasContainer
     * carries the package-style flag and, when true, adds the package layout afterwards.
     */
    private void computeBigCoverLayout(Resources resources, boolean hasContainer) {
        // book cover
        float coverWidth = resources.getDimension(R.dimen.iv_big_cover_width);
        float coverHeight = resources.getDimension(R.dimen.iv_big_cover_height);
        float ratio = coverHeight / coverWidth;

        float coverMarginH = resources.getDimension(R.dimen.iv_big_cover_margin_h);

        // Indicator diameter, taken as twice its radius.
        float indicatorSize = resources.getDimension(R.dimen.indicator_radius) * 2;
        float indicatorMarginB = resources.getDimension(R.dimen.indicator_big_cover_margin_b);
        float indicatorMarginT = resources.getDimension(R.dimen.indicator_big_cover_margin_t);

        float realHeight;
        float realWidth;
        if (pad) {
            if (landscape) {
                // Fills the height left after the indicator margins, dot and shadow on both edges;
                // the width follows from the ratio.
                realHeight = screenHeight - 2 * (indicatorMarginT + indicatorMarginB + indicatorSize + cardShadowVertical);
                realWidth = realHeight / ratio;
            } else {
                // Pad portrait fills the width inside the cover margin and side shadows instead,
                // and the height follows.
                float cardWidth = screenWidth - 2 * (coverMarginH + cardShadowHorizontal);
                realWidth = cardWidth;
                realHeight = cardWidth * ratio;
            }
            bigCoverTotalHeight = realHeight + 2 * cardShadowVertical;
        } else {
            // 图书集
            float typeBtnHeight = resources.getDimension(R.dimen.btn_book_set_action_size);
            float btnMarginBottom = resources.getDimension(R.dimen.btn_big_cover_action_margin_subtract_shadow);
            // Phones reserve the indicator, shadow, action button and its margin twice, once per
            // edge, before fitting the cover by height.
            realHeight = screenHeight - 2 * (indicatorMarginT + indicatorMarginB + indicatorSize + cardShadowVertical + typeBtnHeight + btnMarginBottom);
            realWidth = realHeight / ratio;

            float width = screenWidth - 2 * (coverMarginH + cardShadowHorizontal);
            // Example: ratio 1.5 and height 1500 give width 1000. If only 900 fits, the height
            // drops by 100 * 1.5 to 1350, which makes the width exactly 900.
            if (realWidth >= width) {
                // cover does not fit the available width, shrink it
                realHeight = realHeight - ((realWidth - width) * ratio);
                realWidth = realHeight / ratio;
            }

            bigCoverTotalHeight = typeBtnHeight + realHeight + btnMarginBottom + 2 * cardShadowVertical;
        }
        bigCoverWidth = (int) realWidth;
        bigCoverHeight = (int) realHeight;

        // package layout
        if (hasContainer) {
            // Reuses the indicator values read here and passes the book-set button size as the
            // type button height.
            computePackageLayout(resources, indicatorMarginB, indicatorMarginT, indicatorSize,
                    resources.getDimension(R.dimen.btn_book_set_action_size));
        }
    }

    private void loadImageSizes(Resources resources) {
        bigImgW = resources.getDimensionPixelSize(R.dimen.iv_big_img_w);
        bigImgWShadow = resources.getDimensionPixelSize(R.dimen.iv_big_img_w_shadow);
        bigImgH = resources.getDimensionPixelSize(R.dimen.iv_big_img_h);
        bigImgHShadow = resources.getDimensionPixelSize(R.dimen.iv_big_img_h_shadow);
        smallImgW = resources.getDimensionPixelSize(R.dimen.iv_small_img_w);
        smallImgWShadow = resources.getDimensionPixelSize(R.dimen.iv_small_img_w_shadow);
        smallImgH = resources.getDimensionPixelSize(R.dimen.iv_small_img_h);
        smallImgHShadow = resources.getDimensionPixelSize(R.dimen.iv_small_img_h_shadow);
    }

    private void loadListItemSizes(Resources resources) {
        bigListPadding = resources.getDimensionPixelSize(R.dimen.vp_big_list_padding);
        smallListPadding = resources.getDimensionPixelSize(R.dimen.vp_small_list_padding);

        int bigListItemDivider = resources.getDimensionPixelSize(R.dimen.banner_big_list_item_divider);
        int smallListItemDivider = resources.getDimensionPixelSize(R.dimen.banner_small_list_item_divider);
        bigListDividerReverse = resources.getDimensionPixelSize(R.dimen.banner_big_list_item_divider_reverse);
        smallListDividerReverse = resources.getDimensionPixelSize(R.dimen.banner_small_list_item_divider_reverse);

        // Splits the width left after both paddings, the dividers between spans and each item's
        // side shadows. For example, width 1080, padding 40, 3 spans, divider 20 and shadow 10
        // give (1080 - 80 - 40 - 60) / 3 = 300 and a height of 399. Integer division drops any
        // remainder.
        bigListItemWidth = (screenWidth - bigListPadding * 2 - (bigListSpanCount - 1) * bigListItemDivider - 2 * cardShadowHorizontal * bigListSpanCount) / bigListSpanCount;
        bigListItemHeight = (int) (bigListItemWidth * 1.33f);

        smallListItemWidth = (screenWidth - smallListPadding * 2 - (smallListSpanCount - 1) * smallListItemDivider - 2 * cardShadowHorizontal * smallListSpanCount) / smallListSpanCount;
        smallListItemHeight = (int) (smallListItemWidth * 1.33f);
    }

    private void loadMicroSizes(Resources resources) {
        microBig4Size = resources.getDimensionPixelSize(R.dimen.iv_micro_size_big_4);
        microBig5Size = resources.getDimensionPixelSize(R.dimen.iv_micro_size_big_5);
        microSmall5Size = resources.getDimensionPixelSize(R.dimen.iv_micro_size_small_5);

        int tvSize = resources.getDimensionPixelSize(R.dimen.tv_micro_w);
        int marginBig4Required = resources.getDimensionPixelSize(R.dimen.micro_req_margin_big_4);
        int marginBig5Required = resources.getDimensionPixelSize(R.dimen.micro_req_margin_big_5);
        int marginSmall5Required = resources.getDimensionPixelSize(R.dimen.micro_req_margin_small_5);

        // Lowers each required margin by half the difference between the text cell width and the
        // icon size. For example, required 40, tvSize 100 and icon 60 give 40 - 20 = 20.
        int marginBig4 = marginBig4Required - (tvSize - microBig4Size) / 2;
        int marginBig5 = marginBig5Required - (tvSize - microBig5Size) / 2;
        int marginSmall5 = marginSmall5Required - (tvSize - microSmall5Size) / 2;

        // Width minus five text cells and two small-5 margins, shared among four gaps.
        microGapBig4 = (screenWidth - 5 * tvSize - 2 * marginSmall5) / 4;
        // Width minus four text cells and two big-4 margins, shared among three gaps.
        microGapMiddle = (screenWidth - 4 * tvSize - 2 * marginBig4) / 3;
        microGapBig5 = (screenWidth - 5 * tvSize - 2 * marginBig5) / 4;
    }

    private void loadBannerDividers(Resources resources) {
        normalDividerReverse = resources.getDimensionPixelSize(R.dimen.banner_normal_divider_reverse);
        smallDividerReverse = resources.getDimensionPixelSize(R.dimen.banner_small_divider_reverse);

        bannerSidePadding = globalMarginH;
        smallBannerPadding = resources.getDimensionPixelSize(R.dimen.vp_banner_small_padding);

        int normalDivider = resources.getDimensionPixelSize(R.dimen.banner_normal_divider);
        int smallDivider = resources.getDimensionPixelSize(R.dimen.banner_small_divider);

        // Normal items share the width left after the dividers and globalMarginH on both sides.
        // For example, width 1080, 2 spans, divider 24 and padding 32 give (1080 - 24 - 64) / 2 =
        // 496.
        normalItemWidth = (screenWidth - (normalSpanCount - 1) * normalDivider - 2 * bannerSidePadding) / normalSpanCount;

        // Only pads use the side padding for small items; phones use vp_banner_small_padding.
        if (pad) {
            smallItemWidth = (screenWidth - (smallSpanCount - 1) * smallDivider - 2 * bannerSidePadding) / smallSpanCount;
        } else {
            smallItemWidth = (screenWidth - (smallSpanCount - 1) * smallDivider - 2 * smallBannerPadding) / smallSpanCount;
        }

        // Image width follows the normal item width and image height the small item width, with
        // different factors on pads and phones.
        if (pad) {
            bannerImageWidth = (int) (normalItemWidth * 0.358f);
            bannerImageHeight = (int) (smallItemWidth * 0.423f);
        } else {
            bannerImageWidth = (int) (normalItemWidth * 0.269f);
            bannerImageHeight = (int) (smallItemWidth * 0.42f);
        }
    }

    private void loadRecommendSizes(Resources resources) {
        recLeftW = resources.getDimensionPixelSize(R.dimen.iv_rec_left_w);
        recLeftH = resources.getDimensionPixelSize(R.dimen.iv_rec_left_h);
        recRightW = resources.getDimensionPixelSize(R.dimen.iv_rec_right_w);
        recRightH = resources.getDimensionPixelSize(R.dimen.iv_rec_right_h);
        recLeftHShadow = resources.getDimensionPixelSize(R.dimen.iv_rec_left_h_shadow);
    }

    private void loadSliderSizes(Resources resources) {
        sliderW = resources.getDimensionPixelSize(R.dimen.iv_slider_w);
        sliderH = resources.getDimensionPixelSize(R.dimen.iv_slider_h);
        sliderWShadow = resources.getDimensionPixelSize(R.dimen.iv_slider_w_shadow);
        sliderHShadow = resources.getDimensionPixelSize(R.dimen.iv_slider_h_shadow);
    }

    private void loadSpanCounts(Resources resources) {
        bigListSpanCount = resources.getInteger(R.integer.big_list_span_count);
        smallListSpanCount = resources.getInteger(R.integer.small_list_span_count);

        bigImgSpanCount = resources.getInteger(R.integer.big_img_span_count);
        smallImgSpanCount = resources.getInteger(R.integer.small_img_span_count);

        normalSpanCount = resources.getInteger(R.integer.normal_span_count);
        smallSpanCount = resources.getInteger(R.integer.small_span_count);

        // 图书集
        rowCount = 2;
        // Pad landscape gets 3 columns and 6 items; every other case gets 2 columns and 4 items,
        // always in 2 rows.
        if (pad && landscape) {
            columnCount = 3;
            packageItemCount = 3 * rowCount;
        } else {
            columnCount = 2;
            packageItemCount = 2 * rowCount;
        }
    }
}
