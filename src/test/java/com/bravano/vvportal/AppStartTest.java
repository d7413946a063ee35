/*
 * Robolectric smoke check of app start-up. It confirms that the running application is the shared
 * instance, and that opening the database through the manager creates the six core tables. It then
 * checks that the report fragment shows a different toast for each mode flag. Last, it shows that
 * the paint fragment is added only once per fragment manager, binds its drawing view when created
 * and releases it when its activity is destroyed.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.course.ui.ppt.PPTPaintFragment;
import com.bravano.vvportal.database.access.core.DatabaseManager;
import com.bravano.vvportal.dict.report.ReportFragment;
import com.publish.app.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithItsDatabaseAndScreens() throws Exception {
        // assertSame proves the static field refers to the very application Robolectric created,
        // not to a separate object.
        BaseApplication app = BaseApplication.instance;
        assertSame(RuntimeEnvironment.getApplication(), app);

        // Opening through the manager is what prepares the file, so the read-only handle below
        // must be opened after it.
        DatabaseManager.getInstance().openDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("vvportal.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // count(*) over sqlite_master limited to these six names reaches 6 only if every one
        // exists; a lacking table lowers it, and extra tables are ignored.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name IN ('channel', 'category_new', "
                + "'category_child_new', 'rel_web_url_series', 'series', 'series_channel_name')", null);
        cursor.moveToFirst();
        assertEquals(6, cursor.getInt(0));
        cursor.close();
        db.close();
        // Pairs with openDatabase above so the manager's handle is released before the UI checks.
        DatabaseManager.getInstance().closeDatabase();

        // setup() drives the activity through create, start and resume, so a fragment can be
        // committed into android.R.id.content, its content frame.
        FragmentManager reportFm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        // commitNow runs the fragment lifecycle synchronously, so the toast it shows is already
        // recorded when ShadowToast is read on the next line.
        reportFm.beginTransaction().add(android.R.id.content, ReportFragment.newInstance(true, "k")).commitNow();
        assertEquals("显示列表", ShadowToast.getTextOfLatestToast());
        reportFm.beginTransaction().add(android.R.id.content, ReportFragment.newInstance(false, "k")).commitNow();
        assertEquals("提交内容", ShadowToast.getTextOfLatestToast());

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Called twice with idle() after each so the first add is committed; the count of 1 below
        // shows the second call finds it and adds nothing.
        PPTPaintFragment.addPaintFragment(fm, android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();
        PPTPaintFragment.addPaintFragment(fm, android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fm.getFragments().size());
        Fragment paint = fm.findFragmentByTag("FRAG_PPT_PAINT");
        // doodleView is private, so reflection reads it; it must be the same object as the view
        // with id doodle inside the fragment's own layout.
        Field doodleView = PPTPaintFragment.class.getDeclaredField("doodleView");
        doodleView.setAccessible(true);
        assertNotNull(doodleView.get(paint));
        assertSame(paint.getView().findViewById(R.id.doodle), doodleView.get(paint));

        // Destroying the activity tears down its fragments; the field reading null afterwards
        // shows the fragment drops its view reference on teardown.
        controller.pause().stop().destroy();
        assertNull(doodleView.get(paint));
    }
}
