/*
 * Opens "all recreation" from the play tickets screen and checks its Parse-backed store list, its
 * search and its sort tabs. The list fills asynchronously, so the test polls the adapter count. A
 * search narrows the list, and a later sort tab keeps showing that search result rather than the
 * full list. Tapping a row opens the hotel detail screen with the store's ParseObject.
 */
package user.sunny.tw886news.module.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import user.sunny.tw886news.R;
import user.sunny.tw886news.TestUtil;
import user.sunny.tw886news.module.hotel.HotelDetailActivity;

/** Job 17: all recreation lists the seeded stores (four), searches them and opens a store. */
@RunWith(RobolectricTestRunner.class)
public class AllRecreationActivityTest {

    @Test
    public void allRecreationListsSearchesAndOpensDetail() {
        PlayTicketActivity play = Robolectric.buildActivity(PlayTicketActivity.class).setup().get();
        play.findViewById(R.id.id_btn_visit_all).performClick();
        AllRecreationActivity all = Robolectric.buildActivity(AllRecreationActivity.class,
                shadowOf(play).getNextStartedActivity()).setup().get();
        ListView lv = all.findViewById(R.id.id_lv_store);
        // The stores arrive from Parse in the background, so the test polls until all four are
        // listed.
        TestUtil.waitFor(() -> lv.getAdapter().getCount() == 4);
        // Before any search, a sort tab keeps every store.
        RelativeLayout highMarks = all.findViewById(R.id.id_btn_high_marks);
        highMarks.performClick();
        assertEquals(4, lv.getAdapter().getCount());

        EditText search = all.findViewById(R.id.edit_search);
        search.setText("大酒店");
        // The search runs on the IME search action, not on each text change, and its result also
        // arrives asynchronously.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestUtil.waitFor(() -> lv.getAdapter().getCount() == 3);
        // A sort tab shows the last search result again.
        highMarks.performClick();
        // The sort tab lights its second child and still shows the three search matches.
        assertEquals(View.VISIBLE, highMarks.getChildAt(1).getVisibility());
        assertEquals(3, lv.getAdapter().getCount());

        // The row is clicked through a freshly bound view, and the started intent carries the
        // store as the HotelObj parcelable.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(((ParseObject) intent.getParcelableExtra("HotelObj")).getString("storeName").endsWith("大酒店"));
    }
}
