/*
 * Small centered loading dialog built on a view that is inflated in the constructor, so setText()
 * can be called even before the dialog is shown. onCreate(), which runs the first time the dialog
 * is shown, installs that view with a transparent window background and a fixed 100 by 100 dp
 * size. The context passed in must be an Activity, because its layout inflater is reached through
 * a cast.
 */
package user.sunny.tw886news.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import user.sunny.tw886news.R;

public class LoadProgressDialog extends Dialog {

    private LinearLayout mView;
    private TextView text_tv;

    public LoadProgressDialog(Context context){
        super(context, R.style.progress_dialog);
        // A context that is not an Activity makes this cast throw ClassCastException.
        mView = (LinearLayout)((Activity) context).getLayoutInflater().inflate(R.layout.progress_loaddialog,null,false);
        text_tv = mView.findViewById(R.id.text_tv);
        // Must be requested before any content is set. That holds here because the view is only
        // attached later, in onCreate().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setText(String text){
        text_tv.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setCancelable(true);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(mView);
            window.setGravity(Gravity.CENTER);
            // Converts the size to pixels so it stays at 100 dp; with a density of 3.0 the window
            // is 300 by 300 px.
            window.setLayout(dip2px(getContext(),100),dip2px(getContext(),100));
        }

    }

    private int dip2px(Context mContext, float dpValue){
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 100 dp at density 1.5 gives
        // 150.5, which becomes 150, and 33 dp at density 1.5 gives 50.0, which becomes 50.
        return (int)(dpValue * scale +0.5f);
    }
}
