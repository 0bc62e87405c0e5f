/*
 * Base for screens. onCreate calls super first and then hands control to the subclass's onZCreate,
 * so subclasses set their layout there instead of overriding onCreate. It also owns one load
 * progress dialog, created lazily and shown and dismissed through showProgress and
 * dismissProgress.
 */
package user.sunny.tw886news.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import user.sunny.tw886news.dialog.LoadProgressDialog;

/**
 * 所有界面的基类：onCreate 交给子类的 onZCreate，并提供载入进度与 Toast。
 */
public abstract class BaseActivity extends Activity {

    /**
     * Null until the first showProgress and reused afterwards; dismissProgress tolerates the null.
     */
    private LoadProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onZCreate(savedInstanceState);
    }

    /** 子类在此设置布局与初始化 */
    protected abstract void onZCreate(Bundle savedInstanceState);

    /** 显示载入进度 */
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadProgressDialog(this);
        }
        // The isShowing check makes repeated calls harmless.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /** 关闭载入进度 */
    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
