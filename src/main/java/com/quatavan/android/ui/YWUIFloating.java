/*
 * Keeps at most one small label over the current Activity's content, pinned to the right edge and
 * centred vertically.
 */
package com.quatavan.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatavan.android.R;
import com.quatavan.android.core.ActivityMonitor;

/**
 * 浮窗：当前Activity内容之上的一个小按钮
 */
public class YWUIFloating {
    private static final YWUIFloating instance = new YWUIFloating();

    private View button;

    public static YWUIFloating getInstance() {
        return instance;
    }

    public void setVisible(boolean visible) {
        // The previous view is always detached first, so toggling, or calling again after the
        // Activity changes, leaves no second copy behind.
        if (button != null && button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        Activity activity = ActivityMonitor.getCurrentActivity();
        // Hiding, or having no tracked Activity, stops here with nothing shown; the old reference
        // is kept but is already detached.
        if (!visible || activity == null) return;

        TextView view = new TextView(activity);
        view.setText(R.string.quatavan_floating_text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFE65100);
        view.setPadding(24, 24, 24, 24);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        button = view;
    }
}
