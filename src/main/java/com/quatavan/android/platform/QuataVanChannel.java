/*
 * Base for channel adapters: a channel calls these final helpers from its own SDK callbacks, and
 * each one builds a QuataVanState and the matching payload before handing both to the platform.
 */
package com.quatavan.android.platform;

import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.bean.QuataVanUser;

/**
 * 渠道的结果回调。Each one reports through QuataVanPlatform's own method, so a channel's
 * overrides of onInit, onLogin, onUpRole and onPayment are not entered again.
 */
public abstract class QuataVanChannel extends QuataVanPlatform {

    public final void onInitSuccess() {
        super.onInit(QuataVanState.success(""));
    }

    /**
     * Only the init and login failures carry the channel's message; the payment and role failures
     * below report an empty one.
     */
    public final void onInitFailure(String msg) {
        super.onInit(QuataVanState.failure(msg));
    }

    public final void onLoginSuccess(String channelToken) {
        super.onLogin(QuataVanState.success(""), new QuataVanUser(channelToken));
    }

    public final void onLoginFailure(String msg) {
        // A failed login reports a null user, so receivers must check the state before reading the
        // token.
        super.onLogin(QuataVanState.failure(msg), null);
    }

    public final void onPaymentSuccess(QuataVanPay pay) {
        super.onPayment(QuataVanState.success(""), pay);
    }

    public final void onPaymentFailure(QuataVanPay pay) {
        super.onPayment(QuataVanState.failure(""), pay);
    }

    public final void onUpRoleSuccess(QuataVanRole role) {
        super.onUpRole(QuataVanState.success(""), role);
    }

    public final void onUpRoleFailure(QuataVanRole role) {
        super.onUpRole(QuataVanState.failure(""), role);
    }
}
