/*
 * Receives the QQ SDK's login authorization callbacks and re-posts each one as a Message to a
 * Handler, which shows a result dialog or a toast. Complete and error payloads travel in msg.obj,
 * while cancel carries none. Once cancel() is called, every later callback is dropped, and nothing
 * resets the flag.
 */
package user.sunny.tw886news.module.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import user.sunny.tw886news.utils.Util;

/**
 * 获取第三方登录授权的回调监听
 */
public class BaseUIListener implements IUiListener {
    private Context mContext;
    private boolean mIsCanceled;
    private static final int ON_CANCEL = 2;
    private static final int ON_ERROR = 1;
    private static final int ON_COMPLETE = 0;
    private String mScope;
    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that constructs
     * the listener, and the dialog and toast work runs there rather than on the thread that called
     * the callback.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_COMPLETE:
                    // Assumes the SDK delivers a JSONObject on completion; any other type would
                    // throw a ClassCastException here.
                    JSONObject response = (JSONObject) msg.obj;
                    Util.showResultDialog(mContext, response.toString(),
                            "onComplete");
                    Util.dismissDialog();
                    break;
                case ON_ERROR:
                    UiError error = (UiError) msg.obj;
                    Util.showResultDialog(mContext,
                            "errorMsg:" + error.errorMessage + "errorDetail:" + error.errorDetail,
                            "onError");
                    Util.dismissDialog();
                    break;
                case ON_CANCEL:
                    // Casts the context to Activity, so a listener built with any other kind of
                    // context fails on cancel.
                    Util.toastMessage( (Activity) mContext, "onCancel");
            }
        }
    };

    public BaseUIListener(Context context) {
        this.mContext = context;
    }

    public BaseUIListener(Context context, String scope) {
        this.mContext = context;
        this.mScope = scope;
    }

    public void cancel() {
        mIsCanceled = true;
    }

    @Override
    public void onComplete(Object response) {
        if (mIsCanceled) {
            return;
        }

        // obtainMessage takes a pooled Message already targeted at mHandler, so sendMessage
        // delivers it back to handleMessage above.
        Message msg = mHandler.obtainMessage();
        msg.what = ON_COMPLETE;
        msg.obj = response;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onError(UiError uiError) {
        if (mIsCanceled) {
            return;
        }

        Message msg = mHandler.obtainMessage();
        msg.what = ON_ERROR;
        msg.obj = uiError;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        if (mIsCanceled) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = ON_CANCEL;
        mHandler.sendMessage(msg);
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

}
