/*
 * Reads boolean resources through the application singleton, so resource qualifiers pick the
 * style; a call before Application.onCreate finds instance null.
 */
package com.bravano.vvportal.util;

import com.publish.app.R;
import com.bravano.vvportal.BaseApplication;

public class DeviceFlags {

    public static boolean isBigCoverStyle() {
        return BaseApplication.instance.getResources().getBoolean(R.bool.big_cover_style);
    }

    public static boolean isPackageStyle() {
        return BaseApplication.instance.getResources().getBoolean(R.bool.package_style);
    }
}
