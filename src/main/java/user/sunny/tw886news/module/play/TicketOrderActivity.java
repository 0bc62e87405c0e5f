/*
 * Builds an order screen for one attraction ticket. The launching Intent supplies the ticket type
 * as a string resource id, the unit price and the attraction name, and findViews binds the views
 * once. Each later change goes through onClick, which updates the fields ticket_count and view
 * state and then calls updateTicketInfo. updateTicketInfo recomputes all visible text from
 * ticket_price, ticket_count, discounts and the discount button's selected state. The three day
 * boxes work as a single choice, shown only through their backgrounds. Submitting passes integer
 * real and total prices plus the name to PayOrderActivity and closes this screen.
 */
package user.sunny.tw886news.module.play;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.module.order.pay.PayOrderActivity;
import user.sunny.tw886news.utils.DateTimeUtil;
import user.sunny.tw886news.widget.MarqueeTextView;

public class TicketOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 票種名
     * 入場券种类
     */
    private TextView tv_ticket_name;
    /**
     * 今天、明天、後天的日期選擇布局
     */
    private LinearLayout layout_today, layout_tomorrow, layout_day_after_tomorrow;
    /**
     * 景點的、成人票、單價
     * 门票单位
     */
    private double ticket_price;
    /**
     * 景點的、成人票、數量
     */
    private int ticket_count = 1;

    /**
     * Shows ticket_count as plain digits and is rewritten on each updateTicketInfo call.
     */
    private MarqueeTextView mt_ticket_count;
    /**
     * 景點的、成人票、實際售價
     */
    private TextView tv_real_price;
    /**
     * 景點的、成人票、優惠
     */
    private TextView tv_discounts;
    /**
     * 景點的、成人票、優惠選擇按鈕
     */
    private RadioButton btn_select_discounts;

    /**
     * 票型：成人票
     */
    private TextView tv_ticket_type;
    /**
     * 單訂單、景點的、成人票、單價
     */
    private TextView tv_ticket_price, tv_detail_price;
    /**
     * 單訂單、景點的、成人票、數量
     * <p>
     * 单价x合计
     */
    private TextView tv_detail_count, tv_detail_total_price;
    /**
     * 單訂單、景點的、成人票、優惠
     */
    private TextView tv_detail_discounts, tv_detail_discounts_tqb1;
    /**
     * 單訂單、景點的、成人票、實際售價
     */
    private TextView tv_detail_real_price;
    /**
     * 單訂單、景點的、成人票、詳情布局
     */
    private LinearLayout layout_detail;
    /**
     * 主題樂園的名稱
     */
    private String act_name;
    /**
     * 門票的類型
     */
    private int ticket_type;
    /**
     * 現有的優惠金
     */
    private double discounts = 20;
    /**
     * 游客姓名和电话
     */
    private EditText et_tourist_name, et_tourist_phone;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ticket_order);
        // With no extra this falls back to the adult ticket string. The value is a string resource
        // id, which is later used by both setText(int) and getString.
        ticket_type = getIntent().getIntExtra("ticket_type", R.string.str_adult_ticket);
        // A missing price reads as 0.
        ticket_price = getIntent().getDoubleExtra("ticket_price", 0);
        act_name = getIntent().getStringExtra("act_name");
        findViews();
        // Resets all three day boxes to the unselected background and then marks today, so today
        // is the default choice.
        initAllTicketDate();
        selectTicketDate(layout_today);
        // This must run after findViews, because it reads the discount button state that findViews
        // sets to selected.
        updateTicketInfo();
    }

    /**
     * 更新門票的信息
     */
    private void updateTicketInfo() {
        // Writes the discount labels first: 0.0 when the toggle is off, otherwise the stored
        // amount.
        onSelectDiscounts();
        String discounts_str = discounts + getResources().getString(R.string.str_yuan);
        // This label always shows the full stored amount, whatever the toggle state.
        tv_detail_discounts_tqb1.setText(discounts_str);

        // Because ticket_type is a resource id, the int overload of setText looks up the text.
        tv_ticket_type.setText(ticket_type);

        String ticket_price_str = getResources().getString(R.string.str_unit_rmb) + ticket_price;
        tv_ticket_price.setText(ticket_price_str);
        tv_detail_price.setText(ticket_price_str);

        mt_ticket_count.setText(String.valueOf(ticket_count));
        String ticket_count_str = ticket_count + getResources().getString(R.string.str_unit_ticket);
        tv_detail_count.setText(ticket_count_str);

        // Shows the count, an x and the unit price string, for example 2x followed by the price,
        // not their product.
        String tv_detail_total_price_str = ticket_count + "x" + ticket_price_str;
        tv_detail_total_price.setText(tv_detail_total_price_str);

        // 只有选中优惠时才减去优惠金
        double selected_discounts = btn_select_discounts.isSelected() ? discounts : 0;
        // Example: price 100.0, count 2 and discount selected gives 100.0*2-20 = 180.0, or 200.0
        // with the toggle off. Double concatenation keeps the decimal part, so the text ends in
        // .0.
        String detail_real_price_str = getResources().getString(R.string.str_unit_rmb) + (ticket_price * ticket_count - selected_discounts);
        tv_detail_real_price.setText(detail_real_price_str);

        tv_real_price.setText(detail_real_price_str);

        // The attraction name is followed directly by the looked-up ticket type text.
        String ticket_name_str = act_name + getResources().getString(ticket_type);
        tv_ticket_name.setText(ticket_name_str);
    }

    /**
     * 重置所有日期
     */
    private void initAllTicketDate() {
        // Each box gets the unselected background and its price text rewritten, so after this call
        // no box looks selected.
        initTicketDate(layout_today);
        initTicketDate(layout_tomorrow);
        initTicketDate(layout_day_after_tomorrow);
    }

    /**
     * 设置优惠
     *
     * @param discounts 显示的优惠金额
     */
    private void setDiscounts(double discounts) {
        // Uses the parameter, which shadows the discounts field, so a call with 0.0 shows 0.0
        // without changing the stored amount.
        String discounts_str = getResources().getString(R.string.str_have_discount) + discounts + getResources().getString(R.string.str_yuan);
        tv_discounts.setText(discounts_str);
        discounts_str = discounts + getResources().getString(R.string.str_yuan);
        tv_detail_discounts.setText(getResources().getString(R.string.str_unit_rmb) + discounts_str);
    }

    /**
     * 选择入场券的的时间
     *
     * @param layout 时间的选择布局
     */
    private void selectTicketDate(LinearLayout layout) {
        // Selected look. The price text is rewritten exactly as in initTicketDate, so the two
        // methods differ only in background.
        layout.setBackgroundResource(R.drawable.riqikuang);
        TextView tv_ticket_price = layout.findViewById(R.id.id_tv_ticket_price);
        tv_ticket_price.setText(getResources().getString(R.string.str_unit_rmb) + ticket_price);
    }

    /**
     * ui初始化的时间
     *
     * @param layout 时间的选择布局
     */
    private void initTicketDate(LinearLayout layout) {
        // Unselected look, applied to every box before one is marked selected.
        layout.setBackgroundResource(R.drawable.riqimrk);
        TextView tv_ticket_price = layout.findViewById(R.id.id_tv_ticket_price);
        tv_ticket_price.setText(getResources().getString(R.string.str_unit_rmb) + ticket_price);
    }

    /**
     * Binds every view field, fills the three day labels from the current time, turns the discount
     * toggle on and registers this activity as the click listener. It must run before any method
     * that reads these fields.
     */
    private void findViews() {

        tv_ticket_name = findViewById(R.id.id_tv_ticket_name);

        layout_today = findViewById(R.id.id_layout_today);
        layout_tomorrow = findViewById(R.id.id_layout_tomorrow);
        layout_day_after_tomorrow = findViewById(R.id.id_layout_day_after_tomorrow);
        TextView tv_ticket_date = layout_today.findViewById(R.id.id_tv_ticket_date);
        tv_ticket_date.setText(DateTimeUtil.getMonthTime(Calendar.getInstance().getTime()) + "今天");
        tv_ticket_date = layout_tomorrow.findViewById(R.id.id_tv_ticket_date);
        // The offsets 24 and 48 passed to addDateTime produce the labels of the second and third
        // boxes, each formatted by getMonthTime.
        tv_ticket_date.setText(DateTimeUtil.getMonthTime(DateTimeUtil.addDateTime(Calendar.getInstance().getTime(), 24)) + "明天");
        tv_ticket_date = layout_day_after_tomorrow.findViewById(R.id.id_tv_ticket_date);
        tv_ticket_date.setText(DateTimeUtil.getMonthTime(DateTimeUtil.addDateTime(Calendar.getInstance().getTime(), 48)) + "後天");
        mt_ticket_count = findViewById(R.id.id_mt_ticket_count);
        tv_real_price = findViewById(R.id.id_tv_real_price);
        tv_discounts = findViewById(R.id.id_tv_discounts);
        btn_select_discounts = findViewById(R.id.id_btn_select_discounts);
        tv_ticket_type = findViewById(R.id.id_tv_ticket_type);
        tv_ticket_price = findViewById(R.id.id_tv_ticket_price);
        tv_detail_price = findViewById(R.id.id_tv_detail_price);
        tv_detail_count = findViewById(R.id.id_tv_detail_count);
        tv_detail_total_price = findViewById(R.id.id_tv_detail_total_price);
        tv_detail_discounts = findViewById(R.id.id_tv_detail_discounts);
        tv_detail_real_price = findViewById(R.id.id_tv_detail_real_price);
        tv_detail_discounts_tqb1 = findViewById(R.id.id_tv_detail_discounts_tqb1);
        et_tourist_name = findViewById(R.id.id_et_tourist_name);
        et_tourist_phone = findViewById(R.id.id_et_tourist_phone);
        layout_detail = findViewById(R.id.id_layout_detail);

        TextView tv_tourist_info_tip = findViewById(R.id.id_tv_tourist_info_tip);
        // Html.fromHtml renders the markup held in the tip string resource.
        tv_tourist_info_tip.setText(Html.fromHtml(getResources().getString(R.string.str_tourist_info_tip)));

        // The discount starts applied. Both updateTicketInfo and the submit path read this
        // selected flag, not a checked state.
        btn_select_discounts.setSelected(true);
        findViewById(R.id.id_img_back).setOnClickListener(this);
        findViewById(R.id.id_layout_more_date).setOnClickListener(this);

        findViewById(R.id.id_btn_subtract).setOnClickListener(this);
        findViewById(R.id.id_btn_add).setOnClickListener(this);
        findViewById(R.id.id_btn_detail).setOnClickListener(this);
        findViewById(R.id.id_btn_submit_order).setOnClickListener(this);

        findViewById(R.id.id_tv_clear).setOnClickListener(this);
        btn_select_discounts.setOnClickListener(this);
        layout_today.setOnClickListener(this);
        layout_tomorrow.setOnClickListener(this);
        layout_day_after_tomorrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch only changes fields or view state. The updateTicketInfo call after the
        // switch re-renders everything.
        switch (v.getId()) {
            case R.id.id_img_back:
                finish();
                break;
            case R.id.id_btn_subtract:
                // Keeps ticket_count at 1 or more. At 1 the toast shows and the count stays
                // unchanged.
                if (ticket_count > 1) {
                    ticket_count--;
                } else {
                    Toast.makeText(this, R.string.str_busy_at_least_one, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.id_btn_add:
                ticket_count++;
                break;
            case R.id.id_btn_select_discounts:
                // Flips the selected flag by hand; updateTicketInfo then reads it to decide
                // whether to subtract the discount.
                btn_select_discounts.setSelected(!btn_select_discounts.isSelected());
                break;

            case R.id.id_layout_today:
                // Resets all boxes before marking the clicked one, so only one box looks selected
                // at a time.
                initAllTicketDate();
                selectTicketDate(layout_today);
                break;
            case R.id.id_layout_tomorrow:
                initAllTicketDate();
                selectTicketDate(layout_tomorrow);

                break;
            case R.id.id_layout_day_after_tomorrow:
                initAllTicketDate();
                selectTicketDate(layout_day_after_tomorrow);
                break;

            case R.id.id_btn_detail:
                // Toggles the detail block between VISIBLE and GONE; GONE also frees its space in
                // the layout.
                layout_detail.setVisibility(layout_detail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.id_btn_submit_order:
                onStartPayOrderActivity();
                break;
            case R.id.id_tv_clear:
                onClearTouristInfo();
                break;
        }
        // Runs after every case, including back and submit, where finish has only been requested.
        updateTicketInfo();
    }

    /**
     * 清空游客信息
     */
    private void onClearTouristInfo() {
        // Empties both tourist fields; the surrounding onClick still re-renders the ticket info
        // afterwards.
        et_tourist_name.setText("");
        et_tourist_phone.setText("");
    }

    /**
     * 去支付
     */
    private void onStartPayOrderActivity() {
        Intent intent = new Intent(this, PayOrderActivity.class);
        // Same discount rule as updateTicketInfo, so the paid amount matches the displayed one
        // apart from the cast below.
        double selected_discounts = btn_select_discounts.isSelected() ? discounts : 0;
        // The int cast drops the fraction. For example, price 99.5, count 3 and discount on gives
        // 298.5-20 = 278.5, which is sent as 278.
        intent.putExtra("real_price", (int) (ticket_price * ticket_count - selected_discounts));
        intent.putExtra("total_price", (int) (ticket_price * ticket_count));
        intent.putExtra("pay_for_content", act_name);
        // After starting the payment screen, finish removes this order screen from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 选择优惠
     */
    private void onSelectDiscounts() {
        // Only sets the labels; the amount actually subtracted is decided separately wherever
        // totals are computed.
        if (!btn_select_discounts.isSelected()) {
            setDiscounts(0.00);
        } else {
            setDiscounts(discounts);
        }
    }
}
