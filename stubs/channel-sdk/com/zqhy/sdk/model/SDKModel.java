package com.zqhy.sdk.model;

/**
 * Stand-in for the LongMao channel SDK's state (not served by any registry): set by
 * TsGameSDKApi.init.
 */
public class SDKModel {
    private static final SDKModel instance = new SDKModel();

    boolean init;
    boolean showFloat = true;

    public static SDKModel getInstance() {
        return instance;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isIsShowFloat() {
        return showFloat;
    }

    public void setInit(boolean init) {
        this.init = init;
    }
}
