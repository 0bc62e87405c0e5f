/*
 * Shopping cart screen holding a fixed list of three goods shown through CommodityAdapter. The
 * activity passes itself as the OnClickUpdate, so the adapter can call updateShoppingTrolley after
 * it changes a selection or a count. That method then recomputes the total from the same shared
 * list.
 */
package user.sunny.tw886news.module.shopping_trolley;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.module.shopping_trolley.bean.CommodityBean;

/**
 * 购物车：选中、加减数量后更新合计
 */
public class ShoppingTrolleyActivity extends BaseActivity implements View.OnClickListener, OnClickUpdate {

    private List<CommodityBean> mCommodityList;
    private TextView mTvTotalPrice;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_trolley);
        findViews();
        init();
    }

    private void findViews() {
        findViewById(R.id.id_img_back).setOnClickListener(this);
        mTvTotalPrice = findViewById(R.id.id_tv_total_price);
    }

    private void init() {
        mCommodityList = new ArrayList<>();
        mCommodityList.add(new CommodityBean("臺灣美食直營店", "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝", 69.00, 1));
        mCommodityList.add(new CommodityBean("臺灣美食直營店", "臺灣高山烏龍茶 150 克罐裝", 120.00, 2));
        mCommodityList.add(new CommodityBean("臺灣美食直營店", "臺灣牛軋糖 400 克袋裝", 45.50, 1));
        ListView lv = findViewById(R.id.id_lv_commodity);
        lv.setAdapter(new CommodityAdapter(this, mCommodityList, this));
        // Every bean starts unselected, so the first total shown is 0.
        updateShoppingTrolley();
    }

    /** 合计选中商品：单价 x 数量 */
    @Override
    public void updateShoppingTrolley() {
        double total = 0;
        for (CommodityBean bean : mCommodityList) {
            if (bean.isSelect()) {
                // Example: selecting only the second item, at 120.00 times 2, gives 240.0.
                total += bean.getCommodity_unit_price() * bean.getCommodity_count();
            }
        }
        // The double is appended in Java's default form, so one bag of the third item shows as
        // 45.5.
        mTvTotalPrice.setText(getResources().getString(R.string.str_unit_rmb) + total);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_img_back:
                finish();
                break;
        }
    }
}
