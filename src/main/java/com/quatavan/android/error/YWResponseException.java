/*
 * Carries the backend's message as the exception message, so getErrorMessage shows it directly.
 */
package com.quatavan.android.error;

import com.quatavan.android.data.SdkResponse;

/**
 * 后台返回了失败的code，消息为后台的msg
 */
public class YWResponseException extends Exception {

    public YWResponseException(SdkResponse response) {
        super(response.getMsg());
    }
}
