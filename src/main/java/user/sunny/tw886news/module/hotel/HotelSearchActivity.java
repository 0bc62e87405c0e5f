/*
 * Shows a searchable list of hotels fetched in the background from the Parse class "HotelObj", and
 * opens a detail screen for the tapped hotel. Three lists share the data: the full fetch feeds the
 * search filter, the filter's callback replaces the latest search result, and the displayed list
 * is refilled from one of them before the adapter is told to redraw. Views must be looked up
 * before init and setListener run, and the adapter must exist before the fetch callback notifies
 * it, which is why onZCreate calls them in this order.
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

/*
 * 旅館(搜索)
 * **/
public class HotelSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnSearchListener<ParseObject>
{
	private RelativeLayout btnPricePriority, btnHighMarks, btnClosest;
	private EditText edit_search;
	private StoreSortAdapter mStoreSortAdapter;
	private ListView mStoreListView;
	/**
	 * mStoreListAll keeps every fetched hotel and is what the search filter reads.
	 * mStoreListSearch keeps the latest search result, every hotel until the first search.
	 * mStoreListSort is the list the adapter displays, so it is only changed in place and never
	 * reassigned.
	 */
	private List<ParseObject> mStoreListAll = new ArrayList<>(),
		mStoreListSearch = new ArrayList<>(),
		mStoreListSort = new ArrayList<>();
	private int sort_type = 0;
	
	@Override
	protected void onZCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_hotel_search);
		findViews();
		init();
		setListener();
		onParseData();
	}
	
	private void onParseData()
	{
		showProgress();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("HotelObj");
		query.findInBackground(new FindCallback<ParseObject>()
		{
			@Override
			public void done(List<ParseObject> list, ParseException e)
			{
				// A null list, as on a failed query, leaves all three lists and the screen as they
				// were, while the progress indicator is dismissed either way.
				if (list != null)
				{
					mStoreListSort.clear();
					mStoreListSearch.clear();
					mStoreListAll.clear();
					mStoreListAll.addAll(list);
					mStoreListSearch.addAll(list);
					mStoreListSort.addAll(list);
					mStoreSortAdapter.notifyDataSetChanged();
				}
				dismissProgress();
			}
		});
	}
	
	private void setListener()
	{
		findViewById(R.id.id_img_back).setOnClickListener(this);
		btnPricePriority.setOnClickListener(this);
		btnHighMarks.setOnClickListener(this);
		btnClosest.setOnClickListener(this);
	}
	
	private void init()
	{
		mStoreSortAdapter = new StoreSortAdapter(getBaseContext(), mStoreListSort, 2);
		mStoreListView.setAdapter(mStoreSortAdapter);
		mStoreListView.setOnItemClickListener(this);
		// The filter is given mStoreListAll, which the fetch later fills in place rather than
		// replacing, and it reports its matches to onSearchResult.
		SearchFilter searchFilter = new SearchFilter<>(mStoreListAll, this);
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					searchFilter.filter(v.getText().toString());
				}
				// Returning false leaves the keyboard's default handling of the action in place.
				return false;
			}
		});
		edit_search.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// A null Editable is searched as an empty string.
				String query = edit_search.getText() != null ? edit_search.getText().toString() : "";
				// Only the delete key re-runs the search here, so shortening the query updates the
				// results without pressing search; returning false lets the field still apply the
				// key.
				if (keyCode == KeyEvent.KEYCODE_DEL)
				{
					searchFilter.filter(query);
				}
				return false;
			}
		});
	}
	
	private void findViews()
	{
		btnPricePriority = findViewById(R.id.id_btn_price_priority);
		btnHighMarks = findViewById(R.id.id_btn_high_marks);
		btnClosest = findViewById(R.id.id_btn_closest);
		mStoreListView = findViewById(R.id.id_lv_store);
		edit_search = findViewById(R.id.id_et_search);
	}
	
	private void hideAllSelect()
	{
		setSelectState(btnPricePriority, false);
		setSelectState(btnHighMarks, false);
		setSelectState(btnClosest, false);
	}
	
	/**
	 * Expects the first child to be the label TextView and the second the selection marker:
	 * selected means a blue label with the marker shown, otherwise a black label with the marker
	 * gone.
	 */
	private void setSelectState(RelativeLayout relativeLayout, boolean state)
	{
		((TextView) relativeLayout.getChildAt(0)).setTextColor(getResources().getColor(state ? R.color.holo_blue_light : R.color.black));
		relativeLayout.getChildAt(1).setVisibility(state ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.id_img_back:
				finish();
				break;
			// Only moves the highlight and redraws; the displayed list keeps its current contents.
			case R.id.id_btn_price_priority:
				hideAllSelect();
				setSelectState(btnPricePriority, true);
				mStoreSortAdapter.notifyDataSetChanged();
				break;
			case R.id.id_btn_high_marks:
				hideAllSelect();
				setSelectState(btnHighMarks, true);
				// Refills the displayed list from the latest search result, which holds every
				// hotel until a search has run.
				mStoreListSort.clear();
				mStoreListSort.addAll(mStoreListSearch);
				mStoreSortAdapter.notifyDataSetChanged();
				break;
			case R.id.id_btn_closest:
				hideAllSelect();
				setSelectState(btnClosest, true);
				mStoreListSort.clear();
				mStoreListSort.addAll(mStoreListSearch);
				mStoreSortAdapter.notifyDataSetChanged();
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		intent.setClass(this, HotelDetailActivity.class);
		// position indexes mStoreListSort because that is the list the adapter shows, and the
		// whole ParseObject travels as the extra.
		intent.putExtra("HotelObj", mStoreListSort.get(position));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	@Override
	public void onSearchResult(List<ParseObject> list)
	{
		Log.e("zoipuus", "onSearchResult");
		// Both the search result and the display are replaced, so a later sort button starts from
		// these matches.
		mStoreListSort.clear();
		mStoreListSearch.clear();
		mStoreListSearch.addAll(list);
		mStoreListSort.addAll(list);
		mStoreSortAdapter.notifyDataSetChanged();
	}
}
