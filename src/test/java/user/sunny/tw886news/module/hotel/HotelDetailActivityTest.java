/*
 * Opens hotel detail screens through the hotel search screen, so each one gets the intent a real
 * tap sends, then waits for the room slots that fill once rooms load. The first rooms show in
 * three fixed slots, and more are reached through the visit-more list dialog. Either route opens
 * the room detail dialog, whose reserve button starts the room order screen. Other tests cover a
 * screen destroyed before its rooms arrive and the picture counter moved by horizontal swipes.
 */
package user.sunny.tw886news.module.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static user.sunny.tw886news.module.hotel.HotelSearchActivityTest.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import user.sunny.tw886news.R;
import user.sunny.tw886news.TestUtil;
import user.sunny.tw886news.dialog.RoomDetailDialog;
import user.sunny.tw886news.dialog.RoomListDialog;

/** Job 9: hotel detail. Seed: 海景大酒店 has 3 pictures and 5 rooms, 伴江大酒店 2 rooms. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    /**
     * The three room slots in display order; the first one turning visible is the sign that rooms
     * have loaded.
     */
    private static final int[] SLOTS = {R.id.id_layout_room_one, R.id.id_layout_room_two, R.id.id_layout_room_three};

    /** Opens the named hotel from hotel search and waits for its rooms. */
    static HotelDetailActivity openDetail(String name) {
        Intent intent = HotelSearchActivityTest.tapHotel(HotelSearchActivityTest.openSearch(), name);
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> detail.findViewById(SLOTS[0]).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Taps the room slot showing the named room and waits for the room detail dialog. */
    static Dialog tapRoom(HotelDetailActivity detail, String roomName) {
        // Matches each slot on its product name text, so the test does not rely on which slot a
        // room lands in.
        for (int slot : SLOTS) {
            if (roomName.equals(text(detail.findViewById(slot).findViewById(R.id.id_tv_product_name)))) {
                detail.findViewById(slot).performClick();
            }
        }
        return waitForDialog(RoomDetailDialog.class);
    }

    static Dialog waitForDialog(Class<? extends Dialog> type) {
        // Both checks are needed: the latest dialog may still be an earlier one, or of the right
        // type but not yet showing.
        TestUtil.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailShowsHotelAndReservesARoom() {
        HotelDetailActivity detail = openDetail("海景大酒店");
        assertTrue(text(detail.findViewById(R.id.id_tv_describe)).startsWith("面向台灣海峽"));
        assertEquals("台中市西屯區中南大道西街203號", text(detail.findViewById(R.id.id_mt_address)));
        // The picture counter starts at the first of the hotel's three pictures.
        assertEquals("1/3", text(detail.findViewById(R.id.id_tv_img_number)));
        for (int slot : SLOTS) {
            assertEquals(View.VISIBLE, detail.findViewById(slot).getVisibility());
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_layout_visit_more).getVisibility());

        Dialog dialog = tapRoom(detail, "標準雙人房");
        // The dialog shows price and saving as formatted text. The reserve tap must pass the hotel
        // name and the RoomObj to RoomOrderActivity and close the dialog.
        assertEquals("¥1880", text(dialog.findViewById(R.id.id_tv_room_price)));
        assertEquals("已優惠¥320", text(dialog.findViewById(R.id.id_tv_discounts)));
        // Text without its own colour follows the dialog theme and must read dark on the white dialog.
        assertTrue(Color.luminance(((TextView) dialog.findViewById(R.id.id_tv_can_live)).getCurrentTextColor()) < 0.2f);
        dialog.findViewById(R.id.id_btn_reservation).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(RoomOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("海景大酒店", intent.getStringExtra("storeName"));
        assertEquals("Z9BBjRoom1", ((ParseObject) intent.getParcelableExtra("RoomObj")).getObjectId());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void roomSlotsAndVisitMoreFollowTheRoomCount() {
        // With only two rooms, the third slot and the visit-more entry are gone.
        HotelDetailActivity two = openDetail("伴江大酒店");
        assertEquals(View.VISIBLE, two.findViewById(SLOTS[1]).getVisibility());
        assertEquals(View.GONE, two.findViewById(SLOTS[2]).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.id_layout_visit_more).getVisibility());

        // Past three rooms, "visit more" lists all five; a room without a discount hides the label.
        HotelDetailActivity five = openDetail("海景大酒店");
        five.findViewById(R.id.id_layout_visit_more).performClick();
        ListView rooms = waitForDialog(RoomListDialog.class).findViewById(R.id.id_lv_room);
        assertEquals(5, rooms.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            // Picks the room by its roomName field, so the test does not depend on list order.
            if ("家庭四人房".equals(((ParseObject) rooms.getItemAtPosition(i)).getString("roomName"))) {
                rooms.performItemClick(rooms.getAdapter().getView(i, null, rooms), i, i);
            }
        }
        Dialog dialog = waitForDialog(RoomDetailDialog.class);
        assertEquals("¥4200", text(dialog.findViewById(R.id.id_tv_room_price)));
        assertEquals(View.GONE, dialog.findViewById(R.id.id_tv_discounts).getVisibility());
        TestUtil.touch(dialog.findViewById(R.id.id_img_close));
        assertFalse(dialog.isShowing());
    }

    /** Closed before its rooms arrive, the screen lets the late answer go instead of crashing on it. */
    @Test
    public void closedBeforeRoomsArrive() throws Exception {
        Intent intent = HotelSearchActivityTest.tapHotel(HotelSearchActivityTest.openSearch(), "海景大酒店");
        // Only create runs, so the screen never reaches resume before it is destroyed.
        ActivityController<HotelDetailActivity> controller = Robolectric.buildActivity(HotelDetailActivity.class, intent).create();
        // Once the same query is answered, the screen's own answer waits on the main looper, which is not run before destroy.
        ParseQuery.getQuery("RoomObj").whereEqualTo("hotelId", ((ParseObject) intent.getParcelableExtra("HotelObj")).getObjectId()).find();
        Thread.sleep(500);
        controller.destroy();
        // Idling after destroy delivers the late answer; the first slot must stay gone and nothing
        // may throw.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, controller.get().findViewById(SLOTS[0]).getVisibility());
    }

    @Test
    public void pictureSwipeWrapsAround() {
        HotelDetailActivity detail = openDetail("海景大酒店");
        // Dragging right from 50 to 300 steps back one picture, wrapping from 1 to 3; dragging
        // left steps forward, 3 to 1 and then 1 to 2.
        swipe(detail, 50, 300);
        assertEquals("3/3", text(detail.findViewById(R.id.id_tv_img_number)));
        swipe(detail, 300, 50);
        assertEquals("1/3", text(detail.findViewById(R.id.id_tv_img_number)));
        swipe(detail, 300, 50);
        assertEquals("2/3", text(detail.findViewById(R.id.id_tv_img_number)));
        // Under 200 px is no swipe.
        swipe(detail, 200, 50);
        assertEquals("2/3", text(detail.findViewById(R.id.id_tv_img_number)));
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        // A down at fromX and an up 10 ms later at toX, both at y 100, are sent through the
        // activity, so its own touch dispatch sees the gesture.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
