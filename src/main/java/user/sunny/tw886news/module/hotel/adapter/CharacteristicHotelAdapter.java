/*
 * Turns a list of CharacteristicHotelBean into rows showing name, address, telephone, an
 * evaluation count and a five-star rating, reusing row views through a ViewHolder kept in each
 * view's tag.
 */
package user.sunny.tw886news.module.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.hotel.bean.CharacteristicHotelBean;

public class CharacteristicHotelAdapter extends BaseAdapter
{
	private final Context context;
	private final LayoutInflater inflater;
	private final List<CharacteristicHotelBean> list;
	
	public CharacteristicHotelAdapter(Context context, List<CharacteristicHotelBean> list)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount()
	{
		// A null list shows as empty; getView is only asked for positions below getCount, so it
		// reads the list directly.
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
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; the holder caches its children
		// so findViewById is not repeated on reuse.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_characteristic_hotel, parent, false);
			holder.tv_name = convertView.findViewById(R.id.id_tv_name);
			holder.tv_address = convertView.findViewById(R.id.id_tv_address);
			holder.tv_telephone = convertView.findViewById(R.id.id_tv_telephone);
			holder.tv_evaluation = convertView.findViewById(R.id.id_tv_evaluation);
			holder.layout_star = convertView.findViewById(R.id.id_layout_star);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		CharacteristicHotelBean bean = list.get(position);
		// A null entry leaves a reused row showing whatever it was last bound to.
		if (bean != null)
		{
			holder.tv_name.setText(bean.getName());
			holder.tv_address.setText(bean.getAddress());
			holder.tv_telephone.setText(bean.getTelephone());
			// Shows the str_evaluation text followed by the count in parentheses, e.g. a count of
			// 12 adds "(12)".
			String evaluation = context.getResources().getString(R.string.str_evaluation) + "(" + bean.getEvaluation_number() + ")";
			holder.tv_evaluation.setText(evaluation);
			// layout_star must hold at least five ImageView children; all five are set on every
			// bind so a recycled row never keeps another hotel's rating. With star_number 3, stars
			// 0 to 2 get xingxing and 3 and 4 get xx.
			for (int i = 0; i < 5; i++)
			{
				if (i < bean.getStar_number())
				{
					((ImageView) holder.layout_star.getChildAt(i)).setImageDrawable(context.getResources().getDrawable(R.drawable.xingxing));
				} else
				{
					((ImageView) holder.layout_star.getChildAt(i)).setImageDrawable(context.getResources().getDrawable(R.drawable.xx));
				}
			}
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		private TextView tv_name, tv_address, tv_telephone, tv_evaluation;
		private LinearLayout layout_star;
	}
}
