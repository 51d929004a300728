package com.zqhy.sdk.ui;

import android.app.Activity;

/**
 * Stand-in for the LongMao channel SDK's float window (not served by any registry): it shows
 * nothing and keeps its state for tests to read.
 */
public class FloatWindowManager {
    private static final FloatWindowManager instance = new FloatWindowManager();

    public boolean created;
    public boolean shown;

    public static FloatWindowManager getInstance(Activity activity) {
        return instance;
    }

    public void createFloat() {
        created = true;
    }

    public void showFloat() {
        shown = created;
    }

    public void hideFloat() {
        shown = false;
    }

    public void destroyFloat(Activity activity) {
        created = false;
        shown = false;
    }
}
