/*
 * Main screen that switches among five fragments from five bottom tabs, where tab ids and
 * fragments share indexes. showTab hides the current fragment and shows or adds the chosen one in
 * a single transaction, so each fragment is created once and keeps its state while hidden.
 * mCurrentTab starts at -1, so the first showTab(0) from onZCreate has nothing to hide.
 */
package user.sunny.tw886news.main;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.main.fragment.FeedbackFragment;
import user.sunny.tw886news.main.fragment.FoundFragment;
import user.sunny.tw886news.main.fragment.HomeFragment;
import user.sunny.tw886news.main.fragment.IntroductionFragment;
import user.sunny.tw886news.main.fragment.UserCenterFragment;

/**
 * 主界面：底部分页切换五个 Fragment，每个只保留一个实例，首先显示首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** 底部分页按钮，与 mFragments 同序 */
    private int[] tabIds = new int[]{R.id.id_tab_home, R.id.id_tab_found, R.id.id_tab_introduction, R.id.id_tab_feedback, R.id.id_tab_user_center};
    /**
     * Created with the activity; entry i belongs to tabIds[i].
     */
    private Fragment[] mFragments = new Fragment[]{new HomeFragment(), new FoundFragment(), new IntroductionFragment(), new FeedbackFragment(), new UserCenterFragment()};
    /** 当前分页 */
    private int mCurrentTab = -1;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        findViews();
        showTab(0);
    }

    private void findViews() {
        for (int tabId : tabIds) {
            findViewById(tabId).setOnClickListener(this);
        }
    }

    /** 隐藏当前分页，显示所选分页 */
    private void showTab(int index) {
        // Choosing the tab already shown does nothing.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        // A fragment is added only the first time its tab is chosen; later switches reuse it
        // instead of stacking copies.
        if (mFragments[index].isAdded()) {
            transaction.show(mFragments[index]);
        } else {
            transaction.add(R.id.id_layout_content, mFragments[index]);
        }
        transaction.commit();

        for (int i = 0; i < tabIds.length; i++) {
            // Leaves only the chosen tab selected.
            findViewById(tabIds[i]).setSelected(i == index);
        }
        mCurrentTab = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            // Maps the clicked view back to its index; a click on any other view matches no tab
            // and does nothing.
            if (v.getId() == tabIds[i]) {
                showTab(i);
            }
        }
    }
}
