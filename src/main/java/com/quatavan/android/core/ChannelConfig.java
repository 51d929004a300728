/*
 * Holds per-process channel identifiers that callers set, and turns manifest meta-data into
 * backend URLs. The static helpers read the meta-data on every call through SdkContext's
 * Application, so they work only after SdkContext.init has stored it.
 */
package com.quatavan.android.core;

import com.quatavan.android.utils.YWUtils;

/**
 * 当前SDK与渠道的配置。后台地址来自游戏清单中的meta-data。
 */
public class ChannelConfig {
    /**
     * Meta-data names of the backend's base URL and of the proxy's.
     */
    static final String API_URL = "QUATAVAN_API_URL";
    static final String PROXY_URL = "QUATAVAN_PROXY_URL";

    private static final ChannelConfig instance = new ChannelConfig();

    private String sdkCode;
    private String sdkAlias;
    private String channelCode;

    public static ChannelConfig getInstance() {
        return instance;
    }

    /**
     * Concatenates without adding a slash: with base B and path "/game/sdk/login" the result is B
     * followed directly by that path, and a missing key yields the path alone.
     */
    public static String buildApiUrl(String path) {
        return getParam(API_URL, "") + path;
    }

    public static String buildProxyUrl(String path) {
        return getParam(PROXY_URL, "") + path;
    }

    /**
     * A number stored by aapt is handed back as text when the default is text.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getParam(String key, T defaultValue) {
        Object value = YWUtils.getMetaData(SdkContext.getApplication()).get(key);
        if (value == null) return defaultValue;
        // For a non-String default the stored object is returned as it is, so its type must match
        // T where the caller assigns it.
        return (T) (defaultValue instanceof String ? String.valueOf(value) : value);
    }

    public String getSdkCode() {
        return sdkCode;
    }

    public void setSdkCode(String sdkCode) {
        this.sdkCode = sdkCode;
    }

    public String getSdkAlias() {
        return sdkAlias;
    }

    public void setSdkAlias(String sdkAlias) {
        this.sdkAlias = sdkAlias;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
