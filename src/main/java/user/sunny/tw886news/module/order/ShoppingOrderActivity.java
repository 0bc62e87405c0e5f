/*
 * Shows a tabbed list of shopping orders, built from sample data kept in memory and filtered by an
 * order state code. The starting state comes from the launching intent. Each tab tap sets
 * order_state and calls showOrderState, which moves the tab indicator and refills the display list
 * that the adapter reads. Cancelling goes through a confirm dialog: onItemClick remembers the row,
 * and the dialog's OK button, routed back into onClick, marks that order as state 8 and refreshes
 * the list.
 */
package user.sunny.tw886news.module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.dialog.ConfirmDialog;
import user.sunny.tw886news.module.order.adapter.ShoppingOrderAdapter;
import user.sunny.tw886news.module.order.bean.ShoppingOrderBean;

public class ShoppingOrderActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private List<ShoppingOrderBean> mAllOrders;//资源数据（所有订单列表）
    /**
     * The adapter keeps this same instance, so it is only cleared and refilled, never reassigned;
     * a new list would leave the adapter showing stale rows.
     */
    private List<ShoppingOrderBean> mOrdersList = new ArrayList<>();//被用于展示的订单列表
    private LinearLayout btnAllOrders;
    private LinearLayout btnForPayment;
    private LinearLayout btnToSendGoods;
    private LinearLayout btnWaitForReceiving;
    private LinearLayout btnRefundOrAfterSale;
    private ListView mOrderListView;
    private ShoppingOrderAdapter adapter;
    private ConfirmDialog mConfirmDialog;
    private int position; //被选中的item，取消订单的
    private int order_state; //订单状态：1：待付款，2：待发货，3：待收货，5：退款/售后，8：已取消
    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_order);
        // A missing extra gives 0, which shows all orders.
        order_state = getIntent().getIntExtra("order_state",0);
        // The order matters: init needs mOrderListView from findViews, and showOrderState needs
        // both the adapter and mAllOrders from init.
        findViews();
        setOnClickListener();
        init();
        showOrderState();
    }

    /**
     * 根据order_state的消息，去更改整个页面的订单状态数据
     */
    private void showOrderState() {
        hideAll();
        mOrdersList.clear();
        switch (order_state){
            case 1:
                setViewVisibility(btnForPayment,View.VISIBLE);
                break;
            case 2:
                setViewVisibility(btnToSendGoods,View.VISIBLE);
                break;
            case 3:
                setViewVisibility(btnWaitForReceiving,View.VISIBLE);
                break;
            // State 7 goes under the refund/after-sale tab by rewriting order_state to 5 before
            // filtering, so only orders whose own state is 5 are listed there.
            case 5:
            case 7:
                order_state = 5;
                setViewVisibility(btnRefundOrAfterSale,View.VISIBLE);
                break;
            // Any value other than 1, 2, 3, 5 or 7 highlights the All tab, yet only 0 skips the
            // filter below; another value, such as 8, lists just the orders with that state.
            default:
                setViewVisibility(btnAllOrders,View.VISIBLE);
                break;
        }

        if (order_state == 0){
            mOrdersList.addAll(mAllOrders);
        }else {
            for (ShoppingOrderBean orderBean:mAllOrders){
                if (orderBean.getOrder_state() == order_state){
                    mOrdersList.add(orderBean);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void init() {
        // Eighteen sample orders: eight in state 2, four each in states 1 and 5, and two in state
        // 3. For example, the to-ship tab lists 8 rows and All lists 18.
        mAllOrders = new ArrayList<>();
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",3, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",5, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",1, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",2, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",2, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",5, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",1, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",2, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",2, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",3, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",5, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",1, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",2, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",2, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",5, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",1, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",2, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        mAllOrders.add(new ShoppingOrderBean("臺灣美食直營店",2, "新日期正品臺灣特產糕點微熱山丘手工鳳梨酥10 入高檔禮盒裝",69.00,2,4,158.00,20));
        // mOrdersList is still empty at this point; showOrderState fills it afterwards.
        adapter = new ShoppingOrderAdapter(this,mOrdersList,this);
        mOrderListView.setAdapter(adapter);
    }

    private void setOnClickListener() {
        btnAllOrders.setOnClickListener(this);
        btnForPayment.setOnClickListener(this);
        btnToSendGoods.setOnClickListener(this);
        btnWaitForReceiving.setOnClickListener(this);
        btnRefundOrAfterSale.setOnClickListener(this);
        // The back arrow shares onClick with the tabs.
        findViewById(R.id.id_img_back).setOnClickListener(this);
    }

    private void findViews() {
        btnAllOrders = findViewById(R.id.id_btn_all_orders);
        btnForPayment = findViewById(R.id.id_btn_for_the_payment);
        btnToSendGoods = findViewById(R.id.id_btn_to_send_the_goods);
        btnWaitForReceiving = findViewById(R.id.id_btn_wait_for_receiving);
        btnRefundOrAfterSale = findViewById(R.id.id_btn_refund_or_after_sale);
        mOrderListView = findViewById(R.id.id_lv_orders);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The confirm dialog's OK button lands here. The stored position indexes mOrdersList,
            // whose beans are the same objects held in mAllOrders, so the cancelled state 8
            // persists across tab switches.
            case R.id.btn_ok://取消订单
                mOrdersList.get(position).setOrder_state(8);
                adapter.notifyDataSetChanged();
                mConfirmDialog.dismiss();
                break;
            case R.id.id_btn_for_the_payment:
                order_state = 1;
                break;
            case R.id.id_btn_to_send_the_goods:
                order_state = 2;
                break;
            case R.id.id_btn_wait_for_receiving:
                order_state = 3;
                break;
            case R.id.id_btn_refund_or_after_sale:
                order_state = 5;
                break;
            case R.id.id_img_back:
                onBackPressed();
                break;
                // Reached by the All tab and by any other view routed here, resetting the page to
                // show every order.
                default:
                    order_state = 0;//ID==R.id.id_btn_all_orders
                    break;
        }
        // Runs after every branch, including OK and back. After a cancel it filters again, so the
        // cancelled order drops out of any filtered tab but stays under All.
        showOrderState();
    }

    /**
     * 隐藏所有标签的指示视图
     */
    private void hideAll(){
        // INVISIBLE rather than GONE keeps each indicator's space, so the tabs do not shift when
        // the highlight moves.
        setViewVisibility(btnAllOrders,View.INVISIBLE);
        setViewVisibility(btnForPayment,View.INVISIBLE);
        setViewVisibility(btnToSendGoods,View.INVISIBLE);
        setViewVisibility(btnWaitForReceiving,View.INVISIBLE);
        setViewVisibility(btnRefundOrAfterSale,View.INVISIBLE);
    }

    private void setViewVisibility(LinearLayout layout, int state){
        // Each tab layout must hold its indicator as child index 1; a tab with fewer children
        // makes getChildAt return null, and this call then throws.
        layout.getChildAt(1).setVisibility(state);
    }

    @Override
    public void onItemClick(int flag, int position) {
        // Other flags are ignored.
        if (flag == 1){//取消订单
            // Saved for the later OK click; it indexes the filtered display list, not mAllOrders.
            this.position = position;
            // The dialog is built and its texts are set only once, then reused for later cancels.
            if (mConfirmDialog == null){
                mConfirmDialog = new ConfirmDialog(this,this);
                mConfirmDialog.setMsg(R.string.str_sure_cancel_order);
                mConfirmDialog.setCancelMsg(R.string.str_cancel_operation);
            }
            mConfirmDialog.show();
        }
    }
}
