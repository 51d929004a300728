/*
 * Abstract subclass of BRSdkPlatform that declares result callbacks for init, login, logout, exit,
 * payment and role upload. Each one is final with an empty body, so calling it has no effect and
 * subclasses cannot replace it.
 */
package com.welvolor.android.platform;

import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;

public abstract class BRSdkChannel extends BRSdkPlatform {

    public final void onInitSuccess() {

    }

    public final void onInitFailure(String msg) {

    }

    public final void onLoginSuccess(String channelToken) {

    }

    public final void onLoginFailure(String msg) {

    }

    public final void onLogoutSuccess() {

    }

    public final void onLogoutFailure() {

    }

    public final void onExitSuccess() {

    }

    public final void onExitCancel() {

    }

    public final void onPaymentSuccess(BRSdkPay pay) {

    }

    public final void onPaymentFailure(BRSdkPay pay) {

    }

    public final void onUpRoleSuccess(BRSdkRole role) {

    }

    public final void onUpRoleFailure (BRSdkRole role) {

    }
}
