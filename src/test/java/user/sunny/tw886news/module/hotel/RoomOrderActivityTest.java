/*
 * Drives the hotel room order screen and checks its prices, its collapsible detail panel and the
 * intent it sends on to payment. The first test reaches the screen as a user would, by tapping a
 * room's reserve button on the hotel detail screen. The second builds a bare room object to cover
 * the fallbacks for a missing today price and a missing house type.
 */
package user.sunny.tw886news.module.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static user.sunny.tw886news.module.hotel.HotelSearchActivityTest.text;

import android.content.Intent;
import android.view.View;

import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.order.pay.PayOrderActivity;

/** Job 11: room order. Seed room 標準雙人房: roomPrice 2200, todayPrice 1880. */
@RunWith(RobolectricTestRunner.class)
public class RoomOrderActivityTest {

    @Test
    public void orderShowsRoomPricesAndSubmitOpensPayOrder() {
        HotelDetailActivity detail = HotelDetailActivityTest.openDetail("海景大酒店");
        HotelDetailActivityTest.tapRoom(detail, "標準雙人房").findViewById(R.id.id_btn_reservation).performClick();
        // The order screen is built from the intent the detail screen actually started, so it sees
        // exactly the extras the app sends.
        RoomOrderActivity order = Robolectric.buildActivity(RoomOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(text(order.findViewById(R.id.id_tv_store_name)).startsWith("海景大酒店(面向台灣海峽"));
        assertEquals("雙人房(兩張單人床)", text(order.findViewById(R.id.id_tv_house_bed_type)));
        assertEquals("¥2200", text(order.findViewById(R.id.id_tv_room_price)));
        assertEquals("1x¥2200", text(order.findViewById(R.id.id_tv_room_price_total)));
        // The discount is the room price minus today's price: 2200 - 1880 = 320, and it is shown
        // in three places with different wording.
        assertEquals("-¥320", text(order.findViewById(R.id.id_tv_detail_discounts)));
        assertEquals("已優惠¥320", text(order.findViewById(R.id.id_tv_discounts)));
        assertEquals("320元", text(order.findViewById(R.id.id_tv_detail_discounts_tqb1)));
        assertEquals("¥1880", text(order.findViewById(R.id.id_tv_real_price)));
        assertEquals("¥1880", text(order.findViewById(R.id.id_tv_total_price)));

        View layoutDetail = order.findViewById(R.id.id_layout_detail);
        // The detail panel starts hidden, and each tap on the detail button flips it, so two taps
        // bring it back to GONE.
        assertEquals(View.GONE, layoutDetail.getVisibility());
        order.findViewById(R.id.id_btn_detail).performClick();
        assertEquals(View.VISIBLE, layoutDetail.getVisibility());
        order.findViewById(R.id.id_btn_detail).performClick();
        assertEquals(View.GONE, layoutDetail.getVisibility());

        // Submitting sends today's price as real_price (1880) and the room price as total_price
        // (2200) as ints, and the order screen finishes itself.
        order.findViewById(R.id.id_btn_submit_order).performClick();
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1880, pay.getIntExtra("real_price", 0));
        assertEquals(2200, pay.getIntExtra("total_price", 0));
        assertEquals("海景大酒店(雙人房)", pay.getStringExtra("pay_for_content"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void roomWithoutTodayPriceOrHouseType() {
        // The room object is built locally with only roomPrice, and the intent carries storeName
        // and RoomObj directly, skipping the detail screen.
        ParseObject room = ParseObject.create("RoomObj");
        room.put("roomPrice", 500);
        Intent intent = new Intent().putExtra("storeName", "伴江大酒店").putExtra("RoomObj", room);
        RoomOrderActivity order = Robolectric.buildActivity(RoomOrderActivity.class, intent).setup().get();
        // A missing todayPrice counts as 0: the whole room price is the discount.
        assertEquals("已優惠¥500", text(order.findViewById(R.id.id_tv_discounts)));
        // With todayPrice counted as 0, the real price is 500 - 500 = 0.
        assertEquals("¥0", text(order.findViewById(R.id.id_tv_real_price)));
        order.findViewById(R.id.id_btn_submit_order).performClick();
        // With no house type, pay_for_content is just the store name, with no bracketed room kind.
        assertEquals("伴江大酒店", shadowOf(order).getNextStartedActivity().getStringExtra("pay_for_content"));
    }
}
