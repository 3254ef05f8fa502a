/*
 * Declares an activity extending BaseActivity that holds a download manager and a download list
 * view.
 */
package com.solranex.ceramicofficialwebsite.xutils;

import android.widget.ListView;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadManager;

public class DownloadActivity extends BaseActivity {

	private DownloadManager downloadManager;
	private ListView lv_download;

}
