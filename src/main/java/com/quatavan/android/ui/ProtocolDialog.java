/*
 * Shows the user agreement, reports the choice through the platform's onProtocolEnd (true for
 * agree, false for refuse) and then closes. Because it cannot be cancelled by the back key or by
 * touching outside, one of the two buttons must be chosen.
 */
package com.quatavan.android.ui;

import android.view.View;

import com.quatavan.android.R;
import com.quatavan.android.core.SdkContext;

/**
 * 用户协议：同意或拒绝
 */
public class ProtocolDialog extends BaseDialog {

    public ProtocolDialog() {
        addText(getContext().getString(R.string.quatavan_protocol_text));
        addButton(R.string.quatavan_agree_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkContext.getInstance().getPlatform().onProtocolEnd(true);
                dismiss();
            }
        });
        addButton(R.string.quatavan_refuse_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkContext.getInstance().getPlatform().onProtocolEnd(false);
                dismiss();
            }
        });
        setCancelable(false);
    }
}
