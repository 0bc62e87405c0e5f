/*
 * Binds a list of ActivityBean items to grid cells, each showing one image resource and one name.
 * getCount and getItem treat a null list as empty. getView inflates item_play once per cell and
 * keeps its two child views in a ViewHolder stored as the view's tag, so a recycled cell skips the
 * findViewById lookups.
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
import user.sunny.tw886news.bean.ActivityBean;

/**
 * 游玩活动宫格的适配器：每格一张图片和名称
 */
public class ActivityAdapter extends BaseAdapter {

    private final List<ActivityBean> list;
    private final LayoutInflater inflater;

    public ActivityAdapter(Context context, List<ActivityBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // getView reads list without a null check and relies on this count being zero when the
        // list is null.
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
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null contentView means no recycled cell is available; otherwise the tag set below
        // already holds this cell's ViewHolder.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.item_play, parent, false);
            viewHolder.img = contentView.findViewById(R.id.id_img);
            viewHolder.tv_name = contentView.findViewById(R.id.id_tv_name);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        // Every bind sets both the image and the name, so a recycled cell keeps nothing from its
        // earlier item.
        ActivityBean bean = list.get(position);
        viewHolder.img.setImageResource(bean.getImgId());
        viewHolder.tv_name.setText(bean.getName());
        return contentView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView tv_name;
    }
}
