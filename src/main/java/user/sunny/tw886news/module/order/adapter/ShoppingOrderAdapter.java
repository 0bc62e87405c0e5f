/*
 * Binds a list of shop orders to list rows. getView inflates a row once and keeps its child views
 * in a ViewHolder stored as the row's tag. On each bind it writes the shop name, commodity text,
 * unit price, count, deduction, total count and amount paid from the bean at that position. It
 * then hides all six action buttons, re-enables cancel and clears the state text, and lets the
 * order state choose which buttons appear and what their clicks do. Cancel in states 1 and 2 goes
 * to the shared OnItemClickListener with code 1 and the row position; every other button only
 * shows a toast.
 */
package user.sunny.tw886news.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.order.OnItemClickListener;
import user.sunny.tw886news.module.order.bean.ShoppingOrderBean;
import user.sunny.tw886news.widget.MarqueeTextView;

/**
 * 商城订单的适配器
 */

public class ShoppingOrderAdapter extends BaseAdapter {

    /**
     * Held by reference and may be null; getCount then returns zero, so getView, which indexes it
     * without checking, is not called.
     */
    private final List<ShoppingOrderBean> list;
    private final OnItemClickListener onItemClickListener;
    private final Context context;
    private final LayoutInflater inflater;

    public ShoppingOrderAdapter(Context context, List<ShoppingOrderBean> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null; an out-of-range position is passed straight to
        // the list.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift when rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated and its children looked up only when no view is offered for reuse; a
        // reused view already carries its holder as the tag.
        if(contentView == null){
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.item_shopping_order,parent,false);
            viewHolder.mt_shop_name = contentView.findViewById(R.id.id_mt_shop_name);
            viewHolder.tv_order_state = contentView.findViewById(R.id.id_tv_order_state);
            viewHolder.tv_commodity_introduction = contentView.findViewById(R.id.id_tv_commodity_introduction);
            viewHolder.tv_commodity_unit_price = contentView.findViewById(R.id.id_tv_commodity_unit_price);
            viewHolder.tv_commodity_count = contentView.findViewById(R.id.id_tv_commodity_count);
            viewHolder.tv_deduction = contentView.findViewById(R.id.id_tv_deduction);
            viewHolder.tv_total_count = contentView.findViewById(R.id.id_tv_total_count);
            viewHolder.tv_real_pay = contentView.findViewById(R.id.id_tv_real_pay);
            viewHolder.img_commodity = contentView.findViewById(R.id.id_img_commodity);

            viewHolder.btn_cancel_order = contentView.findViewById(R.id.id_btn_cancel_order);
            viewHolder.btn_check_the_logistics = contentView.findViewById(R.id.id_btn_check_the_logistics);
            viewHolder.btn_evaluation = contentView.findViewById(R.id.id_btn_evaluation);
            viewHolder.btn_pay = contentView.findViewById(R.id.id_btn_pay);
            viewHolder.btn_confirm_the_goods = contentView.findViewById(R.id.id_btn_confirm_the_goods);
            viewHolder.btn_remind_delivery = contentView.findViewById(R.id.id_btn_remind_delivery);
            contentView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        ShoppingOrderBean bean = list.get(position);
        viewHolder.mt_shop_name.setText(bean.getShop_name());
        viewHolder.tv_commodity_introduction.setText(bean.getCommodity_introduction());
        // Unit price and deduction get the currency unit string in front, and the count gets "x",
        // so count 3 shows "x3".
        String commodity_unit_price = context.getResources().getString(R.string.str_unit_rmb)+bean.getCommodity_unit_price();
        viewHolder.tv_commodity_unit_price.setText(commodity_unit_price);
        String commodity_count = "x"+bean.getCommodity_count();
        viewHolder.tv_commodity_count.setText(commodity_count);
        String deduction = context.getResources().getString(R.string.str_unit_rmb)+bean.getDeduction();
        viewHolder.tv_deduction.setText(deduction);
        viewHolder.tv_total_count.setText(String.valueOf(bean.getTotal_count()));

        // Amount paid is total price minus deduction: 100 and 20 show the currency unit followed
        // by 80. Unlike the purchase rows, this line and its label stay the same in every state.
        String real_pay = context.getResources().getString(R.string.str_unit_rmb)+(bean.getTotal_price() - bean.getDeduction());
        viewHolder.tv_real_pay.setText(real_pay);

        // Every bind starts with all buttons hidden, so a reused row shows only the buttons its
        // current state turns on.
        viewHolder.btn_cancel_order.setVisibility(View.GONE);
        viewHolder.btn_check_the_logistics.setVisibility(View.GONE);
        viewHolder.btn_confirm_the_goods.setVisibility(View.GONE);
        viewHolder.btn_remind_delivery.setVisibility(View.GONE);
        viewHolder.btn_evaluation.setVisibility(View.GONE);
        viewHolder.btn_pay.setVisibility(View.GONE);
        // State 8 disables cancel. Resetting it here undoes that on a reused row before any state
        // runs.
        viewHolder.btn_cancel_order.setEnabled(true);
        // A state with no case below shows no state text rather than the row's previous one.
        viewHolder.tv_order_state.setText("");
        // A state with no case keeps the price texts above and shows no buttons.
        switch (bean.getOrder_state()){
            case 1:
                viewHolder.tv_order_state.setText(R.string.str_for_the_payment);
                viewHolder.btn_cancel_order.setEnabled(true);
                viewHolder.btn_cancel_order.setVisibility(View.VISIBLE);
                viewHolder.btn_cancel_order.setText(R.string.str_cancel_order);
                viewHolder.btn_pay.setVisibility(View.VISIBLE);

                // The listener is set again on each bind so the position it reports is that of the
                // order now shown. Buttons hidden on this bind keep older listeners, but being
                // gone they receive no clicks.
                viewHolder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(1,position);
                    }
                });
                viewHolder.btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"jump to pay function",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // State 2 still offers cancel through the same callback and code as state 1, next to
            // the remind-delivery button.
            case 2:
                viewHolder.tv_order_state.setText(R.string.str_to_send_the_goods);
                viewHolder.btn_cancel_order.setVisibility(View.VISIBLE);
                viewHolder.btn_cancel_order.setEnabled(true);
                viewHolder.btn_cancel_order.setText(R.string.str_cancel_order);
                viewHolder.btn_remind_delivery.setVisibility(View.VISIBLE);

                viewHolder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(1,position);
                    }
                });
                // Only a toast; nothing is passed back to the listener.
                viewHolder.btn_remind_delivery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"jump to remind delivery function",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // State 3 offers no cancel; only the logistics and confirm-goods buttons are shown,
            // each with a toast.
            case 3:
                viewHolder.tv_order_state.setText(R.string.str_wait_for_receiving);
                viewHolder.btn_check_the_logistics.setVisibility(View.VISIBLE);
                viewHolder.btn_confirm_the_goods.setVisibility(View.VISIBLE);

                viewHolder.btn_check_the_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"jump to check the logistics function",Toast.LENGTH_SHORT).show();
                    }
                });
                viewHolder.btn_confirm_the_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"jump to confirm the goods function",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // States 5 and 7 share one branch: the finish text plus logistics and evaluation
            // buttons.
            case 5:
            case 7:
                viewHolder.tv_order_state.setText(R.string.str_finish);
                viewHolder.btn_check_the_logistics.setVisibility(View.VISIBLE);
                viewHolder.btn_evaluation.setVisibility(View.VISIBLE);

                viewHolder.btn_check_the_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"jump to check the logistics function",Toast.LENGTH_SHORT).show();
                    }
                });
                viewHolder.btn_evaluation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"jump to evaluation function",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // State 8 reuses the finish text and shows the cancel button disabled with the
            // cancelled label, so it gives no action.
            case 8:
                viewHolder.tv_order_state.setText(R.string.str_finish);
                viewHolder.btn_cancel_order.setVisibility(View.VISIBLE);
                viewHolder.btn_cancel_order.setText(R.string.str_order_has_cancel);
                viewHolder.btn_cancel_order.setEnabled(false);
                break;
        }
        return contentView;
    }

    /**
     * Caches the child views found at inflation so each bind reuses them instead of searching the
     * row again.
     */
    private class ViewHolder{
        private MarqueeTextView mt_shop_name;
        private TextView tv_order_state;
        private TextView tv_commodity_introduction, tv_commodity_unit_price;
        private TextView tv_commodity_count, tv_deduction, tv_total_count, tv_real_pay;
        private ImageView img_commodity;

        private Button btn_cancel_order, btn_check_the_logistics, btn_evaluation, btn_pay;
        private Button btn_confirm_the_goods, btn_remind_delivery;
    }
}
