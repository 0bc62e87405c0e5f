/*
 * Bottom-anchored, full-width dialog that shows one room read from a Parse object. The constructor
 * runs init() first, which sets the layout and, through findViews(), fills the view fields; only
 * then does it call upDateRoomDetail(), because that method writes into those fields.
 * upDateRoomDetail() is public and can be called again with another room to refresh the same
 * dialog. The close icon dismisses through this class's onClick(), while the reservation button
 * goes straight to the caller's listener.
 */
package user.sunny.tw886news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.parse.ParseObject;

import user.sunny.tw886news.R;
import user.sunny.tw886news.widget.MarqueeTextView;

/**
 * 房间详情的 Dialog
 */
public class RoomDetailDialog extends Dialog implements View.OnClickListener{

    private static final String TAG = "RoomDetailDialog";

    /**
     * Attached directly to the reservation button, so that button's clicks never pass through this
     * class's onClick().
     */
    private final View.OnClickListener onClickListener;
    private TextView discounts,houseType,roomPrice;
    private MarqueeTextView can_live,bathroom,breakfast,bedType,windowType,broadbandType,air_conditioner;
    private ImageView mRoomImg;

    public RoomDetailDialog(@NonNull Context context, ParseObject room, View.OnClickListener onClickListener) {
        super(context, R.style.CommonDialog);
        this.onClickListener = onClickListener;
        init();
        // Must follow init(), since it writes into views that findViews() looks up.
        upDateRoomDetail(room);
    }

    public void upDateRoomDetail(ParseObject mRoom){
        houseType.setText(mRoom.getString("describe"));
        // The price text is the localized currency-unit string followed by the integer todayPrice,
        // with no separator and no decimals.
        final String str_todayPrice = getContext().getResources().getString(R.string.str_unit_rmb)+ mRoom.getInt("todayPrice");
        roomPrice.setText(str_todayPrice);
        bedType.setText(mRoom.getString("bedType"));
        // Both prices are read as int and then widened to long, so the subtraction below cannot
        // overflow.
        long room_price = mRoom.getInt("roomPrice");
        long today_price = mRoom.getInt("todayPrice");
        Log.e(TAG, "describe => " + mRoom.getString("describe"));
        Log.e(TAG, "todayPrice => " + mRoom.getInt("todayPrice"));
        Log.e(TAG, "bedType => " + mRoom.getString("bedType"));
        Log.e(TAG, "roomPrice => " + room_price);


        // The discount label is shown only when the list price is above today's price. With
        // roomPrice 300 and todayPrice 250 it shows the discount string followed by 50; when the
        // two are equal, or today's price is higher, the label is hidden.
        if (room_price <= today_price) {
            discounts.setVisibility(View.GONE);
        } else {
            final String str_discounts = getContext().getResources().getString(R.string.str_discounts)
                    + (room_price-today_price);
            discounts.setText(str_discounts);
            // Set back to VISIBLE explicitly, because an earlier call with a different room may
            // have hidden it.
            discounts.setVisibility(View.VISIBLE);
        }


        // The same drawable is used both while loading and on failure, so a bad or missing image
        // URL still leaves a picture in place.
        Glide.with(getContext())
                .load(mRoom.getString("img"))
                .placeholder(R.drawable.tianqingbao)
                .error(R.drawable.tianqingbao)
                .into(mRoomImg);
    }

    private void init() {
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        setContentView(R.layout.dialog_room_detail);
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        findViews();
    }

    /**
     * Wires the buttons before looking up the text views. Each lookup depends on the layout that
     * init() has just set.
     */
    private void findViews() {

        // 按 关闭Dialog的按钮
        findViewById(R.id.id_img_close).setOnClickListener(this);

        // 按 预定的按钮
        findViewById(R.id.id_btn_reservation).setOnClickListener(onClickListener);

        houseType = findViewById(R.id.id_tv_houseType);
        breakfast = findViewById(R.id.id_tv_breakfast);
        can_live = findViewById(R.id.id_tv_can_live);
        bathroom = findViewById(R.id.id_tv_bathroom);
        bedType = findViewById(R.id.id_tv_bedType);
        windowType = findViewById(R.id.id_tv_windowType);
        broadbandType = findViewById(R.id.id_tv_broadbandType);
        air_conditioner = findViewById(R.id.id_tv_air_conditioner);

        mRoomImg = findViewById(R.id.id_img);
        roomPrice = findViewById(R.id.id_tv_room_price);
        discounts = findViewById(R.id.id_tv_discounts);
    }


    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so this is the sole case that is
        // handled.
        switch (v.getId()){
            case R.id.id_img_close:
                dismiss();
                break;
        }
    }
}
