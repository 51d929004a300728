/*
 * Takes one snapshot of the manifest meta-data in init and serves values from it as text; isInit
 * tells whether that snapshot exists.
 */
package com.yw;

import android.content.Context;
import android.os.Bundle;

import com.quatavan.android.utils.YWUtils;

/**
 * 渠道参数，读取自游戏清单中的meta-data
 */
public class ParamsManager {
    private static final ParamsManager instance = new ParamsManager();

    private Bundle params;

    public static ParamsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        params = YWUtils.getMetaData(context);
    }

    public boolean isInit() {
        return params != null;
    }

    /**
     * A number is handed back as text; null when the key is absent.
     */
    public String getStringParam(String key) {
        // Requires init first, since params stays null until then; a stored integer 3 comes back
        // as "3".
        Object value = params.get(key);
        return value != null ? String.valueOf(value) : null;
    }
}
