/*
 * Shows the amount to pay, passed in as the double extra total_price, and lets the user pick a
 * payment channel. Both channel buttons open the same PayDialog filled with that amount. The
 * activity hands itself as click listener to both dialogs, so their clicks also arrive in onClick.
 * Back presses, from the system or the back image, raise a ConfirmDialog first. The screen only
 * closes once a click on btn_ok has set isExit.
 */
package user.sunny.tw886news.module.order.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.dialog.ConfirmDialog;
import user.sunny.tw886news.dialog.PayDialog;

public class PayActivity extends BaseActivity implements View.OnClickListener{
    //提示弹窗
    private ConfirmDialog mConfirmDialog;
    //支付窗口
    private PayDialog mPayDialog;

    //总价
    private double total_price;

    private TextView tv_order_cost;

    /**
     * Gates onBackPressed: while false, back presses go to the confirm dialog; once true, they
     * close the activity. It is never reset after being set.
     */
    private boolean isExit = false;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);

        // Defaults to 0.0 when the extra is missing, which is then shown as "0.0".
        total_price = getIntent().getDoubleExtra("total_price",0.0);

        findViews();
        init();
    }

    private void init(){
        // String.valueOf prints the raw double, so 12 shows as "12.0" and 12.5 as "12.5".
        tv_order_cost.setText(String.valueOf(total_price));

        findViewById(R.id.id_btn_payment_wechat).setOnClickListener(this);
        findViewById(R.id.id_btn_payment_alipay).setOnClickListener(this);
        findViewById(R.id.id_img_back).setOnClickListener(this);
    }

    private void findViews(){
        tv_order_cost = findViewById(R.id.id_tv_order_cost);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // These two ids are not wired in init, so they only arrive through listeners handed
            // this activity elsewhere, as with the two dialogs.
            case R.id.btn_ok:{
                // Set before calling onBackPressed so that the call reaches super and closes the
                // screen instead of showing the dialog again.
                isExit = true;
                onBackPressed();
                break;
            }
            case R.id.id_btn_immediate_payment:{
                showToast("immediate payment function!");
                break;
            }
            case R.id.id_btn_payment_alipay: onAlipayPayment(); break;
            case R.id.id_btn_payment_wechat: onWechatPayment(); break;
            case R.id.id_img_back:{
                onBackPressed();
                break;
            }
        }
    }

    private void onAlipayPayment(){
        showPayDialog();
    }

    private void onWechatPayment(){
        showPayDialog();
    }

    private void showPayDialog(){
        // The dialog is built once and reused, and the amount is set again on every show so it
        // always matches total_price.
        if (mPayDialog == null){
            mPayDialog = new PayDialog(this,this);
        }
        mPayDialog.setOrderCost(String.valueOf(total_price));
        mPayDialog.show();
    }

    @Override
    public void onBackPressed() {
        if (isExit){
            super.onBackPressed();
        }else {
            // Created lazily, with its message and cancel text set only on first use. Later back
            // presses reuse the same dialog.
            if (mConfirmDialog == null){
                mConfirmDialog = new ConfirmDialog(this,this);
                mConfirmDialog.setMsg(R.string.str_sure_exit);
                mConfirmDialog.setCancelMsg(R.string.str_cancel_operation);
            }
            mConfirmDialog.show();
        }
    }
}
