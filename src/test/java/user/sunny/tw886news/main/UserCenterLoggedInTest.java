/*
 * Tests the user centre with a real Parse user, signed up before each test and logged out after,
 * and follows its buttons into account detail and the shopping trolley. follow taps a view, checks
 * the intent's target and builds that activity from the intent. assertOrders checks the order
 * screen and the order_state extra that a button sends. The trolley tests read the total after
 * each select, add or subtract tap. From those totals the unit prices of the three rows follow:
 * 69.0, 120.0 and 45.5.
 */
package user.sunny.tw886news.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static user.sunny.tw886news.main.MainActivityTest.next;
import static user.sunny.tw886news.main.MainActivityTest.start;
import static user.sunny.tw886news.main.MainActivityTest.tab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import user.sunny.tw886news.R;
import user.sunny.tw886news.TestUtil;
import user.sunny.tw886news.module.account_detail.AccountDetailActivity;
import user.sunny.tw886news.module.order.PurchaseOrderActivity;
import user.sunny.tw886news.module.order.ShoppingOrderActivity;
import user.sunny.tw886news.module.shopping_trolley.ShoppingTrolleyActivity;

/** Jobs 5, 20 and 21: the user centre with a freshly signed-up Parse user, account detail, shopping trolley. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterLoggedInTest {

    /**
     * Set anew per test, so the header text can be compared with the signed-up name.
     */
    private String username;

    @Before
    public void signUp() {
        // The nanoTime suffix gives each run a new name, since Parse rejects a sign-up with a
        // username that already exists.
        username = "u" + System.nanoTime();
        ParseUser user = new ParseUser();
        user.setUsername(username);
        user.setPassword("pw123456");
        // result holds "ok" on success or the exception; waitFor ends on either, and assertEquals
        // then shows the exception if signing up failed.
        Object[] result = {null};
        user.signUpInBackground(e -> result[0] = e == null ? "ok" : e);
        TestUtil.waitFor(() -> result[0] != null);
        assertEquals("ok", result[0]);
    }

    @After
    public void logOut() {
        // Clears the session, so the next test does not start logged in.
        ParseUser.logOut();
    }

    /**
     * Every test here begins on the user centre tab of a freshly started MainActivity.
     */
    private MainActivity userCentre() {
        MainActivity activity = start();
        tab(activity, R.id.id_tab_user_center);
        return activity;
    }

    /** Taps a view and starts the activity the app asked for. */
    private <T extends Activity> T follow(Activity activity, int viewId, Class<T> cls) {
        activity.findViewById(viewId).performClick();
        Intent intent = next(activity);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The target is built from the captured intent, so it sees the same extras the tap sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void assertOrders(Activity activity, int layoutId, int buttonId, Class<?> cls, int orderState) {
        activity.findViewById(layoutId).findViewById(buttonId).performClick();
        Intent intent = next(activity);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // A default of -1 means a missing extra never equals an expected state.
        assertEquals(orderState, intent.getIntExtra("order_state", -1));
    }

    @Test
    public void userCentreShowsUserAndOpensOrdersWithTheirState() {
        MainActivity activity = userCentre();
        LinearLayout head = activity.findViewById(R.id.id_layout_user_head_img);
        // Logged in, the header's second child shows the username, and the login block gives way
        // to the collection block.
        assertEquals(username, ((TextView) head.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.id_layout_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_layout_collection).getVisibility());

        int shop = R.id.id_layout_my_shopping_order;
        int buy = R.id.id_layout_my_purchase_order;
        // Pairs of button id and expected order_state. Shopping orders use 1, 2, 3, 5 and 7, and
        // purchase orders use 1, 4, 6 and 7. The same button ids occur in both blocks, which is
        // why each lookup starts from its layout.
        int[][] shopping = {{R.id.id_btn_for_the_payment, 1}, {R.id.id_btn_to_send_the_goods, 2},
                {R.id.id_btn_wait_for_receiving, 3}, {R.id.id_btn_evaluation, 5}, {R.id.id_btn_refund_or_after_sale, 7}};
        for (int[] b : shopping) {
            assertOrders(activity, shop, b[0], ShoppingOrderActivity.class, b[1]);
        }
        int[][] purchase = {{R.id.id_btn_for_the_payment, 1}, {R.id.id_btn_to_be_used, 4},
                {R.id.id_btn_evaluation, 6}, {R.id.id_btn_refund_or_after_sale, 7}};
        for (int[] b : purchase) {
            assertOrders(activity, buy, b[0], PurchaseOrderActivity.class, b[1]);
        }
        // The purchase block hides the shipping and receiving buttons, and its evaluation button
        // carries the str_to_evaluation label.
        View purchaseLayout = activity.findViewById(buy);
        assertEquals(View.GONE, purchaseLayout.findViewById(R.id.id_btn_to_send_the_goods).getVisibility());
        assertEquals(View.GONE, purchaseLayout.findViewById(R.id.id_btn_wait_for_receiving).getVisibility());
        assertEquals(activity.getString(R.string.str_to_evaluation),
                ((TextView) ((RelativeLayout) purchaseLayout.findViewById(R.id.id_btn_evaluation)).getChildAt(1)).getText().toString());

        // The shopping block's all-orders link sends state 0; the purchase block's link opens the
        // purchase order screen.
        activity.findViewById(R.id.id_all_shopping_order).performClick();
        assertEquals(0, next(activity).getIntExtra("order_state", -1));
        activity.findViewById(R.id.id_all_purchase_order).performClick();
        assertEquals(PurchaseOrderActivity.class.getName(), next(activity).getComponent().getClassName());
        // When logged in, tapping the head image starts nothing, unlike the guest case where it
        // opens login.
        activity.findViewById(R.id.id_user_head_img).performClick();
        assertNull(next(activity));
        follow(activity, R.id.id_btn_account_details, AccountDetailActivity.class);
        follow(activity, R.id.id_btn_shopping_trolley, ShoppingTrolleyActivity.class);
    }

    @Test
    public void accountDetailListsFivePayments() {
        AccountDetailActivity detail = follow(userCentre(), R.id.id_btn_account_details, AccountDetailActivity.class);
        ListView lv = detail.findViewById(R.id.id_lv_account_detail);
        assertEquals(5, lv.getCount());
        // Each checked row must show today's date in yyyy-MM-dd form in the default locale, so the
        // test depends on the run date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Only the first three of the five rows are checked for type and signed amount; amounts
        // are compared as their rendered strings.
        String[][] rows = {{"支付寶", "-3847.0"}, {"銀行卡", "3122.35"}, {"微信支付", "-43347.5"}};
        for (int i = 0; i < rows.length; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(rows[i][0], text(row, R.id.id_tv_payment_type));
            assertEquals(rows[i][1], text(row, R.id.id_tv_payment_amount));
            assertEquals(today, text(row, R.id.id_tv_payment_time));
        }
        detail.findViewById(R.id.id_img_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void shoppingTrolleyTotalFollowsSelectionAndCount() {
        ShoppingTrolleyActivity trolley = follow(userCentre(), R.id.id_btn_shopping_trolley, ShoppingTrolleyActivity.class);
        ListView lv = trolley.findViewById(R.id.id_lv_commodity);
        assertEquals(3, lv.getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        View third = lv.getAdapter().getView(2, null, lv);
        // No row is selected at first, so the total reads 0.0.
        assertEquals("¥0.0", total(trolley));

        // The total sums unit price times count over selected rows only. Selecting row one gives
        // 69.0, and adding one more gives 2 × 69.0 = 138.0. Selecting row three adds 45.5 for
        // 183.5, and dropping row one back to one gives 69.0 + 45.5 = 114.5.
        first.findViewById(R.id.id_btn_select_commodity).performClick();
        assertTrue(first.findViewById(R.id.id_btn_select_commodity).isSelected());
        assertEquals("¥69.0", total(trolley));
        first.findViewById(R.id.id_btn_add).performClick();
        assertEquals("2", text(first, R.id.id_tv_commodity_count));
        assertEquals("¥138.0", total(trolley));
        third.findViewById(R.id.id_btn_select_commodity).performClick();
        assertEquals("¥183.5", total(trolley));
        first.findViewById(R.id.id_btn_subtract).performClick();
        assertEquals("¥114.5", total(trolley));
        trolley.findViewById(R.id.id_img_back).performClick();
        assertTrue(trolley.isFinishing());
    }

    @Test
    public void trolleyCountStopsAtOneAndUnselectedRowsDoNotCount() {
        ShoppingTrolleyActivity trolley = follow(userCentre(), R.id.id_btn_shopping_trolley, ShoppingTrolleyActivity.class);
        ListView lv = trolley.findViewById(R.id.id_lv_commodity);
        View first = lv.getAdapter().getView(0, null, lv);
        View second = lv.getAdapter().getView(1, null, lv);
        first.findViewById(R.id.id_btn_select_commodity).performClick();
        // Subtracting at count one keeps the count at one and shows the str_buy_at_least_one
        // toast, so the total stays 69.0.
        first.findViewById(R.id.id_btn_subtract).performClick();
        assertEquals("1", text(first, R.id.id_tv_commodity_count));
        assertEquals(trolley.getString(R.string.str_buy_at_least_one), ShadowToast.getTextOfLatestToast());
        assertEquals("¥69.0", total(trolley));

        // Adding on the unselected row two raises its count from 2 to 3 without touching the
        // total. Selecting it adds 3 × 120.0 = 360.0 for 429.0, and unselecting row one leaves
        // 360.0.
        second.findViewById(R.id.id_btn_add).performClick();
        assertEquals("3", text(second, R.id.id_tv_commodity_count));
        assertEquals("¥69.0", total(trolley));
        second.findViewById(R.id.id_btn_select_commodity).performClick();
        assertEquals("¥429.0", total(trolley));
        first.findViewById(R.id.id_btn_select_commodity).performClick();
        assertEquals("¥360.0", total(trolley));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String total(Activity trolley) {
        // Reads the total from the window's decor view, since the price label lies outside the
        // list rows.
        return text(trolley.getWindow().getDecorView(), R.id.id_tv_total_price);
    }
}
