/*
 * Registered by SdkContext.init as the Application's lifecycle callback, it records the most
 * recently created or resumed Activity in a static field and relays every callback to each
 * registered YWLifecycleListener in registration order. The framework does not deliver activity
 * results, configuration changes or permission results to application callbacks, so those three
 * enter only through the public methods the game Activity calls. BaseDialog and YWUIFloating read
 * getCurrentActivity to attach their UI.
 */
package com.quatavan.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quatavan.android.event.YWLifecycleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 跟踪当前Activity，并把生命周期转发给监听者。游戏Activity的onActivityResult、
 * onConfigurationChanged和onRequestPermissionsResult需要转发到这里。
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    private static final ActivityMonitor instance = new ActivityMonitor();
    /**
     * Static and unsynchronized; null before the first Activity is created and after the tracked
     * one is destroyed, so callers that attach UI must expect null.
     */
    private static Activity currentActivity;

    /**
     * Copy-on-write, so a listener may add or remove listeners while a callback loop is running
     * without a ConcurrentModificationException; each loop sees the list as it was when the loop
     * started.
     */
    private final List<YWLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public static ActivityMonitor getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public void addListener(YWLifecycleListener listener) {
        listeners.add(listener);
    }

    public void removeListener(YWLifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
        for (YWLifecycleListener listener : listeners) listener.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (YWLifecycleListener listener : listeners) listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        for (YWLifecycleListener listener : listeners) listener.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (YWLifecycleListener listener : listeners) listener.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (YWLifecycleListener listener : listeners) listener.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (YWLifecycleListener listener : listeners) listener.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed Activity is the tracked one; destroying an older Activity
        // in the back stack leaves the current reference intact.
        if (activity == currentActivity) currentActivity = null;
        for (YWLifecycleListener listener : listeners) listener.onActivityDestroyed(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (YWLifecycleListener listener : listeners) listener.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (YWLifecycleListener listener : listeners) listener.onConfiguration(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (YWLifecycleListener listener : listeners) listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
