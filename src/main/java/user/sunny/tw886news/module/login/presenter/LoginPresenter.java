/*
 * Drives sign-up and login against a Parse backend for a login view, and checks phone-number
 * format. Each Parse call runs in the background, and its callback logs the outcome. If a view was
 * supplied, the callback then hides the view's progress indicator and reports one success flag, so
 * the view never receives the exception.
 */
package user.sunny.tw886news.module.login.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import user.sunny.tw886news.module.login.LoginViewImpl;

public class LoginPresenter implements LoginPresenterImpl {
    private static final String TAG = "LoginPresenter";
    private final LoginViewImpl loginViewImpl;

    public LoginPresenter(LoginViewImpl loginViewImpl) {
        this.loginViewImpl = loginViewImpl;
    }

    /**
     * 验证手机号是否正确
     */
    public boolean isMobileNO(String mobiles) {
        // Null and empty input are rejected first, since calling matches on a null string would
        // throw.
        if (TextUtils.isEmpty(mobiles)) return false;
        // Accepts exactly eleven digits: a listed three-digit prefix in the 13x, 14x, 15x, 17x or
        // 18x ranges, then eight digits. For example, 13800000000 passes, while 12800000000 or any
        // ten-digit string fails.
        String telRegex = "^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$";
        return mobiles.matches(telRegex);
    }

    /**
     * 注册用户
     */
    @Override
    public void onSignUp(String userName, String userPwd) {
        ParseUser user = new ParseUser();
        user.setUsername(userName);
        user.setPassword(userPwd);
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                // Sign-up counts as successful only when no exception came back.
                boolean isSuccess = false;
                if (e == null) {
                    Log.e(TAG, "sign up success!");
                    isSuccess = true;
                } else {
                    Log.e(TAG, "e:" + e);
                }
                // The view is optional; when it is null, the result is only logged.
                if (loginViewImpl != null) {
                    loginViewImpl.hideProgress();
                    loginViewImpl.onSignUpCallback(isSuccess);
                }
            }
        });

    }

    /**
     * 登陆用户
     */
    @Override
    public void onLogIn(String userName, String userPwd) {
        ParseUser.logInInBackground(userName, userPwd, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                boolean isSuccess = false;
                // Unlike sign-up, success here depends on a user being returned, not on e being
                // null.
                if (user != null) {
                    Log.e(TAG, "user:" + user);
                    isSuccess = true;
                } else {
                    Log.e(TAG, "e:" + e);
                }
                if (loginViewImpl != null) {
                    loginViewImpl.hideProgress();
                    loginViewImpl.onLogInCallback(isSuccess);
                }
            }
        });
    }

}
