package com.zqhy.sdk.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.InstructionCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.model.SDKModel;

import java.util.UUID;

/**
 * Stand-in for the LongMao channel SDK, a sign-in and billing service that no registry serves. It
 * answers at once on the calling thread: the instruction dialog, init, login, game data and exit
 * succeed; init fails without an app id or key. Pay answers unpaid unless a test's own call to
 * setPaid says otherwise. The last params and the stat state are kept for tests to read.
 */
public class TsGameSDKApi {
    private static final TsGameSDKApi instance = new TsGameSDKApi();

    private String appId;
    private boolean paid;
    private boolean loginCancelled;
    public GameDataParams gameData;
    public PayParams payParams;
    public boolean statResumed;

    public static TsGameSDKApi getInstance() {
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setLoginCancelled(boolean loginCancelled) {
        this.loginCancelled = loginCancelled;
    }

    public void showInstructionDialog(Activity activity, String appId, String appKey, InstructionCallBack callBack) {
        callBack.onInstructionSuccess();
    }

    public void init(Activity activity, String appId, String appKey, InitCallBack callBack) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            callBack.onInitFailure("缺少 APP_ID 或 APP_KEY");
            return;
        }
        this.appId = appId;
        SDKModel.getInstance().setInit(true);
        callBack.onInitSuccess();
    }

    public void login(Activity activity, LoginCallBack callBack) {
        if (loginCancelled) {
            callBack.onLoginCancel();
        } else if (!SDKModel.getInstance().isInit()) {
            callBack.onLoginFailure("未初始化");
        } else {
            callBack.onLoginSuccess("lm_" + appId, appId + "-" + UUID.randomUUID(), 0, "", "");
        }
    }

    public void reFreshGameData(Activity activity, GameDataParams params, GameDataReFreshCallBack callBack) {
        gameData = params;
        callBack.reFreshOk();
    }

    public void pay(Activity activity, PayParams params, PayCallBack callBack) {
        payParams = params;
        if (paid) {
            callBack.onPaySuccess(params.out_trade_no);
        } else {
            callBack.onPayFailure("未支付");
        }
    }

    public void exit(Activity activity, int orientation, ExitCallBack callBack, Object extra) {
        callBack.onExit();
    }

    public void onStatResume(Activity activity) {
        statResumed = true;
    }

    public void onStatPause(Activity activity) {
        statResumed = false;
    }
}
