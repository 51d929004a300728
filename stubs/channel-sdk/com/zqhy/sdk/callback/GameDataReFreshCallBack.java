package com.zqhy.sdk.callback;

/**
 * Stand-in for the LongMao channel SDK's callback (not served by any registry).
 */
public interface GameDataReFreshCallBack {
    void reFreshOk();

    void reFreshFailure(String msg);
}
