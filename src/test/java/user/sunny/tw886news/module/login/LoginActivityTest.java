/*
 * Exercises the login screen in its three modes (login, sign-up and find-password) against the
 * Parse backend. The helpers build the screen from the same intent the user center sends, fill
 * both fields and tap the main button, optionally polling until the button is enabled again. Tests
 * that create accounts use a fresh mobile number each time, and every test is followed by a Parse
 * logout so no session leaks into the next. The remaining tests cover the third-party buttons, the
 * blank-field guard, a failed login and the eye toggle on the password field.
 */
package user.sunny.tw886news.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import user.sunny.tw886news.R;
import user.sunny.tw886news.TestUtil;
import user.sunny.tw886news.main.MainActivity;

/** Jobs 6 and 7: the login screen as UserCenterFragment opens it, against the local parse-server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Later assertions such as a null current user rely on each test starting logged out.
     */
    @After
    public void logOut() {
        ParseUser.logOut();
    }

    /** The intent UserCenterFragment.onStartLoginActivity sends. */
    private static LoginActivity start(boolean isLogin) {
        // isLogin picks the starting mode: true opens login, false opens sign-up.
        Intent intent = new Intent().putExtra("isLogin", isLogin).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types both fields and taps the main button; waits until Parse has answered when asked. */
    private static void submit(LoginActivity activity, String mobile, String password, boolean wait) {
        ((EditText) activity.findViewById(R.id.id_et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.id_et_password)).setText(password);
        Button button = activity.findViewById(R.id.id_btn_login);
        button.performClick();
        // Only calls that reach Parse should wait. The wait ends when the button reports enabled,
        // so the blank-field cases pass false and return at once.
        if (wait) {
            TestUtil.waitFor(button::isEnabled);
        }
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(LoginActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Success means the screen started MainActivity and also finished itself.
     */
    private static void assertOpensMain(LoginActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signUpThenLogInOpensMain() {
        // The number is "09" followed by the nanosecond clock modulo 100000000, so each run signs
        // up a different username. For example, a clock ending in 12345678 gives "0912345678", but
        // a small remainder such as 5 gives the shorter "095".
        String mobile = "09" + (System.nanoTime() % 100000000L);
        LoginActivity signUp = start(false);
        assertEquals("註冊", text(signUp, R.id.id_btn_login));
        submit(signUp, mobile, "pw123456", true);
        assertOpensMain(signUp);
        assertEquals(mobile, ParseUser.getCurrentUser().getUsername());

        // Logging out between the two halves makes the second half a real login rather than
        // reusing the sign-up session.
        ParseUser.logOut();
        LoginActivity login = start(true);
        submit(login, mobile, "pw123456", true);
        assertOpensMain(login);
        assertEquals(mobile, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void weChatWithoutAppToastsAndQqShowsErrorDialog() {
        LoginActivity activity = start(true);
        // Under Robolectric no WeChat client is installed, so the button only toasts.
        activity.findViewById(R.id.id_btn_login_weixin).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.id_btn_login_qq).performClick();
        // The QQ error dialog is shown asynchronously, so the main looper is drained before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("onError", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("QQ"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyOrBlankFieldShowsToastAndSendsNothing() {
        LoginActivity activity = start(true);
        // The three cases are both empty, a whitespace-only mobile and a whitespace-only password,
        // so whitespace counts as empty on either field.
        String[][] cases = {{"", ""}, {"  ", "pw123456"}, {"0912345678", " "}};
        for (String[] c : cases) {
            // Resetting the toast history makes each case assert its own toast rather than one
            // left over from the previous case.
            ShadowToast.reset();
            submit(activity, c[0], c[1], false);
            assertEquals("mobile or password can not null!", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.findViewById(R.id.id_btn_login).isEnabled());
            // No dialog was ever created, which shows the guard stops before any request starts.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void wrongPasswordLeavesScreenUsable() {
        String mobile = "09" + (System.nanoTime() % 100000000L);
        ParseUser user = new ParseUser();
        user.setUsername(mobile);
        user.setPassword("pw123456");
        // A one-slot array lets the callback lambda record its result. It holds "ok" on success or
        // the exception, and stays null until the callback runs, which is what the poll waits on.
        Object[] done = {null};
        user.signUpInBackground(e -> done[0] = e == null ? "ok" : e);
        TestUtil.waitFor(() -> done[0] != null);
        assertEquals("ok", done[0]);
        // The sign-up left this user logged in, so logging out lets the login screen start from no
        // session.
        ParseUser.logOut();

        LoginActivity activity = start(true);
        submit(activity, mobile, "wrong-pw", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // A dialog was shown during the request, and it is no longer showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ParseUser.getCurrentUser());
        // The screen still works: the right password now gets through.
        submit(activity, mobile, "pw123456", true);
        assertOpensMain(activity);
    }

    @Test
    public void modesSwitchAndEyeTogglesPassword() {
        LoginActivity activity = start(true);
        assertEquals(View.GONE, visibility(activity, R.id.id_tv_title));
        assertEquals("登入", text(activity, R.id.id_btn_login));

        // Sign-up is switched on in place. It shows the title, hides forgot-password and keeps the
        // third-party row.
        activity.findViewById(R.id.id_tv_sign_up).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.id_tv_title));
        assertEquals("註冊", text(activity, R.id.id_tv_title));
        assertEquals("註冊", text(activity, R.id.id_btn_login));
        assertEquals(View.GONE, visibility(activity, R.id.id_tv_forgot_password));
        assertEquals(View.VISIBLE, visibility(activity, R.id.id_layout_third_party_login));

        // From sign-up, back returns to login mode instead of closing the screen.
        activity.findViewById(R.id.id_img_back).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, visibility(activity, R.id.id_tv_title));
        assertEquals("登入", text(activity, R.id.id_btn_login));

        // Find-password mode relabels the main button and hides the third-party row.
        activity.findViewById(R.id.id_tv_forgot_password).performClick();
        assertEquals("找回密碼", text(activity, R.id.id_tv_title));
        assertEquals("確定", text(activity, R.id.id_btn_login));
        assertEquals(View.GONE, visibility(activity, R.id.id_layout_third_party_login));
        activity.findViewById(R.id.id_img_back).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.id_tv_sign_up));
        // Only from plain login mode does back close the screen.
        TestUtil.touch(activity.findViewById(R.id.id_img_back));
        assertTrue(activity.isFinishing());

        // Opened in sign-up mode, back returns to login mode rather than closing.
        LoginActivity signUp = start(false);
        signUp.findViewById(R.id.id_img_back).performClick();
        assertFalse(signUp.isFinishing());
        assertEquals("登入", text(signUp, R.id.id_btn_login));

        EditText password = signUp.findViewById(R.id.id_et_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Touching the eye shows the password as plain text, with the input class set to
        // TYPE_CLASS_TEXT. A click then masks it again.
        TestUtil.touch(signUp.findViewById(R.id.id_img_visible));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
        signUp.findViewById(R.id.id_img_visible).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
