package com.quatavan.android.bean;

import com.welvolor.android.bean.BRSdkRole;

/**
 * 角色信息
 */
public class QuataVanRole extends BRSdkRole {
}
