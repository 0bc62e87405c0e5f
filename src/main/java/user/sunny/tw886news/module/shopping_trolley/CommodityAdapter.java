/*
 * Supplies CommodityBean rows to an adapter-backed list, either as an editable cart or as a
 * read-only order summary. Rows are recycled through a ViewHolder kept in the view tag. Each bind
 * writes the bean's values into the row and re-attaches click listeners tied to that bean. Select,
 * add and subtract clicks change the bean inside the list the caller passed in, then call
 * OnClickUpdate.updateShoppingTrolley so the owner can recompute totals. isSubmitOrder is fixed
 * per instance and picks which controls each row shows.
 */
package user.sunny.tw886news.module.shopping_trolley;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.shopping_trolley.bean.CommodityBean;
import user.sunny.tw886news.widget.MarqueeTextView;

public class CommodityAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<CommodityBean> list;
    private OnClickUpdate onClickUpdate;
    private boolean isSubmitOrder = false;

    /**
     * Cart mode: the callback is needed because every select, add and subtract click calls it.
     */
    CommodityAdapter(Context context, List<CommodityBean> list, OnClickUpdate onClickUpdate) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.onClickUpdate = onClickUpdate;
    }

    /**
     * Summary mode when isSubmitOrder is true; no callback is stored by this constructor.
     */
    public CommodityAdapter(Context context, List<CommodityBean> list, boolean isSubmitOrder) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.isSubmitOrder = isSubmitOrder;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child lookups happen only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_commodity, parent, false);

            holder.btnSelect = convertView.findViewById(R.id.id_btn_select_commodity);
            holder.commodity_img = convertView.findViewById(R.id.id_img_commodity);
            holder.commodity_detail = convertView.findViewById(R.id.id_tv_commodity_detail);
            holder.commodity_name = convertView.findViewById(R.id.id_tv_commodity_name);
            holder.commodity_unit_price = convertView.findViewById(R.id.id_tv_commodity_unit_price);
            holder.commodity_count = convertView.findViewById(R.id.id_tv_commodity_count);
            holder.btnAdd = convertView.findViewById(R.id.id_btn_add);
            holder.btnSubtract = convertView.findViewById(R.id.id_btn_subtract);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommodityBean commodityBean = list.get(position);
        if (commodityBean != null) {
            holder.btnSelect.setSelected(commodityBean.isSelect());
            // Every row shows the same drawable, whatever the bean holds.
            holder.commodity_img.setImageDrawable(context.getResources().getDrawable(R.drawable.tuyig));
            holder.commodity_detail.setText(commodityBean.getCommodity_detail());
            holder.commodity_name.setText(commodityBean.getCommodity_name());
            String commodity_unit_price = context.getResources().getString(R.string.str_unit_rmb) + commodityBean.getCommodity_unit_price();
            holder.commodity_unit_price.setText(commodity_unit_price);
            holder.commodity_count.setText(String.valueOf(commodityBean.getCommodity_count()));
            // Listeners are replaced on each bind, so a recycled row acts on the bean at its
            // current position, not the one it first showed.
            holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips selection on the bean itself, so the caller's list sees the change
                    // before the callback runs.
                    commodityBean.setSelect(!commodityBean.isSelect());
                    holder.btnSelect.setSelected(commodityBean.isSelect());
                    onClickUpdate.updateShoppingTrolley();
                }
            });
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commodityBean.setCommodity_count(commodityBean.getCommodity_count() + 1);
                    holder.commodity_count.setText(String.valueOf(commodityBean.getCommodity_count()));
                    onClickUpdate.updateShoppingTrolley();
                }
            });

            holder.btnSubtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the count at 1 or more; at 1 only a toast appears and no callback is
                    // made.
                    if (commodityBean.getCommodity_count() > 1) {
                        commodityBean.setCommodity_count(commodityBean.getCommodity_count() - 1);
                        holder.commodity_count.setText(String.valueOf(commodityBean.getCommodity_count()));
                        onClickUpdate.updateShoppingTrolley();
                    } else {
                        Toast.makeText(context, R.string.str_buy_at_least_one, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Summary rows swap the stepper and select button for a fixed label, for example x3
            // for a count of 3, and use a larger price text. Cart rows restore the editable
            // controls.
            if (isSubmitOrder) {
                convertView.findViewById(R.id.id_layout_commodity_count).setVisibility(View.GONE);
                convertView.findViewById(R.id.id_tv_commodity_count1).setVisibility(View.VISIBLE);
                ((TextView)convertView.findViewById(R.id.id_tv_commodity_count1)).setText("x" + commodityBean.getCommodity_count());
                holder.btnSelect.setVisibility(View.GONE);
                holder.commodity_unit_price.setTextSize(24);
            } else {
                convertView.findViewById(R.id.id_layout_commodity_count).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.id_tv_commodity_count1).setVisibility(View.GONE);
                holder.btnSelect.setVisibility(View.VISIBLE);
                holder.commodity_unit_price.setTextSize(16);
            }
        }
        return convertView;
    }

    /**
     * Caches one row's child views so that getView skips the lookups on recycled rows.
     */
    private class ViewHolder {
        private RadioButton btnSelect;
        private ImageView commodity_img;
        private TextView commodity_detail;
        private TextView commodity_name;
        private TextView commodity_unit_price;
        private MarqueeTextView commodity_count;
        private Button btnAdd;
        private Button btnSubtract;
    }
}
