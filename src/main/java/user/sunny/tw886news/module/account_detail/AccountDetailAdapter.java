/*
 * Binds a list of AccountDetailBean records to rows of item_account_detail: each row shows an icon
 * and label picked by payment type, the amount as plain text and the date. Row views are recycled
 * through a ViewHolder kept as the view's tag, so child lookups happen only when a row is first
 * inflated.
 */
package user.sunny.tw886news.module.account_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.account_detail.bean.AccountDetailBean;

public class AccountDetailAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<AccountDetailBean> list;
    /**
     * One formatter per adapter; the pattern keeps only the calendar day, so records from the same
     * day show the same text whatever their time.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    AccountDetailAdapter(Context context, List<AccountDetailBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list  = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids follow the order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are cached in a holder; otherwise the cached holder is read back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_account_detail, parent, false);
            holder.img_payment_type = convertView.findViewById(R.id.id_img_payment_type);
            holder.tv_payment_type = convertView.findViewById(R.id.id_tv_payment_type);
            holder.tv_payment_amount = convertView.findViewById(R.id.id_tv_payment_amount);
            holder.tv_payment_time = convertView.findViewById(R.id.id_tv_payment_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AccountDetailBean info = list.get(position);
        if (info != null) {
            // Codes 1 and 2 get their own icon and label; 0 and any other value, such as 7, fall
            // into the str_payment_alipay branch.
            switch (info.getPayment_type()) {
                case 1:
                    holder.img_payment_type.setImageDrawable(context.getResources().getDrawable(R.drawable.wxzf));
                    holder.tv_payment_type.setText(R.string.str_payment_wechat);
                    break;
                case 2:
                    holder.img_payment_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yhk));
                    holder.tv_payment_type.setText(R.string.str_payment_bank_card);
                    break;
                case 0:
                default:
                    holder.img_payment_type.setImageDrawable(context.getResources().getDrawable(R.drawable.zfb));
                    holder.tv_payment_type.setText(R.string.str_payment_alipay);
                    break;
            }

            // String.valueOf on a double always prints a decimal point, so -3847 becomes -3847.0
            // while 3122.35 stays 3122.35.
            holder.tv_payment_amount.setText(String.valueOf(info.getPayment_amount()));
            holder.tv_payment_time.setText(formatter.format(info.getPayment_time()));
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView img_payment_type;

        private TextView tv_payment_type, tv_payment_amount, tv_payment_time;
    }

}
