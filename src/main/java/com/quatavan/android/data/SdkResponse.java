/*
 * Parses a backend body once in the constructor and exposes its success flag, message and data.
 */
package com.quatavan.android.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK后台的返回：{"code", "msg", "data"}，code 为 0 表示成功
 */
public class SdkResponse {
    private final int code;
    private final String msg;
    private final JSONObject data;

    public SdkResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        // getInt throws JSONException when code is missing or not numeric, while msg falls back to
        // empty text and data to null.
        code = json.getInt("code");
        msg = json.optString("msg");
        data = json.optJSONObject("data");
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getData() {
        return data;
    }
}
