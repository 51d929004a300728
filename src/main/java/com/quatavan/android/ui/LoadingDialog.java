/*
 * Non-cancellable row of a spinner and a message; the constructor switches the inherited vertical
 * layout to horizontal before adding them.
 */
package com.quatavan.android.ui;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 加载中对话框：转圈加文字
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(String text) {
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(new ProgressBar(getContext()));
        addText(text);
        setCancelable(false);
    }
}
