/*
 * Callback the cart adapter calls after a row's selection or quantity changes.
 */
package user.sunny.tw886news.module.shopping_trolley;

public interface OnClickUpdate {
    void updateShoppingTrolley();
}
