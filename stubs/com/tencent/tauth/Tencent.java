package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

/**
 * 替身：QQ 互联开放平台 SDK 的 com.tencent.tauth.Tencent（无套件库提供该 SDK）。
 * 不重建登录服务：没有会话，login 只经 onError 回报本机无法使用 QQ 登录。
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "本機無法使用 QQ 登入", "QQ login is not available on this device"));
    }
}
