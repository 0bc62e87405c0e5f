/*
 * Store-around screen with only a layout and a back button; the activity listens for its own
 * clicks and finishes when the back image is tapped.
 */
package user.sunny.tw886news.module.store_around;

import android.os.Bundle;
import android.view.View;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;

/**
 * 商家周边
 */
public class StoreAroundActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_store_around);
        findViewById(R.id.id_img_back).setOnClickListener(this);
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
