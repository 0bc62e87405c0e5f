/*
 * Builds the activity menu screen. It has a row of popular entries, inflated by hand from two
 * parallel arrays, and a grid of ActivityBean items whose height is set from a measured cell.
 * Tapping either one opens RecreationDetailActivity with the entry's drawable id and name, and a
 * button opens AllRecreationActivity. Each name array is read at the indexes of its image array,
 * so the paired arrays must keep the same length (5 and 12 entries).
 */
package user.sunny.tw886news.module.play;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import user.sunny.tw886news.R;
import user.sunny.tw886news.adapter.ActivityAdapter;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.bean.ActivityBean;

public class PlayTicketActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{


    private static final String TAG = "PlayTicketActivity";
    private LinearLayout layout_popular_choice;
    private GridView gv_activities;

    //热门选择
    private int[] imgIds_popular = {R.drawable.chuhai,R.drawable.fxs,R.drawable.shangjing,R.drawable.feiji,R.drawable.shuxi};
    /**
     * names_popular[i] labels imgIds_popular[i]; the click handler reads both arrays with the same
     * tag index.
     */
    private String[] names_popular = {"帆船出海","飛行傘","賞鯨","輕航機","溯溪"};
    //activity
    private int[] imgIds = {R.drawable.chuhai,R.drawable.fxs,R.drawable.shangjing,R.drawable.feiji,R.drawable.shuxi,
            R.drawable.fxs,R.drawable.shangjing,R.drawable.feiji,R.drawable.shangjing,R.drawable.feiji,R.drawable.shuxi,R.drawable.fxs};
    /**
     * Paired with imgIds by index; onItemClick reads both arrays by grid position, which matches
     * because list is built in this same order.
     */
    private String[] names = {"帆船出海","飛行傘","賞鯨","輕航機","溯溪","飛行傘","賞鯨","輕航機","賞鯨","輕航機","溯溪","飛行傘"};
    private List<ActivityBean> list;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_play_ticket);
        findViews();
        init();

    }

    private void init() {
        initPopularChoice();
        initActivity();
    }

    private void initActivity() {
        list = new ArrayList<ActivityBean>();
        // The loop runs over imgIds.length, so a shorter names array would throw
        // ArrayIndexOutOfBoundsException.
        for(int i=0;i<imgIds.length;i++){
            list.add(new ActivityBean(imgIds[i],names[i]));
        }

        ActivityAdapter adapter = new ActivityAdapter(getBaseContext(),list);
        gv_activities.setAdapter(adapter);
        gv_activities.setOnItemClickListener(this);

        // The first cell is built and measured outside the grid; measure(0, 0) passes unspecified
        // specs, so the cell reports its natural height.
        View listItem = adapter.getView(0, null, gv_activities);
        listItem.measure(0, 0);
        int height = listItem.getMeasuredHeight();  //单行条目的高度
        Log.e("zoipuus","height => "+height);

        ViewGroup.LayoutParams params = gv_activities.getLayoutParams();
        // For example, a 200 px cell gives 3 * 200 + 10 = 610 px.
        params.height = height*3 + 10;  //GridView高度=单行条目高度*3 +gridview的间距
        gv_activities.setLayoutParams(params);
        gv_activities.setPadding(10,10,10,10);
        Log.e("zoipuus","params.height => "+ params.height);

    }

    private void initPopularChoice() {

        for(int i=0;i<imgIds_popular.length;i++){

            // Inflated with attachToRoot false so the parent's layout params apply, then added by
            // hand on the next lines.
            View view = LayoutInflater.from(this).inflate(R.layout.item_play,layout_popular_choice,false);
            ImageView img = view.findViewById(R.id.id_img);
            TextView tv_name = view.findViewById(R.id.id_tv_name);
            img.setImageResource(imgIds_popular[i]);
            tv_name.setText(names_popular[i]);
            tv_name.setVisibility(View.VISIBLE);
            layout_popular_choice.addView(view);

            // The tag stores the loop index as an Integer, which the click handler casts back to
            // int to find the image and name.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e(TAG,"x => "+(int)v.getTag());

                    //进入详情页
                    onStartRecreationDetailActivity(imgIds_popular[(int)v.getTag()],names_popular[(int)v.getTag()]);
                }
            });

        }

    }

    private void onStartRecreationDetailActivity(int imgId, String actName) {
        Intent intent=new Intent(this,RecreationDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("act_img",imgId);
        intent.putExtra("act_name",actName);
        startActivity(intent);
    }

    private void findViews() {
        layout_popular_choice = findViewById(R.id.id_layout_popular_choice);
        gv_activities = findViewById(R.id.id_gv_activities);

        findViewById(R.id.id_img_back).setOnClickListener(this);
        findViewById(R.id.id_btn_visit_all).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_img_back:
                finish();
                break;
            case R.id.id_btn_visit_all:
                onStartAllRecreationActivity();
                break;
            default:
                break;
        }
    }

    private void onStartAllRecreationActivity() {
        Intent intent=new Intent(this,AllRecreationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the raw grid position, which is valid as long as the adapter shows list in array
        // order.
        onStartRecreationDetailActivity(imgIds[position],names[position]);
    }



}
