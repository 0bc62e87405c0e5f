/*
 * Static helpers for dialogs and toasts: a one-button result dialog, a short toast, and dismissal
 * of a waiting dialog held in a static field.
 */
package user.sunny.tw886news.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 第三方登录回调用到的对话框与 Toast
 */
public class Util {

    private static Dialog mProgressDialog;//等待对话框

    /**
     * 显示结果对话框
     */
    public static void showResultDialog(Context context, String msg, String title) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).create().show();
    }

    /**
     * 关闭等待对话框
     */
    public static void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so every call leaves the field null.
        mProgressDialog = null;
    }

    public static void toastMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
