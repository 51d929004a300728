/*
 * Extends the framework's lifecycle callbacks with three events that ActivityMonitor relays from
 * the game Activity; onConfiguration is the one that receives configuration changes.
 */
package com.welvolor.android.event;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity 生命周期，以及游戏 Activity 转发的结果
 */
public interface BRLifecycleListener extends Application.ActivityLifecycleCallbacks {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfiguration(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
