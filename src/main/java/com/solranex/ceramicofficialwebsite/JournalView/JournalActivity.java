/*
 * Sets up the journal reader screen: it starts DownloadService, puts a JournalFragment into the
 * activity_journal container, and builds a JournalPresenter that links that fragment to the Detail
 * passed in the "detail" intent extra. It also reads the private "Hint" preference, which defaults
 * to false.
 */
package com.solranex.ceramicofficialwebsite.JournalView;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.solranex.ceramicofficialwebsite.JournalView.presenter.JournalPresenter;
import com.solranex.ceramicofficialwebsite.JournalView.view.JournalFragment;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.beans.Detail;
import com.solranex.ceramicofficialwebsite.service.DownloadService;

public class JournalActivity extends BaseActivity {

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal);
        startService(new Intent(JournalActivity.this, DownloadService.class));
        JournalFragment journalFragment = JournalFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_journal, journalFragment).commit();
        // The presenter is created after the fragment transaction is committed, and it gets the
        // same fragment instance plus this activity as its context. The Detail cast comes from the
        // launching intent, so a caller that omits "detail" passes null here.
        JournalPresenter journalPresenter = new JournalPresenter(journalFragment, ((Detail) getIntent().getSerializableExtra("detail")), this);


        sp = getSharedPreferences("Hint", MODE_PRIVATE);
        Boolean hint = sp.getBoolean("Hint", false);
        if (!hint) {

        }
    }
}
