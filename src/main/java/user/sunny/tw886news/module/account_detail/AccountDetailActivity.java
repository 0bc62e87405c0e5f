/*
 * Builds a back button and a list of five fixed payment records, each stamped with the moment the
 * screen is created, and hands them to AccountDetailAdapter for display; tapping back closes the
 * screen.
 */
package user.sunny.tw886news.module.account_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.module.account_detail.bean.AccountDetailBean;

public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_detail);
        findViews();
    }

    private void findViews() {
        findViewById(R.id.id_img_back).setOnClickListener(this);

        // Type codes 0, 1 and 2 pick the icon and label in the adapter; amounts keep their sign,
        // so -3847 is shown as -3847.0.
        List<AccountDetailBean> list = new ArrayList<>();
        list.add(new AccountDetailBean(0, new Date(), -3847));
        list.add(new AccountDetailBean(2, new Date(), 3122.35));
        list.add(new AccountDetailBean(1, new Date(), -43347.5));
        list.add(new AccountDetailBean(1, new Date(), 3837.7));
        list.add(new AccountDetailBean(0, new Date(), -1838.12));

        ListView lv = findViewById(R.id.id_lv_account_detail);
        lv.setAdapter(new AccountDetailAdapter(getBaseContext(), list));
    }

    @Override
    public void onClick(View v) {
        // Only the back image is given this listener, so no other id reaches this switch.
        switch (v.getId()){
            case R.id.id_img_back:
                finish();
                break;
        }
    }

}
