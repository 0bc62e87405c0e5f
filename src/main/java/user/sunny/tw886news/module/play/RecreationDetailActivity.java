/*
 * Shows one activity's detail from the act_img and act_name extras, with an adult and a child
 * ticket panel, each filled by initTicketInfo and each holding a reservation button. Both buttons
 * share onClick, which tells the panels apart by the button's grandparent id and opens
 * TicketOrderActivity with that panel's ticket type and price. The prices are literals both in
 * findViews and in onClick, so the two places must be changed together.
 */
package user.sunny.tw886news.module.play;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import user.sunny.tw886news.R;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.widget.MarqueeTextView;

public class RecreationDetailActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "RecreationDetail";
    private int act_img;
    private String act_name;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recreation_detail);
        // Falls back to a fixed drawable when the act_img extra is absent.
        act_img = getIntent().getIntExtra("act_img",R.drawable.tianqingbao);
        act_name = getIntent().getStringExtra("act_name");
        findViews();
    }

    private void findViews() {

        ImageView img = findViewById(R.id.id_img);
        MarqueeTextView mt_act_name = findViewById(R.id.id_mt_act_name);
        TextView tv_act_content = findViewById(R.id.id_tv_act_content);
        RelativeLayout actTicket_adult = findViewById(R.id.id_layout_act_ticket_adult);
        RelativeLayout actTicket_child = findViewById(R.id.id_layout_act_ticket_child);


        img.setImageDrawable(getResources().getDrawable(act_img));
        mt_act_name.setText(act_name);
        tv_act_content.setText(act_name+"活動內容介紹");
        // The adult panel gets 135 as the minimum charge and 150 as the price; the child panel
        // gets 65 and 80.
        initTicketInfo(actTicket_adult,R.string.str_adult_ticket,"門票",135,150);
        initTicketInfo(actTicket_child,R.string.str_child_ticket,"門票",65,80);

        findViewById(R.id.id_img_back).setOnClickListener(this);

    }

    private void initTicketInfo(RelativeLayout rl, int titleType_res,String type,double minimum,double price) {
        TextView tv_type = rl.findViewById(R.id.id_tv_ticket_type);
        TextView tv_name = rl.findViewById(R.id.id_tv_ticket_name);
        TextView tv_deduct = rl.findViewById(R.id.id_tv_deductible);
        TextView tv_minimum = rl.findViewById(R.id.id_tv_minimum_charge);
        TextView tv_price = rl.findViewById(R.id.id_tv_total_price);
        tv_type.setText("［"+getResources().getString(titleType_res)+"]");
        tv_name.setText(type);
        // Adult: 150 − 135 = 15.0. Child: 80 − 65 = 15.0. Concatenating a double shows the
        // decimal, so the text reads "15.0".
        double deduct =price-minimum;
        tv_deduct.setText(deduct+"");
        // The currency unit string is prefixed to the double, giving for example unit + "135.0".
        String str_minimum = getResources().getString(R.string.str_unit_rmb)+minimum;
        tv_minimum.setText(str_minimum);
        String str_total =getResources().getString(R.string.str_unit_rmb)+price;
        tv_price.setText(str_total);

        // Each panel's button uses the same listener, so onClick cannot tell them apart by view id
        // alone.
        rl.findViewById(R.id.id_btn_reservation).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_img_back:
                finish();
                break;
            case R.id.id_btn_reservation:

                Log.e(TAG,"v parent => "+v.getParent().getParent());
                Log.e(TAG,"v parent => "+ ((RelativeLayout)v.getParent().getParent()).getId());
                // Adult is the default. The switch to child needs the reservation button to sit
                // exactly two levels below the panel RelativeLayout; any other nesting breaks the
                // cast or the id match. The price sent is the same figure shown as the minimum
                // charge (135 or 65).
                int type_title =R.string.str_adult_ticket;
                double price = 135;
                if(((RelativeLayout)v.getParent().getParent()).getId()==R.id.id_layout_act_ticket_child){
                    type_title =R.string.str_child_ticket;
                    price = 65;
                }
                //进入预约订票
               onStartTicketOrderActivity(act_name,type_title,price);
                break;
            default:
                break;
        }

    }



    /**
     * ticket_type carries a string resource id, not text, so the receiver has to resolve it.
     */
    private void onStartTicketOrderActivity(String actName, int titleType_res,double price) {
        Intent intent= new Intent(this,TicketOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ticket_type",titleType_res);
        intent.putExtra("ticket_price",price);
        intent.putExtra("act_name",actName);
        startActivity(intent);
    }
}
