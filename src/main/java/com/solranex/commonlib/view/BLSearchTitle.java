/*
 * Compound search bar built from an inflated layout holding an input field, a clear button, a
 * search button and a mySpring text view. init attaches listeners that forward user actions to the
 * Searchable given through setOnSearch. A text change sends the trimmed text to changeText and
 * shows or hides the clear button. The clear button and the search button call clean and
 * keysearch. Focus gain notifies the OngetFocusListener, and a tap on mySpring notifies the
 * Downactivity. Each listener reads its callback field when the event fires, so the callbacks can
 * be set any time after construction.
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
public class BLSearchTitle extends LinearLayout{
	private ImageButton imgbtn_caozuo,imgbtn_search;
	private EditText edit_content;
	private TextView mySpring;
	private String title;
	private Searchable searchable;
	private OngetFocusListener ongetFocusListener;

	/**
	 * Tap target for mySpring; while it is null, taps on mySpring do nothing.
	 */
	private  Downactivity da;

	public void setDa(Downactivity da) {
		this.da = da;
	}

	public BLSearchTitle(Context context) {
		super(context);
		init(context);
	}
	public BLSearchTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads the hint attribute. It sets title before init runs, because
		// init applies the hint only when title is non-null.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BLSearchTitle);
		title = typedArray.getString(R.styleable.BLSearchTitle_ti);
		typedArray.recycle();
		init(context);
	}
	public BLSearchTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Reads no attributes, so the field gets no hint from XML.
		init(context);
	}

	/**
	 * Must run once from a constructor: it inflates the layout into this view, looks up the
	 * children, and only then can the listeners be attached.
	 */
	public void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.view_blsearchtitle,this,true);
		imgbtn_caozuo = (ImageButton)findViewById(R.id.imgbtn_caoz);
		edit_content = (EditText)findViewById(R.id.edit_search);
		imgbtn_search = (ImageButton)findViewById(R.id.imgbtn_search);
		mySpring = (TextView)findViewById(R.id.mySpring);

		mySpring.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (da!=null){
					da.onclick();
				}
			}
		});

		imgbtn_caozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged first, so the Searchable gets
				// changeText("") and then clean(), and the clear button hides itself.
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
					// Sends the untrimmed text, unlike changeText, so "  tea " reaches keysearch
					// with its spaces.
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
				// Runs on every edit, including setKeyWord calls made from code.
				if (searchable != null) {
					searchable.changeText(edit_content.getText().toString().trim());
				}
				// Uses the raw length, so text made only of spaces still shows the clear button
				// while changeText receives "".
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
							// Matches actionId 0, which is also the value EditorInfo.IME_NULL
							// carries for the Enter key. Other IME actions, such as search or
							// done, do not trigger a search.
							if (EditorInfo.IME_ACTION_UNSPECIFIED == actionId) {
								searchable.keysearch(v.getText().toString());
							}
						}
						// Returning false lets the editor run its default handling for the action
						// as well.
						return false;
					}
				});

		edit_content.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only focus gain is reported; losing focus is ignored.
				if (hasFocus == true) {
					if (ongetFocusListener != null) {
						ongetFocusListener.hasFocus();
					}
				}
			}
		});

	}



	/**
	 * Makes the field focusable in touch mode before requesting focus, so focus can be taken
	 * programmatically; a successful request fires the focus listener.
	 */
	public void editFocusable(){
		edit_content.setFocusable(true);
		edit_content.setFocusableInTouchMode(true);
		edit_content.requestFocus();
	}

	public void setKeyWord(String keyword){
		// Triggers the text watcher, so the Searchable receives changeText with this keyword.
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
		// GONE removes mySpring from the layout, so the other children reclaim its space.
		mySpring.setVisibility(GONE);
	}
}
