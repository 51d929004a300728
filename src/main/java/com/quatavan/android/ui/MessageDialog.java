/*
 * Non-cancellable message with caller-supplied buttons; each click hands the dialog itself to the
 * listener, which decides whether to dismiss it, as YWUtils.retry does.
 */
package com.quatavan.android.ui;

import android.view.View;

import com.quatavan.android.event.YWValueListener;

/**
 * 提示对话框，按钮点击时把对话框交给监听者
 */
public class MessageDialog extends BaseDialog {

    public static MessageDialog create(String message) {
        MessageDialog dialog = new MessageDialog();
        dialog.addText(message);
        dialog.setCancelable(false);
        return dialog;
    }

    public MessageDialog setNegativeButton(int textRes, YWValueListener<MessageDialog> listener) {
        // Negative and positive differ only by name: buttons appear in the order the setters are
        // called.
        return addButton(textRes, listener);
    }

    public MessageDialog setPositiveButton(int textRes, YWValueListener<MessageDialog> listener) {
        return addButton(textRes, listener);
    }

    private MessageDialog addButton(int textRes, final YWValueListener<MessageDialog> listener) {
        addButton(textRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onValue(MessageDialog.this);
            }
        });
        return this;
    }
}
