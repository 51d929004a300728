/*
 * Builds a dialog on the current Activity whose whole content is a vertical LinearLayout;
 * subclasses append rows through addText and addButton in the order the rows should appear. The
 * dialog listens to its own dismissal through an empty hook that subclasses may override.
 */
package com.quatavan.android.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavan.android.core.ActivityMonitor;

/**
 * SDK对话框的基类，显示在当前Activity上，内容自上而下排列
 */
public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    protected final LinearLayout layout;

    public BaseDialog() {
        // Takes whichever Activity ActivityMonitor is tracking at construction time, so a dialog
        // must be created after the game Activity has started.
        super(ActivityMonitor.getCurrentActivity());
        layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        setContentView(layout);
        setOnDismissListener(this);
    }

    protected TextView addText(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        layout.addView(view);
        return view;
    }

    protected Button addButton(int textRes, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(textRes);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public void showDialog() {
        show();
    }
}
