/*
 * Builds the home screen from parallel arrays of resource IDs and handles taps on its two menus by
 * starting other activities. onCreateView inflates the layout, shows the discounts dialog, then
 * calls findViews. findViews fills four grids: the main menu, the sub-menu, two local-pick grids
 * and a hotel grid. Each grid gets a list of SyMenuBean objects, one per array index. It then
 * fills fixed RelativeLayout blocks with hard-coded texts and images. The main menu and hotel
 * grids have their heights set by hand from the measured height of their first cell. Only the two
 * menu grids get click listeners.
 */
package user.sunny.tw886news.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.adapter.LocalAdapter;
import user.sunny.tw886news.adapter.SyMenuAdapter;
import user.sunny.tw886news.base.BaseFragment;
import user.sunny.tw886news.bean.SyMenuBean;
import user.sunny.tw886news.dialog.DiscountsDialog;
import user.sunny.tw886news.module.hotel.CharacteristicHotelActivity;
import user.sunny.tw886news.module.hotel.HotelSearchActivity;
import user.sunny.tw886news.module.play.PlayTicketActivity;
import user.sunny.tw886news.module.store_around.StoreAroundActivity;

public class HomeFragment extends BaseFragment {

    // 主選單位置
    private static final int SYJDMS = 0;
    private static final int SYBCPC = 1;
    private static final int SYTWMS = 2;
    private static final int SYWLPQ = 3;
    private static final int SYZSTH = 4;

    /**
     * Like the constants above, these are positions in the list that setMainMenu builds from
     * imgIds_main_menu. onGridViewMainMenu compares a tapped position against SYJDMS, SYWLPQ and
     * SYHBSJ only.
     */
    private static final int SYDMCX = 5;
    private static final int SYHBSJ = 6;
    private static final int SYYDHC = 7;
    private static final int SYLYJD = 8;
    private static final int SYYJFX = 9;
    private static final int SYRTBZ = 16;
    private static final int SYAIGL = 17;

    // 次選單位置
    private static final int SYZLY = 0;
    /**
     * Positions in the five sub-menu arrays below; only SYTSJD is checked in onGridViewMenu.
     */
    private static final int SYZHS = 1;
    private static final int SYTSJD = 2;
    private static final int SYZTC = 3;
    private static final int SYFXL = 4;


    //主選單
    private int[] imgIds_main_menu = new int[]{R.drawable.syjdms, R.drawable.sybcpc, R.drawable.sytwms, R.drawable.sywlpq, R.drawable.syzsth, R.drawable.sydmcx, R.drawable.syhbsj, R.drawable.syydhc, R.drawable.sylyjd, R.drawable.syyjfx, R.drawable.syrtbz, R.drawable.syaigl};
    /**
     * Paired by index with imgIds_main_menu, whose length drives the loop in setMainMenu, so this
     * array needs at least as many entries, twelve here.
     */
    private int[] nameIds_main_menu = new int[]{R.string.str_syjdms, R.string.str_sybcpc, R.string.str_sytwms, R.string.str_sywlpq, R.string.str_syzsth, R.string.str_sydmcx, R.string.str_syhbsj, R.string.str_syydhc, R.string.str_sylyjd, R.string.str_syyjfx, R.string.str_syrtbz, R.string.str_syaigl};

    //次選單
    private int[] bgIds_menu = new int[]{R.drawable.syzly, R.drawable.syzhs, R.drawable.sytsjdbg, R.drawable.syztc, R.drawable.syfxl};
    /**
     * The bgIds_menu, imgIds_menu and nameIds_menu arrays are read at the same index in setMenu,
     * five entries each, and their order fixes which cell SYTSJD refers to.
     */
    private int[] imgIds_menu = new int[]{R.drawable.syzlvo, R.drawable.syzlvw, R.drawable.sytsjd, R.drawable.syztcf,R.drawable.syfxlfive};
    private int[] nameIds_menu = new int[]{R.string.str_syzly, R.string.str_syzhs, R.string.str_sytsjd, R.string.str_syztc, R.string.str_syfxl};

    //在地特選
    // 次項分二種布局
    private int[] bgIds_ddts_one = new int[]{R.drawable.syhwtx, R.drawable.syddzby};
    /**
     * The "one" group has two items and the "two" group has three; setLocalChara reads the four
     * arrays of a group together by index, looping over the image array's length.
     */
    private int[] imgIds_ddts_one = new int[]{R.drawable.hwtxo, R.drawable.ddzbyt};
    private int[] nameIds_ddts_one = new int[]{R.string.str_hwtx, R.string.str_ddzby};
    private int[] tipIds_ddts_one = new int[]{R.string.str_hwtx_tip, R.string.str_ddzby_tip};


    private int[] bgIds_ddts_two = new int[]{R.drawable.syddjd, R.drawable.syddms, R.drawable.sylazl};
    private int[] imgIds_ddts_two = new int[]{R.drawable.ddjds, R.drawable.ddmsf,R.drawable.lazlfive};
    private int[] nameIds_ddts_two = new int[]{R.string.str_ddjd, R.string.str_ddms, R.string.str_lazl};
    private int[] tipIds_ddts_two = new int[]{R.string.str_ddjd_tip, R.string.str_ddms_tip, R.string.str_lazl_tip};


    //住宿特惠
    private int[] imgIds_zsth = new int[]{R.drawable.zstes, R.drawable.ddjds, R.drawable.zsthsix, R.drawable.zsthsix, R.drawable.zsthf, R.drawable.ddjds};
    /**
     * Six hotel cells, paired by index with imgIds_zsth; setHotel sizes the grid for two rows
     * whatever this count is.
     */
    private int[] nameIds_zsth = new int[]{R.string.str_hotel, R.string.str_ty_hotel, R.string.str_hj_hotel, R.string.str_ty_hotel, R.string.str_hj_hotel, R.string.str_hotel};

    /** 當前頁面視圖 */
    private View mContentView;
    /**
     * Created on first use and kept for the life of the fragment instance, so a new view creation
     * reuses the same dialog.
     */
    private DiscountsDialog mDiscountsDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is stored before findViews runs, because every view lookup and drawable load
        // below goes through mContentView.
        mContentView = inflater.inflate(R.layout.fragment_home_layout, container, false);

        //显示优惠Dialog
        showDiscountsDialog();

        //初始化视图
        findViews();

        return mContentView;
    }

    /** 显示优惠Dialog */
    private void showDiscountsDialog() {
        // Without an attached activity there is no context for the dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        // The first call creates and shows the dialog; later calls show it again only when it is
        // hidden, so a recreated view never shows it twice at once.
        if (mDiscountsDialog == null){
            mDiscountsDialog = new DiscountsDialog(getActivity());
            mDiscountsDialog.show();//打开最新优惠弹窗
        }else if (!mDiscountsDialog.isShowing()) {
            mDiscountsDialog.show();//打开最新优惠弹窗
        }
    }

    /** 初始化视图 */
    private void findViews() {
        // The four grid builders need mContentView already inflated; the fixed blocks below are
        // then filled with literal texts and drawable IDs.
        setMainMenu();
        setMenu();
        setLocalChara();
        setHotel();

        //推薦
        RelativeLayout mTSJD = mContentView.findViewById(R.id.id_layout_tsjd);
        RelativeLayout mYJFX = mContentView.findViewById(R.id.id_layout_yjfx);
        RelativeLayout mLYPQ = mContentView.findViewById(R.id.id_layout_lypq);
        initRelativeLayout(mTSJD, "臺灣當地特色景點推薦", "特色景點內容", R.drawable.sytuo);
        initRelativeLayout(mYJFX, "推薦遊記分享", "遊記內容", R.drawable.sytt);
        initRelativeLayout(mLYPQ, "旅遊票券火速領取", "詳細內容", R.drawable.syts);

        //特色商品
        RelativeLayout mQZSP = mContentView.findViewById(R.id.id_layout_qzsp);
        RelativeLayout mQGSJ = mContentView.findViewById(R.id.id_layout_qgsj);
        RelativeLayout mLLKF = mContentView.findViewById(R.id.id_layout_coffee);
        RelativeLayout mLCLW = mContentView.findViewById(R.id.id_layout_lclw);
        initRelativeLayout(mQZSP, "千展食品", R.drawable.qzsp);
        initRelativeLayout(mQGSJ, "強國手機", R.drawable.qgsj);
        initRelativeLayout(mLLKF, "淚羅咖啡", R.drawable.llkf);
        initRelativeLayout(mLCLW, "老城老味", R.drawable.lclw);

        //普通布局
        RelativeLayout mDeductedOne = mContentView.findViewById(R.id.id_layout_deducted_one);
        // Hides the first child of this block only; the layout must have at least one child, or
        // getChildAt returns null and this throws.
        mDeductedOne.getChildAt(0).setVisibility(View.INVISIBLE);
        RelativeLayout mDeductedTwo = mContentView.findViewById(R.id.id_layout_deducted_two);
        initRelativeLayout(mDeductedOne, R.drawable.goone, R.drawable.kaungtuo);
        initRelativeLayout(mDeductedTwo, R.drawable.goutwo, R.drawable.kuangtiaot);
    }

    /** 初始化布局 */
    private void initRelativeLayout(RelativeLayout rl, int imgId, int bgId) {
        // All three overloads look up child views by id inside rl, so each included block must
        // define id_img, plus id_tv_title and id_tv_content where used, or a null lookup throws
        // here.
        ImageView mImg = rl.findViewById(R.id.id_img);
        mImg.setImageDrawable(mContentView.getResources().getDrawable(imgId));
        rl.setBackgroundResource(bgId);
    }
    /** 初始化布局 */
    private void initRelativeLayout(RelativeLayout rl, String title, String content, int resId) {
        // Sets title, content and image; the title-only overload below leaves any content view
        // with its layout text.
        TextView mTvTitle = rl.findViewById(R.id.id_tv_title);
        mTvTitle.setText(title);
        TextView mTvContent = rl.findViewById(R.id.id_tv_content);
        mTvContent.setText(content);
        ImageView mImg = rl.findViewById(R.id.id_img);
        mImg.setImageDrawable(mContentView.getResources().getDrawable(resId));
    }
    /** 初始化布局 */
    private void initRelativeLayout(RelativeLayout rl, String title, int resId) {
        TextView mTvTitle = rl.findViewById(R.id.id_tv_title);
        mTvTitle.setText(title);
        ImageView mImg = rl.findViewById(R.id.id_img);
        mImg.setImageDrawable(mContentView.getResources().getDrawable(resId));
    }

    /** 住宿特惠 */
    private void setHotel() {
        GridView mGVHotel = mContentView.findViewById(R.id.id_gv_zsth);
        List<SyMenuBean> mList = new ArrayList<>();
        for (int i = 0; i < imgIds_zsth.length; i++) {
            // The name ID goes in the fourth constructor slot with the two middle slots zero,
            // while setLocalChara passes (image, name, background, tip) in that order.
            mList.add(new SyMenuBean(imgIds_zsth[i], 0, 0, nameIds_zsth[i]));
        }
        // Created with false, where setLocalChara passes true.
        LocalAdapter mAdapter = new LocalAdapter(getContext(), mList, false);
        mGVHotel.setAdapter(mAdapter);
        // 初始化要用到的数据
        View mView = mAdapter.getView(0,null, mGVHotel);
        // A spec of 0 is UNSPECIFIED with size 0, so the cell reports its natural size with no
        // parent limit.
        mView.measure(0,0);  // 主动计算item的高宽
        int itemHeight = mView.getMeasuredHeight();
        Log.e("HomeFragment","height => "+itemHeight);
        // 根据item的数量和item的高度计算出要设置GridView的高度
        ViewGroup.LayoutParams params = mGVHotel.getLayoutParams();
        // 2代表行数,10代表vertical_space : 上下item之间的间隔
        params.height = 2 * itemHeight + 5 * 2;
        // 重新设置控件的高
        mGVHotel.setLayoutParams(params);
        // Padding is in pixels, 10 on each side, and is set after the height.
        mGVHotel.setPadding(10,10,10,10);

        Log.e("HomeFragment","params.height => "+params.height);
    }

    /*在地特选*/
    private void setLocalChara() {
        GridView mGVOne = mContentView.findViewById(R.id.id_gv_ddts_one);
        List<SyMenuBean> mListOne = new ArrayList<>();
        for (int i = 0; i < imgIds_ddts_one.length; i++) {
            mListOne.add(new SyMenuBean(imgIds_ddts_one[i], nameIds_ddts_one[i], bgIds_ddts_one[i], tipIds_ddts_one[i]));
        }
        LocalAdapter mOneAdapter = new LocalAdapter(getContext(), mListOne, true);
        mGVOne.setAdapter(mOneAdapter);

        GridView mGVTwo = mContentView.findViewById(R.id.id_gv_ddts_two);
        List<SyMenuBean> mListTwo = new ArrayList<>();
        for (int i = 0; i < imgIds_ddts_two.length; i++) {
            // Each bean takes image, name, background and tip from one index of the "two" arrays.
            mListTwo.add(new SyMenuBean(imgIds_ddts_two[i], nameIds_ddts_two[i], bgIds_ddts_two[i], tipIds_ddts_two[i]));
        }
        LocalAdapter mTwoAdapter = new LocalAdapter(getContext(), mListTwo, true);
        mGVTwo.setAdapter(mTwoAdapter);
    }


    /** 次選單 */
    private void setMenu() {
        GridView mGVMenu = mContentView.findViewById(R.id.id_gv_sy_menu);
        List<SyMenuBean> mList = new ArrayList<>();
        for (int i = 0; i < imgIds_menu.length; i++) {
            // The sub-menu has no tip, so the last slot is 0.
            mList.add(new SyMenuBean(imgIds_menu[i], nameIds_menu[i], bgIds_menu[i], 0));
        }
        // The false flag here contrasts with the true passed for the main menu in setMainMenu.
        SyMenuAdapter mAdapter = new SyMenuAdapter(getContext(), mList, false);
        mGVMenu.setAdapter(mAdapter);
        // Only this grid and the main menu get click listeners; the local-pick and hotel grids
        // react to no taps here.
        mGVMenu.setOnItemClickListener(onGridViewMenu());
    }

    /** 主选单 */
    private void setMainMenu() {
        GridView mGVMainMenu = mContentView.findViewById(R.id.id_gv_sy_main_menu);
        List<SyMenuBean> mList = new ArrayList<>();
        for (int i = 0; i < imgIds_main_menu.length; i++) {
            // The main menu cells have no background or tip, so both slots are 0.
            mList.add(new SyMenuBean(imgIds_main_menu[i], nameIds_main_menu[i], 0, 0));
        }
        SyMenuAdapter mAdapter = new SyMenuAdapter(getContext(), mList, true);
        mGVMainMenu.setAdapter(mAdapter);
        mGVMainMenu.setOnItemClickListener(onGridViewMainMenu());
        // 初始化要用到的数据
        View mView = mAdapter.getView(0,null, mGVMainMenu);
        mView.measure(0,0);  // 主动计算item的高宽
        int itemHeight = mView.getMeasuredHeight();
        Log.e("HomeFragment","height => "+itemHeight);
        // 根据item的数量和item的高度计算出要设置GridView的高度
        ViewGroup.LayoutParams params = mGVMainMenu.getLayoutParams();
        // 3代表行数,5代表vertical_space : 上下item之间的间隔
        params.height = 3 * itemHeight + 5 * 2;
        // 重新设置控件的高
        mGVMainMenu.setLayoutParams(params);
        mGVMainMenu.setPadding(10,10,10,10);
        Log.e("HomeFragment","params.height => "+params.height);
    }

    /** 次選單監聽 */
    private AdapterView.OnItemClickListener onGridViewMenu() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target is tied to the third position of the sub-menu arrays, so reordering
                // those arrays moves it. Every other position ignores taps.
                if (position == SYTSJD) {
                    onStartCharacteristicHotelActivity();
                }
            }
        };
    }

    /** 主选单监听 */
    private AdapterView.OnItemClickListener onGridViewMainMenu() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 3 and 6 open activities; every other position matches no case and
                // the tap does nothing.
                switch (position) {
                    case SYJDMS:
                        onStartHotelSearchActivity();
                        break;
                    case SYWLPQ://玩樂票券
                        onStartPlayTicketActivity();
                        break;
                    case SYHBSJ:
                        onStartStoreAroundActivity();
                        break;
                }
            }
        };
    }
    //玩樂票券對应的界面跳转
    private void onStartPlayTicketActivity() {
        // setFlags replaces every flag on the intent with FLAG_ACTIVITY_NEW_TASK; startActivity
        // needs the fragment attached to a host, as do the three launchers below.
        Intent intent = new Intent(getContext(), PlayTicketActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** 启动特色酒店界面 */
    private void onStartCharacteristicHotelActivity() {
        // Reached only from the sub-menu cell at SYTSJD.
        Intent intent = new Intent(getContext(), CharacteristicHotelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** 启动商家周边界面 */
    private void onStartStoreAroundActivity() {
        // Reached from the main menu cell at SYHBSJ.
        Intent intent = new Intent(getContext(), StoreAroundActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** 启动酒店搜索界面 */
    private void onStartHotelSearchActivity() {
        // Reached from the main menu cell at SYJDMS.
        Intent intent = new Intent(getContext(), HotelSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
