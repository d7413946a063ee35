/*
 * Starts a fragment transaction on the given manager; nothing happens until the caller commits it.
 */
package com.bravano.vvportal.util;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    public static FragmentTransaction beginTransaction(FragmentManager fm) {
        return fm.beginTransaction();
    }
}
