/*
 * Drives one screen that switches between login, sign-up, forgot-password and phone-binding modes
 * by toggling views, with the int state recording which mode the main button acts on. Login and
 * sign-up requests go through the presenter, which reports back through hideProgress and the two
 * callbacks; on success the app opens MainActivity and closes this screen. The WeChat and QQ
 * buttons hand off to their SDKs. While started, the activity listens for a "login" broadcast that
 * can close it, and it jumps straight to the main screen if Parse already holds a signed-in user.
 */
package user.sunny.tw886news.module.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.main.MainActivity;
import user.sunny.tw886news.main.SunnyApplication;
import user.sunny.tw886news.module.login.presenter.LoginPresenter;
import user.sunny.tw886news.module.login.presenter.LoginPresenterImpl;

public class LoginActivity extends BaseActivity implements LoginViewImpl,View.OnClickListener {

    private EditText mobile, password, enter_verification_code;
    /**
     * Consecutive ints from 1 to 4 that state can hold; they are only ever compared for equality.
     */
    private final static int ACTION_LOGIN = 1;//登录
    private final static int ACTION_SIGN_UP = ACTION_LOGIN + 1;//注册
    private final static int ACTION_FORGOT_PASSWORD = ACTION_SIGN_UP + 1;//忘记密码
    private final static int ACTION_BINDING = ACTION_FORGOT_PASSWORD + 1;//绑定手机号码
    /**
     * The main button and the back arrow both branch on this value. Callers must set it alongside
     * the matching show call, except for binding, whose show method sets it itself.
     */
    private int state = ACTION_LOGIN;
    private Button btn_login;
    private LoginPresenterImpl mLoginPresenterImpl;
    private static final String TAG = "LoginActivity";
    /**
     * A new receiver is created on each onStart and unregistered in onStop, so it is registered
     * only while the activity is started.
     */
    private ReceiveBroadCast receiveBroadCast;//广播接收器
    private TextView get_verification_code;
    private boolean isShowPassword = false;//是否显示密码

    /**
     * A new instance is created on every QQ button tap in onLoginQQ.
     */
    private Tencent mTencent;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        // The presenter is built first, and initViews must run before either show call, because
        // showView uses the fields that initViews assigns.
        mLoginPresenterImpl = new LoginPresenter(this);
        initViews();
        // The "isLogin" extra defaults to true, so an intent without it opens in login mode;
        // passing false opens sign-up and sets state to match.
        if (getIntent().getBooleanExtra("isLogin", true)) {
            showLoginView();
        } else {
            state = ACTION_SIGN_UP;
            showSignUpView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerBroadCastReceiver();
        // This check runs on every start, not only on creation, so returning to this screen with a
        // cached Parse user moves straight on to the main screen.
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            // 已登录则直接进入主界面
            onStartActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the registration in onStart; unregistering a receiver that is not
        // registered throws, so the two calls must stay balanced.
        this.unregisterReceiver(receiveBroadCast);
    }

    private void showLoginView() {
        showView(true, false, false, false);
    }

    private void showSignUpView() {
        showView(false, true, false, false);
    }

    private void showForgotView() {
        showView(false, false, true, false);
    }

    private void showBindingView() {
        showView(false, false, false, true);
        // Unlike the other three show methods, binding sets its own state.
        state = ACTION_BINDING;
    }

    /**
     * Expects exactly one flag to be true. It sets visibility, button text, hints, title and
     * colours. Binding mode gets a plain colour background with black text, and every other mode
     * gets the image background with white text.
     */
    private void showView(boolean isLoginView, boolean isSignUpView, boolean isForgotView, boolean isBindingView) {
        findViewById(R.id.id_tv_title).setVisibility(isLoginView ? View.GONE : View.VISIBLE);//title
        findViewById(R.id.id_layout_verification_code).setVisibility(isBindingView ? View.GONE : View.GONE);
        findViewById(R.id.id_img_mobile).setVisibility(isLoginView ? View.VISIBLE : View.GONE);//手机图标
        findViewById(R.id.id_img_lock).setVisibility(isLoginView ? View.VISIBLE : View.GONE);//安全图标
        findViewById(R.id.id_layout_service_agreement).setVisibility(isLoginView ? View.VISIBLE : View.GONE);//服务协议
        // The third-party login row is hidden only in forgot-password mode.
        findViewById(R.id.id_layout_third_party_login).setVisibility(isForgotView ? View.GONE : View.VISIBLE);//第三方登录
        findViewById(R.id.id_tv_sign_up).setVisibility(isLoginView ? View.VISIBLE : View.GONE);
        findViewById(R.id.id_tv_forgot_password).setVisibility(isLoginView ? View.VISIBLE : View.GONE);
        // Login mode sets the button text here, while the other modes set it in the chain below;
        // the title is hidden in login mode, so its text is only set for the other three.
        if (isLoginView) {
            btn_login.setText(R.string.str_login);
            mobile.setHint(R.string.str_mobile_number);
            password.setHint(R.string.str_login_password);
        } else {
            mobile.setHint(R.string.str_chn_mobile_number);
            password.setHint(R.string.str_set_password);
        }
        if (isSignUpView) {
            btn_login.setText(R.string.str_sign_up);
            ((TextView) findViewById(R.id.id_tv_title)).setText(R.string.str_sign_up);
        } else if (isForgotView) {
            btn_login.setText(R.string.str_sure);
            ((TextView) findViewById(R.id.id_tv_title)).setText(R.string.str_forgot_password_title);
        } else if (isBindingView) {
            btn_login.setText(R.string.str_sure);
            ((TextView) findViewById(R.id.id_tv_title)).setText(R.string.str_binding_mobile);
        }

        if (isBindingView) {//绑定手机号码
            findViewById(R.id.id_bg_login).setBackgroundColor(getResources().getColor(R.color.color_bg));//背景
            mobile.setHintTextColor(Color.BLACK);//手机号码输入框
            password.setHintTextColor(Color.BLACK);//密码输入框
            enter_verification_code.setHintTextColor(Color.BLACK);//验证码输入框
            get_verification_code.setTextColor(getResources().getColor(R.color.holo_blue_dark));//获取验证码字体颜色
            btn_login.setBackgroundResource(R.drawable.bg_corner_blue);//登录按钮属性
            btn_login.setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.id_tv_title)).setTextColor(Color.BLACK);//标题字体颜色
            findViewById(R.id.id_img_logo).setVisibility(View.GONE);//logo
            findViewById(R.id.id_tv_binding_tip).setVisibility(View.VISIBLE);//提示
            findViewById(R.id.id_line1).setBackgroundResource(R.drawable.xiantiaotwo);
            findViewById(R.id.id_line2).setBackgroundResource(R.drawable.xiantiaotwo);
            findViewById(R.id.id_line3).setBackgroundResource(R.drawable.xiantiaotwo);
            ((ImageView) findViewById(R.id.id_img_back)).setImageDrawable(getResources().getDrawable(R.drawable.fhsjtwo));
        } else {
            findViewById(R.id.id_bg_login).setBackgroundResource(R.drawable.zcdlbj);//背景
            mobile.setHintTextColor(Color.WHITE);//手机号码输入框
            password.setHintTextColor(Color.WHITE);//密码输入框
            enter_verification_code.setHintTextColor(Color.WHITE);//验证码输入框
            get_verification_code.setTextColor(Color.WHITE);//获取验证码字体颜色
            btn_login.setBackgroundResource(R.drawable.bg_corner);//登录按钮属性
            btn_login.setTextColor(getResources().getColor(R.color.holo_blue_dark));
            ((TextView) findViewById(R.id.id_tv_title)).setTextColor(Color.WHITE);//标题字体颜色
            findViewById(R.id.id_img_logo).setVisibility(View.VISIBLE);//logo
            findViewById(R.id.id_tv_binding_tip).setVisibility(View.GONE);//提示
            findViewById(R.id.id_line1).setBackgroundResource(R.drawable.hengixnag);
            findViewById(R.id.id_line2).setBackgroundResource(R.drawable.hengixnag);
            findViewById(R.id.id_line3).setBackgroundResource(R.drawable.hengixnag);
            ((ImageView) findViewById(R.id.id_img_back)).setImageDrawable(getResources().getDrawable(R.drawable.fhsj));
        }
    }

    private void initViews() {
        mobile = findViewById(R.id.id_et_mobile);
        password = findViewById(R.id.id_et_password);
        enter_verification_code = findViewById(R.id.id_et_verification_code);
        get_verification_code = findViewById(R.id.id_tv_verification_code);
        btn_login = findViewById(R.id.id_btn_login);
        // Every clickable view routes to this activity's onClick, which dispatches by view id.
        findViewById(R.id.id_tv_forgot_password).setOnClickListener(this);
        findViewById(R.id.id_img_back).setOnClickListener(this);
        findViewById(R.id.id_tv_sign_up).setOnClickListener(this);
        findViewById(R.id.id_img_visible).setOnClickListener(this);
        findViewById(R.id.id_btn_login_weixin).setOnClickListener(this);
        findViewById(R.id.id_btn_login_qq).setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void hideProgress() {
        dismissProgress();
        // Re-enables the button that onClick disabled before sending the request.
        btn_login.setEnabled(true);
    }

    @Override
    public void onSignUpCallback(boolean success) {
        // On failure nothing changes here; the form stays as it was.
        if (success) {
            onStartActivity();
        }
    }

    @Override
    public void onLogInCallback(boolean success) {
        if (success) {
            onStartActivity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_login:
                // Both fields are trimmed before the check, so input of only spaces counts as
                // empty, and the presenter also receives the trimmed values.
                if (mobile.getText().toString().trim().equals("") || password.getText().toString().trim().equals("")) {
                    showToast("mobile or password can not null!");
                    return;
                }
                showProgress();
                // Disabled to block repeat submits until the presenter calls hideProgress.
                btn_login.setEnabled(false);
                // Only login mode calls onLogIn; sign-up and binding both fall to the last branch
                // and call onSignUp.
                if (state == ACTION_LOGIN) {
                    mLoginPresenterImpl.onLogIn(mobile.getText().toString().trim(), password.getText().toString().trim());
                } else if (state == ACTION_FORGOT_PASSWORD) {

                } else {
                    mLoginPresenterImpl.onSignUp(mobile.getText().toString().trim(), password.getText().toString().trim());
                }
                break;
            case R.id.id_img_visible:
                togglePasswordVisible();
                break;
            case R.id.id_tv_sign_up:
                state = ACTION_SIGN_UP;
                showSignUpView();
                break;
            case R.id.id_tv_forgot_password:
                state = ACTION_FORGOT_PASSWORD;
                showForgotView();
                break;
            case R.id.id_img_back:
                // The back arrow returns any sub-mode to login; only in login mode does it close
                // the activity.
                if (state == ACTION_SIGN_UP || state == ACTION_FORGOT_PASSWORD || state == ACTION_BINDING) {
                    state = ACTION_LOGIN;
                    showLoginView();
                } else {
                    finish();
                }
                break;
            case R.id.id_btn_login_weixin:
                onLoginWeChat();
                break;
            case R.id.id_btn_login_qq:
                onLoginQQ();
                break;
        }
    }

    private void onStartActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // finish() removes this screen, so pressing back from the main screen does not return
        // here.
        finish();
    }

    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "data:" + intent);
            // The filter already limits delivery to the "login" action; the screen closes only
            // when the extra "finish" also equals "finish", and a missing extra is ignored.
            String action = intent.getStringExtra("finish");
            if (action != null)
                if (action.equals("finish"))
                    LoginActivity.this.finish();
        }
    }

    private void togglePasswordVisible() {
        isShowPassword = !isShowPassword;
        // Both choices keep TYPE_CLASS_TEXT and differ only in the password variation, and the eye
        // icon is swapped to match.
        password.setInputType(isShowPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ((ImageView) findViewById(R.id.id_img_visible)).setImageDrawable(getResources().getDrawable(isShowPassword ? R.drawable.xianx : R.drawable.yinc));
    }

    public void registerBroadCastReceiver() {
        // A fresh instance each time keeps the field pointing at the receiver that onStop must
        // unregister.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("login");
        this.registerReceiver(receiveBroadCast, filter);
    }

    private void onLoginWeChat() {
        // Uses the application's shared WeChat API object; without the client installed, it shows
        // a toast and stops.
        if (!((SunnyApplication) getApplication()).getApi().isWXAppInstalled()) {
            showToast("您还未安装微信客户端！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests user-info scope; WeChat returns the state string unchanged with its reply, so
        // the response can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        ((SunnyApplication) getApplication()).getApi().sendReq(req);
    }

    /**
     * The ID goes to createInstance, and the second value is passed as the second argument to
     * login.
     */
    private static final String QQ_APP_ID = "YOUR_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_APP_KEY";

    private void onLoginQQ() {
        // 初始化
        mTencent = Tencent.createInstance(QQ_APP_ID, this.getApplicationContext());
        // QQ登录
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, QQ_APP_KEY, new BaseUIListener(this));
        }
    }
}
