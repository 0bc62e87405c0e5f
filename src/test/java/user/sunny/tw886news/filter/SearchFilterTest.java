/*
 * Checks that SearchFilter keeps the items whose name contains a query. It covers hotel beans and
 * Parse objects, which are matched on their storeName field. The search helper runs one filter
 * pass, collects what the filter hands to its callback, and waits for it, since the result may
 * arrive later.
 */
package user.sunny.tw886news.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import user.sunny.tw886news.TestUtil;
import user.sunny.tw886news.module.hotel.bean.CharacteristicHotelBean;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {

    @Test
    public void keepsItemsWhoseNameHoldsTheQuery() {
        // Of the three names, two share the suffix and one holds the first query, so the expected
        // counts are 1, 2 and 0, and all 3 for the empty query.
        List<CharacteristicHotelBean> hotels = Arrays.asList(hotel("海景大酒店"), hotel("伴江大酒店"), hotel("逢甲商旅"));
        List<CharacteristicHotelBean> found = search(hotels, "海景");
        assertEquals(1, found.size());
        assertEquals("海景大酒店", found.get(0).getName());
        assertEquals(2, search(hotels, "大酒店").size());
        assertTrue(search(hotels, "民宿").isEmpty());
        assertEquals(3, search(hotels, "").size());

        ParseObject store = ParseObject.create("HotelObj");
        store.put("storeName", "逢甲商旅");
        // The second HotelObj has no storeName, so only the first matches and the count is one.
        assertEquals(1, search(Arrays.asList(store, ParseObject.create("HotelObj")), "逢甲").size());
    }

    private static CharacteristicHotelBean hotel(String name) {
        return new CharacteristicHotelBean(name, "", "", 3, 0L, "");
    }

    /**
     * Returns the first list passed to the callback; waitFor blocks until that list exists.
     */
    private static <T> List<T> search(List<T> all, String query) {
        List<List<T>> results = new ArrayList<>();
        new SearchFilter<>(all, results::add).filter(query);
        TestUtil.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }
}
