/*
 * Holds one growth record (weight, height, head size and a millisecond timestamp) and precomputes
 * the text shown for it. Both constructors store the six raw values first and then call
 * updateDisplayValues. That method reads BaseApplication.instance for resources and the current
 * baby, so the application instance must exist before a record is built or unparcelled. Only the
 * raw values cross a Parcel, and every display field is rebuilt on the receiving side from the
 * baby info present there. compareTo sorts newest first.
 */
package com.bravano.vvportal.baby.measure;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.util.Pair;

import com.publish.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.time.DateUtil;
import com.bravano.vvportal.util.BabyAgeUtil;

import java.util.Date;

public class BabyMeasurement implements Comparable<BabyMeasurement>, Parcelable {

    // ==================== 构造函数 ====================

    public BabyMeasurement(
            int recordId,
            int gender,
            double weightKg,
            double heightCm,
            double headCm,
            long timestamp
    ) {
        this.recordId = recordId;
        this.gender = gender;
        this.weightKg = weightKg;
        this.heightCm = heightCm;
        this.headCm = headCm;
        this.timestamp = timestamp;

        updateDisplayValues(weightKg, heightCm, headCm, timestamp);
    }

    /**
     * Formats from its arguments rather than from the fields; each caller passes the values it has
     * just stored, so the two agree.
     */
    private void updateDisplayValues(
            double weightKg,
            double heightCm,
            double headCm,
            long timestamp
    ) {
        // 日期格式化
        dateText = DateUtil.dateFormat().format(new Date(timestamp));

        // 获取月龄和百分位
        BabyInfo baby = BaseApplication.instance.babyInfo;
        // With no current baby, month and percentile keep their prior values, which on a new
        // object are the defaults of 0, and monthText is then built from month 0.
        if (baby != null) {
            // The pair's first element becomes month and its second is kept as percentile.
            Pair<Integer, Float> monthAge = BabyAgeUtil.getMonthAge(
                    baby.ageBase,
                    baby.ageOffset,
                    timestamp
            );
            this.month = monthAge.first;
            this.percentile = monthAge.second;
        }

        // 月龄文案
        monthText = BaseApplication.instance.getString(
                R.string.baby_month_normal, month
        );

        // 格式化数值文本
        this.heightText = highlightUnit(
                heightCm > 0
                        ? BaseApplication.instance.getString(R.string.baby_info_cm, heightCm)
                        : BaseApplication.instance.getString(R.string.baby_info_cm3)
        );
        // As with height above and head size below, a value of zero or less picks the numberless
        // resource string instead of formatting the number.
        this.weightText = highlightUnit(
                weightKg > 0
                        ? BaseApplication.instance.getString(R.string.baby_info_kg, weightKg)
                        : BaseApplication.instance.getString(R.string.baby_info_kg3)
        );
        this.headSizeText = highlightUnit(
                headCm > 0
                        ? BaseApplication.instance.getString(R.string.baby_info_cm, headCm)
                        : BaseApplication.instance.getString(R.string.baby_info_cm3)
        );
    }

    // ==================== 排序 ====================

    @Override
    public int compareTo(BabyMeasurement o) {
        // The arguments are reversed to sort in descending order: a record at 200 comes before one
        // at 100, and equal timestamps compare as 0.
        return Long.compare(o.timestamp, this.timestamp); // 降序
    }

    // ==================== 数据字段 ====================

    public int recordId;

    public int gender;

    public double weightKg;
    public double heightCm;
    public double headCm;

    public long timestamp;

    // ==================== UI 展示字段 ====================

    public String dateText;
    public String monthText;

    public int month;
    public float percentile;

    public SpannableString heightText;
    public SpannableString weightText;
    public SpannableString headSizeText;

    // ==================== 工具方法 ====================

    private SpannableString highlightUnit(String text) {
        // The last two characters are taken as the unit and greyed, and text of two characters or
        // fewer yields an empty spannable. For example, "65.0cm" has length 6, so the span covers
        // indexes 4 to 6, which is "cm".
        if (text == null || text.length() <= 2) {
            return new SpannableString("");
        }

        int color = BaseApplication.instance.getResources().getColor(R.color.c_999999);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(
                new ForegroundColorSpan(color),
                text.length() - 2,
                text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return ss;
    }

    // ==================== Parcelable 实现 ====================

    protected BabyMeasurement(Parcel in) {
        // Read order must match writeToParcel exactly (two ints, three doubles, one long);
        // reordering either side silently shifts values between fields.
        recordId = in.readInt();
        gender = in.readInt();
        weightKg = in.readDouble();
        heightCm = in.readDouble();
        headCm = in.readDouble();
        timestamp = in.readLong();

        updateDisplayValues(weightKg, heightCm, headCm, timestamp);
    }

    public static final Creator<BabyMeasurement> CREATOR = new Creator<BabyMeasurement>() {
        @Override
        public BabyMeasurement createFromParcel(Parcel in) {
            return new BabyMeasurement(in);
        }

        @Override
        public BabyMeasurement[] newArray(int size) {
            return new BabyMeasurement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordId);
        dest.writeInt(gender);
        dest.writeDouble(weightKg);
        dest.writeDouble(heightCm);
        dest.writeDouble(headCm);
        dest.writeLong(timestamp);
    }
}
