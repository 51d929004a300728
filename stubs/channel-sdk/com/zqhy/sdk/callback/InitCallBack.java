package com.zqhy.sdk.callback;

/**
 * Stand-in for the LongMao channel SDK's callback (not served by any registry).
 */
public interface InitCallBack {
    void onInitSuccess();

    void onInitWarning(String msg);

    void onInitFailure(String msg);
}
