package cn.hzw.doodle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Doodle drawing library's view, which no registry here serves:
 * a plain View that the PPT paint layout can inflate. It draws nothing.
 */
public class DoodleView extends View {

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
