/*
 * Shows purchase orders under a row of tabs that filter them by a numeric state, and lets the user
 * cancel an order through a confirm dialog. onZCreate reads the starting state from the
 * "order_state" extra (default 0, all orders), binds the views, builds the sample list and renders
 * it. mAllOrders stays the source, and mOrdersList is the filtered subset the adapter shows.
 * showOrderState rebuilds that subset after every click. Item clicks of type 1 store the row index
 * and open the dialog, and its btn_ok confirmation is handled in onClick.
 */
package user.sunny.tw886news.module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.dialog.ConfirmDialog;
import user.sunny.tw886news.module.order.adapter.PurchaseOrderAdapter;
import user.sunny.tw886news.module.order.bean.PurchaseOrderBean;

/**
 * 购买订单界面
 */
public class PurchaseOrderActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * mOrdersList is the list handed to the adapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<PurchaseOrderBean> mAllOrders, mOrdersList;
    private LinearLayout btnAllOrders, btnForPayment, btnToBeUsed, btnToEvaluation, btnRefundOrAfterSale;
    /**
     * 0 shows every order; 1, 4, 6 and 7 select the other four tabs and keep only orders in that
     * exact state.
     */
    private int order_state;
    private PurchaseOrderAdapter adapter;
    /**
     * Index into the filtered mOrdersList, not mAllOrders, of the row whose cancel was requested;
     * it is read when the dialog is confirmed.
     */
    private int position;
    private ConfirmDialog mConfirmDialog;
    private ListView mOrderListView;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        // Must exist before init, which passes this list to the adapter.
        mOrdersList = new ArrayList<>();
        setContentView(R.layout.activity_purchase_order);
        order_state = getIntent().getIntExtra("order_state", 0);
        // Views are bound first because init sets the adapter on mOrderListView and showOrderState
        // toggles the tab markers.
        findViews();
        setOnClickListener();
        init();
        showOrderState();
    }

    private void showOrderState() {
        hideAll();
        mOrdersList.clear();
        switch (order_state) {
            case 1:
                setViewVisibility(btnForPayment, View.VISIBLE);
                break;
            case 4:
                setViewVisibility(btnToBeUsed, View.VISIBLE);
                break;
            case 6:
                setViewVisibility(btnToEvaluation, View.VISIBLE);
                break;
            case 7:
                setViewVisibility(btnRefundOrAfterSale, View.VISIBLE);
                break;
            default:
                setViewVisibility(btnAllOrders, View.VISIBLE);
                break;
        }
        // Only 0 skips filtering. A state without a tab, such as 8, highlights All through the
        // default case but still lists only the orders in state 8.
        if (order_state == 0) {
            mOrdersList.addAll(mAllOrders);
        } else {
            for (PurchaseOrderBean bean : mAllOrders) {
                if (bean.getOrder_state() == order_state) {
                    mOrdersList.add(bean);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void init() {
        // Fourteen hard-coded sample orders, rebuilt in memory each time the activity is created.
        mAllOrders = new ArrayList<>();
        mAllOrders.add(new PurchaseOrderBean("海景大酒店", 6, 1, "戀愛情侶房", 1,
                150, 10, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("拼車/高雄到華蓮", 1, 0,
                "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝", 2, 178, 20, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("海景大酒店", 4, 1, "戀愛情侶房", 1,
                150, 10, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("拼車/高雄到華蓮", 8, 0,
                "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝", 2, 178, 20, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("拼車/高雄到華蓮", 7, 0,
                "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝", 2, 178, 20, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("拼車/高雄到華蓮", 4, 0,
                "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝", 2, 178, 20, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("海景大酒店", 1, 1, "戀愛情侶房", 1,
                150, 10, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("海景大酒店", 6, 1, "戀愛情侶房", 1,
                150, 10, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("拼車/高雄到華蓮", 1, 0,
                "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝", 2, 178, 20, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("海景大酒店", 4, 1, "豪華包間", 1,
                178, 30, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("拼車/高雄到華蓮", 8, 0,
                "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝", 2, 178, 20, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("拼車/高雄到華蓮", 7, 0,
                "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝", 2, 178, 20, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("拼車/高雄到華蓮", 4, 0,
                "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝", 2, 178, 20, new Date(), new Date()));
        mAllOrders.add(new PurchaseOrderBean("海景大酒店", 1, 1, "標準房", 1,
                120, 20, new Date(), new Date()));
        adapter = new PurchaseOrderAdapter(this, mOrdersList, this);
        mOrderListView.setAdapter(adapter);
    }

    private void setOnClickListener() {
        btnAllOrders.setOnClickListener(this);
        btnForPayment.setOnClickListener(this);
        btnToBeUsed.setOnClickListener(this);
        btnToEvaluation.setOnClickListener(this);
        btnRefundOrAfterSale.setOnClickListener(this);
        findViewById(R.id.id_img_back).setOnClickListener(this);
    }

    private void findViews() {
        btnAllOrders = findViewById(R.id.id_btn_all_orders);
        btnForPayment = findViewById(R.id.id_btn_for_the_payment);
        btnToBeUsed = findViewById(R.id.id_btn_to_be_used);
        btnToEvaluation = findViewById(R.id.id_btn_to_evaluation);
        btnRefundOrAfterSale = findViewById(R.id.id_btn_refund_or_after_sale);
        mOrderListView = findViewById(R.id.id_lv_orders);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btn_for_the_payment:
                order_state = 1;
                break;
            case R.id.id_btn_to_be_used:
                order_state = 4;
                break;
            case R.id.id_btn_to_evaluation:
                order_state = 6;
                break;
            case R.id.id_btn_refund_or_after_sale:
                order_state = 7;
                break;
            case R.id.btn_ok:
                // confirm cancel: mark the selected order as state 8
                mOrdersList.get(position).setOrder_state(8);
                // The filtered list holds the same bean objects as mAllOrders, so the new state
                // persists across tab changes. The showOrderState call after the switch then
                // refilters, which drops the order from every tab except All.
                adapter.notifyDataSetChanged();
                mConfirmDialog.dismiss();
                break;
            case R.id.id_img_back:
                onBackPressed();
                break;
            // The All tab and any unmatched view id reset the filter to 0.
            default:
                order_state = 0;
        }
        // Runs after every branch, including back and confirm, so the list is always re-rendered
        // from mAllOrders with the current state.
        showOrderState();
    }

    private void hideAll() {
        setViewVisibility(btnAllOrders, View.INVISIBLE);
        setViewVisibility(btnForPayment, View.INVISIBLE);
        setViewVisibility(btnToBeUsed, View.INVISIBLE);
        setViewVisibility(btnToEvaluation, View.INVISIBLE);
        setViewVisibility(btnRefundOrAfterSale, View.INVISIBLE);
    }

    private void setViewVisibility(LinearLayout linearLayout, int visibility) {
        // Each tab's second child is its selection marker, so every tab layout needs at least two
        // children.
        linearLayout.getChildAt(1).setVisibility(visibility);
    }

    @Override
    public void onItemClick(int type, int p) {
        // Only type 1 opens the cancel confirmation; other types are ignored.
        if (type == 1) {
            position = p;
            // The dialog is built once and reused; later clicks only update position before
            // showing it again.
            if (mConfirmDialog == null) {
                mConfirmDialog = new ConfirmDialog(this, this);
                mConfirmDialog.setMsg(R.string.str_sure_cancel_order);
                mConfirmDialog.setCancelMsg(R.string.str_cancel_operation);
            }
            mConfirmDialog.show();
        }
    }
}
