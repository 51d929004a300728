package com.zqhy.sdk.callback;

/**
 * Stand-in for the LongMao channel SDK's callback (not served by any registry).
 */
public interface LoginCallBack {
    void onLoginSuccess(String username, String token, int flag, String data, String extra);

    void onLoginFailure(String msg);

    void onLoginCancel();
}
