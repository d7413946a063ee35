/*
 * Converts a birth time, a day correction and a timestamp into an age in months.
 */
package com.bravano.vvportal.util;

import androidx.core.util.Pair;

public class BabyAgeUtil {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final float DAYS_PER_MONTH = 30.4375f;

    /**
     * @return first: 整月龄, second: 月龄
     */
    public static Pair<Integer, Float> getMonthAge(long ageBase, int ageOffset, long timestamp) {
        long days = (timestamp - ageBase) / DAY_MS + ageOffset;
        // E.g. 61 days: 61 / 30.4375 ≈ 2.004, returned as (2, 2.004).
        float months = days / DAYS_PER_MONTH;
        return new Pair<>((int) months, months);
    }
}
