package com.quatavan.android.data;

/**
 * 注册结果，只有 QuataVanPlatform.onRegister 用到
 */
public class YWLoginResult {
}
