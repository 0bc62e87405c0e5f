/*
 * Holds an error's code, message and detail.
 */
package com.tencent.tauth;

/**
 * 替身：QQ 互联开放平台 SDK 的 com.tencent.tauth.UiError（无套件库提供该 SDK）。
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
