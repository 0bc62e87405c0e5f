/*
 * Bottom-anchored payment sheet that shows an order cost and a pay button. Construction goes from
 * the public constructor to the private one, which stores the listener, then to init() for
 * gravity, layout and full-width sizing, and finally to findViews(), which grabs the cost label
 * and wires the buttons. Only the close icon dismisses the dialog on its own; the pay button runs
 * the caller's listener, if one was given.
 */
package user.sunny.tw886news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import user.sunny.tw886news.R;

public class PayDialog extends Dialog {

    private TextView tv_order_cost;
    private View.OnClickListener onClickListener;

    public PayDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        this(context, R.style.CommonDialog,onClickListener);
    }

    private void init() {
        Window window = getWindow();
        // Gravity BOTTOM together with MATCH_PARENT width below pins the dialog to the bottom edge
        // across the full screen width. The height wraps the layout's content.
        if (window != null){
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        setContentView(R.layout.dialog_pay);
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        // Taps outside are ignored, so the close icon and the pay button are the only controls in
        // the layout that act.
        setCanceledOnTouchOutside(false);
        findViews();
    }

    private void findViews() {
        tv_order_cost = findViewById(R.id.id_tv_order_cost);
        ImageView img_close = findViewById(R.id.id_img_close);
        Button btn_immediate_payment = findViewById(R.id.id_btn_immediate_payment);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDialog.this.dismiss();
            }
        });
        // A null listener leaves the pay button without a handler. The listener is not wrapped, so
        // the dialog stays open unless the listener dismisses it.
        if (onClickListener != null) {
            btn_immediate_payment.setOnClickListener(onClickListener);
        }
    }

    private PayDialog(@NonNull Context context, int themeResId, View.OnClickListener onClickListener) {
        super(context, themeResId);
        this.onClickListener = onClickListener;
        init();
    }

    /**
     * The string is shown exactly as passed in, so the caller does all formatting and adds any
     * currency unit.
     */
    public void setOrderCost(String orderCost) {
        tv_order_cost.setText(orderCost);
    }
}
