/*
 * Bottom-anchored, full-width dialog that lists rooms through a RoomAdapter bound to the caller's
 * list. The constructor stores the list and the item listener before init(), because findViews()
 * uses both to build the adapter and wire the ListView. The adapter gets the same list reference,
 * so after the caller changes that list, calling upDateRoomList() redraws the rows. Row clicks go
 * to the caller's listener, and the close icon dismisses the dialog.
 */
package user.sunny.tw886news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.parse.ParseObject;

import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.hotel.adapter.RoomAdapter;

/**
 * 选择房间的 Dialog
 */
public class RoomListDialog extends Dialog implements View.OnClickListener{

    private static final String TAG = "RoomListDialog";
    private final AdapterView.OnItemClickListener onItemClickListener;
    /**
     * The caller's list, not a copy. Changes the caller makes to it show up only after
     * upDateRoomList() is called.
     */
    private final List<ParseObject> mRoomList;
    private RoomAdapter mRoomAdapter;

    public RoomListDialog(@NonNull Context context,
                          List<ParseObject> mRoomList,
                          AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.style.CommonDialog);
        this.onItemClickListener = onItemClickListener;
        // Both fields must be assigned before init(), because findViews() reads them.
        this.mRoomList = mRoomList;
        init();
    }

    public void upDateRoomList(){
        // Only tells the adapter that its data changed and reloads nothing itself, so the caller
        // must already have modified the list it passed in.
        mRoomAdapter.notifyDataSetChanged();
    }


    private void init() {
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        setContentView(R.layout.dialog_room_list);
        // Together with the BOTTOM gravity above, this makes the list span the full width at the
        // bottom of the screen, with a height that wraps its rows.
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        findViews();
    }

    private void findViews() {
        // 按 关闭Dialog的按钮
        findViewById(R.id.id_img_close).setOnClickListener(this);
        final ListView room_lv = findViewById(R.id.id_lv_room);
        // The adapter is created once here, so the list reference is fixed for the life of the
        // dialog.
        mRoomAdapter = new RoomAdapter(getContext(), mRoomList);
        room_lv.setAdapter(mRoomAdapter);
        // The caller's listener receives the clicked position and id, and the dialog stays open
        // unless that listener dismisses it.
        room_lv.setOnItemClickListener(onItemClickListener);
    }


    @Override
    public void onClick(View v) {
        // Only the close icon reaches this listener; list rows are handled by the caller's item
        // listener instead.
        switch (v.getId()){
            case R.id.id_img_close:
                dismiss();
                break;
        }
    }
}
