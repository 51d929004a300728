package com.quatavan.android.bean;

import com.welvolor.android.bean.BRSdkPay;

/**
 * 支付信息
 */
public class QuataVanPay extends BRSdkPay {
}
