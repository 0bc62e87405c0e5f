/*
 * Shows one hotel passed in as a ParseObject: its name, description, address and a photo that
 * changes with horizontal swipes. On creation it queries the RoomObj class for up to four rooms of
 * this hotel, fills three room slots and shows a more entry when a fourth exists. Tapping a slot
 * or a row of the full room list fetches that room by id and shows it in RoomDetailDialog; the
 * room last shown there is what the reservation action sends to RoomOrderActivity. Each Parse
 * callback returns early once the activity is destroyed.
 */
package user.sunny.tw886news.module.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.dialog.RoomDetailDialog;
import user.sunny.tw886news.dialog.RoomListDialog;
import user.sunny.tw886news.widget.MarqueeTextView;

/** 饭店详情 */
public class HotelDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HotelDetailActivity";
    private ImageView mStoreImg;
    private MarqueeTextView mStoreName;
    /** 图片数量 */
    private TextView mImgNumber;
    private TextView mDescribe;
    private MarqueeTextView mAddress;

    private ParseObject mStoreObj;
    /** 图片url集合 */
    private List<String> imgList;
    /** 商品 */
    private ParseObject roomObj;
    /** 商品id */
    private String roomOneId, roomTwoId, roomThreeId;
    /** 更多房间列表 */
    private List<ParseObject> mRoomList = new ArrayList<>();
    /**
     * X coordinate recorded at touch down, compared with the lift point in onTouchEvent.
     */
    private float x_point1;
    /**
     * Zero-based index into imgList of the photo on screen; showPicture reads it.
     */
    private int position = 0;

    /**
     * Both dialogs are built on first use and then reused, refreshed only while hidden.
     */
    private RoomDetailDialog mRoomDetailDialog;
    private RoomListDialog mRoomListDialog;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hotel_detail);
        mStoreObj = getIntent().getParcelableExtra("HotelObj");
        // Without the hotel object there is nothing to show; returning skips the setup calls
        // below, which all read mStoreObj.
        if(mStoreObj == null){
            finish();
            return;
        }

        // findViews must run first because init writes into the views it looks up.
        findViews();
        init();
        setClickListener();
        onParseData();
    }

    private void onParseData() {
        showProgress();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("RoomObj");
        Log.e(TAG, "hotel Id => " + mStoreObj.getObjectId());
        query.whereEqualTo("hotelId", mStoreObj.getObjectId());
        // Four is one more than the slots on screen: three fill the slots and a fourth only proves
        // there are more.
        query.setLimit(4);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                // A screen closed while loading has nothing left to fill.
                if(isDestroyed()) return;
                if(list != null){
                    int index = 0;
                    for(ParseObject obj : list){
                        // Results fill the slots in the order returned and the fourth is counted
                        // but not shown; slots with no result keep the visibility the layout gives
                        // them, and their id fields stay null.
                        if(index == 0){
                            setRoomInfo(findViewById(R.id.id_layout_room_one), obj);
                            roomOneId = obj.getObjectId();
                        }else if(index == 1){
                            setRoomInfo(findViewById(R.id.id_layout_room_two), obj);
                            roomTwoId = obj.getObjectId();
                        }else if(index == 2){
                            setRoomInfo(findViewById(R.id.id_layout_room_three), obj);
                            roomThreeId = obj.getObjectId();
                        }

                        index++;
                    }
                    // Because of the limit of four, the entry is visible only when exactly four
                    // rooms came back; with three or fewer it is hidden.
                    findViewById(R.id.id_layout_visit_more).setVisibility(list.size() > 3 ? View.VISIBLE : View.GONE);
                }
                dismissProgress();
            }
        });
    }

    private void init() {
        mStoreName.setText(mStoreObj.getString("storeName"));
        mDescribe.setText(mStoreObj.getString("storeDescribe"));
        mAddress.setText(mStoreObj.getString("storeAddress"));

        // showPicture and onTouchEvent both check imgList for null before using it.
        imgList = mStoreObj.getList("imgList");
        showPicture();
    }

    private void setRoomInfo(RelativeLayout layout, ParseObject info) {
        layout.setVisibility(View.VISIBLE);

        TextView tv_name = layout.findViewById(R.id.id_tv_product_name);
        tv_name.setText(info.getString("roomName"));

        TextView tv_sold = layout.findViewById(R.id.id_tv_sold);
        tv_sold.setText(info.getString("bedType"));

        TextView tv_minimum_charge = layout.findViewById(R.id.id_tv_minimum_charge);
        String unit = getResources().getString(R.string.str_unit_rmb);
        // The price is an integer field placed after the currency unit, so a todayPrice of 388
        // shows as that unit followed by 388.
        tv_minimum_charge.setText(unit + info.getInt("todayPrice"));

        TextView tv_deductible = layout.findViewById(R.id.id_tv_deductible);
        String txt = info.getInt("spRate") + getResources().getString(R.string.str_yuan);
        tv_deductible.setText(txt);

        TextView btn_buy = layout.findViewById(R.id.id_btn_buy);
        btn_buy.setText("立即預訂");

        ImageView img_product = layout.findViewById(R.id.id_img_product);
        // The placeholder shows while the image loads and stays if the load fails.
        Glide.with(this)
                .load(info.getString("img"))
                .placeholder(R.drawable.tianqingbao)
                .error(R.drawable.tianqingbao)
                .into(img_product);
    }

    private void setClickListener() {
        // id_btn_reservation gets no listener here; the only other place this activity is handed
        // out is the RoomDetailDialog constructor.
        findViewById(R.id.id_img_back).setOnClickListener(this);
        findViewById(R.id.id_layout_room_one).setOnClickListener(this);
        findViewById(R.id.id_layout_room_two).setOnClickListener(this);
        findViewById(R.id.id_layout_room_three).setOnClickListener(this);
        findViewById(R.id.id_layout_visit_more).setOnClickListener(this);
    }

    private void findViews() {
        mStoreImg = findViewById(R.id.id_img);
        mStoreName = findViewById(R.id.id_mt_hotel_name);
        mImgNumber = findViewById(R.id.id_tv_img_number);
        mDescribe = findViewById(R.id.id_tv_describe);
        mAddress = findViewById(R.id.id_mt_address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_img_back:
                finish();
                break;
            case R.id.id_btn_reservation:
                startRoomOrderActivity();
                break;
            // Each slot fetches its room again by the id saved when the slot was filled.
            case R.id.id_layout_room_one:
                onParseData(roomOneId);
                break;
            case R.id.id_layout_room_two:
                onParseData(roomTwoId);
                break;
            case R.id.id_layout_room_three:
                onParseData(roomThreeId);
                break;
            case R.id.id_layout_visit_more:
                onQueryAllRoom();
                break;
        }
    }

    /** 开启房间预定 */
    private void startRoomOrderActivity() {
        // roomObj is the room last passed to onShowRoomDetail; the detail dialog is closed after
        // the order screen starts.
        Intent intent = new Intent(this, RoomOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("storeName", mStoreObj.getString("storeName"));
        intent.putExtra("storeDescribe", mStoreObj.getString("storeDescribe"));
        intent.putExtra("RoomObj", roomObj);
        startActivity(intent);
        if(mRoomDetailDialog != null){
            mRoomDetailDialog.dismiss();
        }
    }

    /** 根据obj_id查询数据 */
    private void onParseData(final String obj_id) {
        showProgress();
        Log.e(TAG, "obj_id => " + obj_id);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("RoomObj");
        query.getInBackground(obj_id, new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                if(isDestroyed()) return;
                if(object != null){
                    Log.e(TAG, "object => " + object.toString());
                    onShowRoomDetail(object);
                }else if(e != null){
                    showToast(e.getMessage());
                }
                dismissProgress();
            }
        });
    }

    /** 显示房间信息的dialog */
    private void onShowRoomDetail(ParseObject object) {
        // roomObj is replaced before the dialog check, so it changes even when a dialog already on
        // screen keeps its current content.
        roomObj = object;
        if(mRoomDetailDialog == null){
            mRoomDetailDialog = new RoomDetailDialog(this, object, this);
            mRoomDetailDialog.show();
        }else{
            if(!mRoomDetailDialog.isShowing()){
                mRoomDetailDialog.upDateRoomDetail(object);
                mRoomDetailDialog.show();
            }
        }
    }

    /*** 滑动切换图片 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x_point1 = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float x_point2 = event.getX();

                // A lift more than 200 pixels from the touch-down point counts as a swipe; for
                // example, down at 500 and up at 250 moves forward, and with three photos forward
                // from index 2 wraps to 0.
                if (Math.abs(x_point1 - x_point2) > 200) {
                    if(x_point1 > x_point2){
                        position++;
                        if(imgList == null){
                            position = 0;
                        }else{
                            if(position >= imgList.size()){
                                position = 0;
                            }
                        }
                    }else{
                        // Moving back from index 0 wraps to the last photo, index 2 for three
                        // photos.
                        if(position > 0){
                            position--;
                        }else{
                            position = imgList == null ? 0 : imgList.size() - 1;
                        }
                    }

                    showPicture();
                }

                break;
        }
        // The result of the default handling is returned, so the swipe check itself does not
        // consume touches.
        return super.onTouchEvent(event);
    }

    /** 显示图片 */
    private void showPicture(){
        if(imgList != null && !imgList.isEmpty()){
            for (String url : imgList) {
                Log.e(TAG, "img url => " + url);
            }

            // The counter is one-based, so index 1 of three photos reads 2/3.
            String txt = (position + 1) +"/"+ imgList.size();
            mImgNumber.setText(txt);
            Glide.with(HotelDetailActivity.this)
                    .load(imgList.get(position))
                    .placeholder(R.drawable.tianqingbao)
                    .error(R.drawable.tianqingbao)
                    .into(mStoreImg);
        }
    }

    private void onQueryAllRoom() {
        showProgress();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("RoomObj");
        Log.e(TAG, "hotel Id => " + mStoreObj.getObjectId());
        query.whereEqualTo("hotelId", mStoreObj.getObjectId());
        // Unlike the first query, no limit is set here, so every room the query returns goes into
        // the list dialog.
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                if(isDestroyed()) return;
                if(list != null){
                    // RoomListDialog was given mRoomList itself and upDateRoomList takes no
                    // argument, so the new rooms reach the dialog only through this list refilled
                    // in place.
                    mRoomList.clear();
                    mRoomList.addAll(list);
                    onShowRoomList();
                }
                dismissProgress();
            }
        });
    }

    private void onShowRoomList() {
        if(mRoomListDialog == null){
            mRoomListDialog = new RoomListDialog(this, mRoomList, getRoomItemOnClickListener());
            mRoomListDialog.show();
        }else{
            // As with the detail dialog, a list dialog already on screen is neither refreshed nor
            // shown again.
            if(!mRoomListDialog.isShowing()){
                mRoomListDialog.upDateRoomList();
                mRoomListDialog.show();
            }
        }

    }

    /** 房间列表item点击事件监听 */
    private AdapterView.OnItemClickListener getRoomItemOnClickListener(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mRoomList, the list the dialog was built from, and the
                // room is fetched again by its id.
                onParseData(mRoomList.get(position).getObjectId());
            }
        };
    }

}
