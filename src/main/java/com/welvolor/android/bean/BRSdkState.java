package com.welvolor.android.bean;

/**
 * Immutable result made of a code and a message. It is built through the of* factories, or by a
 * subclass's own factories, so code is never null.
 */
public class BRSdkState {

    public enum Code{success, cancel, error}

    public static BRSdkState ofSuccess(String msg){
        return new BRSdkState(Code.success, msg);
    }

    public static BRSdkState ofCancel(String msg){
        return new BRSdkState(Code.cancel, msg);
    }

    public static BRSdkState ofError(String msg){
        return new BRSdkState(Code.error, msg);
    }

    private final Code code;

    private final String msg;

    protected BRSdkState(Code code, String msg){
        this.code = code;

        this.msg = msg;
    }

    public Code getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Exactly one of isSuccess, isCancel and isError holds for any instance.
     */
    public boolean isSuccess(){
        return getCode() == Code.success;
    }

    public boolean isCancel(){
        return getCode() == Code.cancel;
    }

    public boolean isError(){
        return getCode() == Code.error;
    }

    @Override
    public String toString() {
        return "BRSdkState{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
