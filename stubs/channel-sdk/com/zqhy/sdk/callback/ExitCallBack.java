package com.zqhy.sdk.callback;

/**
 * Stand-in for the LongMao channel SDK's callback (not served by any registry).
 */
public interface ExitCallBack {
    void onExit();

    void onCancel();

    void onContinueGame();
}
