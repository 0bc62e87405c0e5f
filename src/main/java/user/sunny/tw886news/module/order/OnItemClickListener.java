/*
 * Reports a click inside a list row as an action type plus the row's position.
 */
package user.sunny.tw886news.module.order;

public interface OnItemClickListener {
    void onItemClick(int type, int position);
}
