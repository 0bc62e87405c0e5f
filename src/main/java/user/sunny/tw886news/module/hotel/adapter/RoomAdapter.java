/*
 * Binds room ParseObjects into rows of the item_recommended_product layout, reading roomName,
 * bedType, spRate, todayPrice and an image URL from each object and loading the image with Glide.
 * Row views are reused through a ViewHolder stored in each view's tag.
 */
package user.sunny.tw886news.module.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.parse.ParseObject;

import java.util.List;

import user.sunny.tw886news.R;

public class RoomAdapter extends BaseAdapter
{
	private final Context context;
	private final LayoutInflater inflater;
	private final List<ParseObject> list;
	
	public RoomAdapter(Context context, List<ParseObject> list)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount()
	{
		// A null list means zero rows, so getView is never asked for one.
		return list == null ? 0 : list.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return list == null ? null : list.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// The recommended-product layout is reused, so its sold and deductible fields carry
			// the bed type and spRate here.
			convertView = inflater.inflate(R.layout.item_recommended_product, parent, false);
			holder.img_product = convertView.findViewById(R.id.id_img_product);
			holder.tv_product_name = convertView.findViewById(R.id.id_tv_product_name);
			holder.tv_sold = convertView.findViewById(R.id.id_tv_sold);
			holder.tv_deductible = convertView.findViewById(R.id.id_tv_deductible);
			holder.tv_minimum_charge = convertView.findViewById(R.id.id_tv_minimum_charge);
			holder.btn_buy = convertView.findViewById(R.id.id_btn_buy);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		ParseObject room = list.get(position);
		if (room != null)
		{
			holder.tv_product_name.setText(room.getString("roomName"));
			holder.tv_sold.setText(room.getString("bedType"));
			// spRate is shown as a whole number followed by the str_yuan text, and todayPrice
			// after the str_unit_rmb text.
			String deductible = room.getInt("spRate") + context.getResources().getString(R.string.str_yuan);
			holder.tv_deductible.setText(deductible);
			String minimum_charge = context.getResources().getString(R.string.str_unit_rmb) + room.getInt("todayPrice");
			holder.tv_minimum_charge.setText(minimum_charge);
			// The button label is fixed and does not depend on the room.
			holder.btn_buy.setText("立即預訂");
			// Loading into the holder's ImageView lets Glide replace any earlier request for a
			// recycled row; the tianqingbao drawable shows while loading and again if the load
			// fails.
			Glide.with(context)
				.load(room.getString("img"))
				.placeholder(R.drawable.tianqingbao)
				.error(R.drawable.tianqingbao)
				.into(holder.img_product);
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		private ImageView img_product;
		private TextView tv_product_name, tv_sold, tv_deductible, tv_minimum_charge, btn_buy;
	}
}
