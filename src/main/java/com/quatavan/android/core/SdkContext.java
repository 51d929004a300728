/*
 * Process-wide entry point: init stores the Application, registers ActivityMonitor, creates the
 * chosen platform class by reflection and keeps the game's listener. Each on*Result method
 * forwards its outcome unchanged to that listener, so none may be called before init.
 */
package com.quatavan.android.core;

import android.app.Application;

import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.bean.QuataVanUser;
import com.quatavan.android.event.YWSdkListener;
import com.quatavan.android.platform.QuataVanPlatform;

/**
 * SDK入口：保存Application，创建渠道，把结果交给游戏
 */
public class SdkContext {
    private static final SdkContext instance = new SdkContext();
    /**
     * Static so that utility code such as YWUtils, YWShared and ChannelConfig can reach the
     * Application without an instance; null until init runs.
     */
    private static Application application;

    private QuataVanPlatform platform;
    private YWSdkListener listener;

    public static SdkContext getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The Application is kept first, because the platform's constructor already reads it.
     */
    public void init(Application application, Class<? extends QuataVanPlatform> platformClass, YWSdkListener listener) {
        SdkContext.application = application;
        application.registerActivityLifecycleCallbacks(ActivityMonitor.getInstance());
        try {
            // Class.newInstance needs an accessible no-argument constructor; a missing or
            // inaccessible one becomes IllegalArgumentException, while an exception thrown by the
            // constructor itself propagates unwrapped.
            platform = platformClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        // The listener is assigned only after the platform constructor returns, so no result may
        // be reported during construction.
        this.listener = listener;
    }

    public QuataVanPlatform getPlatform() {
        return platform;
    }

    public void onProtocolResult(QuataVanState state) {
        listener.onProtocol(state);
    }

    public void onInitResult(QuataVanState state) {
        listener.onInit(state);
    }

    public void onLoginResult(QuataVanState state, QuataVanUser user) {
        listener.onLogin(state, user);
    }

    public void onUpRoleResult(QuataVanState state, QuataVanRole role) {
        listener.onUpRole(state, role);
    }

    public void onPaymentResult(QuataVanState state, QuataVanPay pay) {
        listener.onPayment(state, pay);
    }

    public void onLogoutResult(QuataVanState state) {
        listener.onLogout(state);
    }

    public void onExitResult(QuataVanState state) {
        listener.onExit(state);
    }
}
