/*
 * Sets PPTPaintFragment.doodleView from the R.id.doodle view of the inflated layout, failing
 * through findRequiredViewAsType if that view is missing or has another type. unbind nulls the
 * field again.
 */
package com.bravano.vvportal.course.ui.ppt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.hzw.doodle.DoodleView;

import com.publish.app.R;

public class PPTPaintFragment_ViewBinding implements Unbinder {
    private PPTPaintFragment target;

    public PPTPaintFragment_ViewBinding(PPTPaintFragment target, View source) {
        this.target = target;

        target.doodleView = Utils.findRequiredViewAsType(source, R.id.doodle, "field 'doodleView'", DoodleView.class);
    }

    @Override
    public void unbind() {
        PPTPaintFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doodleView = null;
    }
}
