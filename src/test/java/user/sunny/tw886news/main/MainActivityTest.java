/*
 * Drives MainActivity under Robolectric through startup with the discounts dialog, the five bottom
 * tabs, the home page grids and where their cells lead, the guest user centre, and the
 * stores-around screen. The static helpers are reused by UserCenterLoggedInTest. start builds and
 * shows the activity, and tab clicks a tab and lets the fragment work run. next and assertStarts
 * read the intent the activity last asked to start. Each test builds its own activity through
 * start.
 */
package user.sunny.tw886news.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import user.sunny.tw886news.R;
import user.sunny.tw886news.TestUtil;
import user.sunny.tw886news.dialog.DiscountsDialog;
import user.sunny.tw886news.main.fragment.FeedbackFragment;
import user.sunny.tw886news.main.fragment.FoundFragment;
import user.sunny.tw886news.main.fragment.HomeFragment;
import user.sunny.tw886news.main.fragment.IntroductionFragment;
import user.sunny.tw886news.main.fragment.UserCenterFragment;
import user.sunny.tw886news.module.hotel.CharacteristicHotelActivity;
import user.sunny.tw886news.module.hotel.HotelSearchActivity;
import user.sunny.tw886news.module.login.LoginActivity;
import user.sunny.tw886news.module.play.PlayTicketActivity;
import user.sunny.tw886news.module.store_around.StoreAroundActivity;

/** Jobs 1-4 and 22: start, tabs, home menus, user centre as a guest, stores around. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and visible, so views exist and the startup dialog is up
     * before a test reads them.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tab(Activity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        // A tab click only posts fragment work; idling the main looper runs it, so the visibility
        // checks see the new page.
        shadowOf(getMainLooper()).idle();
    }

    /** The activity the app asked to start last (null when none). */
    static Intent next(Activity activity) {
        // getNextStartedActivity also removes the intent it returns, so each call consumes one
        // start and two taps need two calls.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarts(Activity activity, Class<?> cls) {
        Intent intent = next(activity);
        assertNotNull(intent);
        // Compares class names because the intent's component holds the class name, not the Class
        // itself.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    static void tapItem(GridView grid, int position) {
        // Builds a fresh cell view and sends it with the position as id, so the grid's item
        // listener gets the same call a real tap would give.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void startShowsHomeAndDiscountsDialog() {
        // Before any UI, checks that the application built its API object and that the Parse
        // backend answers.
        SunnyApplication app = (SunnyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getApi());
        // count starts at -1 for "not yet" and becomes -2 on an error, so waitFor stops on either
        // and the next assertion then fails for an error or for fewer than three hotels.
        int[] count = {-1};
        ParseQuery.getQuery("HotelObj").countInBackground((n, e) -> count[0] = e == null ? n : -2);
        TestUtil.waitFor(() -> count[0] != -1);
        assertTrue(count[0] >= 3);

        MainActivity activity = start();
        assertTrue(activity.findViewById(R.id.id_tab_home).isSelected());
        assertTrue(activity.findViewById(R.id.id_gv_sy_main_menu).isShown());
        // The discounts dialog is the latest shown one, and its receive button must dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DiscountsDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.id_btn_receive).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tabsSwitchAndKeepOneInstanceEach() {
        MainActivity activity = start();
        int[] tabs = {R.id.id_tab_home, R.id.id_tab_found, R.id.id_tab_introduction, R.id.id_tab_feedback, R.id.id_tab_user_center};
        Class<?>[] pages = {HomeFragment.class, FoundFragment.class, IntroductionFragment.class, FeedbackFragment.class, UserCenterFragment.class};
        // Visits found, introduction, feedback, user centre, home, then user centre again; the
        // repeat checks that an already made tab's page comes back.
        for (int i : new int[]{1, 2, 3, 4, 0, 4}) {
            tab(activity, tabs[i]);
            // Only the fragment of the tapped tab is visible; the other pages stay attached but
            // hidden.
            for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                assertEquals(fragment.getClass() == pages[i], fragment.isVisible());
            }
            for (int t = 0; t < tabs.length; t++) {
                assertEquals(t == i, activity.findViewById(tabs[t]).isSelected());
            }
        }
        // Five fragments after six taps, one per tab, shows no tab made a second page, and the
        // startup dialog is still the only dialog ever shown.
        assertEquals(5, activity.getFragmentManager().getFragments().size());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void homeMenusFillAndOpenTheirScreens() {
        MainActivity activity = start();
        GridView main = activity.findViewById(R.id.id_gv_sy_main_menu);
        GridView sub = activity.findViewById(R.id.id_gv_sy_menu);
        // Expected sizes: main menu 12, sub menu 5, the two discount grids 2 and 3, and the hotel
        // deal grid 6.
        assertEquals(12, main.getCount());
        assertEquals(5, sub.getCount());
        assertEquals(2, ((GridView) activity.findViewById(R.id.id_gv_ddts_one)).getCount());
        assertEquals(3, ((GridView) activity.findViewById(R.id.id_gv_ddts_two)).getCount());
        GridView hotels = activity.findViewById(R.id.id_gv_zsth);
        assertEquals(6, hotels.getCount());
        // Cell 3 of the main menu shows the str_sywlpq label; it is the same cell that later opens
        // PlayTicketActivity.
        View cell = main.getAdapter().getView(3, null, main);
        assertEquals(activity.getString(R.string.str_sywlpq), ((TextView) cell.findViewById(R.id.id_tv_name)).getText().toString());
        // Deal cell 1 shows only its str_ty_hotel tip, with its name view gone.
        View deal = hotels.getAdapter().getView(1, null, hotels);
        assertEquals(activity.getString(R.string.str_ty_hotel), ((TextView) deal.findViewById(R.id.id_tv_tip)).getText().toString());
        assertEquals(View.GONE, deal.findViewById(R.id.id_tv_name).getVisibility());
        assertEquals("臺灣當地特色景點推薦", ((TextView) activity.findViewById(R.id.id_layout_tsjd).findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals("淚羅咖啡", ((TextView) activity.findViewById(R.id.id_layout_coffee).findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(View.INVISIBLE, ((RelativeLayout) activity.findViewById(R.id.id_layout_deducted_one)).getChildAt(0).getVisibility());

        // Cells 0, 3 and 6 open hotel search, play tickets and stores around. Main cell 1 and sub
        // cell 0 start nothing, so next is null after both, and sub cell 2 opens featured hotels.
        tapItem(main, 0);
        assertStarts(activity, HotelSearchActivity.class);
        tapItem(main, 3);
        assertStarts(activity, PlayTicketActivity.class);
        tapItem(main, 6);
        assertStarts(activity, StoreAroundActivity.class);
        tapItem(main, 1);
        tapItem(sub, 0);
        assertNull(next(activity));
        tapItem(sub, 2);
        assertStarts(activity, CharacteristicHotelActivity.class);
    }

    @Test
    public void guestUserCentreSendsEveryTapToLogin() {
        // Logs out first, so the user centre shows its guest state even if an earlier test left a
        // session.
        ParseUser.logOut();
        MainActivity activity = start();
        tab(activity, R.id.id_tab_user_center);
        LinearLayout head = activity.findViewById(R.id.id_layout_user_head_img);
        assertEquals(activity.getString(R.string.str_unknown_user), ((TextView) head.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_layout_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_layout_collection).getVisibility());

        // Each of these taps, and the payment button inside the shopping order block, must send a
        // guest to LoginActivity in login mode.
        int[] others = {R.id.id_btn_account_details, R.id.id_btn_shopping_trolley, R.id.id_all_purchase_order, R.id.id_user_head_img};
        for (int id : others) {
            activity.findViewById(id).performClick();
            assertLogin(activity, true);
        }
        activity.findViewById(R.id.id_layout_my_shopping_order).findViewById(R.id.id_btn_for_the_payment).performClick();
        assertLogin(activity, true);

        // Each of the sign-up and login rows has an indicator as its second child. The row just
        // tapped shows it and the other hides it, and the intent's isLogin flag follows the tapped
        // row.
        RelativeLayout login = activity.findViewById(R.id.id_btn_login);
        RelativeLayout signUp = activity.findViewById(R.id.id_btn_sign_up);
        signUp.performClick();
        assertLogin(activity, false);
        assertEquals(View.VISIBLE, signUp.getChildAt(1).getVisibility());
        assertEquals(View.GONE, login.getChildAt(1).getVisibility());
        login.performClick();
        assertLogin(activity, true);
        assertEquals(View.GONE, signUp.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, login.getChildAt(1).getVisibility());
    }

    /**
     * The default given to getBooleanExtra is the opposite of the expected value, so a missing
     * extra fails the check instead of passing by chance.
     */
    static void assertLogin(Activity activity, boolean isLogin) {
        Intent intent = next(activity);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(isLogin, intent.getBooleanExtra("isLogin", !isLogin));
    }

    @Test
    public void storesAroundOpensAndGoesBack() {
        MainActivity activity = start();
        tapItem(activity.findViewById(R.id.id_gv_sy_main_menu), 6);
        Intent intent = next(activity);
        // Builds the stores screen from the very intent the home menu sent, so its extras reach
        // the screen; the back arrow must finish it.
        StoreAroundActivity stores = Robolectric.buildActivity(StoreAroundActivity.class, intent).setup().get();
        assertTrue(stores.findViewById(R.id.id_img_back).isShown());
        stores.findViewById(R.id.id_img_back).performClick();
        assertTrue(stores.isFinishing());
    }
}
