/*
 * Application singleton holding the selected baby, current user settings and login user; onCreate
 * publishes the instance and initializes the database manager.
 */
package com.bravano.vvportal;

import android.app.Application;

import com.bravano.vvportal.baby.measure.BabyInfo;
import com.bravano.vvportal.database.access.core.DatabaseManager;
import com.bravano.vvportal.entity.UserInfo;

public class BaseApplication extends Application {

    public static BaseApplication instance;

    // 当前选中的宝宝, 未选择时为null
    public BabyInfo babyInfo;

    // 当前用户设置, 加载前为空设置
    public UserInfo sUserInfo = new UserInfo();

    // 登录用户, 未登录时为null
    public UserInfo loginUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any DatabaseManager.getInstance() call, which returns null until init
        // has run.
        DatabaseManager.init(this);
    }

    public UserInfo getLoginUser() {
        return loginUser;
    }
}
