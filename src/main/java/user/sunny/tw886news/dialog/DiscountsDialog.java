/*
 * Centered coupon dialog whose single button does nothing but dismiss it. The layout is set in
 * init() before the button is looked up, since findViewById finds nothing until the content view
 * exists.
 */
package user.sunny.tw886news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import user.sunny.tw886news.R;

/**
 * 优惠券Dialog
 */
public class DiscountsDialog extends Dialog implements View.OnClickListener{
    public DiscountsDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }

    private DiscountsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // init() has to run first, because the receive button lookup below depends on the layout
        // it installs.
        init();

        // 按 关闭Dialog的按钮
        findViewById(R.id.id_btn_receive).setOnClickListener(this);
    }

    private void init() {
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.CENTER);
        }
        setContentView(R.layout.dialog_discounts);
        // Unlike the other dialogs, a tap outside also closes this one.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_btn_receive:
                dismiss();
                break;
        }
    }
}
