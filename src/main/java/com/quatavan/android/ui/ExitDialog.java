/*
 * Asks the player to confirm leaving: confirming reports a success state to the platform's onExit
 * and then closes, while cancelling only closes.
 */
package com.quatavan.android.ui;

import android.view.View;

import com.quatavan.android.R;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.core.SdkContext;

/**
 * 是否退出游戏
 */
public class ExitDialog extends BaseDialog {

    public ExitDialog() {
        addText(getContext().getString(R.string.quatavan_exit_text));
        addButton(R.string.quatavan_confirm_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkContext.getInstance().getPlatform().onExit(QuataVanState.success(""));
                dismiss();
            }
        });
        addButton(R.string.quatavan_cancel_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sends no result, so a caller waiting on onExit receives nothing.
                dismiss();
            }
        });
    }
}
