/*
 * Binds a list of room or package purchase orders to list rows. getView inflates a row once, keeps
 * its child views in a ViewHolder stored as the row's tag, and on each bind fills the name,
 * commodity line, image, dates and prices from the bean at that position. Each bind first resets
 * the price labels, hides every action button and clears the state text. The order state then
 * picks which labels, buttons and click handlers to show, so a reused row never keeps another
 * order's state. Cancel is passed to the shared OnItemClickListener with code 1 and the row
 * position; the pay and evaluation buttons only show a toast.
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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.order.OnItemClickListener;
import user.sunny.tw886news.module.order.bean.PurchaseOrderBean;
import user.sunny.tw886news.widget.MarqueeTextView;

/**
 * 购服订单的适配器
 */

public class PurchaseOrderAdapter extends BaseAdapter {

    /**
     * Held by reference and may be null; getCount then reports zero, so getView, which indexes it
     * without a null check, is not asked for any row.
     */
    private final List<PurchaseOrderBean> list;
    private final OnItemClickListener onItemClickListener;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Formats start and end dates as year, month and day joined by hyphens, in the device's
     * default locale; one instance serves every bind of this adapter.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public PurchaseOrderAdapter(Context context, List<PurchaseOrderBean> list, OnItemClickListener onItemClickListener) {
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
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so an order's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means no row is offered for reuse, so one is inflated and each child is
        // looked up once; later binds read them back from the tag instead of calling findViewById
        // again.
        if(contentView == null){
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.item_purchase_order,parent,false);
            viewHolder.mt_name = contentView.findViewById(R.id.id_mt_name);
            viewHolder.tv_order_state = contentView.findViewById(R.id.id_tv_order_state);
            viewHolder.tv_commodity_introduction = contentView.findViewById(R.id.id_tv_commodity_introduction);
            viewHolder.tv_start_date = contentView.findViewById(R.id.id_tv_start_date);
            viewHolder.tv_end_date = contentView.findViewById(R.id.id_tv_end_date);
            viewHolder.tv_total_price = contentView.findViewById(R.id.id_tv_total_price);
            viewHolder.tv_total_price_label = contentView.findViewById(R.id.id_tv_total_price_label);
            viewHolder.tv_deduction_tips = contentView.findViewById(R.id.id_tv_deduction_tips);
            viewHolder.tv_deduction = contentView.findViewById(R.id.id_tv_deduction);
            viewHolder.img_commodity = contentView.findViewById(R.id.id_img_commodity);

            viewHolder.btn_cancel_order = contentView.findViewById(R.id.id_btn_cancel_order);
            viewHolder.btn_evaluation = contentView.findViewById(R.id.id_btn_evaluation);
            viewHolder.btn_pay = contentView.findViewById(R.id.id_btn_pay);
            viewHolder.btn_refund_schedule = contentView.findViewById(R.id.id_btn_refund_schedule);
            contentView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        PurchaseOrderBean bean = list.get(position);
        viewHolder.mt_name.setText(bean.getName());
        // Type 1 shows the room line: introduction "Deluxe" with count 2 gives "Deluxe*2" followed
        // by the room unit string. Any other type hides that line and uses the package image.
        if(bean.getPurchase_type() == 1){//房间购服
            viewHolder.tv_commodity_introduction.setVisibility(View.VISIBLE);
            String commodity_introduction = bean.getCommodity_introduction()+"*"
                    +bean.getCommodity_count()+context.getResources().getString(R.string.str_unit_room);
            viewHolder.tv_commodity_introduction.setText(commodity_introduction);
            viewHolder.img_commodity.setImageDrawable(context.getResources().getDrawable(R.drawable.ddjdbj));
        }else{//包服
            viewHolder.tv_commodity_introduction.setVisibility(View.GONE);
            viewHolder.img_commodity.setImageDrawable(context.getResources().getDrawable(R.drawable.baoc));
        }
        viewHolder.tv_start_date.setText(formatter.format(bean.getStart_date()));
        viewHolder.tv_end_date.setText(formatter.format(bean.getEnd_date()));
        // These defaults describe a paid order: the deduction is labelled as already deducted, and
        // the price line is the amount actually paid. For example, total 100 with deduction 20
        // shows the currency unit followed by 80. States 1 and 4 overwrite all three texts.
        String deduction = context.getResources().getString(R.string.str_unit_rmb)+bean.getDeduction();
        viewHolder.tv_deduction.setText(deduction);

        viewHolder.tv_deduction_tips.setText(R.string.str_deducted);
        viewHolder.tv_total_price_label.setText(R.string.str_real_pay);
        String total_price = context.getResources().getString(R.string.str_unit_rmb)+(bean.getTotal_price() - bean.getDeduction());
        viewHolder.tv_total_price.setText(total_price);

        // The refund schedule button is hidden here and no state below shows it.
        viewHolder.btn_cancel_order.setVisibility(View.GONE);
        viewHolder.btn_refund_schedule.setVisibility(View.GONE);
        viewHolder.btn_evaluation.setVisibility(View.GONE);
        viewHolder.btn_pay.setVisibility(View.GONE);
        // A state with no case below shows no state text rather than the row's previous one.
        viewHolder.tv_order_state.setText("");
        switch (bean.getOrder_state()){
            case 1:
                viewHolder.tv_order_state.setText(R.string.str_for_the_payment);
                // Re-enabled here because state 8 disables this button and the row view may have
                // been reused from such an order.
                viewHolder.btn_cancel_order.setEnabled(true);
                viewHolder.btn_cancel_order.setVisibility(View.VISIBLE);
                viewHolder.btn_cancel_order.setText(R.string.str_cancel_order);
                viewHolder.btn_pay.setVisibility(View.VISIBLE);

                // State 1 labels the deduction as only available and shows the full total as a
                // plain number, without the currency unit.
                viewHolder.tv_deduction_tips.setText(R.string.str_deductible);
                viewHolder.tv_total_price_label.setText(R.string.str_total_price);
                viewHolder.tv_total_price.setText(String.valueOf(bean.getTotal_price()));

                // A new listener is set on each bind so the captured position is that of the order
                // now in the row. A button hidden on this bind keeps its old listener, but a gone
                // view receives no clicks.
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
            // State 4 changes only the price texts, as state 1 does, and shows no button.
            case 4:
                viewHolder.tv_order_state.setText(R.string.str_to_be_used);

                viewHolder.tv_deduction_tips.setText(R.string.str_deductible);
                viewHolder.tv_total_price_label.setText(R.string.str_total_price);
                viewHolder.tv_total_price.setText(String.valueOf(bean.getTotal_price()));
                break;
            case 6:
                viewHolder.tv_order_state.setText(R.string.str_to_evaluation);
                viewHolder.btn_evaluation.setVisibility(View.VISIBLE);

                viewHolder.btn_evaluation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"jump to evaluation function",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 5:
            case 7:
                viewHolder.tv_order_state.setText(R.string.str_finish);
                break;
            // State 8 reuses the finish text and keeps the cancel button visible but disabled,
            // relabelled with the cancelled string.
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
     * Holds the child views found when the row was inflated, so each bind reuses those lookups.
     */
    private class ViewHolder{
        private MarqueeTextView mt_name;
        private TextView tv_order_state;
        private TextView tv_commodity_introduction, tv_start_date, tv_end_date, tv_total_price, tv_total_price_label;
        private TextView tv_deduction_tips, tv_deduction;
        private ImageView img_commodity;

        private Button btn_cancel_order, btn_refund_schedule, btn_evaluation, btn_pay;
    }
}
