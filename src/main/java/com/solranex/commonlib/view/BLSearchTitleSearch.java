/*
 * Search bar that inflates its own layout and binds an input field, a clear button and a search
 * button to a Searchable callback. init looks up the child views and then attaches the listeners,
 * and each listener checks for a callback at event time. Typing reports trimmed text through
 * changeText and toggles the clear button. The clear button empties the field and calls clean. The
 * search button, or an editor action with id 0, calls keysearch with the raw text. Focus gain is
 * reported to the OngetFocusListener.
 */
package com.solranex.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solranex.commonlib.R;
import com.solranex.commonlib.uislister.Downactivity;
import com.solranex.commonlib.uislister.OngetFocusListener;
import com.solranex.commonlib.uislister.Searchable;

/**
 * 类描述：BLSearchTitle
 * 功能详细描述：搜索栏
 *
 */
public class BLSearchTitleSearch extends LinearLayout{
	private ImageButton imgbtn_caozuo,imgbtn_search;
	private EditText edit_content;
	private TextView mySpring;
	private String title;
	private Searchable searchable;
	private OngetFocusListener ongetFocusListener;

	private  Downactivity da;

	public void setDa(Downactivity da) {
		this.da = da;
	}

	public BLSearchTitleSearch(Context context) {
		super(context);
		init(context);
	}
	/**
	 * Reuses the BLSearchTitle attribute set. The hint is read before init because init applies it
	 * only when it is non-null.
	 */
	public BLSearchTitleSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BLSearchTitle);
		title = typedArray.getString(R.styleable.BLSearchTitle_ti);
		typedArray.recycle();
		init(context);
	}
	/**
	 * Skips attribute reading, leaving the field without an XML hint.
	 */
	public BLSearchTitleSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Called once from each constructor, after which the child view fields are non-null.
	 */
	public void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.view_blsearchtitle_search,this,true);
		imgbtn_caozuo = (ImageButton)findViewById(R.id.imgbtn_caoz);
		edit_content = (EditText)findViewById(R.id.edit_search);
		imgbtn_search = (ImageButton)findViewById(R.id.imgbtn_search);
		mySpring = (TextView)findViewById(R.id.mySpring);

		imgbtn_caozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting "" runs afterTextChanged before clean(), so the Searchable sees
				// changeText("") first and the clear button becomes GONE.
				edit_content.setText("");
				if (searchable != null) {
					searchable.clean();
				}
			}
		});
		imgbtn_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchable != null) {
					// The text is not trimmed here, although changeText receives trimmed text.
					searchable.keysearch(edit_content.getText().toString());
				}
			}
		});
		if (title != null) {
			edit_content.setHint(title);
		}
		edit_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (searchable != null) {
					searchable.changeText(edit_content.getText().toString().trim());
				}
				// Spaces count toward the length, so "  " keeps the clear button visible while
				// changeText gets an empty string.
				if(s.length()>0)
				{
					imgbtn_caozuo.setVisibility(View.VISIBLE);
				}else {
					imgbtn_caozuo.setVisibility(View.GONE);
				}
			}
		});
		edit_content
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (searchable != null) {
							// Only actionId 0 (IME_ACTION_UNSPECIFIED, equal to IME_NULL for the
							// Enter key) searches; done or search actions are ignored.
							if (EditorInfo.IME_ACTION_UNSPECIFIED == actionId) {
								searchable.keysearch(v.getText().toString());
							}
						}
						// Returns false so the editor still performs its default action.
						return false;
					}
				});

		edit_content.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					if (ongetFocusListener != null) {
						ongetFocusListener.hasFocus();
					}
				}
			}
		});

	}



	/**
	 * Needed before requestFocus because a view that is not focusable in touch mode cannot take
	 * focus in touch mode.
	 */
	public void editFocusable(){
		edit_content.setFocusable(true);
		edit_content.setFocusableInTouchMode(true);
		edit_content.requestFocus();
	}

	public void setKeyWord(String keyword){
		// Fires the text watcher, so a keyword set from code reaches changeText too.
		edit_content.setText(keyword);
	}
	public String getKeyWord(){
		return edit_content.getText().toString();
	}

	public void setSpringText(String sprStr){
		mySpring.setText(sprStr);
	}

	public void setOnSearch(Searchable searchable){
		this.searchable = searchable;
	}

	/**输入框获取焦点的监听*/
	public void setOngetFocusListener(
			OngetFocusListener ongetFocusListener) {
		this.ongetFocusListener = ongetFocusListener;
	}
	public void reSpring() {
		// Hides mySpring and frees its layout space.
		mySpring.setVisibility(GONE);
	}
}
