/*
 * Filters a fixed full list by substring match on each item's name. performFiltering builds the
 * matches on the Filter's worker thread, and publishResults hands them to the listener on the main
 * thread. Names come from the storeName field of a ParseObject or from a CharacteristicHotelBean;
 * other types have no name.
 */
package user.sunny.tw886news.filter;

import android.widget.Filter;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import user.sunny.tw886news.module.hotel.bean.CharacteristicHotelBean;

/**
 * 按名称搜索：保留名称包含关键字的项，关键字为空时保留全部
 */
public class SearchFilter<T> extends Filter {

    private final List<T> mListAll;
    private final OnSearchListener<T> mOnSearchListener;

    public SearchFilter(List<T> listAll, OnSearchListener<T> onSearchListener) {
        this.mListAll = listAll;
        this.mOnSearchListener = onSearchListener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String key = constraint == null ? "" : constraint.toString();
        List<T> list = new ArrayList<>();
        for (T item : mListAll) {
            String name = getName(item);
            // Matching is a case-sensitive contains, and an item with no name is kept only when
            // the key is empty. Example: key "Tai" keeps "Taipei Inn" but not "taipei inn".
            if (key.isEmpty() || (name != null && name.contains(key))) {
                list.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = list;
        results.count = list.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // results.values is always the ArrayList built above, so this cast matches what
        // performFiltering stored.
        mOnSearchListener.onSearchResult((List<T>) results.values);
    }

    /** 商店取 storeName，特色酒店取名称 */
    private String getName(T item) {
        if (item instanceof ParseObject) {
            return ((ParseObject) item).getString("storeName");
        }
        if (item instanceof CharacteristicHotelBean) {
            return ((CharacteristicHotelBean) item).getName();
        }
        // Items of any other type never match a non-empty key.
        return null;
    }
}
