package com.zqhy.sdk.callback;

/**
 * Stand-in for the LongMao channel SDK's callback (not served by any registry).
 */
public interface InstructionCallBack {
    void onInstructionSuccess();

    void onInstructionFailure(String msg);

    void onInstructionCancel();
}
