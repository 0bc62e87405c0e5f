/*
 * Shows Parse store objects in item_store_sort rows: store name, address, a description capped at
 * maxLines lines, and the first entry of the imgList field loaded by Glide. Each row's four views
 * are looked up once and cached in a ViewHolder on the view's tag. They are then refilled from the
 * ParseObject at every position.
 */
package user.sunny.tw886news.adapter;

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

/**
 * 商店列表的适配器：第一张图片、店名、地址和限定行数的简介
 */
public class StoreSortAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<ParseObject> list;
    /**
     * Line cap for the description view, taken once per adapter.
     */
    private final int maxLines;

    public StoreSortAdapter(Context context, List<ParseObject> list, int maxLines) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.maxLines = maxLines;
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
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.item_store_sort, parent, false);
            viewHolder.img = contentView.findViewById(R.id.id_img);
            viewHolder.tv_store_name = contentView.findViewById(R.id.id_tv_store_name);
            viewHolder.tv_address = contentView.findViewById(R.id.id_tv_address);
            viewHolder.tv_describe = contentView.findViewById(R.id.id_tv_describe);
            // The cap is applied only when a row is first inflated; this is enough because
            // maxLines never changes for the adapter.
            viewHolder.tv_describe.setMaxLines(maxLines);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        ParseObject store = list.get(position);
        viewHolder.tv_store_name.setText(store.getString("storeName"));
        viewHolder.tv_address.setText(store.getString("storeAddress"));
        viewHolder.tv_describe.setText(store.getString("storeDescribe"));
        // getList gives null when the field is absent, and both null and an empty list lead to a
        // null load below.
        List<String> imgList = store.getList("imgList");
        // Even a null model goes through Glide, which shows the error drawable and replaces any
        // earlier request on this recycled ImageView. A row without images therefore never keeps
        // another store's picture.
        Glide.with(context)
                .load(imgList == null || imgList.isEmpty() ? null : imgList.get(0))
                .placeholder(R.drawable.tianqingbao)
                .error(R.drawable.tianqingbao)
                .into(viewHolder.img);
        return contentView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView tv_store_name, tv_address, tv_describe;
    }
}
