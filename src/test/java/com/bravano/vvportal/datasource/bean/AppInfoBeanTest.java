/*
 * Checks the side-menu entries built from the settings and login user held by the application, and
 * the small type and flag predicates of categories, materials and slots. buildMenuItems reads
 * BaseApplication.instance.sUserInfo and loginUser, so those are changed before it is called. Each
 * entry is rendered as type and label so whole menus compare in order, and the validity windows
 * are placed around the current time in seconds.
 */
package com.bravano.vvportal.datasource.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoBeanTest {

    /**
     * Flattens each item to type and label so a whole menu, order included, compares as one list.
     */
    private static List<String> menu() {
        List<String> items = new ArrayList<>();
        for (AppInfoBean.MenuItem item : AppInfoBean.MenuItem.buildMenuItems()) {
            items.add(item.type + " " + item.label);
        }
        return items;
    }

    @Test
    public void menuOfFreshUserWithNobodyLoggedIn() {
        // With default settings and no login user the menu has only these five entries.
        assertEquals(Arrays.asList("1 我的书架", "6 我的下载", "4 设置", "2 关于我们", "14 意见反馈"), menu());
    }

    @Test
    public void menuWithEverySettingOn() {
        UserInfo settings = BaseApplication.instance.sUserInfo;
        // With mode 9 and every flag set to 1 the menu gains entries 9, 3, 12, 13 and 11 at the
        // positions shown below; entry 3 has an empty label.
        settings.mode = 9;
        settings.historyEnabled = 1;
        settings.noteShareEnabled = 1;
        settings.assignmentEnabled = 1;
        settings.classroomEnabled = 1;
        UserInfo login = new UserInfo();
        login.circleEnabled = 1;
        // The circle entry follows the login user's flag, as switching it back to 0 below removes
        // it.
        BaseApplication.instance.loginUser = login;
        assertEquals(Arrays.asList("9 管理后台", "1 我的书架", "6 我的下载", "3 ", "4 设置", "2 关于我们", "5 我的圈子",
                "12 笔记分享", "13 我的作业", "11 我的课堂", "14 意见反馈"), menu());

        login.circleEnabled = 0;
        assertFalse(menu().contains("5 我的圈子"));
    }

    @Test
    public void categoryMaterialAndSlotRules() {
        AppInfoBean.Category category = new AppInfoBean.Category();
        // Type 3 is native and nothing else; types 4, 6 and 1 make isExternal, isWebLink and
        // isCourse true.
        category.type = 3;
        assertEquals(Arrays.asList(true, false, false, false),
                Arrays.asList(category.isNative(), category.isExternal(), category.isWebLink(), category.isCourse()));
        category.type = 4;
        assertTrue(category.isExternal());
        category.type = 6;
        assertTrue(category.isWebLink());
        category.type = 1;
        assertTrue(category.isCourse());

        // With these arguments the material is public and required but not free.
        AppInfoBean.Material material = new AppInfoBean.Material("t", null, 0, 1, 0, 1, "", 0);
        assertEquals(Arrays.asList(true, false, true), Arrays.asList(material.isPublic(), material.isFree(), material.isRequired()));

        AppInfoBean.Slot slot = new AppInfoBean.Slot();
        // A new slot is disabled until enabled is 1.
        assertFalse(slot.isEnabled());
        slot.enabled = 1;
        assertTrue(slot.isEnabled());
        // Over types 0 to 14, only 7, 9, 11 and 13 count as visible.
        for (int type = 0; type <= 14; type++) {
            slot.type = type;
            assertEquals(type == 7 || type == 9 || type == 11 || type == 13, slot.isVisibleType());
        }
    }

    @Test
    public void validityWindow() {
        // Validity bounds are in seconds, so the clock is divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(new AppInfoBean.Slot.Validity(1, now - 100, now + 100).isActiveNow());
        assertFalse(new AppInfoBean.Slot.Validity(1, now - 200, now - 100).isActiveNow());
        // A start after the end gives no window.
        assertFalse(new AppInfoBean.Slot.Validity(1, now + 100, now - 100).isActiveNow());
        // -1 as either bound makes the window inactive even though now would otherwise lie inside.
        assertFalse(new AppInfoBean.Slot.Validity(1, -1, now + 100).isActiveNow());
        assertFalse(new AppInfoBean.Slot.Validity(1, now - 100, -1).isActiveNow());
        // isLimited depends on the first argument: 2 is limited, 1 is not.
        assertTrue(new AppInfoBean.Slot.Validity(2, 0, 0).isLimited());
        assertFalse(new AppInfoBean.Slot.Validity(1, 0, 0).isLimited());
    }
}
