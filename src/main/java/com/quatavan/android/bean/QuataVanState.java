/*
 * Wraps BRSdkState with two factories so callers pick a result by outcome; the protected
 * constructor steers other code to success or failure.
 */
package com.quatavan.android.bean;

import com.welvolor.android.bean.BRSdkState;

/**
 * 结果状态，failure 对应 Code.error
 */
public class QuataVanState extends BRSdkState {

    protected QuataVanState(Code code, String msg) {
        super(code, msg);
    }

    public static QuataVanState success(String msg) {
        return new QuataVanState(Code.success, msg);
    }

    public static QuataVanState failure(String msg) {
        return new QuataVanState(Code.error, msg);
    }
}
