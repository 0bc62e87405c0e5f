/*
 * Shows an order summary with a struck-through original price, the real price, a description and a
 * two-hour payment countdown, and lets the user pick one of three payment types. TimerHandler
 * drives the countdown: onUpdateUI posts a message due in one second, and each delivered message
 * calls onUpdateUI again. The loop therefore re-arms itself while the activity is reachable.
 * onSelectPayType keeps pay_type and the selected state of the three buttons in step. Confirming
 * opens PayActivity with real_price sent as its total_price extra.
 */
package user.sunny.tw886news.module.order.pay;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;

public class PayOrderActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The only message code TimerHandler acts on; any other what value is ignored.
     */
    private static final int ACTION_UPDATE_UI = 1;
    private TimerHandler mTimerHandler;

    private double real_price;
    private double total_price;
    private String pay_for_content;

    private TextView tv_payment_remaining_time,tv_real_price,tv_total_price,tv_pay_for_content;

    //三种支付方式是否选择
    private RadioButton btn_select_alipay,btn_select_wechat;
    private RadioButton btn_select_bank_card;

    //支付类型选择(0.支付宝 1.微信 2.银行卡)
    private int pay_type = 0;

    /** 剩余支付时间 */
    private long payment_remaining_time = (60 * 60 * 2) ;


    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_order);

        mTimerHandler = new TimerHandler(this);

        // Both prices are read as int extras with a default of 0 and widened to double, so they
        // display with a trailing .0; for example, 30 becomes 30.0.
        real_price = getIntent().getIntExtra("real_price",0);
        total_price = getIntent().getIntExtra("total_price",0);
        pay_for_content = getIntent().getStringExtra("pay_for_content");

        // Replaced with an empty string so setText never receives null.
        if (pay_for_content == null){
            pay_for_content = "";
        }

        findViews();
        init();
    }

    /**
     * obtainMessage takes a Message already targeted at mTimerHandler. delayTime is in
     * milliseconds.
     */
    private void sendMessageDelayTime(int uiTag,int delayTime){
        Message message = mTimerHandler.obtainMessage();
        message.what = uiTag;
        mTimerHandler.sendMessageDelayed(message,delayTime);
    }

    private void init(){
        //设置删除线
        tv_total_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        String unit = getResources().getString(R.string.str_unit_rmb);

        // Each price is appended to the currency unit string from resources, giving for example
        // the unit followed by 99.0.
        String real_price_desc = unit + real_price;
        String total_price_desc = unit + total_price;

        tv_real_price.setText(real_price_desc);
        tv_total_price.setText(total_price_desc);
        tv_pay_for_content.setText(pay_for_content);

        // Starts the countdown by showing the first value at once and scheduling the next tick.
        onUpdateUI();

        onSelectPayType();
    }

    private void onSelectPayType(){
        // All three buttons are cleared first so exactly one ends up selected. pay_type 0, and any
        // value other than 1 or 2, falls to the default Alipay case.
        btn_select_alipay.setSelected(false);
        btn_select_wechat.setSelected(false);
        btn_select_bank_card.setSelected(false);

        switch (pay_type){
            case 1:{
                //微信支付
                btn_select_wechat.setSelected(true);
                break;
            }
            case 2:{
                //银行卡支付
                btn_select_bank_card.setSelected(true);
                break;
            }
            default:{
                //支付宝支付
                btn_select_alipay.setSelected(true);
                break;
            }
        }
    }

    private void findViews(){
        tv_payment_remaining_time = findViewById(R.id.id_tv_payment_remaining_time);
        tv_real_price = findViewById(R.id.id_tv_real_price);
        tv_total_price = findViewById(R.id.id_tv_total_price);
        tv_pay_for_content = findViewById(R.id.id_tv_pay_for_content);

        btn_select_alipay = findViewById(R.id.id_btn_select_alipay);
        btn_select_wechat = findViewById(R.id.id_btn_select_wechat);
        btn_select_bank_card = findViewById(R.id.id_btn_select_bank_card);

        btn_select_alipay.setOnClickListener(this);
        btn_select_wechat.setOnClickListener(this);
        btn_select_bank_card.setOnClickListener(this);

        findViewById(R.id.id_btn_confirm_pay).setOnClickListener(this);
        findViewById(R.id.id_img_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_btn_select_alipay:{
                pay_type = 0;
                onSelectPayType();
                break;
            }
            case R.id.id_btn_select_wechat:{
                pay_type = 1;
                onSelectPayType();
                break;
            }
            case R.id.id_btn_select_bank_card:{
                pay_type = 2;
                onSelectPayType();
                break;
            }
            case R.id.id_btn_confirm_pay:{
                onConfirmPay();
                break;
            }
            case R.id.id_img_back:{
                finish();
                break;
            }
        }
    }

    private void onUpdateUI(){
        // The next tick is scheduled before the check below. Ticks keep arriving every second
        // after the count reaches 0; they just stop changing the text.
        sendMessageDelayTime(ACTION_UPDATE_UI,1000);
        if (payment_remaining_time > 0){
            String str_payment_remaining_time = getResources().getString(R.string.str_payment_remaining_time);
            // Hours, minutes and seconds are printed without zero padding: 7200 gives 2:0:0 and
            // 3661 gives 1:1:1. The value shown is the one before the decrement, so the last text
            // shown is 0:0:1.
            str_payment_remaining_time+=" "+(payment_remaining_time / 60 / 60) + ":" + ((payment_remaining_time / 60) % 60) + ":"+(payment_remaining_time % 60);
            tv_payment_remaining_time.setText(str_payment_remaining_time);
            payment_remaining_time--;
        }
    }

    private void onConfirmPay(){
        // Checks the buttons' selected state, not pay_type. Only real_price is passed on, not the
        // chosen payment type.
        if (!btn_select_alipay.isSelected() && !btn_select_wechat.isSelected() && !btn_select_bank_card.isSelected()){
            Toast.makeText(getBaseContext(),R.string.str_select_one_pay_type,Toast.LENGTH_SHORT).show();
        }else {
            startActivity(new Intent(this, PayActivity.class).putExtra("total_price", real_price));
        }
    }

    /**
     * Holds the activity weakly so queued timer messages do not keep it in memory. Once the
     * activity is collected, messages are ignored and the countdown chain stops.
     */
    private static class TimerHandler extends Handler{
        private final WeakReference<PayOrderActivity> weakReference;
        TimerHandler(PayOrderActivity payOrderActivity){
            weakReference = new WeakReference<>(payOrderActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayOrderActivity payOrderActivity = weakReference.get();
            if (payOrderActivity != null){
                switch (msg.what){
                    case ACTION_UPDATE_UI:{
                        payOrderActivity.onUpdateUI();
                        break;
                    }
                }
            }
        }
    }
}
