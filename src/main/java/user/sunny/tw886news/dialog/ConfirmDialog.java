/*
 * Centered yes/no dialog that inflates its layout and wires its buttons while it is being
 * constructed, so the setters can be called at once. The public constructor fixes the CommonDialog
 * theme and hands the caller's listener to the private one, which stores it before init() runs,
 * because findViews() reads that field when wiring the OK button. Cancel always dismisses; what OK
 * does is left entirely to the caller.
 */
package user.sunny.tw886news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import user.sunny.tw886news.R;

public class ConfirmDialog extends Dialog {

    private TextView msg;
    private View.OnClickListener onClickListener;

    public ConfirmDialog(@NonNull Context context,View.OnClickListener onClickListener) {
        this(context, R.style.CommonDialog,onClickListener);
    }

    private void init() {
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.CENTER);
        }
        setContentView(R.layout.dialog_confirm);
        // Outside taps do not close the dialog, so the user has to press one of the buttons.
        setCanceledOnTouchOutside(false);
        findViews();
    }

    private void findViews() {
        msg = findViewById(R.id.id_context);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        Button btn_ok = findViewById(R.id.btn_ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog and reports nothing back to the caller.
                ConfirmDialog.this.dismiss();
            }
        });
        // With a null listener, OK gets no handler and does nothing. The caller's listener is not
        // wrapped, so it must call dismiss() itself if the dialog should close.
        if (onClickListener != null){
            btn_ok.setOnClickListener(onClickListener);
        }
    }

    /**
     * Assigns the listener before calling init(), since findViews() reads it at that moment; a
     * listener set any later would never reach the OK button.
     */
    private ConfirmDialog(@NonNull Context context, int themeResId, View.OnClickListener onClickListener) {
        super(context, themeResId);
        this.onClickListener = onClickListener;
        init();
    }

    public void setMsg(String m){
        msg.setText(m);
    }
    public void setMsg(int  id){msg.setText(id);}

    /**
     * These look the buttons up again by id instead of keeping fields, and they work at any time
     * after construction because the content view is already in place.
     */
    public void setCancelGone(){ findViewById(R.id.btn_cancel).setVisibility(View.GONE); }
    public void setCancelMsg(int id){ ((Button)findViewById(R.id.btn_cancel)).setText(id); }
    public void setOKMsg(int id){ ((Button)findViewById(R.id.btn_ok)).setText(id); }
}
