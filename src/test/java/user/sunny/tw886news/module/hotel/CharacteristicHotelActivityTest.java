/*
 * Opens the featured-hotel screen, checks its city label and the first of its rows, then searches
 * and opens a hotel's detail. The star row is checked by comparing each ImageView's drawable
 * constant state with that of the full-star drawable, which counts filled stars without reading
 * pixels. After a search the list holds one result, and tapping it must start HotelDetailActivity
 * with the matching HotelObj in the intent.
 */
package user.sunny.tw886news.module.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static user.sunny.tw886news.module.hotel.HotelSearchActivityTest.text;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import user.sunny.tw886news.R;
import user.sunny.tw886news.TestUtil;

/** Job 10: featured hotels, three rows built in code whose taps fetch the HotelObj. */
@RunWith(RobolectricTestRunner.class)
public class CharacteristicHotelActivityTest {

    @Test
    public void featuredHotelsShowStarsSearchAndOpenDetail() {
        CharacteristicHotelActivity activity = Robolectric.buildActivity(CharacteristicHotelActivity.class).setup().get();
        assertEquals("台中市", text(activity.findViewById(R.id.id_tv_address)));
        ListView lv = activity.findViewById(R.id.id_lv_characteristic_hotel);
        assertEquals(3, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("海景大酒店", text(row.findViewById(R.id.id_tv_name)));
        assertEquals("評價(762)", text(row.findViewById(R.id.id_tv_evaluation)));
        LinearLayout stars = row.findViewById(R.id.id_layout_star);
        // Drawables loaded from one resource share a constant state, so == picks out full stars;
        // this row must show four of five.
        Drawable.ConstantState full = activity.getDrawable(R.drawable.xingxing).getConstantState();
        int filled = 0;
        for (int i = 0; i < 5; i++) {
            filled += ((ImageView) stars.getChildAt(i)).getDrawable().getConstantState() == full ? 1 : 0;
        }
        assertEquals(4, filled);

        EditText search = activity.findViewById(R.id.edit_search);
        search.setText("望海");
        // The search answers in the background, so the test waits first for the list to narrow to
        // one row and then for a start request to appear.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestUtil.waitFor(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The HotelObj arrives as a Parcelable and must carry this object id.
        assertEquals("PWAuMk9F3S", ((ParseObject) intent.getParcelableExtra("HotelObj")).getObjectId());
    }
}
