/*
 * Checks the shopping and purchase order lists, whose tabs filter the seeded orders by state and
 * whose rows offer a confirm-then-cancel flow. The helpers open either activity with a starting
 * order_state, read the list, inflate a row fresh from the adapter, test whether a tab's indicator
 * is lit, and run the cancel dialog to either answer. A cancel changes the order in place, so the
 * cancelled order stays in the "all" tab with a disabled button and leaves the filtered tab.
 * Further tests cover which tab a starting state lights, which price a row shows, and how a reused
 * row view is rebound.
 */
package user.sunny.tw886news.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.order.adapter.PurchaseOrderAdapter;
import user.sunny.tw886news.module.order.bean.PurchaseOrderBean;

/** Jobs 18 and 19: the order screens' tabs filter by state; cancel asks, then marks the order state 8. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * An order_state of 0 opens on the "all" tab with every seeded order listed.
     */
    static <T extends Activity> T open(Class<T> cls, int orderState) {
        Intent intent = new Intent().putExtra("order_state", orderState);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.id_lv_orders);
    }

    /**
     * Passing a null convertView inflates and binds a new row from the adapter's current data,
     * without depending on which rows the list has laid out.
     */
    static View row(Activity activity, int position) {
        ListView lv = list(activity);
        return lv.getAdapter().getView(position, null, lv);
    }

    static boolean tabOn(Activity activity, int tabId) {
        // A tab counts as on when its second child, the indicator, is visible.
        return ((LinearLayout) activity.findViewById(tabId)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** Taps the row's cancel button and answers the dialog: OK or "think again". */
    static void cancel(Activity activity, int position, boolean ok) {
        row(activity, position).findViewById(R.id.id_btn_cancel_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message must be the cancel prompt. Either answer must close the dialog.
        assertEquals(activity.getString(R.string.str_sure_cancel_order),
                ((TextView) dialog.findViewById(R.id.id_context)).getText().toString());
        dialog.findViewById(ok ? R.id.btn_ok : R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shoppingOrdersFilterAndCancel() {
        ShoppingOrderActivity activity = open(ShoppingOrderActivity.class, 0);
        // There are 18 shopping orders seeded, and the "all" tab is lit at start.
        assertEquals(18, list(activity).getCount());
        assertTrue(tabOn(activity, R.id.id_btn_all_orders));

        activity.findViewById(R.id.id_btn_for_the_payment).performClick();
        assertTrue(tabOn(activity, R.id.id_btn_for_the_payment));
        assertFalse(tabOn(activity, R.id.id_btn_all_orders));
        assertEquals(4, list(activity).getCount());
        assertEquals(activity.getString(R.string.str_for_the_payment),
                ((TextView) row(activity, 0).findViewById(R.id.id_tv_order_state)).getText().toString());

        // Cancelling the first awaiting-payment order drops that tab from 4 rows to 3.
        cancel(activity, 0, true);
        assertEquals(3, list(activity).getCount());

        activity.findViewById(R.id.id_btn_all_orders).performClick();
        // The "all" count stays 18 because the cancelled order is still listed. It sits at row 2,
        // with its button relabelled and disabled.
        assertEquals(18, list(activity).getCount());
        Button cancelled = row(activity, 2).findViewById(R.id.id_btn_cancel_order);
        assertEquals(activity.getString(R.string.str_order_has_cancel), cancelled.getText().toString());
        assertFalse(cancelled.isEnabled());
    }

    @Test
    public void purchaseOrdersFilterAndCancel() {
        PurchaseOrderActivity activity = open(PurchaseOrderActivity.class, 0);
        assertEquals(14, list(activity).getCount());

        // Each pair is a tab id and the number of rows that tab should list. The loop ends on
        // "all" so the next steps begin from the full list.
        int[][] tabs = {{R.id.id_btn_for_the_payment, 4}, {R.id.id_btn_to_be_used, 4},
                {R.id.id_btn_to_evaluation, 2}, {R.id.id_btn_refund_or_after_sale, 2}, {R.id.id_btn_all_orders, 14}};
        for (int[] tab : tabs) {
            activity.findViewById(tab[0]).performClick();
            assertTrue(tabOn(activity, tab[0]));
            assertEquals(tab[1], list(activity).getCount());
        }

        activity.findViewById(R.id.id_btn_for_the_payment).performClick();
        // Here the second awaiting-payment row is cancelled, and in the full list it is found at
        // row 6.
        cancel(activity, 1, true);
        assertEquals(3, list(activity).getCount());
        activity.findViewById(R.id.id_btn_all_orders).performClick();
        Button cancelled = row(activity, 6).findViewById(R.id.id_btn_cancel_order);
        assertEquals(activity.getString(R.string.str_order_has_cancel), cancelled.getText().toString());
        assertFalse(cancelled.isEnabled());
    }

    /** The intent's state picks the tab: shopping 7 shares the refund tab and lists state 5; a state with no tab lights "all" yet filters by it. */
    @Test
    public void startStateChoosesTabAndFilter() {
        ShoppingOrderActivity shopping = open(ShoppingOrderActivity.class, 7);
        assertTrue(tabOn(shopping, R.id.id_btn_refund_or_after_sale));
        // Starting state 7 lights the refund tab, which lists 4 rows.
        assertEquals(4, list(shopping).getCount());

        PurchaseOrderActivity purchase = open(PurchaseOrderActivity.class, 2);
        assertTrue(tabOn(purchase, R.id.id_btn_all_orders));
        // Starting state 2 has no tab of its own, so "all" is lit while the list stays filtered to
        // that state, which is empty.
        assertEquals(0, list(purchase).getCount());
    }

    /** "Think again" leaves the order; state 1 rows show the full total, others the amount after the deduction. */
    @Test
    public void cancelDeclinedAndRowPrices() {
        PurchaseOrderActivity activity = open(PurchaseOrderActivity.class, 1);
        // Declining the prompt leaves the awaiting-payment tab at 4 rows.
        cancel(activity, 0, false);
        assertEquals(4, list(activity).getCount());
        // This state-1 row shows the bare full total "178.0". The evaluation-tab row below shows
        // "¥140.0", the amount after the deduction.
        assertEquals("178.0", ((TextView) row(activity, 0).findViewById(R.id.id_tv_total_price)).getText().toString());

        activity.findViewById(R.id.id_btn_to_evaluation).performClick();
        View row = row(activity, 0);
        assertEquals("¥140.0", ((TextView) row.findViewById(R.id.id_tv_total_price)).getText().toString());
        assertEquals("戀愛情侶房*1間", ((TextView) row.findViewById(R.id.id_tv_commodity_introduction)).getText().toString());
        // Rows in the evaluation tab show the evaluate button and hide cancel.
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_btn_evaluation).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.id_btn_cancel_order).getVisibility());

        // A reused row bound to a state with no text of its own drops the previous state's text.
        List<PurchaseOrderBean> orders = Arrays.asList(new PurchaseOrderBean("海景大酒店", 1, 1, "標準房", 1, 120, 20, new Date(), new Date()),
                new PurchaseOrderBean("海景大酒店", 2, 1, "標準房", 1, 120, 20, new Date(), new Date()));
        PurchaseOrderAdapter adapter = new PurchaseOrderAdapter(activity, orders, activity);
        // Position 1 is bound into the view just made for position 0. Its state text must come out
        // empty, not carry over position 0's label.
        View reused = adapter.getView(1, adapter.getView(0, null, list(activity)), list(activity));
        assertEquals("", ((TextView) reused.findViewById(R.id.id_tv_order_state)).getText().toString());
    }
}
