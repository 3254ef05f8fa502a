/*
 * Hosts one PCFragment that lists either praise records or comment records, depending on the
 * "type" intent extra.
 */
package com.solranex.ceramicofficialwebsite.praisecomment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.praisecomment.presenter.PCPresenter;
import com.solranex.ceramicofficialwebsite.praisecomment.view.PCFragment;

public class PraiseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise);
        // Only 1 selects the praise list. Any other value, including a missing extra that defaults
        // to 0, shows comments.
        int type = getIntent().getIntExtra("type",0);
        PCFragment pcFragment;
        if(type == 1){
            pcFragment = PCFragment.newInstance("点赞","");
            new PCPresenter(pcFragment,PCPresenter.PRAISE);
        }else{
            pcFragment = PCFragment.newInstance("评论","");
            new PCPresenter(pcFragment,PCPresenter.COMMENT);
        }
        // onCreate runs again on recreation, so replace swaps any restored fragment in the
        // container for the freshly built one.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_praise,pcFragment).commit();
    }
}
