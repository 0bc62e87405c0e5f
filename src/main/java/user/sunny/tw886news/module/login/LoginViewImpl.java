/*
 * Contract the login screen implements so the presenter can toggle progress and report sign-up and
 * login results.
 */
package user.sunny.tw886news.module.login;

public interface LoginViewImpl {
    public void showProgress();
    public void hideProgress();
    public void onSignUpCallback(boolean isOk);
    public void onLogInCallback(boolean isOk);
}
