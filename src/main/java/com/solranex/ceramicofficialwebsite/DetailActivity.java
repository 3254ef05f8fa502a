/*
 * Shows one article or web page in an embedded WebView and wraps it with native controls for
 * favoriting, liking, commenting and sharing. onCreate reads the intent extras, builds the views
 * and chooses what to load in initView, then fires three background requests: favorite state,
 * comment and like counts, and recommended search terms. Each xUtils POST callback parses the JSON
 * reply with fastjson and updates icons, counters and the isCollect flag, which the favorite
 * button reads to choose between adding and cancelling. Page scripts call into the activity
 * through the JSClass bridge, whose methods hop onto the main-thread handler, while
 * MyWebViewClient routes links, records the last loaded URL for sharing and enables the share
 * button. Login cookies are written in onResume and by the login bridge call, and all cookies are
 * removed in onDestroy.
 */
package com.solranex.ceramicofficialwebsite;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.RecommendSearch;
import com.solranex.ceramicofficialwebsite.utils.ACache;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.just.agentweb.AgentWebView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Reads login state from the static BaseApplication fields (isLogin, UserId, password, sourse) on
 * every request and cookie write, so those values must be set before this screen acts on them.
 */
public class DetailActivity extends BaseActivity {

	private ImageView img_de_collect, img_de_share, img_zan;

	@Inject
	public ACache aCache;

	private AgentWebView webview_de;
	private TextView txt_de_commentting, txt_de_comment, pinglun_num, zan_num;
	private LinearLayout ll_pinglunqian, ll_pinglunhou, linearLayoutTitle;
	private PopupWindow popupWindow;
	private EditText edt_de_comment;
	private TextView shu;
	/**
	 * Local mirror of the server favorite state, written by CheckCollectionInfo, CollectionInfo
	 * and CancelCollect. It starts false, so a favorite tap before the first check returns sends
	 * an add request.
	 */
	private Boolean isCollect = false;
	/**
	 * Article id from the intent; 0 when the extra is missing, which makes initView treat title_de
	 * as the address to load.
	 */
	private int mi_id;
	/**
	 * Title is filled by the page through getTitleAndroid and used as share text; title_de comes
	 * from the intent.
	 */
	private String Title, title_de;
	private String errorHtml = "";
	/**
	 * Created on the main thread with the activity, so runnables posted from the JavaScript
	 * bridge, which WebView calls on its own background thread, run where views may be touched.
	 */
	private Handler handler = new Handler();
	private int columfrom = -1;
	private List<RecommendSearch.DataBean> searchLists = new ArrayList<>();
	/**
	 * ArrayList copy of the recommendations, needed because putParcelableArrayListExtra only
	 * accepts an ArrayList; addAll appends, so a second successful reply would add duplicates.
	 */
	private ArrayList<RecommendSearch.DataBean> searchListschuan = new ArrayList<>();
	/**
	 * Direct address from the intent; may be null, and when non-empty it wins over mi_id in
	 * initView.
	 */
	private String url = "";

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		BaseApplication.instance.component().inject(this);

		mi_id = getIntent().getIntExtra("mi_id", 0);
		columfrom = getIntent().getIntExtra("colum_id", -1);
		// Prefers the "title" extra and falls back to "articleTitle"; either can be absent,
		// leaving title_de null.
		title_de = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : getIntent().getStringExtra("articleTitle");
		url = getIntent().getStringExtra("url");

		Timber.d("@@@url:" + mi_id);
		Timber.d("@@@url:" + url);

		// Must run before the requests below, because their callbacks write into the views that
		// initView looks up.
		initView();
		CheckCollectionInfo(mi_id);
		GetAssesccAndPraiseNum();
		RecommendSearch();
	}

	/**
	 * Address of the last page that finished loading, set in onPageFinished; the share button
	 * stays disabled until then, so sharing never reads it before a page has loaded.
	 */
	private String Thisurl;

	@Override
	protected void onResume() {
		super.onResume();
		// Only logged-in users get the cookie; it carries user id and password for the detail
		// address, and the reload makes the page pick it up, for instance after returning from
		// LoginActivity. This also runs on the first resume right after onCreate started loading.
		if (BaseApplication.isLogin) {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setCookie("http://app.portal.example/APPWeb/NewsDetail?mi_id=" + mi_id + "&source=" + BaseApplication.sourse + "&i_ui_identifier=" + BaseApplication.UserId,
					"ChinaCeramics=UserID=" + BaseApplication.UserId + "&Pw=" + BaseApplication.password + ";domain=app.portal.example");
			// Flushes the cookie store before the reload so the new request already carries the
			// cookie.
			CookieSyncManager.getInstance().sync();
			webview_de.reload();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@SuppressLint("JavascriptInterface")
	@Override
	protected void initView() {
		super.initView();

		img_de_collect = (ImageView) findViewById(R.id.img_de_collect);
		img_de_share = (ImageView) findViewById(R.id.img_de_share);
		// Enabled again in onPageFinished once Thisurl holds an address.
		img_de_share.setEnabled(false);
		webview_de = (AgentWebView) findViewById(R.id.webview_de);
		txt_de_comment = (TextView) findViewById(R.id.txt_de_comment);
		ll_pinglunqian = (LinearLayout) findViewById(R.id.ll_pinglunqian);
		ll_pinglunhou = (LinearLayout) findViewById(R.id.ll_pinglunhou);
		linearLayoutTitle = (LinearLayout) findViewById(R.id.linearLayoutTitle);
		pinglun_num = (TextView) findViewById(R.id.pinglun_num);
		zan_num = (TextView) findViewById(R.id.zan_num);
		img_zan = (ImageView) findViewById(R.id.img_zan);

		// Shown by onReceivedError in place of a page that failed to load.
		errorHtml = "<html><title>请求失败</title><body><font style='font-size:3em'>请求失败!</font></body></html>";

		// A WebView holds a single client, so MyWebViewClient set further down takes over from
		// this one.
		webview_de.setWebViewClient(new WebViewClient() {
			//用网页控件打开网页地址
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview_de.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webview_de.getSettings().setDomStorageEnabled(true);
		webview_de.getSettings().setSupportZoom(true);
		webview_de.getSettings().setBuiltInZoomControls(true);
		webview_de.getSettings().setUseWideViewPort(true);
		webview_de.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview_de.getSettings().setLoadWithOverviewMode(true);
		webview_de.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// Returning true consumes the long press, so WebView shows no selection or context
				// menu.
				return true;
			}
		});
		// 打开页面的缩放
		webview_de.getSettings().setSupportZoom(true);
		webview_de.getSettings().setUseWideViewPort(true);
		webview_de.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Blocks plain http resources inside https pages; the method only exists from
			// Lollipop.
			webview_de.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// 更好地适应本地WebView。
		webview_de.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview_de.getSettings().setLoadWithOverviewMode(true);
		// 设置web视图客户端
		webview_de.setWebViewClient(new MyWebViewClient());
		// 添加js交互接口类，并起别名 tc
		webview_de.addJavascriptInterface(new JSClass(), "tc");
		// Replaces the whole default user agent with this fixed value, so pages see only this
		// string.
		webview_de.getSettings().setUserAgentString("is_Android");
		webview_de.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Three cases: a non-empty url is loaded as is; otherwise mi_id 0 means title_de is loaded
		// as the address; otherwise the detail page is built from mi_id and source, plus the user
		// id when logged in. The comment bar shows only in the last case. A null url fails the
		// second test, so it falls through.
		if (!"".equals(url) && url != null) {
			ll_pinglunqian.setVisibility(View.GONE);
			webview_de.loadUrl(url);
		} else if (mi_id == 0) {
			webview_de.loadUrl(title_de);
			ll_pinglunqian.setVisibility(View.GONE);
		} else {
			ll_pinglunqian.setVisibility(View.VISIBLE);
			if (BaseApplication.isLogin) {
				webview_de.loadUrl("http://app.portal.example/APPWeb/NewsDetail?mi_id=" + mi_id + "&source=" + BaseApplication.sourse + "&i_ui_identifier=" + BaseApplication.UserId);
			} else {
				webview_de.loadUrl("http://app.portal.example/APPWeb/NewsDetail?mi_id=" + mi_id + "&source=" + BaseApplication.sourse);
			}

		}
		Timber.d("http://app.portal.example/APPWeb/NewsDetail?mi_id=" + mi_id);
		Timber.d("@@@@  title_de=" + title_de);

		// Opens the full comment list for this article, passing the id under the key "id".
		findViewById(R.id.img_pinglun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putInt("id", mi_id);
				openActivity(CommentActivity.class, bundle);
			}
		});

		txt_de_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 用户评论
				final Dialog dialog = new Dialog(DetailActivity.this, R.style.BottomDialog);
				View contentview = View.inflate(DetailActivity.this, R.layout.comment_dialog_layout, null);
				dialog.setContentView(contentview);
				dialog.setCanceledOnTouchOutside(true);
				// 获取窗口对象及参数对象以修改对话框的布局设置
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.gravity = Gravity.BOTTOM;// 底部
				lp.alpha = 1.0f; // 透明度
				lp.dimAmount = 0.5f; // 黑暗度
				// Full width and bottom gravity make the dialog sit as a bar along the screen's
				// lower edge.
				lp.width = WindowManager.LayoutParams.FILL_PARENT;

				window.setAttributes(lp);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				// 写评论dialog
				final EditText inputDlg = (EditText) contentview.findViewById(R.id.dialog_comment_content);
				inputDlg.setHint("写评论...");

				final TextView tv_send = (TextView) contentview.findViewById(R.id.dialog_comment_send);
				inputDlg.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					// Switches the send button to its active background as soon as any character
					// is typed, whitespace included.
					@Override
					public void afterTextChanged(Editable s) {
						if (s.length() > 0) {
							tv_send.setBackgroundResource(R.drawable.corners_review_cansend);
						} else {
							tv_send.setBackgroundResource(R.drawable.corners_review_send);
						}
					}
				});

				tv_send.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (BaseApplication.isLogin) {
							// Two checks: empty input gets one message, whitespace-only input such
							// as three spaces passes the first test, fails the trimmed one and
							// gets the other.
							if (TextUtils.isEmpty(inputDlg.getText().toString())) {
								Toast.makeText(DetailActivity.this, "输入内容为空", Toast.LENGTH_LONG).show();
							} else if (TextUtils.isEmpty(inputDlg.getText().toString().trim())) {
								Toast.makeText(DetailActivity.this, "请输入详细内容", Toast.LENGTH_LONG).show();
							} else {
								// Sends the untrimmed text, then clears and closes the dialog
								// without waiting for the reply; on success CreateAssess reloads
								// the page.
								CreateAssess(inputDlg.getText().toString());
								inputDlg.setText("");
								dialog.dismiss();
							}
						} else {
							// Without login the dialog stays open and LoginActivity is started
							// instead.
							openActivity(LoginActivity.class);
						}
					}
				});

				// 显示软键盘
				inputDlg.setFocusable(true);
				inputDlg.setFocusableInTouchMode(true);
				inputDlg.requestFocus();
				Handler handler = new Handler();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public InputMethodManager mInputMethodManager;

					public void onDismiss(DialogInterface dialog) {
						handler.postDelayed(new Runnable() {
							public void run() {
							}
						}, 200);

					}
				});
				dialog.show();
			}
		});


		img_de_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Timber.d("@@@@@点击isCollect" + String.valueOf(isCollect));
				// Logged-in taps send cancel or add depending on isCollect; the flag only changes
				// when a reply arrives, so two quick taps send the same request twice.
				if (BaseApplication.isLogin) {

					if (isCollect) {
						CancelCollect();
					} else {
						CollectionInfo();
					}
				} else {
					openActivity(LoginActivity.class);
				}

			}
		});

		img_de_share.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.M)
			@Override
			public void onClick(View v) {
				// From API 23 on, sharing needs WRITE_EXTERNAL_STORAGE; when it is missing, this
				// tap only asks for permissions and shares nothing. Below 23 the page-supplied
				// Title is appended instead of title_de.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M || Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
					int check = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
					if (check != PackageManager.PERMISSION_GRANTED) {
						requestMultiplePermissions();
					} else {

						showShare(Thisurl + "&title=" + title_de);
					}
				} else {
					showShare(Thisurl + "&title=" + Title);
				}
			}
		});

		img_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sent without a login check; the reply's status decides whether counts update or
				// its message is shown.
				Praise();
			}
		});

	}

	//收藏
	private void CollectionInfo() {
		// Adds the article to favorites. On a success status the filled icon is set and isCollect
		// becomes true; any other status sets it false. Both cases show the server message with
		// the success image.
		RequestParams params = new RequestParams("http://app.portal.example/interface/CollectionInfo");
		params.addBodyParameter("password", BaseApplication.password);
		params.addParameter("i_ui_identifier", BaseApplication.UserId);
		params.addParameter("mi_id", mi_id);
		params.addParameter("sourse", 1);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					String status = JSON.parseObject(result).getString("status");
					String Msg = JSON.parseObject(result).getString("Msg");
					String data = JSON.parseObject(result).getString("data");
					if (status.equals("success")) {
						img_de_collect.setImageResource(R.mipmap.shoucang);
						isCollect = true;
						showImgToast(Msg);
					} else {
						img_de_collect.setImageResource(R.mipmap.ac3);
						isCollect = false;
						showImgToast(Msg);
					}
				} else {
					Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
				}
				Timber.d("@@@@@添加收藏" + result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("@@@@@@@@@@" + ex);
				Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	//点赞
	private void Praise() {
		// Sends a like and shows whatever count and state the server returns, e.g. praiseNum "3"
		// and isPraise "true" show 3 with the liked icon, while "0" hides the counter.
		RequestParams params = new RequestParams("http://app.portal.example/interface/Praise");
		params.addBodyParameter("password", BaseApplication.password);
		params.addParameter("i_ui_identifier", BaseApplication.UserId);
		params.addParameter("data_id", mi_id);
		params.addParameter("source", 2);
		params.addParameter("type", 1);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					String status = JSON.parseObject(result).getString("status");
					String Msg = JSON.parseObject(result).getString("Msg");
					String data = JSON.parseObject(result).getString("data");
					if (status.equals("success")) {
						String praiseNum = JSON.parseObject(data).getString("praiseNum");
						String isPraise = JSON.parseObject(data).getString("isPraise");
						// Text is written before the zero check, so a "0" is set but hidden.
						zan_num.setText(praiseNum);
						if (!"0".equals(praiseNum)) {
							zan_num.setText(praiseNum);
							zan_num.setVisibility(View.VISIBLE);
						} else {
							zan_num.setVisibility(View.GONE);
						}
						if ("true".equals(isPraise)) {
							img_zan.setImageResource(R.mipmap.dianzan);
						} else {
							img_zan.setImageResource(R.mipmap.bangbang);
						}
					} else {
						Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
				}
				Timber.d("@@@@@添加收藏" + result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("@@@@@@@@@@" + ex);
				Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	//获取新闻评论和点赞的数量
	private void GetAssesccAndPraiseNum() {
		// Loads comment and like counts and the liked state; note the user goes under "userId"
		// here. A count of "0" hides its label, and a non-success or empty reply hides both.
		RequestParams params = new RequestParams("http://app.portal.example/interface/GetAssesccAndPraiseNum");
		params.addBodyParameter("password", BaseApplication.password);
		params.addParameter("userId", BaseApplication.UserId);
		params.addParameter("mi_id", mi_id);
		params.addParameter("source", 2);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					String status = JSON.parseObject(result).getString("status");
					String Msg = JSON.parseObject(result).getString("Msg");
					String data = JSON.parseObject(result).getString("data");
					if (status.equals("success")) {
						String pinglunNum = JSON.parseObject(data).getString("pinglunNum");
						String praiseNum = JSON.parseObject(data).getString("praiseNum");
						String isPraise = JSON.parseObject(data).getString("isPraise");
						if (!"0".equals(pinglunNum)) {
							pinglun_num.setText(pinglunNum);
							pinglun_num.setVisibility(View.VISIBLE);
						} else {
							pinglun_num.setVisibility(View.GONE);
						}

						if (!"0".equals(praiseNum)) {
							zan_num.setText(praiseNum);
							zan_num.setVisibility(View.VISIBLE);
						} else {
							zan_num.setVisibility(View.GONE);
						}

						if ("true".equals(isPraise)) {
							img_zan.setImageResource(R.mipmap.dianzan);
						} else {
							img_zan.setImageResource(R.mipmap.bangbang);
						}

					} else {
						pinglun_num.setVisibility(View.GONE);
						zan_num.setVisibility(View.GONE);
					}
				} else {
					Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
					pinglun_num.setVisibility(View.GONE);
					zan_num.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("@@@@@@@@@@" + ex);
				Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	//取消收藏
	private void CancelCollect() {
		// Removes the favorite; success clears isCollect, any other status keeps it true and shows
		// the failure text.
		RequestParams params = new RequestParams("http://app.portal.example/interface/CancelCollect");
		params.addBodyParameter("password", BaseApplication.password);
		params.addParameter("i_ui_identifier", BaseApplication.UserId);
		params.addParameter("mi_id", mi_id);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					String status = JSON.parseObject(result).getString("status");
					String Msg = JSON.parseObject(result).getString("Msg");
					String data = JSON.parseObject(result).getString("data");
					if (status.equals("success")) {
						showImgToast(Msg);
						img_de_collect.setImageResource(R.mipmap.ac3);
						isCollect = false;
					} else {
						img_de_collect.setImageResource(R.mipmap.yishou);
						isCollect = true;
						Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
				}
				Timber.d("@@@@@取消收藏" + result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("@@@@@@@@@@" + ex);
				Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	//获取用户是否对新闻收藏
	private void CheckCollectionInfo(int mi_id) {
		// The parameter hides the field of the same name; onCreate passes the field value.
		RequestParams params = new RequestParams("http://app.portal.example/interface/CheckCollectionInfo");
		params.addBodyParameter("password", BaseApplication.password);
		params.addParameter("i_ui_identifier", BaseApplication.UserId);
		params.addParameter("mi_id", mi_id);

		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					String status = JSON.parseObject(result).getString("status");
					String Msg = JSON.parseObject(result).getString("Msg");
					String data = JSON.parseObject(result).getString("data");
					if (status.equals("success")) {
						String isCollection = JSON.parseObject(data).getString("isCollection");

						// Any value other than "true" counts as not collected.
						if (isCollection.equals("true")) {
							img_de_collect.setImageResource(R.mipmap.shoucang);
							isCollect = true;
						} else {
							img_de_collect.setImageResource(R.mipmap.ac3);
							isCollect = false;
						}
						Timber.d("@@@@@@@@@@isCollect" + String.valueOf(isCollect));
					} else {
						Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
				}
				Timber.d("@@@@@" + result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("@@@@@@@@@@" + ex);
				Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});

	}

	//评论
	private void CreateAssess(String content) {
		// Posts the comment text as a body parameter; on success the WebView reloads so the page
		// shows current server data.
		RequestParams params = new RequestParams("http://app.portal.example/interface/CreateAssess");
		params.addBodyParameter("password", BaseApplication.password);
		params.addParameter("i_ui_identifier", BaseApplication.UserId);
		params.addParameter("mi_id", mi_id);
		params.addBodyParameter("content", content);

		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					String status = JSON.parseObject(result).getString("status");
					String Msg = JSON.parseObject(result).getString("Msg");
					if (status.equals("success")) {
						Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
						webview_de.reload();
					} else {
						Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
				}
				Timber.d("@@@@@" + result);
			}


			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("@@@@@@@@@@" + ex);
				Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});

	}

	//获取推荐搜索
	private void RecommendSearch() {
		// Fetches recommended search terms with no parameters; errors are ignored, so
		// searchAndroid passes an empty list if it runs before a successful reply.
		RequestParams params = new RequestParams("http://app.portal.example/interface/RecommendSearch");
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					String status = JSON.parseObject(result).getString("status");
					String Msg = JSON.parseObject(result).getString("Msg");
					if (status.equals("success")) {
						String data = JSON.parseObject(result).getString("data");
						// Converts the data field back to a JSON array string and parses it into
						// typed beans.
						searchLists = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), RecommendSearch.DataBean.class);
						searchListschuan.addAll(searchLists);
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});

	}

	/**
	 * Prepends a success image to the default toast layout; when getView returns null only the
	 * text toast appears.
	 */
	public void showImgToast(String msg) {

		Toast toast = Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT);
		ImageView img = new ImageView(BaseApplication.instance);
		img.setImageResource(R.mipmap.chenggong);
		LinearLayout toast_layout = (LinearLayout) toast.getView();
		if (toast_layout != null) toast_layout.addView(img, 0);
		toast.show();
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void requestMultiplePermissions() {
		// 只有你需要的权限
		String[] permissions = new String[]{
				WRITE_EXTERNAL_STORAGE,
				READ_PHONE_STATE
		};
		// Both permissions are requested together with request code 1.
		requestPermissions(permissions, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the WebView first, then wipes every WebView cookie in the app, not only this
		// site's, so the login cookie does not outlive the screen.
		webview_de.destroy();
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	/*
		Android接口类，设置JS代码调用此方法
	 */
	class JSClass {

		@JavascriptInterface
		public void getTitleAndroid(final String sharedTitle) {
			// Stores the page title on the main thread, where the share click later reads it.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Title = sharedTitle;
					Timber.d("@@@ sharedTitle=" + sharedTitle);
				}
			});
		}

		@JavascriptInterface
		public void getChannaelNameAndroid(final String channelName) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// txtTitle is not declared here, so it comes from the inherited activity; the
					// page's channel name becomes the header text.
					txtTitle.setText(channelName);
					Timber.d("@@@ channelName=" + channelName);
				}
			});
		}

		@JavascriptInterface
		public void GetExhibitionHall(final int OtherUserID) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Timber.d("@@  OtherUserID=" + OtherUserID);
					// Opens that user's page with the id passed as the "OtherUserID" extra.
					startActivity(new Intent(DetailActivity.this, TaRenZhanTingActivity.class)
							.putExtra("OtherUserID", OtherUserID));
				}
			});
		}

		/*
			WebView中JS调用此方法
		 */
		@JavascriptInterface
		public void login() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// When logged in, the cookie is written again but the page is not reloaded,
					// unlike onResume; otherwise LoginActivity opens and the later onResume writes
					// the cookie and reloads.
					if (BaseApplication.isLogin) {
						CookieSyncManager.createInstance(DetailActivity.this);
						CookieManager cookieManager = CookieManager.getInstance();
						cookieManager.setCookie("http://app.portal.example/APPWeb/NewsDetail?mi_id=" + mi_id + "&source=" + BaseApplication.sourse + "&i_ui_identifier=" + BaseApplication.UserId,
								"ChinaCeramics=UserID=" + BaseApplication.UserId + "&Pw=" + BaseApplication.password + ";domain=app.portal.example");
						CookieSyncManager.getInstance().sync();
						System.out.println("@@@@BaseApplication.UserId=" + BaseApplication.UserId);
					} else {
						openActivity(LoginActivity.class);
					}
				}
			});
		}

		@JavascriptInterface
		public void reward() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Opens AwardActivity with the article id and title_de under "articleId" and
					// "articleTitle", or the login screen first.
					if (BaseApplication.isLogin) {
						Bundle bundle = new Bundle();
						bundle.putInt("articleId", mi_id);
						bundle.putString("articleTitle", title_de);
						openActivity(AwardActivity.class, bundle);
					} else {
						openActivity(LoginActivity.class);
					}
				}
			});
		}

		@JavascriptInterface
		public void searchAndroid(final String keyword) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Passes the keyword together with whatever recommendations have arrived so
					// far.
					startActivity(new Intent(DetailActivity.this, SearchResultActivity.class)
							.putExtra("keyword", keyword)
							.putParcelableArrayListExtra("searchList", searchListschuan));
				}
			});
		}
	}

	/*
		Web视图
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links containing ".doc" or ".pdf" anywhere, and any link whose host is not the
			// portal host, go to an external app. A "mailto:" link has a null host, so it also
			// leaves the WebView.
			if (url.contains(".doc") || url.contains(".pdf") || !"app.portal.example".equals(Uri.parse(url).getHost())) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(DetailActivity.this, "没有可以打开此链接的应用", Toast.LENGTH_LONG).show();
				}

			} else {
				// Same-site links load in place; returning true below tells WebView not to load
				// them a second time itself.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Updated for each finished page, redirects included, so sharing uses the latest
			// address.
			Thisurl = url;
			img_de_share.setEnabled(true);
			System.out.println("@@@@@@@@@@@@@@@@+" + url);

			// evaluateJavascript exists only from KitKat; on older devices these page functions
			// are never called. Return values are only logged, so any data reaches the app through
			// the tc bridge.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //调用页面的javascript函数
				webview_de.evaluateJavascript("javascript:getTitleAndroid()", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						System.out.println("@@@@@@@@@@@@@@@@");
					}
				});
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //调用页面的javascript函数
				webview_de.evaluateJavascript("javascript:getChannaelNameAndroid()", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						System.out.println("@@@@@@@@@@@@@@@@");
					}
				});
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //调用页面的javascript函数
				webview_de.evaluateJavascript("javascript:GetExhibitionHall()", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						System.out.println("@@@@@@@@@@@@@@@@");
					}
				});
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// 这里可以适当优化，比如对没网络，请求失败，404页面不存在 分别显示对应界面
			view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", "");
		}
	}

	/*
		系统物理按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Non-back keys keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back walks the WebView history first and closes the screen only when there is none;
		// returning true stops the default back handling from also finishing.
		if (webview_de.canGoBack()) {
			webview_de.goBack();
		} else {
			finish();
		}
		return true;
	}

	/*
		分享
	 */
	private void showShare(String url) {
		// The SDK is initialised on every share; title_de becomes the title, the page title the
		// text, and the given address the title link, content link and site link, with a fixed
		// logo image.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(title_de);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(Title);
		// 分享图片的网络地址
		oks.setImageUrl("http://app.portal.example/Images/APPWeb/b_logo.png");
		oks.setUrl(url);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);

		// 启动分享GUI
		oks.show(this);
	}
}
