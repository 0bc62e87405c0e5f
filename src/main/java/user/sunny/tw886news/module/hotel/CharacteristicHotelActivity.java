/*
 * Shows three fixed hotel entries with the app's current city, and narrows them through
 * SearchFilter when the search action or delete key is used. mListAll keeps the full set the
 * filter searches, while mListSearch is the list the adapter draws and is refilled in place by
 * onSearchResult. Tapping a row looks up that entry's stored object id in the HotelObj class
 * through Parse and, when found, starts HotelDetailActivity with the fetched object.
 */
package user.sunny.tw886news.module.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.filter.OnSearchListener;
import user.sunny.tw886news.filter.SearchFilter;
import user.sunny.tw886news.main.SunnyApplication;
import user.sunny.tw886news.module.hotel.adapter.CharacteristicHotelAdapter;
import user.sunny.tw886news.module.hotel.bean.CharacteristicHotelBean;
import user.sunny.tw886news.widget.MarqueeTextView;

/** 特色民宿 */
public class CharacteristicHotelActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnSearchListener<CharacteristicHotelBean> {

    private static final String TAG = "CharacteristicHotel";

    /**
     * Replaced with a new list in findViews, which runs before init, so the filter built in init
     * sees the filled list rather than this empty one.
     */
    private List<CharacteristicHotelBean> mListAll = new ArrayList<>();
    /**
     * Backs the adapter; it must be changed in place rather than replaced, or the adapter keeps
     * drawing the old list.
     */
    private List<CharacteristicHotelBean> mListSearch = new ArrayList<>();
    private CharacteristicHotelAdapter adapter;

    private EditText edit_search;
    private MarqueeTextView tv_address;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_characteristic_hotel);
        findViews();
        init();
    }

    private void init(){
        String addressName = ((SunnyApplication)getApplication()).getCity();
        tv_address.setText(addressName);

        final SearchFilter<CharacteristicHotelBean> searchFilter = new SearchFilter<>(mListAll, this);

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs the filter; returning false leaves the editor's
                // default handling of the action in place.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchFilter.filter(v.getText().toString());
                }
                return false;
            }
        });

        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey receives both the down and the up event of a key, so one delete press can
                // run the filter twice, each time with the text as it stands then.
                String newText = edit_search.getText() != null ? edit_search.getText().toString() : "";
                if(keyCode == KeyEvent.KEYCODE_DEL){
                    searchFilter.filter(newText);
                }
                return false;
            }
        });
    }

    private void findViews() {
        tv_address = findViewById(R.id.id_tv_address);
        edit_search = findViewById(R.id.edit_search);
        findViewById(R.id.id_img_back).setOnClickListener(this);

        mListAll = new ArrayList<>();
        // The last argument is the Parse object id that onItemClick looks up in the HotelObj
        // class.
        mListAll.add(new CharacteristicHotelBean("海景大酒店", "台中市西屯区中南大道西街203号", "0105-9845631", 4, 762L,  "Z9BBj1WgT7"));

        mListAll.add(new CharacteristicHotelBean("伴江大酒店", "台中市西屯区中南大道西街213号", "0105-9854931", 3, 44L,  "q26Z3HKZSy"));

        mListAll.add(new CharacteristicHotelBean("望海大酒店", "台中市西屯区中南大道西街13号", "0105-8499835", 5, 2354L,  "PWAuMk9F3S"));

        // The shown list starts as a copy of every entry, so all rows appear before any search.
        mListSearch.addAll(mListAll);
        adapter = new CharacteristicHotelAdapter(getBaseContext(), mListSearch);

        ListView lv = findViewById(R.id.id_lv_characteristic_hotel);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_img_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, "position => " + position);
        // The position indexes mListSearch, the filtered rows on screen, not mListAll.
        String obj_id = mListSearch.get(position).getHotelObj();
        onParseData(obj_id);
    }

    /** 根据obj_id查询数据 */
    private void onParseData(String obj_id) {
        // The progress indicator is dismissed in the callback whether or not an object came back.
        // When no object is found, nothing opens and the error is shown.
        showProgress();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("HotelObj");
        query.getInBackground(obj_id, new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                if(object != null){
                    onStartHotelDetailActivity(object);
                }else if(e != null){
                    showToast(e.getMessage());
                }
                dismissProgress();
            }
        });
    }

    /** 进入饭店详情 */
    public void onStartHotelDetailActivity(ParseObject parseObject) {
        Intent intent = new Intent();
        intent.setClass(this, HotelDetailActivity.class);
        // The fetched ParseObject travels as a parcelable extra under the key HotelDetailActivity
        // reads back, so both keys must match.
        intent.putExtra("HotelObj", parseObject);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onSearchResult(List<CharacteristicHotelBean> list) {
        // Clearing and refilling keeps the same list object the adapter holds, and
        // notifyDataSetChanged then redraws the rows.
        mListSearch.clear();
        mListSearch.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
