/*
 * Adapts the SDK's channel hooks to the TsGameSDKApi platform SDK. Each hook reads app parameters
 * from ParamsManager, calls the matching platform method, and reports the outcome through
 * inherited success and failure methods. onProtocol, onInit and onLogin store the current
 * activity. onLogin also stores the username and token that role reports and payments later send,
 * so login has to come before those calls. The same object is registered as an activity lifecycle
 * listener. For the stored activity only, it drives the platform's floating window and its stat
 * resume and pause calls.
 */
package com.quatavan.android.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.yw.ParamsManager;
import com.yw.PermissionUtil;
import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.event.YWLifecycleListener;
import com.quatavan.android.utils.YWUtils;
import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.InstructionCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.model.SDKModel;
import com.zqhy.sdk.platform.TsGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

public class LongMaoChannel extends QuataVanChannel implements YWLifecycleListener {
    static final String TAG = "SDK 接口日志";
    private boolean isonProtocol;
    private boolean firstLogin = true;
    /**
     * Set by a successful login and sent with every role report and payment. Until then it is
     * null.
     */
    private String strUsername;
    private String strToken;
    /**
     * Captured in onProtocol, onInit and onLogin. Platform calls pass this field, and the
     * lifecycle callbacks act only when the event's activity is this same instance.
     */
    private Activity activity;

    /**
     * These hold the last role and order passed in. The platform callbacks report these fields
     * rather than their own parameters, so a newer call made before a callback arrives changes
     * what that callback reports.
     */
    private QuataVanRole brsdkRole;
    private QuataVanPay brsdkPay;

    /**
     * Registers for activity lifecycle events and initialises ParamsManager only if that has not
     * happened yet. setSdkCode repeats the check so it still works if it runs before this
     * constructor body.
     */
    public LongMaoChannel() {
        addOnLifecycleListener(this);

        if (!ParamsManager.getInstance().isInit()) {
            ParamsManager.getInstance().init(getContext());
        }
    }
    @Override
    public void setSdkCode(String sdkCode, String alias) {
        if (!ParamsManager.getInstance().isInit()) {
            Log.e(TAG, "setSdkCode init");
            ParamsManager.getInstance().init(getContext());
        }
        String flag = ParamsManager.getInstance().getStringParam(FLAG);
        Log.e(TAG, "flag:" + flag);
        super.setSdkCode(flag, flag + "_sdk");
    }
    @Override
    public void onProtocol() {
        Log.e(TAG, "onProtocol");
        activity = getActivity();
        String appId = ParamsManager.getInstance().getStringParam(APP_ID);
        String appKey = ParamsManager.getInstance().getStringParam(APP_KEY);
        // Success ends the protocol step as agreed. Failure or cancel reports refusal, finishes
        // the stored activity and exits the process with status 0.
        TsGameSDKApi.getInstance().showInstructionDialog(getActivity(), appId, appKey, new InstructionCallBack() {
            @Override
            public void onInstructionSuccess() {
                Log.e(TAG, "onInstructionSuccess");
                onProtocolEnd(true);
            }

            @Override
            public void onInstructionFailure(String s) {
                onProtocolEnd(false);
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onInstructionCancel() {
                onProtocolEnd(false);
                activity.finish();
                System.exit(0);
            }
        });
    }
    @Override
    public void onInit(QuataVanState state) {
        Log.e(TAG, "init:" + state.toString());
        activity = getActivity();
        initSDK();
    }

    /**
     * App id and key come from ParamsManager under the APP_ID and APP_KEY keys.
     */
    private void initSDK() {
        String appId = ParamsManager.getInstance().getStringParam(APP_ID);
        String appKey = ParamsManager.getInstance().getStringParam(APP_KEY);
        // 初始化游戏SDK
        TsGameSDKApi.getInstance().init(activity, appId, appKey, new InitCallBack() {
            @Override
            public void onInitSuccess() {
                Log.e(TAG, "onInitSuccess");
                // If checkPermissions returns false, nothing is reported here, and
                // onRequestPermissionsResult with code 123 reports success later. Otherwise
                // success is reported after a 1000 ms delay, through a Handler bound to the
                // current thread's looper.
                if (!PermissionUtil.checkPermissions(activity, permissions, 123))return;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LongMaoChannel.this.onInitSuccess();
                    }
                }, 1000);


            }

            @Override
            public void onInitWarning(String s) {
                Log.e(TAG, "onInitWarning:" + s);
            }

            @Override
            public void onInitFailure(String s) {
                Log.e(TAG, "onInitFailure:" + s);
                LongMaoChannel.this.onInitFailure(s);
            }
        });
    }

    @Override
    public void onLogin(boolean isChange) {
        Log.e(TAG, "onLogin:" + isChange);
        // 进行登录
        activity = getActivity();
        TsGameSDKApi.getInstance().login(activity, new LoginCallBack() {
            @Override
            public void onLoginSuccess(String username, String token, int flag, String data, String extra) {
                // Kept so that role reports and payments send the same account that logged in.
                strUsername = username;
                strToken = token;
                LongMaoChannel.this.onLoginSuccess(username);
            }

            @Override
            public void onLoginFailure(String s) {
                LongMaoChannel.this.onLoginFailure(s);
            }

            @Override
            public void onLoginCancel() {
                // A cancel is reported as a login failure with a fixed message, not as a separate
                // state.
                LongMaoChannel.this.onLoginFailure("取消登录");
            }
        });
    }

    @Override
    public void onLogout(QuataVanState state) {
        // Only logs. No platform logout call is made and no result is reported.
        Log.e(TAG, "onLogout:" + state.toString());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both get the fallback text.
     */
    private String fmtNull(String var) {
        return TextUtils.isEmpty(var) ? "无" : var;
    }

    private String fmtNull(String var, String text) {
        return TextUtils.isEmpty(var) ? text : var;
    }

    @Override
    public void onUpRole(QuataVanState state, QuataVanRole brsdkRole) {
        Log.e(TAG, "onUpRole:" + brsdkRole.toString());
        this.brsdkRole =brsdkRole;
        String serverId, serverName;
        serverId = fmtNull(brsdkRole.getServerId(), "0");
        serverName = fmtNull(brsdkRole.getServerName());
        String roleName = fmtNull(brsdkRole.getRoleName());
        String roleId = fmtNull(brsdkRole.getRoleId());
        // An empty server id defaults to "0" and an empty level to "1". Other empty text fields
        // become "无".
        String roleLevel = fmtNull(brsdkRole.getRoleLevel(), "1");
        String balance = fmtNull(brsdkRole.getBalance(), "0");
        String vipLevel = fmtNull(brsdkRole.getVipLevel(), "0");

        GameDataParams gameDataParams = new GameDataParams();
        gameDataParams.setUsername(strUsername);
        gameDataParams.setToken(strToken);
        // A non-empty server id and level must be decimal integer strings, or Integer.parseInt
        // throws NumberFormatException.
        gameDataParams.setServerid(Integer.parseInt(serverId));
        gameDataParams.setServername(serverName);
        gameDataParams.setRole_id(roleId);
        gameDataParams.setRole_name(roleName);
        gameDataParams.setGame_level(Integer.parseInt(roleLevel));

        // Maps the role event to the platform's op code: online gives 1, offline gives 3, and any
        // other event gives 2.
        if (this.brsdkRole.getRoleEvent()== QuataVanRole.Event.online){
            gameDataParams.setOp(1);
        } else if (this.brsdkRole.getRoleEvent()== QuataVanRole.Event.offline){
            gameDataParams.setOp(3);
        }else {
            gameDataParams.setOp(2);
        }

        // Both outcomes report the stored role back to the caller.
        TsGameSDKApi.getInstance().reFreshGameData(activity, gameDataParams, new GameDataReFreshCallBack() {
            @Override
            public void reFreshOk() {
                onUpRoleSuccess(LongMaoChannel.this.brsdkRole);
            }

            @Override
            public void reFreshFailure(String s) {
                onUpRoleFailure(LongMaoChannel.this.brsdkRole);
            }
        });

    }

    @Override
    public void onPayment(QuataVanPay brsdkPay) {
        Log.e(TAG, "onPayment:" + brsdkPay.toString());
        this.brsdkPay = brsdkPay;
        // The price string is divided by 100, so "600" becomes 6.0. A non-numeric price throws
        // NumberFormatException before any platform call is made.
        float price = Float.parseFloat(brsdkPay.getProductPrice()) / 100;
        String serverId, serverName;
        serverId = fmtNull(brsdkPay.getServerId(), "0");
        serverName = fmtNull(brsdkPay.getServerName());
        String roleName = fmtNull(brsdkPay.getRoleName());
        String roleId = fmtNull(brsdkPay.getRoleId());
        String roleLevel = fmtNull(brsdkPay.getRoleLevel(), "1");
        String balance = fmtNull(brsdkPay.getBalance(), "0");
        String vipLevel = fmtNull(brsdkPay.getVipLevel(), "0");
        String productName = fmtNull(brsdkPay.getProductName(), "无");
        PayParams payParams = new PayParams();
        // The order number is sent twice, as extendsinfo and as out_trade_no.
        payParams.extendsinfo = brsdkPay.getOrderNum();
        payParams.username = strUsername;
        payParams.token = strToken;
        payParams.serverid = Integer.parseInt(serverId);
        payParams.amount = price;
        payParams.role_id = roleId;
        payParams.role_name = roleName;
        payParams.product_name = productName;
        payParams.servername = serverName;
        payParams.out_trade_no = brsdkPay.getOrderNum();
        TsGameSDKApi.getInstance().pay(activity, payParams, new PayCallBack() {
            @Override
            public void onPaySuccess(String s) {
                onPaymentSuccess(LongMaoChannel.this.brsdkPay);
            }

            @Override
            public void onPayFailure(String s) {
                onPaymentFailure(LongMaoChannel.this.brsdkPay);
            }

            // A cancel is reported the same way as a failure, through onPaymentFailure.
            @Override
            public void onPayCancel() {
                onPaymentFailure(LongMaoChannel.this.brsdkPay);
            }
        });

    }


    @Override
    public void onExit() {
        Log.e(TAG, "onExit");

        // Orientation 1 is sent only when the ORIENTATION parameter equals "landscape". Any other
        // value gives 0.
        int orientation=ParamsManager.getInstance().getStringParam(ORIENTATION).equals("landscape")?1:0;
        TsGameSDKApi.getInstance().exit(activity,orientation, new ExitCallBack() {
            @Override
            public void onExit() {
                // Confirming exit finishes the stored activity and kills the process. Cancel and
                // continue leave the game running.
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            @Override
            public void onCancel() {

            }            @Override
            public void onContinueGame() {

            }
        },null);

    }

    @Override
    public void onFloating(boolean isShow) {
        Log.e(TAG, "onFloating");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity == this.activity && YWUtils.isNotEmpty(activity)) {
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == this.activity && YWUtils.isNotEmpty(activity)) {
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The float is handled only after the platform has initialised. It is created and shown,
        // or destroyed, following the platform's isIsShowFloat flag. The stat resume call runs
        // whether or not the platform has initialised.
        if (activity == this.activity && YWUtils.isNotEmpty(activity)) {
            if (SDKModel.getInstance().isInit()) {
                if (SDKModel.getInstance().isIsShowFloat()) {
                    FloatWindowManager.getInstance(activity).createFloat();
                    FloatWindowManager.getInstance(activity).showFloat();
                } else {
                    FloatWindowManager.getInstance(activity).destroyFloat(activity);
                }
            }
            TsGameSDKApi.getInstance().onStatResume(activity);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == this.activity && YWUtils.isNotEmpty(activity)) {
            // Pairs with onStatResume in onActivityResumed.
            TsGameSDKApi.getInstance().onStatPause(activity);
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == this.activity && YWUtils.isNotEmpty(activity)) {
            // Stopping only hides the float, so the next resume can show it again.
            if (SDKModel.getInstance().isInit()) {
                FloatWindowManager.getInstance(activity).hideFloat();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity && YWUtils.isNotEmpty(activity)) {
            // Destroying the stored activity also destroys its float.
            if (SDKModel.getInstance().isInit()) {
                FloatWindowManager.getInstance(activity).destroyFloat(activity);
            }
        }

    }

    @Override
    public void onConfiguration(Configuration newConfig) {

    }

    /**
     * 初始化成功后需要申请的权限
     */
    String permissions[] = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 123 matches the request passed to checkPermissions in initSDK. When checkGrant
        // accepts the results, init success is reported at once, without the 1000 ms delay.
        // Otherwise only a toast is shown and init success is never reported.
        if (requestCode == 123) {
            if (PermissionUtil.checkGrant(grantResults)) {
                   onInitSuccess();
            }else {
                Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keys read from ParamsManager.
     */
    static final String ORIENTATION = "ORIENTATION";
    static final String APP_KEY = "APP_KEY";
    static final String APP_ID = "APP_ID";
    static final String FLAG = "flag";


    private void channelToast(String msg) {
    }

    private void onRealName(String realName) {
    }


}
