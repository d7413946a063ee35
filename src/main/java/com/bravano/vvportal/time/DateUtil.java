/*
 * Each call returns a fresh yyyy-MM-dd formatter using the default locale.
 */
package com.bravano.vvportal.time;

import java.text.SimpleDateFormat;

public class DateUtil {

    public static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
