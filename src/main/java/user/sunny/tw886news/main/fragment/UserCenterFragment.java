/*
 * Builds a user-center screen that shows a guest view or a signed-in view, depending on whether
 * Parse has a current user, and opens other activities when items are tapped. onCreateView
 * inflates the layout and reads the user once. It then calls findViews to look up the order panels
 * and register listeners, and showUserView to set visibility and header content. A single onClick
 * receives every tap. A guest is redirected to login for anything except the login and sign-up
 * buttons. Order buttons are routed by their parent panel's id to a shopping or purchase order
 * activity, with an integer order_state extra.
 */
package user.sunny.tw886news.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.parse.ParseUser;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseFragment;
import user.sunny.tw886news.module.account_detail.AccountDetailActivity;
import user.sunny.tw886news.module.login.LoginActivity;
import user.sunny.tw886news.module.order.PurchaseOrderActivity;
import user.sunny.tw886news.module.order.ShoppingOrderActivity;
import user.sunny.tw886news.module.shopping_trolley.ShoppingTrolleyActivity;
import user.sunny.tw886news.widget.MarqueeTextView;

/**
 * The fragment itself is the click listener for every tappable item registered in findViews, so
 * onClick must tell those items apart by view id.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag for the Log.e calls in onClick that print the parent id of a tapped order button.
     */
    private static final String TAG = "UserCenterFragment";

    /**
     * Root of the inflated layout; every lookup goes through it, so it must be assigned before
     * findViews or showUserView run.
     */
    private View mContentView;
    /**
     * The two order panels are searched for the same child ids, which is why onClick distinguishes
     * them by the parent panel's id rather than by the button's id.
     */
    private LinearLayout mLayoutShoppingOrder;
    private LinearLayout mLayoutPurchaseOrder;

    /**
     * Null when nobody is signed in; read only in onCreateView and, for the username, in
     * showUserView.
     */
    private ParseUser currentUser;
    /**
     * Assigned only in onCreateView, so a sign-in that completes while this view exists shows up
     * only after the view is created again.
     */
    private boolean isGuest = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container itself.
        this.mContentView = inflater.inflate(R.layout.fragment_user_center_layout, container, false);

        // ParseUser.getCurrentUser returns null when no user session is stored, which is what
        // marks the guest state.
        currentUser = ParseUser.getCurrentUser();

        isGuest = currentUser == null;

        // findViews must come before showUserView, because showUserView passes
        // mLayoutShoppingOrder and mLayoutPurchaseOrder, which stay null until findViews assigns
        // them.
        findViews();

        showUserView();

        return this.mContentView;
    }

    /**
     * Guests see the login row, while the collection and certification rows are hidden; signed-in
     * users see the reverse. The header relies on child 0 of the head layout being an ImageView
     * and child 1 a TextView; any other order throws ClassCastException.
     */
    private void showUserView() {
        /** 显示用户中心功能 */
        mContentView.findViewById(R.id.id_layout_collection).setVisibility(isGuest ? View.GONE : View.VISIBLE);
        mContentView.findViewById(R.id.id_certification).setVisibility(isGuest ? View.GONE : View.VISIBLE);
        /** 登录注册按钮 */
        mContentView.findViewById(R.id.id_layout_login).setVisibility(isGuest ? View.VISIBLE : View.GONE);

        /** 设置用户名称 */
        LinearLayout headImgLayout = mContentView.findViewById(R.id.id_layout_user_head_img);
        ((ImageView) headImgLayout.getChildAt(0)).setImageDrawable(getResources().getDrawable(isGuest ? R.drawable.mrtx : R.drawable.user_head_img));
        ((TextView) headImgLayout.getChildAt(1)).setText(isGuest ? getResources().getString(R.string.str_unknown_user) : currentUser.getUsername());

        /** 设置订单消息 */
        showOrderMsgView(mLayoutShoppingOrder);
        // Both panels share the same message-badge ids, so one helper clears either panel.
        showOrderMsgView(mLayoutPurchaseOrder);
    }

    /**
     * Hides all six badge views in the given panel whether or not the user is a guest, so no order
     * counts are ever displayed by this fragment.
     */
    private void showOrderMsgView(LinearLayout layout) {
        /** 设置订单消息 */
        layout.findViewById(R.id.id_item_layout_for_the_payment_msg).setVisibility(View.GONE);
        layout.findViewById(R.id.id_item_layout_to_send_the_goods_msg).setVisibility(View.GONE);
        layout.findViewById(R.id.id_item_layout_wait_for_receiving_msg).setVisibility(View.GONE);
        layout.findViewById(R.id.id_item_layout_to_be_used_msg).setVisibility(View.GONE);
        layout.findViewById(R.id.id_item_layout_evaluation_msg).setVisibility(View.GONE);
        layout.findViewById(R.id.id_item_layout_refund_or_after_sale_msg).setVisibility(View.GONE);
    }

    private void findViews() {
        /*
         *  设置我的商城订单
         * */
        mLayoutShoppingOrder = mContentView.findViewById(R.id.id_layout_my_shopping_order);

        /*
         *  设置我的购买订单
         * */
        mLayoutPurchaseOrder = mContentView.findViewById(R.id.id_layout_my_purchase_order);
        // The purchase panel reuses the shopping panel's layout, so its to-send and
        // wait-for-receiving buttons are removed with GONE and its to-be-used button is made
        // visible.
        mLayoutPurchaseOrder.findViewById(R.id.id_btn_to_send_the_goods).setVisibility(View.GONE);
        mLayoutPurchaseOrder.findViewById(R.id.id_btn_wait_for_receiving).setVisibility(View.GONE);
        mLayoutPurchaseOrder.findViewById(R.id.id_btn_to_be_used).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the unused button's space, so the remaining buttons
        // keep their positions in the row.
        mLayoutPurchaseOrder.findViewById(R.id.id_btn_unused).setVisibility(View.INVISIBLE);
        ((MarqueeTextView) ((RelativeLayout) mLayoutPurchaseOrder.findViewById(R.id.id_btn_evaluation)).getChildAt(1)).setText(R.string.str_to_evaluation);


        /**
         * 我的银行卡
         */
        LinearLayout bankCardLayout = mContentView.findViewById(R.id.id_btn_my_bank_card);

        /**
         * 账户明细
         */
        LinearLayout accountDetailsLayout = mContentView.findViewById(R.id.id_btn_account_details);

        /**
         * 推荐有奖
         */
        LinearLayout recommendedFeedbackLayout = mContentView.findViewById(R.id.id_btn_recommended_feedback);

        /**
         * 进入购物车
         */
        LinearLayout shoppingTrolleyLayout = mContentView.findViewById(R.id.id_btn_shopping_trolley);

        /**
         * 客服
         */
        LinearLayout customerServiceLayout = mContentView.findViewById(R.id.id_btn_customer_service);


        // Only these four menu rows get an icon and label here; the bank card row keeps whatever
        // its layout defines but still gets a click listener below.
        setUserCenterItemMenu(accountDetailsLayout, R.drawable.zhmx, R.string.str_account_details);
        setUserCenterItemMenu(recommendedFeedbackLayout, R.drawable.tjhk, R.string.str_recommended_feedback);
        setUserCenterItemMenu(shoppingTrolleyLayout, R.drawable.gwc, R.string.str_shopping_trolley);
        setUserCenterItemMenu(customerServiceLayout, R.drawable.kefu, R.string.str_customer_service);

        // Registers each panel's order buttons; which buttons get a listener depends on the panel
        // id checked in setOrderBtnClickListener.
        setOrderBtnClickListener(mLayoutShoppingOrder);
        setOrderBtnClickListener(mLayoutPurchaseOrder);

        bankCardLayout.setOnClickListener(this);
        accountDetailsLayout.setOnClickListener(this);
        recommendedFeedbackLayout.setOnClickListener(this);
        shoppingTrolleyLayout.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);

        mContentView.findViewById(R.id.id_btn_login).setOnClickListener(this);
        mContentView.findViewById(R.id.id_btn_sign_up).setOnClickListener(this);
        mContentView.findViewById(R.id.id_all_shopping_order).setOnClickListener(this);
        mContentView.findViewById(R.id.id_all_purchase_order).setOnClickListener(this);
        // The head image is looked up inside its header layout and made clickable, so a guest
        // tapping it is sent to login.
        mContentView.findViewById(R.id.id_layout_user_head_img).findViewById(R.id.id_user_head_img).setOnClickListener(this);
    }

    /**
     * 设置点击事件
     *
     * @param layout
     */
    private void setOrderBtnClickListener(LinearLayout layout) {

        /** 待付款 */
        layout.findViewById(R.id.id_btn_for_the_payment).setOnClickListener(this);

        // The shopping panel gets listeners on to-send and wait-for-receiving, and the purchase
        // panel gets one on to-be-used; a panel with any other id gets only payment, evaluation
        // and refund.
        if (layout.getId() == R.id.id_layout_my_shopping_order) {
            /** 待发货 */
            layout.findViewById(R.id.id_btn_to_send_the_goods).setOnClickListener(this);

            /** 待收货 */
            layout.findViewById(R.id.id_btn_wait_for_receiving).setOnClickListener(this);
        } else if (layout.getId() == R.id.id_layout_my_purchase_order) {
            /** 待使用 */
            layout.findViewById(R.id.id_btn_to_be_used).setOnClickListener(this);

        }

        /** 评价 */
        layout.findViewById(R.id.id_btn_evaluation).setOnClickListener(this);

        /** 退款/售后 */
        layout.findViewById(R.id.id_btn_refund_or_after_sale).setOnClickListener(this);

    }

    /**
     * Fills a menu row from resource ids, assuming child 0 is an ImageView and child 1 a TextView.
     */
    private void setUserCenterItemMenu(LinearLayout layout, int drawableId, int strId) {
        ((ImageView) layout.getChildAt(0)).setImageDrawable(getResources().getDrawable(drawableId));
        ((TextView) layout.getChildAt(1)).setText(strId);
    }


    /**
     * Receives every click registered in findViews and picks the target activity and order_state
     * from the view id and, for order buttons, from the parent panel.
     */
    @Override
    public void onClick(View v) {

        // For a guest, any tap other than login or sign-up opens the login screen in login mode,
        // so none of the cases below run without a user.
        if (isGuest && v.getId() != R.id.id_btn_sign_up && v.getId() != R.id.id_btn_login) {

            onStartLoginActivity(true);
            return;
        }

        switch (v.getId()) {
            //--------------------------------------------------------------------------------------

            /** 全部购物订单 */
            case R.id.id_all_shopping_order:

                // State 0 opens the order list unfiltered; the numbered cases below pass 1 to 7.
                onStartShoppingOrderActivity(0);

                break;

            /** 全部购买订单 */
            case R.id.id_all_purchase_order:

                onStartPurchaseOrderActivity(0);

                break;

            /** 账户明细 */
            case R.id.id_btn_account_details:

                onStartAccountDetailActivity();

                break;

            //--------------------------------------------------------------------------------------

            /** 待付款 */
            case R.id.id_btn_for_the_payment:

                // The cast assumes each order button is a direct child of a LinearLayout panel.
                // Example: tapping the payment button in the shopping panel opens
                // ShoppingOrderActivity with order_state 1.
                Log.e(TAG, "v parent => " + ((LinearLayout) v.getParent()).getId());

                if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_shopping_order) {
                    onStartShoppingOrderActivity(1);
                } else if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_purchase_order) {
                    onStartPurchaseOrderActivity(1);
                }

                break;
            /** 待发货 */
            case R.id.id_btn_to_send_the_goods:

                Log.e(TAG, "v parent => " + ((LinearLayout) v.getParent()).getId());

                if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_shopping_order) {
                    onStartShoppingOrderActivity(2);
                } else if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_purchase_order) {
                    onStartPurchaseOrderActivity(2);
                }

                break;
            /** 待收货 */
            case R.id.id_btn_wait_for_receiving:

                Log.e(TAG, "v parent => " + ((LinearLayout) v.getParent()).getId());

                if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_shopping_order) {
                    onStartShoppingOrderActivity(3);
                } else if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_purchase_order) {
                    onStartPurchaseOrderActivity(3);
                }

                break;

            /** 待使用 */
            case R.id.id_btn_to_be_used:

                Log.e(TAG, "v parent => " + ((LinearLayout) v.getParent()).getId());

                // Purchase panel maps to-be-used to 4.
                if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_shopping_order) {
                    onStartShoppingOrderActivity(4);
                } else if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_purchase_order) {
                    onStartPurchaseOrderActivity(4);
                }

                break;

            /** 评价 */
            case R.id.id_btn_evaluation:

                Log.e(TAG, "v parent => " + ((LinearLayout) v.getParent()).getId());
                // The two panels disagree here. A tap in the shopping panel sends 5, and the same
                // button in the purchase panel sends 6.
                if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_shopping_order) {
                    onStartShoppingOrderActivity(5);
                } else if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_purchase_order) {
                    onStartPurchaseOrderActivity(6);
                }

                break;

            /** 退款/售后 */
            case R.id.id_btn_refund_or_after_sale:

                Log.e(TAG, "v parent => " + ((LinearLayout) v.getParent()).getId());

                if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_shopping_order) {
                    // Refund or after-sale maps to 7 in both panels.
                    onStartShoppingOrderActivity(7);
                } else if (((LinearLayout) v.getParent()).getId() == R.id.id_layout_my_purchase_order) {
                    onStartPurchaseOrderActivity(7);
                }

                break;

            //--------------------------------------------------------------------------------------

            /** 进入购物车 */
            case R.id.id_btn_shopping_trolley:

                onStartShoppingTrolleyActivity();
                break;

            /** 登录 */
            case R.id.id_btn_login:

                ((RelativeLayout) mContentView.findViewById(R.id.id_btn_sign_up)).getChildAt(1).setVisibility(View.GONE);
                ((RelativeLayout) mContentView.findViewById(R.id.id_btn_login)).getChildAt(1).setVisibility(View.VISIBLE);


                // Child 1 of the login button is shown and the sign-up one hidden before
                // launching, and isLogin true asks the login screen to open in login mode.
                onStartLoginActivity(true);
                break;

            /** 注册 */
            case R.id.id_btn_sign_up:

                ((RelativeLayout) mContentView.findViewById(R.id.id_btn_login)).getChildAt(1).setVisibility(View.GONE);
                ((RelativeLayout) mContentView.findViewById(R.id.id_btn_sign_up)).getChildAt(1).setVisibility(View.VISIBLE);

                // Mirrors the login case, highlighting sign-up and passing isLogin false.
                onStartLoginActivity(false);
                break;

            /** 用户中心 */
            case R.id.id_user_head_img:

                if (isGuest) {
                    onStartLoginActivity(true);
                }

                break;

            //--------------------------------------------------------------------------------------

        }

    }

    /**
     * Like every launcher here, returns silently if the fragment is not attached to an activity,
     * since getActivity would be null.
     */
    private void onStartPurchaseOrderActivity(int orderState) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getActivity(), PurchaseOrderActivity.class);
        // FLAG_ACTIVITY_NEW_TASK replaces any other intent flags, because setFlags overwrites
        // rather than adds.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving activity reads the order_state key; the values sent from onClick range
        // from 0 to 7.
        intent.putExtra("order_state", orderState);
        getActivity().startActivity(intent);
    }

    private void onStartShoppingOrderActivity(int orderState) {
        if (getActivity() == null) {
            return;
        }

        // Same construction as the purchase launcher, differing only in the target activity.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShoppingOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_state", orderState);
        getActivity().startActivity(intent);
    }

    /**
     * 进入购物车
     */
    private void onStartShoppingTrolleyActivity() {

        if (getActivity() == null) {
            return;
        }

        // Opens the shopping trolley without extras.
        Intent intent = new Intent();

        intent.setClass(getActivity(), ShoppingTrolleyActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getActivity().startActivity(intent);

    }

    /**
     * 启动登录页面
     *
     * @param isLogin
     */
    private void onStartLoginActivity(boolean isLogin) {

        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent();

        intent.setClass(getActivity(), LoginActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The isLogin extra selects login (true) or sign-up (false) mode in LoginActivity.
        intent.putExtra("isLogin", isLogin);

        getActivity().startActivity(intent);

    }

    /**
     * Opens the account detail screen without extras; it is reached only by a signed-in user
     * because of the guest check in onClick.
     */
    private void onStartAccountDetailActivity() {

        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent();

        intent.setClass(getActivity(), AccountDetailActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getActivity().startActivity(intent);

    }
}
