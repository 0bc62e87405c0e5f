/*
 * Holds the data of one purchase order as a plain value object: name, order state and purchase
 * type codes, picture, description, item count, total price, deduction amount and a validity
 * period given by two dates. Values come in through the constructor or the setters and are read
 * back unchanged through the getters. No field is checked, converted or derived from another.
 */
package user.sunny.tw886news.module.order.bean;

import java.util.Date;

import user.sunny.tw886news.base.BaseBean;

/**
 * Extends BaseBean and adds only field access. Any rule about valid states, types, prices or date
 * order has to be kept by whoever fills the bean.
 */
public class PurchaseOrderBean extends BaseBean {
    //商品名
    private String name;
    //订单状态
    private int order_state;
    //购买类型
    private int purchase_type;
    //商品图
    private String commodity_img;
    //商品介绍
    private String commodity_introduction;
    //商品件数
    private int commodity_count;
    //总价
    private double total_price;
    //抵扣卷当前已抵扣
    private double deduction;
    //商品的有效期 开始时间
    private Date start_date;
    //商品的有效期 结束时间
    private Date end_date;

    /**
     * Sets every field except commodity_img, which stays null until setCommodity_img is called. A
     * caller that shows the picture must set it separately.
     */
    public PurchaseOrderBean(String name, int order_state, int purchase_type, String commodity_introduction, int commodity_count, double total_price, double deduction, Date start_date, Date end_date) {
        this.name = name;
        this.order_state = order_state;
        this.purchase_type = purchase_type;
        this.commodity_introduction = commodity_introduction;
        this.commodity_count = commodity_count;
        this.total_price = total_price;
        this.deduction = deduction;
        this.start_date = start_date;
        this.end_date = end_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Order state and purchase type are bare ints with no range check, so any value passed in is
     * kept as given.
     */
    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getPurchase_type() {
        return purchase_type;
    }

    public void setPurchase_type(int purchase_type) {
        this.purchase_type = purchase_type;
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

    public int getCommodity_count() {
        return commodity_count;
    }

    public void setCommodity_count(int commodity_count) {
        this.commodity_count = commodity_count;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getDeduction() {
        return deduction;
    }

    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }

    /**
     * Returns the stored Date itself rather than a copy, so changing it through the returned
     * reference also changes this bean's validity period. The same holds for getEnd_date and both
     * date setters.
     */
    public Date getStart_date() {
        return start_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }
}
