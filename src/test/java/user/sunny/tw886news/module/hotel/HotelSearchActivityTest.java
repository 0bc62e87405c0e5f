/*
 * Tests the hotel search screen and supplies helpers that the detail tests reuse. openSearch
 * builds the screen and waits until all four hotels have loaded. tapHotel clicks the row whose
 * storeName matches and returns the intent the screen sent, and text reads a TextView as a String.
 * A search narrows the list to one hotel, which must stay one under the sort tabs, and its detail
 * screen must show that hotel's name. The last test checks that each tapped sort tab alone turns
 * blue and shows its indicator.
 */
package user.sunny.tw886news.module.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import user.sunny.tw886news.R;
import user.sunny.tw886news.TestUtil;

/** Job 8: hotel search over the seeded HotelObj rows (four hotels). */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchActivityTest {

    /**
     * Waiting for a count of 4 ensures the background load is done before a caller reads rows.
     */
    static HotelSearchActivity openSearch() {
        HotelSearchActivity activity = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
        ListView lv = activity.findViewById(R.id.id_lv_store);
        TestUtil.waitFor(() -> lv.getAdapter().getCount() == 4);
        return activity;
    }

    /** Taps the store list row of the named hotel and gives the intent the screen sends. */
    static Intent tapHotel(Activity activity, String name) {
        ListView lv = activity.findViewById(R.id.id_lv_store);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows are matched on their ParseObject item, not on view text; if no name matches,
            // nothing is tapped.
            if (name.equals(((ParseObject) lv.getItemAtPosition(i)).getString("storeName"))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void searchByNameAndOpenDetail() {
        HotelSearchActivity activity = openSearch();
        ListView lv = activity.findViewById(R.id.id_lv_store);
        // Sorting by distance keeps all four rows, and the first row's address view shows its
        // item's storeAddress.
        activity.findViewById(R.id.id_btn_closest).performClick();
        assertEquals(4, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(((ParseObject) lv.getItemAtPosition(0)).getString("storeAddress"), text(row.findViewById(R.id.id_tv_address)));

        EditText search = activity.findViewById(R.id.id_et_search);
        search.setText("望海");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestUtil.waitFor(() -> lv.getAdapter().getCount() == 1);
        // The sort tabs show the search result again, never appending it to the rows shown.
        for (int tab : new int[]{R.id.id_btn_high_marks, R.id.id_btn_high_marks, R.id.id_btn_closest}) {
            activity.findViewById(tab).performClick();
            assertEquals(1, lv.getAdapter().getCount());
        }

        Intent intent = tapHotel(activity, "望海大酒店");
        assertEquals(HotelDetailActivity.class.getName(), intent.getComponent().getClassName());
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        assertEquals("望海大酒店", text(detail.findViewById(R.id.id_mt_hotel_name)));
    }

    @Test
    public void sortTabHighlightsOnlyTheTappedTab() {
        // No wait for loading here, since only the tab colours and indicators are checked.
        HotelSearchActivity activity = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
        int[] tabs = {R.id.id_btn_high_marks, R.id.id_btn_closest, R.id.id_btn_price_priority};
        for (int tapped : tabs) {
            activity.findViewById(tapped).performClick();
            for (int tab : tabs) {
                RelativeLayout layout = activity.findViewById(tab);
                boolean on = tab == tapped;
                // The tapped tab's label takes holo_blue_light and its second child shows; every
                // other tab is black with that child gone.
                assertEquals(activity.getColor(on ? R.color.holo_blue_light : R.color.black),
                        ((TextView) layout.getChildAt(0)).getCurrentTextColor());
                assertEquals(on ? View.VISIBLE : View.GONE, layout.getChildAt(1).getVisibility());
            }
        }
    }
}
