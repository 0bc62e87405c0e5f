/*
 * Mutable cart line holding a store name, a detail, a unit price and a count from the constructor,
 * plus a selected flag that starts false. Selection and count are the fields changed later, and
 * the cart total reads both.
 */
package user.sunny.tw886news.module.shopping_trolley.bean;

/**
 * 购物车商品
 */
public class CommodityBean {

    // 是否选中
    private boolean isSelect;
    // 商品名称
    private String commodity_name;
    // 商品详情
    private String commodity_detail;
    // 单价
    private double commodity_unit_price;
    // 数量
    private int commodity_count;

    /**
     * isSelect is not a parameter, so every new item starts unselected.
     */
    public CommodityBean(String commodity_name, String commodity_detail, double commodity_unit_price, int commodity_count) {
        this.commodity_name = commodity_name;
        this.commodity_detail = commodity_detail;
        this.commodity_unit_price = commodity_unit_price;
        this.commodity_count = commodity_count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCommodity_detail() {
        return commodity_detail;
    }

    public double getCommodity_unit_price() {
        return commodity_unit_price;
    }

    public int getCommodity_count() {
        return commodity_count;
    }

    /**
     * No range check is done here: any count, including zero or a negative one, is stored and
     * multiplied into the total.
     */
    public void setCommodity_count(int commodity_count) {
        this.commodity_count = commodity_count;
    }
}
