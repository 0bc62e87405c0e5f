/*
 * Holds the data of one shop order as a plain value object: shop name, order state, picture,
 * description, unit price, item count, total item count, total price, amount actually paid and
 * deduction. The constructor fills most fields at once, the setters change them one at a time, and
 * the getters return them unchanged. Nothing is computed from other fields.
 */
package user.sunny.tw886news.module.order.bean;

import user.sunny.tw886news.base.BaseBean;

public class ShoppingOrderBean extends BaseBean {
    //所属店铺
    private String shop_name;
    //订单状态
    private int order_state;
    //商品图
    private String commodity_img;
    //商品介绍
    private String commodity_introduction;
    //商品单价
    private double commodity_unit_price;
    //商品件数
    private int commodity_count;
    //总共件数
    private int total_count;
    //总价
    private double total_price;
    //实付款
    private double real_pay;
    //抵扣卷当前已抵扣
    private double deduction;

    /**
     * Leaves commodity_img null and real_pay at 0.0. Those two are only set through
     * setCommodity_img and setReal_pay.
     */
    public ShoppingOrderBean(String shop_name, int order_state, String commodity_introduction, double commodity_unit_price, int commodity_count, int total_count, double total_price, double deduction) {
        this.shop_name = shop_name;
        this.order_state = order_state;
        this.commodity_introduction = commodity_introduction;
        this.commodity_unit_price = commodity_unit_price;
        this.commodity_count = commodity_count;
        this.total_count = total_count;
        // Prices and counts are stored exactly as passed, and total_price is not recomputed from
        // unit price times count. For example, unit price 10.0, count 3 and total 25.0 keep 25.0.
        this.total_price = total_price;
        this.deduction = deduction;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getCommodity_img() {
        return commodity_img;
    }

    public void setCommodity_img(String commodity_img) {
        this.commodity_img = commodity_img;
    }

    public String getCommodity_introduction() {
        return commodity_introduction;
    }

    public void setCommodity_introduction(String commodity_introduction) {
        this.commodity_introduction = commodity_introduction;
    }

    public double getCommodity_unit_price() {
        return commodity_unit_price;
    }

    public void setCommodity_unit_price(double commodity_unit_price) {
        this.commodity_unit_price = commodity_unit_price;
    }

    public int getCommodity_count() {
        return commodity_count;
    }

    public void setCommodity_count(int commodity_count) {
        this.commodity_count = commodity_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    /**
     * Returns 0.0 until setReal_pay is called, because the constructor takes no parameter for it.
     */
    public double getReal_pay() {
        return real_pay;
    }

    public void setReal_pay(double real_pay) {
        this.real_pay = real_pay;
    }

    public double getDeduction() {
        return deduction;
    }

    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }
}
