/*
 * Loads every "HotelObj" record from Parse in the background and shows them in a list that the
 * user can narrow by search text; tapping a row opens HotelDetailActivity for that store.
 * onZCreate builds the views, adapter and listeners before it starts the query, so the callback
 * can fill the lists and refresh the adapter. Search results arrive in onSearchResult, which
 * replaces both the search list and the shown list. The two lower tab buttons copy the last search
 * result back into the shown list.
 */
package user.sunny.tw886news.module.play;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.adapter.StoreSortAdapter;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.filter.OnSearchListener;
import user.sunny.tw886news.filter.SearchFilter;
import user.sunny.tw886news.module.hotel.HotelDetailActivity;

/**
 * Store list screen. mStoreListAll is what search runs over, mStoreListSearch keeps the last
 * search result (every store until the first search), and mStoreListSort is what the list view
 * shows.
 */
public class AllRecreationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnSearchListener<ParseObject> {

    private RelativeLayout btnAllRecreation,btnHighMarks,btnClosest;
    private ListView mStoreListView;
    private StoreSortAdapter mStoreSortAdapter;
    private List<ParseObject> mStoreListAll =new ArrayList<>();
    private List<ParseObject> mStoreListSearch= new ArrayList<>();
    private List<ParseObject> mStoreListSort= new ArrayList<>();
    private EditText edit_search;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_recreation);
        findViews();
        init();
        setListener();
        // Runs last because the query callback calls notifyDataSetChanged on the adapter that init
        // creates.
        onParseData();
    }

    private void setListener() {
        findViewById(R.id.id_img_back).setOnClickListener(this);
        btnAllRecreation.setOnClickListener(this);
        btnHighMarks.setOnClickListener(this);
        btnClosest.setOnClickListener(this);
    }



    private void init() {
        // The adapter is built over this list object, so the code only ever clears and refills
        // mStoreListSort and never reassigns it; a new list would leave the view showing the old
        // one.
        mStoreSortAdapter= new StoreSortAdapter(getBaseContext(),mStoreListSort,2);
        mStoreListView.setAdapter(mStoreSortAdapter);
        mStoreListView.setOnItemClickListener(this);

        // Gets the same mStoreListAll object that onParseData fills later, so the list is still
        // empty here. This activity is passed as the OnSearchListener.
        final SearchFilter searchFilter = new SearchFilter<>(mStoreListAll,this);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filters only on the keyboard's search action; returning false still lets the
                // default editor handling run.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    searchFilter.filter(v.getText().toString());
                }
                return false;
            }
        });
        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Filters again on the delete key so that shortening the text can change the
                // result. The null check gives the filter an empty string in place of null text.
                String str = edit_search.getText()!=null?edit_search.getText().toString():"";
                if(keyCode==KeyEvent.KEYCODE_DEL){
                    searchFilter.filter(str);
                }
                return false;
            }
        });
    }


    private void onParseData() {
        showProgress();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("HotelObj");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                // On a failed query the list can be null. Nothing is added then, but the progress
                // indicator is still dismissed below.
                if(list != null){
                    // The same records go into all three lists, so before any search the source,
                    // last result and shown list are equal.
                    mStoreListAll.addAll(list);
                    mStoreListSearch.addAll(list);
                    mStoreListSort.addAll(list);
                    mStoreSortAdapter.notifyDataSetChanged();
                }
                dismissProgress();
            }
        });
    }

    private void findViews() {
        btnAllRecreation = findViewById(R.id.id_btn_all_recreation);
        btnHighMarks = findViewById(R.id.id_btn_high_marks);
        btnClosest = findViewById(R.id.id_btn_closest);
        mStoreListView = findViewById(R.id.id_lv_store);
        edit_search = findViewById(R.id.edit_search);
    }

    private void hideAllSelect() {
        setSelectState(btnAllRecreation,false);
        setSelectState(btnHighMarks,false);
        setSelectState(btnClosest,false);
    }

    /**
     * Expects child 0 of the button layout to be a TextView and child 1 to be the indicator view;
     * any other layout fails on the cast. For example, true gives holo_blue_light text and a
     * visible indicator, while false gives black text and a hidden indicator.
     */
    private void setSelectState(RelativeLayout relativeLayout, boolean isSelect) {
        TextView textView = (TextView)relativeLayout.getChildAt(0);
        View view = relativeLayout.getChildAt(1);
        int colorId = (isSelect)?R.color.holo_blue_light:R.color.black;
        int visible = (isSelect)?View.VISIBLE:View.GONE;
        textView.setTextColor(getResources().getColor(colorId));
        view.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_img_back:
                finish();
                break;
            case R.id.id_btn_all_recreation:
                hideAllSelect();
                setSelectState(btnAllRecreation,true);
                // Only moves the highlight and redraws; the shown list keeps its current contents.
                mStoreSortAdapter.notifyDataSetChanged();
                break;
            case R.id.id_btn_high_marks:
                hideAllSelect();
                setSelectState(btnHighMarks,true);
                // Clearing first keeps entries from piling up when the button is tapped more than
                // once.
                mStoreListSort.clear();
                mStoreListSort.addAll(mStoreListSearch);
                mStoreSortAdapter.notifyDataSetChanged();
                break;
            case R.id.id_btn_closest:
                hideAllSelect();
                setSelectState(btnClosest,true);
                mStoreListSort.clear();
                mStoreListSort.addAll(mStoreListSearch);
                mStoreSortAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this,HotelDetailActivity.class);
        // The position indexes mStoreListSort because that is the list the adapter shows, so the
        // tapped row and the passed record match.
        intent.putExtra("HotelObj",mStoreListSort.get(position));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onSearchResult(List<ParseObject> results) {
        Log.e("zoipuus","onSearchResult");
        for(ParseObject p:results){
            Log.e("zoipuus", "storeName => " + p.getString("storeName"));
            Log.e("zoipuus", "parseObject => " + p.toString());
        }
        // Both lists are cleared and refilled from the result. A later tab tap therefore shows
        // this result, not the full list.
        mStoreListSort.clear();
        mStoreListSearch.clear();
        mStoreListSearch.addAll(results);
        mStoreListSort.addAll(results);
        mStoreSortAdapter.notifyDataSetChanged();
    }
}
