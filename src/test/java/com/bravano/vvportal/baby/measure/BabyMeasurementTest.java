/*
 * Checks how a measurement record turns raw numbers into display texts and how month age is
 * derived from the baby stored on the application. A record's month and percentile are measured
 * from the birth time in BaseApplication.instance.babyInfo, so that field must be set before the
 * record is constructed, and without a baby the month stays 0. Records sort newest first, and a
 * Parcel round trip must keep both the raw values and the derived texts. The last case exercises
 * BabyAgeUtil.getMonthAge directly, including a day offset.
 */
package com.bravano.vvportal.baby.measure;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.util.BabyAgeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BabyMeasurementTest {

    /**
     * Milliseconds in one day, used to place a measured time a whole number of days plus some
     * hours after birth.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Builds a local-time instant; clear() zeroes seconds and milliseconds so instants differ only
     * in the fields set, and month is 1-based here while Calendar expects 0-based.
     */
    private static long time(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void measurementTextsForTheChosenBaby() {
        BabyInfo baby = new BabyInfo();
        baby.ageBase = time(2024, 1, 1, 0);
        // The constructor reads the baby from this global; Robolectric gives each test a fresh
        // application, so the setting does not reach the other tests.
        BaseApplication.instance.babyInfo = baby;

        // 105 days and 12 hours after birth
        BabyMeasurement m = new BabyMeasurement(1, 2, 6.3, 62.5, 0, time(2024, 4, 15, 12));

        // Worked example: 2024-01-01 00:00 to 2024-04-15 12:00 is 31+29+31+14 = 105 whole days
        // (the 12 hours drop), and 105 / 30.4375 ≈ 3.45 gives month 3 and percentile ≈ 3.45.
        assertEquals("2024-04-15", m.dateText);
        assertEquals(3, m.month);
        assertEquals(105 / 30.4375f, m.percentile, 0.0001f);
        assertEquals("3个月", m.monthText);
        // Values print with their unit, while a zero value (head size here) prints -- in place of
        // the number.
        assertEquals("62.5cm", m.heightText.toString());
        assertEquals("6.3kg", m.weightText.toString());
        assertEquals("--cm", m.headSizeText.toString());
        // Each text carries exactly one grey span (0xFF999999) covering only its last two
        // characters, the unit cm or kg.
        for (SpannableString text : Arrays.asList(m.heightText, m.weightText, m.headSizeText)) {
            ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals(0xFF999999, spans[0].getForegroundColor());
            assertEquals(text.length() - 2, text.getSpanStart(spans[0]));
            assertEquals(text.length(), text.getSpanEnd(spans[0]));
        }
        // A zero weight gives --kg, so the placeholder rule holds for weight as well as head size.
        assertEquals("--kg", new BabyMeasurement(2, 2, 0, 60, 40, time(2024, 4, 15, 12)).weightText.toString());
    }

    @Test
    public void withoutBabyTheMonthStaysZero() {
        // No babyInfo was set, so there is no birth time to count from and the month falls back to
        // 0 with the text 0个月.
        BabyMeasurement m = new BabyMeasurement(1, 1, 6.3, 62.5, 40.2, time(2024, 4, 15, 12));
        assertEquals(0, m.month);
        assertEquals("0个月", m.monthText);
    }

    @Test
    public void sortsNewestFirstAndKeepsDataThroughParcel() {
        BabyMeasurement older = new BabyMeasurement(1, 1, 5.1, 58.0, 38.5, time(2024, 3, 1, 9));
        BabyMeasurement newest = new BabyMeasurement(2, 1, 6.3, 62.5, 40.2, time(2024, 5, 1, 9));
        BabyMeasurement middle = new BabyMeasurement(3, 1, 5.8, 60.1, 39.0, time(2024, 4, 1, 9));
        List<BabyMeasurement> list = new ArrayList<>(Arrays.asList(older, newest, middle));
        // The expected order is May, April, March, so the record's natural ordering is by
        // timestamp, newest first.
        Collections.sort(list);
        assertEquals(Arrays.asList(newest, middle, older), list);

        Parcel parcel = Parcel.obtain();
        newest.writeToParcel(parcel, 0);
        // The read position must be rewound to 0 after writing, or CREATOR would start reading at
        // the end of the written data.
        parcel.setDataPosition(0);
        BabyMeasurement copy = BabyMeasurement.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Raw fields are compared as boxed values, so 6.3, 62.5 and 40.2 must survive exactly; the
        // spannable texts are compared as plain strings.
        assertEquals(Arrays.asList(2, 1, 6.3, 62.5, 40.2, newest.timestamp),
                Arrays.asList(copy.recordId, copy.gender, copy.weightKg, copy.heightCm, copy.headCm, copy.timestamp));
        assertEquals(Arrays.asList(newest.dateText, newest.monthText, newest.heightText.toString(), newest.weightText.toString(),
                        newest.headSizeText.toString()),
                Arrays.asList(copy.dateText, copy.monthText, String.valueOf(copy.heightText), String.valueOf(copy.weightText),
                        String.valueOf(copy.headSizeText)));
    }

    @Test
    public void monthAgeCountsWholeDaysPlusOffset() {
        long birth = time(2024, 1, 1, 0);
        // 61 days and 5 hours after birth; the 5 hours must not count because age uses whole days.
        long measured = birth + 61 * DAY_MS + 5 * 60 * 60 * 1000;
        Pair<Integer, Float> age = BabyAgeUtil.getMonthAge(birth, 0, measured);
        // 61 / 30.4375 ≈ 2.004, so the whole month is 2 and the fractional age is the raw
        // quotient.
        assertEquals(2, (int) age.first);
        assertEquals(61 / 30.4375f, age.second, 0.0001f);
        // An offset of -1 takes one day off: 60 / 30.4375 ≈ 1.971, which drops the whole month to
        // 1.
        Pair<Integer, Float> corrected = BabyAgeUtil.getMonthAge(birth, -1, measured);
        assertEquals(1, (int) corrected.first);
        assertEquals(60 / 30.4375f, corrected.second, 0.0001f);
    }
}
