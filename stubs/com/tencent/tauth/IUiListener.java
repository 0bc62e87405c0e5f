package com.tencent.tauth;

/**
 * 替身：QQ 互联开放平台 SDK 的 com.tencent.tauth.IUiListener（无套件库提供该 SDK）。
 * 只有调用方用到的三个回调。
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
