/*
 * Lets a logged-in user pick an amount to pay for an article and pay it through one of two payment
 * routes, then reports the result through a Handler. onCreate runs initView, which binds the views
 * and the confirm button, and then initData, which reads the article id and title, fills a
 * three-column grid of preset amounts and prepares the custom-amount field. A grid click records a
 * price and marks one item as selected. The confirm button builds a parameter map from the custom
 * text or the selected price and passes it, with the handler, to PayUtils.
 */
package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.adapter.PaymoneyAdapter;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.PaymoneyBean;
import com.solranex.ceramicofficialwebsite.pay.PayResult;
import com.solranex.ceramicofficialwebsite.pay.PayUtils;
import com.solranex.ceramicofficialwebsite.uis.SpacesItemDecoration;
import com.solranex.commonlib.view.BackTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwardActivity extends AppCompatActivity
{
    private LinearLayout activityAward;
    private BackTitle btitle;
    private RecyclerView recy;
    private RadioButton radioButton,radioButton2;
    private List<PaymoneyBean> paymoneyBean;
    /**
     * Price of the last grid item clicked. It stays 0 until an item is clicked and is ignored when
     * the custom field has text.
     */
    private int price;
    private TextView txtarticle;
    private String title;
    private TextView btnok;
    private Map<String,Object> map;
    private EditText editother;
    private int id;


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_award );
        initView();
        initData();
    }


    private void initData()
    {
        // getExtras() must not be null, so the launching intent has to carry articleId and
        // articleTitle.
        id = getIntent().getExtras().getInt( "articleId" );
        title=getIntent().getExtras().getString("articleTitle");
        paymoneyBean = new ArrayList<>();

        paymoneyBean.add( new PaymoneyBean( "1元",1 ) );
        paymoneyBean.add( new PaymoneyBean( "5元",5 ) );
        paymoneyBean.add( new PaymoneyBean( "8元",8 ) );
        paymoneyBean.add( new PaymoneyBean( "10元",10 ) );
        paymoneyBean.add( new PaymoneyBean( "20元",20 ) );
        // The last entry is the custom-amount option. Its price of 1 is sent only if the custom
        // field is left blank.
        paymoneyBean.add( new PaymoneyBean( "其他",1 ) );

        final PaymoneyAdapter paymoneyAdapter=new PaymoneyAdapter( paymoneyBean );
        recy.setAdapter( paymoneyAdapter );

        // Inflated with the grid's parent only for layout params and not attached. It is shown
        // later as the empty view of an empty adapter.
        final View viewnull=getLayoutInflater().inflate( R.layout.view_othermoney,(ViewGroup) recy.getParent(),false );

        editother = (EditText) viewnull.findViewById( R.id.editother );

        editother.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two decimal places. For "12.345" the dot is at index 2, and 6 - 2
                // - 1 = 3 > 2, so everything from index 5 on is deleted, leaving "12.34".
                if (s.toString().contains(".")) {
                    String s1=s.toString();
                    int pos_dot = s1.indexOf(".");
                    if (s1.length() - pos_dot - 1 > 2) {
                        //如果".出现在倒数第二位之后
                        s.delete(pos_dot+3, s1.length());
                    }
                }
                String s2=s.toString();
                // Caps whole-number input at 10000: "20000" becomes "10000" with the cursor at the
                // end. setText re-enters this watcher, which then stops because 10000 is not above
                // the cap. Decimal or empty text makes Integer.valueOf throw, and the catch leaves
                // that text unchanged.
                try {
                    if (Integer.valueOf(s2)>10000) {
                        editother.setText("10000");
                        editother.setSelection(5);
                    }
                }catch (Exception e){}
            }
        });



        paymoneyAdapter.setOnRecyclerViewItemClickListener( new BaseQuickAdapter.OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick( View view, int position )
            {
                price = paymoneyBean.get( position ).getPrice();

                // Clears every flag before setting the clicked one, so only one item shows as
                // selected.
                for (PaymoneyBean paymoneyBean1 : paymoneyBean) {
                    paymoneyBean1.setHasselect( false );
                }

                paymoneyBean.get( position ).setHasselect( true );

                // Clicking the last item replaces the grid with an empty adapter whose empty view
                // is the custom-amount input, so the preset amounts leave the screen.
                if (paymoneyAdapter.getData().size()==position+1){
                    PaymoneyAdapter paymoneyAdapter=new PaymoneyAdapter( null );
                    paymoneyAdapter.setEmptyView( viewnull );
                    recy.setAdapter( paymoneyAdapter );
                }

                // Refers to the original grid adapter, because the replacement adapter is scoped
                // to the if block.
                paymoneyAdapter.notifyDataSetChanged();
            }
        } );

        txtarticle.setText( title );
    }

    private void initView()
    {
        activityAward = (LinearLayout) findViewById( R.id.activity_award );
        btitle = (BackTitle) findViewById( R.id.btitle );
        recy = (RecyclerView) findViewById( R.id.recy );
        radioButton = (RadioButton) findViewById( R.id.radioButton );
        radioButton2 = (RadioButton) findViewById( R.id.radioButton2 );
        txtarticle = (TextView) findViewById( R.id.txtarticle );
        btnok = (TextView) findViewById( R.id.btnok );

        recy.setLayoutManager( new GridLayoutManager( this, 3 ) );
        recy.addItemDecoration( new SpacesItemDecoration( 20 ) );

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login no payment is started, and the login screen opens instead.
                if (BaseApplication.isLogin)
                {
                    map=new HashMap<>();


                    // Non-blank custom text takes priority and is sent as the raw string.
                    // Otherwise the selected int price is sent.
                    if (editother.getText().toString().trim().length()>0){
                        map.put("money",editother.getText().toString());
                    }else {
                        map.put("money",price);
                    }
                    map.put("mi_id",id);

                    map.put("i_ui_identifier",BaseApplication.UserId);
                    map.put("password",BaseApplication.password);

                    // Each checked radio button starts its own payment call with the same map and
                    // handler. If neither is checked, nothing is sent.
                    if (radioButton.isChecked()){
                        PayUtils.With(AwardActivity.this).ZFBPay(handler,map);
                    }

                    if (radioButton2.isChecked()){
                        PayUtils.With(AwardActivity.this).WXPay(handler,map);
                    }


                }else {
                    startActivity(new Intent(AwardActivity.this,LoginActivity.class));
                }
            }
        });
    }


    /**
     * Receives messages for the handler given to PayUtils. Only what == 1 is handled, and msg.obj
     * is cast to the string that PayResult parses.
     */
    private Handler handler = new Handler()
    {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage( Message msg )
        {
            switch (msg.what) {
                case 1: { // 支付宝
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    // Status 9000 shows a success toast and closes the screen, 8000 shows a
                    // pending toast and keeps the screen open, and any other status shows a
                    // failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AwardActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(AwardActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText( AwardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
