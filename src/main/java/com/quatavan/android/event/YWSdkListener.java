/*
 * Game-side receiver for every result SdkContext forwards; each callback carries a state and,
 * where relevant, the user, role or payment, which can be null on failure.
 */
package com.quatavan.android.event;

import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.bean.QuataVanUser;

/**
 * 游戏实现的回调，接收SDK各项结果
 */
public interface YWSdkListener {
    void onProtocol(QuataVanState state);

    void onInit(QuataVanState state);

    void onLogin(QuataVanState state, QuataVanUser user);

    void onUpRole(QuataVanState state, QuataVanRole role);

    void onPayment(QuataVanState state, QuataVanPay pay);

    void onLogout(QuataVanState state);

    void onExit(QuataVanState state);
}
