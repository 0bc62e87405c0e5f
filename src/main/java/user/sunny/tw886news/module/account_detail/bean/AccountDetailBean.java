/*
 * Holds one payment record: a numeric type code, the time and a signed amount, set through the
 * constructor and readable or replaceable through getters and setters.
 */
package user.sunny.tw886news.module.account_detail.bean;

import java.util.Date;

import user.sunny.tw886news.base.BaseBean;

public class AccountDetailBean extends BaseBean {

    // 支付方式
    private int payment_type;
    // 支付时间
    private Date payment_time;
    // 支付金额
    private double payment_amount;

    /**
     * The Date is stored by reference, so later changes to the passed object show through
     * getPayment_time.
     */
    public AccountDetailBean(int payment_type, Date payment_time, double payment_amount){
        this.payment_type = payment_type;
        this.payment_time = payment_time;
        this.payment_amount = payment_amount;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public Date getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(Date payment_time) {
        this.payment_time = payment_time;
    }

    public double getPayment_amount() {
        return payment_amount;
    }

    public void setPayment_amount(double payment_amount) {
        this.payment_amount = payment_amount;
    }
}
