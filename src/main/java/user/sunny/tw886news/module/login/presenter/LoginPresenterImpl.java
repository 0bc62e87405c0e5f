/*
 * Contract for registering or signing in a user by name and password.
 */
package user.sunny.tw886news.module.login.presenter;

public interface LoginPresenterImpl {
    void onSignUp(String userName, String userPwd);

    void onLogIn(String userName, String userPwd);
}
