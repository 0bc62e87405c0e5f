/*
 * Binds SyMenuBean items to item_sy_menu cells showing an image and a name, for either the main
 * menu or the secondary menu depending on isMainMenu. For the secondary menu, each cell also takes
 * the item's background resource. Cells are reused through a ViewHolder stored as the view's tag.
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
 * 首页主选单与次选单：图片与名称，次选单另有背景
 */
public class SyMenuAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<SyMenuBean> list;
    /**
     * When true, getView never touches the cell background, so the layout's own background stays.
     */
    private final boolean isMainMenu;

    public SyMenuAdapter(Context context, List<SyMenuBean> list, boolean isMainMenu) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.isMainMenu = isMainMenu;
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
            convertView = inflater.inflate(R.layout.item_sy_menu, parent, false);
            holder.img = convertView.findViewById(R.id.id_img);
            holder.tv_name = convertView.findViewById(R.id.id_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SyMenuBean bean = list.get(position);
        // A null entry is skipped, which leaves a recycled cell with its earlier contents.
        if (bean != null) {
            // getImgId and getNameId are resource ids: the image goes through the context's
            // resources and the name through setText(int).
            holder.img.setImageDrawable(context.getResources().getDrawable(bean.getImgId()));
            holder.tv_name.setText(bean.getNameId());
            // 次选单有背景
            if (!isMainMenu) {
                convertView.setBackgroundResource(bean.getBgId());
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView tv_name;
    }
}
