/*
 * Stores SDK flags in a private preferences file of the Application; the file is fetched on every
 * write, so SdkContext.init must have run first.
 */
package com.quatavan.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatavan.android.core.SdkContext;

/**
 * SDK自己的SharedPreferences
 */
public class YWShared {
    static final String NAME = "quatavan_sdk";
    static final String PROTOCOL_AGREED = "protocol_agreed";

    private static final YWShared instance = new YWShared();

    public static YWShared getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return SdkContext.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setProtocolAgreed(boolean agreed) {
        // apply writes to disk asynchronously, but the value is visible in memory at once.
        preferences().edit().putBoolean(PROTOCOL_AGREED, agreed).apply();
    }
}
