/*
 * Receives the list that SearchFilter publishes after each search.
 */
package user.sunny.tw886news.filter;

import java.util.List;

/**
 * 搜索结果回调（主线程）
 */
public interface OnSearchListener<T> {

    void onSearchResult(List<T> list);
}
