/*
 * Order confirmation for one room: it reads a store name, a store description and a room
 * ParseObject from the starting intent, fills the price and discount views from the room's
 * roomPrice and todayPrice, and hands off to PayOrderActivity on submit. The extras must be
 * present before init runs, since every text is built from them.
 */
package user.sunny.tw886news.module.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.ParseObject;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.module.order.pay.PayOrderActivity;

/*
 * 客房訂單
 * */
public class RoomOrderActivity extends BaseActivity implements View.OnClickListener
{
	private String storeName, storeDescribe;
	private ParseObject roomObj;
	private TextView store_name, house_bed_type, real_price, room_price, room_price_total,
		detail_discounts, detail_discounts_tqb, detail_discounts_tqb1, discounts, total_price;
	private LinearLayout layout_detail;
	
	@Override
	protected void onZCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_room_order);
		storeName = getIntent().getStringExtra("storeName");
		storeDescribe = getIntent().getStringExtra("storeDescribe");
		// init reads roomObj without a null check, so the caller must put a "RoomObj" extra in the
		// intent.
		roomObj = getIntent().getParcelableExtra("RoomObj");
		findViews();
		init();
	}
	
	private void init()
	{
		// A missing name or description extra is concatenated as the text null, e.g. "Inn(null)".
		String storeNameStr = storeName + "(" + storeDescribe + ")";
		store_name.setText(storeNameStr);
		String house_bed_typeStr = roomObj.getString("houseType") + "(" + roomObj.getString("bedType") + ")";
		house_bed_type.setText(house_bed_typeStr);
		String room_priceStr = getResources().getString(R.string.str_unit_rmb) + roomObj.getInt("roomPrice");
		room_price.setText(room_priceStr);
		// One room is ordered, so the line total is a fixed "1x" before the unit price.
		String room_price_totalStr ="1x" + room_priceStr;
		room_price_total.setText(room_price_totalStr);
		// The discount is roomPrice minus todayPrice: with roomPrice 500 and todayPrice 420 this
		// shows "-", the str_unit_rmb text and 80, and the same 80 is repeated in the two labels
		// below.
		String detail_discountsStr = "-" + getResources().getString(R.string.str_unit_rmb) + (roomObj.getInt("roomPrice") - roomObj.getInt("todayPrice"));
		detail_discounts.setText(detail_discountsStr);
		detail_discounts_tqb.setText(detail_discountsStr);
		String discountsStr = getResources().getString(R.string.str_have_discount) + getResources().getString(R.string.str_unit_rmb) +
			(roomObj.getInt("roomPrice") - roomObj.getInt("todayPrice"));
		discounts.setText(discountsStr);
		String detail_discounts_tqb1Str = (roomObj.getInt("roomPrice") - roomObj.getInt("todayPrice")) + getResources().getString(R.string.str_yuan);
		detail_discounts_tqb1.setText(detail_discounts_tqb1Str);
		// The amount due is todayPrice alone, shown both as the total and as the real price.
		String total_priceStr = getResources().getString(R.string.str_unit_rmb) + roomObj.getInt("todayPrice");
		total_price.setText(total_priceStr);
		real_price.setText(total_priceStr);
	}
	
	private void findViews()
	{
		store_name = findViewById(R.id.id_tv_store_name);
		house_bed_type = findViewById(R.id.id_tv_house_bed_type);
		real_price = findViewById(R.id.id_tv_real_price);
		room_price = findViewById(R.id.id_tv_room_price);
		room_price_total = findViewById(R.id.id_tv_room_price_total);
		detail_discounts = findViewById(R.id.id_tv_detail_discounts);
		detail_discounts_tqb = findViewById(R.id.id_tv_detail_discounts_tqb);
		detail_discounts_tqb1 = findViewById(R.id.id_tv_detail_discounts_tqb1);
		discounts = findViewById(R.id.id_tv_discounts);
		total_price = findViewById(R.id.id_tv_total_price);
		layout_detail = findViewById(R.id.id_layout_detail);
		findViewById(R.id.id_img_back).setOnClickListener(this);
		findViewById(R.id.id_btn_detail).setOnClickListener(this);
		findViewById(R.id.id_btn_submit_order).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.id_img_back:
				finish();
				break;
			case R.id.id_btn_detail:
				// Each tap flips the price breakdown between visible and gone.
				layout_detail.setVisibility(layout_detail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case R.id.id_btn_submit_order:
				onStartPayOrderActivity();
				break;
		}
	}
	
	private void onStartPayOrderActivity()
	{
		Intent intent = new Intent(this, PayOrderActivity.class);
		// real_price carries the discounted todayPrice and total_price the undiscounted roomPrice,
		// both as ints.
		intent.putExtra("real_price", roomObj.getInt("todayPrice"));
		intent.putExtra("total_price", roomObj.getInt("roomPrice"));
		// Without a houseType the payment description is just the store name; otherwise the type
		// follows in parentheses.
		if (roomObj.getString("houseType") == null)
		{
			intent.putExtra("pay_for_content", storeName);
		} else
		{
			intent.putExtra("pay_for_content", storeName + "(" + roomObj.getString("houseType") + ")");
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Finishing here removes the order screen from the back stack, so leaving the payment
		// screen does not return to it.
		finish();
	}
}
