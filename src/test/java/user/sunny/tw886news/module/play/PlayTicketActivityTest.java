/*
 * Walks the play path from the ticket home screen to the recreation detail and the ticket order,
 * checking the extras handed over at each step. The openTicketOrder helper chains three
 * activities, each built from the intent its predecessor started, and taps the chosen ticket's
 * reserve button. The ticket order tests then change the date, count, discount and tourist fields,
 * and check both the screen and the order sent to payment. The worked prices follow unit price
 * times count, minus a 20 discount only while the discount is selected.
 */
package user.sunny.tw886news.module.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.order.pay.PayOrderActivity;

/** Jobs 14, 15 and 16: play tickets, recreation detail and the ticket order. */
@RunWith(RobolectricTestRunner.class)
public class PlayTicketActivityTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Play tickets -> 賞鯨 in the grid -> detail -> the given ticket's reserve button. */
    static TicketOrderActivity openTicketOrder(int ticketLayout) {
        PlayTicketActivity play = Robolectric.buildActivity(PlayTicketActivity.class).setup().get();
        GridView grid = play.findViewById(R.id.id_gv_activities);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        RecreationDetailActivity detail = Robolectric.buildActivity(RecreationDetailActivity.class,
                shadowOf(play).getNextStartedActivity()).setup().get();
        detail.findViewById(ticketLayout).findViewById(R.id.id_btn_reservation).performClick();
        return Robolectric.buildActivity(TicketOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void playTicketsOpenDetailAndAll() {
        PlayTicketActivity activity = Robolectric.buildActivity(PlayTicketActivity.class).setup().get();
        LinearLayout popular = activity.findViewById(R.id.id_layout_popular_choice);
        GridView grid = activity.findViewById(R.id.id_gv_activities);
        // The popular row holds 5 entries and the grid 12, and both open the same detail screen
        // with act_name and act_img.
        assertEquals(5, popular.getChildCount());
        assertEquals(12, grid.getAdapter().getCount());

        popular.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecreationDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("飛行傘", intent.getStringExtra("act_name"));
        assertEquals(R.drawable.fxs, intent.getIntExtra("act_img", 0));

        // The last grid entry and the second popular entry both carry 飛行傘.
        grid.performItemClick(grid.getAdapter().getView(11, null, grid), 11, 11);
        assertEquals("飛行傘", shadowOf(activity).getNextStartedActivity().getStringExtra("act_name"));

        activity.findViewById(R.id.id_btn_visit_all).performClick();
        assertEquals(AllRecreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreationDetailReservesChildTicket() {
        PlayTicketActivity play = Robolectric.buildActivity(PlayTicketActivity.class).setup().get();
        ((LinearLayout) play.findViewById(R.id.id_layout_popular_choice)).getChildAt(2).performClick();
        RecreationDetailActivity activity = Robolectric.buildActivity(RecreationDetailActivity.class,
                shadowOf(play).getNextStartedActivity()).setup().get();
        assertEquals("賞鯨", text(activity, R.id.id_mt_act_name));
        RelativeLayout child = activity.findViewById(R.id.id_layout_act_ticket_child);
        assertEquals("［" + activity.getString(R.string.str_child_ticket) + "]",
                ((TextView) child.findViewById(R.id.id_tv_ticket_type)).getText().toString());
        // The child ticket shows a deductible of 15.0 and a minimum charge of ¥65.0. The reserve
        // button passes the type as a string resource id and the price as a double.
        assertEquals("15.0", ((TextView) child.findViewById(R.id.id_tv_deductible)).getText().toString());
        assertEquals("¥65.0", ((TextView) child.findViewById(R.id.id_tv_minimum_charge)).getText().toString());

        child.findViewById(R.id.id_btn_reservation).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.string.str_child_ticket, intent.getIntExtra("ticket_type", 0));
        assertEquals(65.0, intent.getDoubleExtra("ticket_price", 0), 0);
        assertEquals("賞鯨", intent.getStringExtra("act_name"));
    }

    @Test
    public void ticketOrderFillsAndSubmits() {
        TicketOrderActivity activity = openTicketOrder(R.id.id_layout_act_ticket_adult);
        assertEquals("賞鯨" + activity.getString(R.string.str_adult_ticket), text(activity, R.id.id_tv_ticket_name));
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        LinearLayout layoutTomorrow = activity.findViewById(R.id.id_layout_tomorrow);
        // The tomorrow label is the date 24 hours from now, formatted MM-dd in the default locale,
        // followed by 明天.
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tomorrow) + "明天",
                ((TextView) layoutTomorrow.findViewById(R.id.id_tv_ticket_date)).getText().toString());
        layoutTomorrow.performClick();
        // Selecting tomorrow gives it the riqikuang background and moves today to riqimrk.
        assertEquals(R.drawable.riqikuang, shadowOf(layoutTomorrow.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.riqimrk,
                shadowOf(activity.findViewById(R.id.id_layout_today).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.id_btn_add).performClick();
        assertEquals("2", text(activity, R.id.id_mt_ticket_count));
        // Two adult tickets at 135 make 270, and minus the 20 discount that gives ¥250.0. The
        // detail panel shows the same line as "2x¥135.0".
        assertEquals("¥250.0", text(activity, R.id.id_tv_real_price));

        View detail = activity.findViewById(R.id.id_layout_detail);
        assertEquals(View.GONE, detail.getVisibility());
        activity.findViewById(R.id.id_btn_detail).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("2x¥135.0", text(activity, R.id.id_tv_detail_total_price));

        EditText name = activity.findViewById(R.id.id_et_tourist_name);
        EditText phone = activity.findViewById(R.id.id_et_tourist_phone);
        name.setText("王小明");
        phone.setText("0912345678");
        // The clear control empties both tourist fields at once.
        activity.findViewById(R.id.id_tv_clear).performClick();
        assertEquals("", name.getText().toString());
        assertEquals("", phone.getText().toString());

        activity.findViewById(R.id.id_btn_submit_order).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), intent.getComponent().getClassName());
        // The order sends int prices, 250 real and 270 total, with the activity name as the
        // content, and then finishes.
        assertEquals(250, intent.getIntExtra("real_price", 0));
        assertEquals(270, intent.getIntExtra("total_price", 0));
        assertEquals("賞鯨", intent.getStringExtra("pay_for_content"));
        assertTrue(activity.isFinishing());
    }

    /** The count never drops below one; the discount is taken off only while it is selected, on screen and in the order sent. */
    @Test
    public void ticketCountFloorAndDiscount() {
        TicketOrderActivity activity = openTicketOrder(R.id.id_layout_act_ticket_child);
        // Subtracting at a count of 1 keeps the count at 1 and toasts. One child ticket costs 65 -
        // 20 = 45.
        activity.findViewById(R.id.id_btn_subtract).performClick();
        assertEquals("1", text(activity, R.id.id_mt_ticket_count));
        assertEquals(activity.getString(R.string.str_busy_at_least_one), ShadowToast.getTextOfLatestToast());
        assertEquals("¥45.0", text(activity, R.id.id_tv_real_price));
        assertEquals("已優惠20.0元", text(activity, R.id.id_tv_discounts));

        activity.findViewById(R.id.id_btn_add).performClick();
        activity.findViewById(R.id.id_btn_add).performClick();
        // Two adds and one subtract leave a count of 2, so the detail real price is 2 × 65 - 20 =
        // 110.
        activity.findViewById(R.id.id_btn_subtract).performClick();
        assertEquals("2", text(activity, R.id.id_mt_ticket_count));
        assertEquals("¥110.0", text(activity, R.id.id_tv_detail_real_price));

        // Deselecting the discount gives 130 with 0 taken off. The detail still lists the 20.0
        // that is available.
        activity.findViewById(R.id.id_btn_select_discounts).performClick();
        assertFalse(activity.findViewById(R.id.id_btn_select_discounts).isSelected());
        assertEquals("¥130.0", text(activity, R.id.id_tv_real_price));
        assertEquals("已優惠0.0元", text(activity, R.id.id_tv_discounts));
        assertEquals("¥0.0元", text(activity, R.id.id_tv_detail_discounts));
        assertEquals("20.0元", text(activity, R.id.id_tv_detail_discounts_tqb1));

        activity.findViewById(R.id.id_btn_submit_order).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // With no discount, real and total are both 130.
        assertEquals(130, intent.getIntExtra("real_price", 0));
        assertEquals(130, intent.getIntExtra("total_price", 0));
    }
}
