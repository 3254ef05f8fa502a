/*
 * Shows the comments for one item whose id arrives as the intent extra "id", lets a logged-in user
 * post a comment from a bottom dialog, and lets them like or unlike each comment. initView
 * installs an empty adapter and calls GetAssessList, which POSTs to the server and, on a "success"
 * status, replaces the adapter with the parsed CommentBeans. CreateAssess posts the dialog text
 * and then calls GetAssessList again. ViewHolder binds each row and sends like taps to Praise,
 * which writes the returned count and state back into the bean and the row. All three requests
 * read mi_id and the login fields held in BaseApplication.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.CommentBeans;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentActivity extends BaseActivity {
	private   ListView listview;
	private TextView txt_de_comment;
	/**
	 * Item id as a string, set once in initView and sent with both the list request and new
	 * comments.
	 */
	private String mi_id;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		txtTitle.setText("评论");
		listview = (ListView) findViewById(R.id.listview);
		txt_de_comment = (TextView) findViewById(R.id.txt_de_comment);

		// The nodata layout shows whenever the adapter is empty. The empty adapter installed below
		// makes it visible until the first list response arrives.
		LinearLayout nodata = (LinearLayout) findViewById(R.id.nodata);
		listview.setEmptyView(nodata);
		CommentAdapter adapter = new CommentAdapter(this, new ArrayList<CommentBeans>());
		listview.setAdapter(adapter);

        // This must run before GetAssessList, which reads mi_id. A missing extra falls back to 0,
        // so the id sent is "0".
        mi_id=getIntent().getIntExtra("id", 0)+"";
		Log.e("=====id","==="+mi_id);
       //加载数据
		GetAssessList();
       //写评论
		txt_de_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog and input view are built on every tap, so no text or listener
				// carries over from an earlier opening.
				final Dialog dialog = new Dialog(CommentActivity.this, R.style.BottomDialog);
				View contentview = View.inflate(CommentActivity.this, R.layout.comment_dialog_layout, null);
				dialog.setContentView(contentview);
				dialog.setCanceledOnTouchOutside(true);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				// Anchors the dialog to the bottom edge at full width, with the window behind
				// dimmed to half.
				lp.gravity = Gravity.BOTTOM;
				lp.alpha = 1.0f;
				lp.dimAmount = 0.5f;
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				window.setAttributes(lp);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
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

					@Override
					public void afterTextChanged(Editable s) {
						// Only the send button's background changes. Clicking stays possible with
						// no text, and the checks in the click handler below catch that case.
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
						// The login check comes first. A user who is not logged in is sent to
						// LoginActivity, and the dialog stays open with its text.
						if (BaseApplication.isLogin) {
							if (TextUtils.isEmpty(inputDlg.getText().toString())) {
								Toast.makeText(CommentActivity.this, "输入内容为空", Toast.LENGTH_LONG).show();
							} else if (TextUtils.isEmpty(inputDlg.getText().toString().trim())) {
								Toast.makeText(CommentActivity.this, "请输入详细内容", Toast.LENGTH_LONG).show();
							} else {
								//发送评论
                                  CreateAssess(inputDlg.getText().toString());
								// The field is cleared and the dialog dismissed as soon as the
								// request starts, not when it succeeds. A failed post therefore
								// shows only a toast, and the typed text is gone.
								inputDlg.setText("");
								dialog.dismiss();
							}
						} else {
							openActivity(LoginActivity.class);
						}
					}
				});
				// Gives the input focus before the dialog is shown.
				inputDlg.setFocusable(true);
				inputDlg.setFocusableInTouchMode(true);
				inputDlg.requestFocus();
				Handler handler = new Handler();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public InputMethodManager mInputMethodManager;

					@Override
					public void onDismiss(DialogInterface dialog) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
							}
						}, 200);
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * 添加评论
	 */
	private void CreateAssess(String content) {
		// Posts one comment for mi_id as the current user. Only a success reply refreshes the
		// list.
		final RequestParams params=new RequestParams("http://app.ceramics-portal.example/interface/CreateAssess");
		params.addBodyParameter("password",BaseApplication.password);
		params.addParameter("i_ui_identifier",BaseApplication.UserId);
		params.addParameter("mi_id", mi_id);
	    params.addBodyParameter("content",content);//评论内容
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if(!TextUtils.isEmpty(result)){
					// On "success" the server's Msg is shown and the whole list is reloaded. Any
					// other status shows the generic saverFail string rather than the server's
					// Msg.
					String status=JSON.parseObject(result).getString("status");
					String Msg=JSON.parseObject(result).getString("Msg");
				    if(status.equals("success")){
						Toast.makeText(BaseApplication.instance,Msg,Toast.LENGTH_SHORT).show();
						//添加成功之后就重新加载评论列表
						GetAssessList();
				    }else{
						Toast.makeText(BaseApplication.instance,R.string.saverFail,Toast.LENGTH_SHORT).show();
				    }
				}else{
					Toast.makeText(BaseApplication.instance,R.string.saverFail,Toast.LENGTH_SHORT).show();
				}
				Timber.d("@@@@@"+ result);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("@@@@@@@@@@"+ ex);
				Toast.makeText(BaseApplication.instance,R.string.saverFail,Toast.LENGTH_SHORT).show();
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
	 *评论列表
	 */
	private void GetAssessList() {
		// Fetches all comments for mi_id. The source value is fixed at 2, as it is in Praise.
		final RequestParams params=new RequestParams("http://app.ceramics-portal.example/interface/GetAssessList");
		params.addBodyParameter("password",BaseApplication.password);
		params.addParameter("i_ui_identifier",BaseApplication.UserId);
		params.addParameter("mi_id", mi_id);
		params.addParameter("source", 2);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if(!TextUtils.isEmpty(result)){
					String status=JSON.parseObject(result).getString("status");
					String Msg=JSON.parseObject(result).getString("Msg");
					String data=JSON.parseObject(result).getString("data");
					// Only a "success" status replaces the list. Any other status keeps the
					// current rows and shows no toast, while an empty body shows saverFail.
					if(status.equals("success")){
						List<CommentBeans> list = JSON.parseArray(data, CommentBeans.class);
						// A fresh adapter is set on each load instead of refilling the existing
						// one, so the row views are rebuilt from the new list.
						CommentAdapter adapter = new CommentAdapter(CommentActivity.this, list);
						listview.setAdapter(adapter);
					}
				}else{
					Toast.makeText(BaseApplication.instance,R.string.saverFail,Toast.LENGTH_SHORT).show();
				}
				Timber.d("@@@@@添加收藏"+ result);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("@@@@@@@@@@"+ ex);
				Toast.makeText(BaseApplication.instance,R.string.saverFail,Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	public class CommentAdapter extends BaseAdapter{
		/**
		 * The initializer is overwritten by the constructor, which keeps the list reference it is
		 * given rather than a copy.
		 */
		List<CommentBeans> list=new ArrayList<>();
		private TextView tv_title;
		private final Context context;

		public CommentAdapter(Context context,List<CommentBeans> list){
			this.list = list;
			this.context=context;

		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return  position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		     ViewHolder holder;
			// On the first use of a row view, the layout is inflated and its holder is stored in
			// the tag. Recycled views reuse that holder. upData then sets every field, so a
			// recycled row never keeps values from the item it showed before.
			if(convertView==null){
				convertView = View.inflate(context, R.layout.item_comment, null);
				holder=new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.upData(list.get(position));
			return convertView;
		}

	}
	/**
	 * This is an inner, non-static class so that upData can pass the activity to Glide and call
	 * Praise.
	 */
	public class ViewHolder {
		ImageView iv_head;
		TextView tv_name;
		TextView tv_time;
		TextView tv_zan;
		TextView content;
		public ViewHolder(View view) {
			    iv_head= (ImageView) view.findViewById(R.id.iv_head);
			    tv_name= (TextView) view.findViewById(R.id.tv_name);
			    tv_time= (TextView) view.findViewById(R.id.tv_time);
			    tv_zan= (TextView) view.findViewById(R.id.tv_zan);
			    content= (TextView) view.findViewById(R.id.content);
		}
       public void upData( final CommentBeans beans){
		   // Loads the avatar from the bean, and shows the app logo if loading fails.
		   Glide.with(CommentActivity.this).load(beans.getHeadImage()).error(R.mipmap.logo).into(iv_head);
		   tv_name.setText(beans.getUserName());
		   tv_time.setText(beans.getAssessTime());
		   tv_zan.setText(beans.getPraiseNum());
		   content.setText(beans.getAssessContent());
		   // Only the exact string "true" shows the liked icon. Any other value, null included,
		   // shows the other icon.
		   if("true".equals(beans.getIsPraise())){
			   tv_zan.setCompoundDrawablesWithIntrinsicBounds( R.mipmap.dianzan, 0, 0, 0);
		   }else{
			   tv_zan.setCompoundDrawablesWithIntrinsicBounds( R.mipmap.bangbang, 0, 0, 0);
		   }
		   // The listener is replaced on every bind, so a tap always acts on the bean bound to the
		   // row at that time.
		   tv_zan.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View view) {
				   Praise(tv_zan,beans);
			   }
		   });
	   }
	}

	/**
	 * 点赞
	 * @param beans 评论, 点赞后更新它, 行被复用时不显示旧的数
	 */
	private void Praise(final TextView zan_num, final CommentBeans beans) {
		// Toggles the like on one comment. data_id is the comment's id, and type and source are
		// fixed at 2.
		final RequestParams params=new RequestParams("http://app.ceramics-portal.example/interface/Praise");
		params.addBodyParameter("password",BaseApplication.password);
		params.addParameter("i_ui_identifier",BaseApplication.UserId);
		params.addParameter("data_id", beans.getAssessId());
		params.addParameter("source", 2);
		params.addParameter("type", 2);
		x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if(!TextUtils.isEmpty(result)){
					String status=JSON.parseObject(result).getString("status");
					String Msg=JSON.parseObject(result).getString("Msg");
					String data=JSON.parseObject(result).getString("data");
					// On success, data holds the new praiseNum and isPraise. Both are written into
					// the bean and the TextView passed in, and the icon is chosen by the same
					// "true" test that upData uses. Any other status shows the server's Msg,
					// unlike CreateAssess, which shows the generic string.
					if(status.equals("success")){
						String praiseNum = JSON.parseObject(data).getString("praiseNum");
						String isPraise = JSON.parseObject(data).getString("isPraise");
						beans.setPraiseNum(praiseNum);
						beans.setIsPraise(isPraise);
						zan_num.setText(praiseNum);
						if("true".equals(isPraise)){
							zan_num.setCompoundDrawablesWithIntrinsicBounds( R.mipmap.dianzan, 0, 0, 0);
						}else{
							zan_num.setCompoundDrawablesWithIntrinsicBounds( R.mipmap.bangbang, 0, 0, 0);
						}
					}else{
						Toast.makeText(BaseApplication.instance,Msg,Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(BaseApplication.instance,R.string.saverFail,Toast.LENGTH_SHORT).show();
				}
				Timber.d("@@@@@添加收藏"+ result);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("@@@@@@@@@@"+ ex);
				Toast.makeText(BaseApplication.instance,R.string.saverFail,Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

	}

}
