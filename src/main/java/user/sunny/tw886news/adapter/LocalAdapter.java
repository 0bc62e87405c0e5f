/*
 * Binds SyMenuBean items to item_local cells in one of two modes chosen at construction. With
 * isLocal true, a cell shows an image, a tip, a name and a per-item background. With isLocal
 * false, it shows only the image and the tip, and the name view is hidden. Cells are recycled
 * through a ViewHolder kept in the view's tag.
 */
package user.sunny.tw886news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.bean.SyMenuBean;

/**
 * 首页在地特选（背景、图片、名称、提示）与住宿特惠（图片与提示）
 */
public class LocalAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<SyMenuBean> list;
    /**
     * Fixed for the adapter's life, and it selects the mode used on every getView call.
     */
    private final boolean isLocal;

    public LocalAdapter(Context context, List<SyMenuBean> list, boolean isLocal) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.isLocal = isLocal;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_local, parent, false);
            holder.img = convertView.findViewById(R.id.id_img);
            holder.tv_name = convertView.findViewById(R.id.id_tv_name);
            holder.tv_tip = convertView.findViewById(R.id.id_tv_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SyMenuBean bean = list.get(position);
        // A null entry leaves the recycled cell as it was, so the cell may still show the previous
        // item's contents.
        if (bean != null) {
            holder.img.setImageDrawable(context.getResources().getDrawable(bean.getImgId()));
            // getTipId is taken as a string resource id by setText(int), so it must name an
            // existing string or the lookup throws.
            holder.tv_tip.setText(bean.getTipId());
            // 住宿特惠没有名称与背景
            holder.tv_name.setVisibility(isLocal ? View.VISIBLE : View.GONE);
            if (isLocal) {
                holder.tv_name.setText(bean.getNameId());
                // When isLocal is false the background is never set, so those cells keep the
                // layout's own background.
                convertView.setBackgroundResource(bean.getBgId());
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView tv_name;
        private TextView tv_tip;
    }
}
