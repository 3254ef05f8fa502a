/*
 * Search bar for its own layout, with an input field, a clear button and a search button wired to
 * a Searchable. init makes the field focusable, then attaches the listeners. Text edits send
 * trimmed text to changeText and toggle the clear button. The clear button empties the field and
 * calls clean. The search button and every editor action call keysearch with the raw text. Focus
 * gain calls the OngetFocusListener. setKeyWord also moves the cursor to the end of the new text.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solranex.commonlib.R;
import com.solranex.commonlib.uislister.OngetFocusListener;
import com.solranex.commonlib.uislister.Searchable;

/**
 * 类描述：BLSearchTitle
 * 功能详细描述：搜索栏
 *
 */
public class BLSearchTitleZiXun extends LinearLayout{
	private ImageButton imgbtn_caozuo,imgbtn_search;
	private EditText edit_content;
	private String title;
	private Searchable searchable;
	private OngetFocusListener ongetFocusListener;
	public BLSearchTitleZiXun(Context context) {
		super(context);
		init(context);
	}
	public BLSearchTitleZiXun(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the hint into title before init, which applies it only when non-null.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BLSearchTitle);
		title = typedArray.getString(R.styleable.BLSearchTitle_ti);
		typedArray.recycle();
		init(context);
	}
	/**
	 * Reads no attributes, so the field has no hint from XML.
	 */
	public BLSearchTitleZiXun(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	public void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.view_blsearchtitlezixun,this,true);
		imgbtn_caozuo = (ImageButton)findViewById(R.id.imgbtn_caoz);
		edit_content = (EditText)findViewById(R.id.edit_search);
		imgbtn_search = (ImageButton)findViewById(R.id.imgbtn_search);
		// Focusable in touch mode from the start, so a tap or a later requestFocus can focus the
		// field.
		edit_content.setFocusable(true);
		edit_content.setFocusableInTouchMode(true);

		imgbtn_caozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the text runs afterTextChanged, giving changeText("") before clean()
				// and hiding the clear button.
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
				// Raw length is used, so whitespace-only text keeps the clear button visible.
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
							// Unlike the other search bars, any actionId triggers a search, so
							// done, search and Enter all call keysearch.
							searchable.keysearch(v.getText().toString());
						}
						// False keeps the editor's default handling after the search call.
						return false;
					}
				});

		edit_content.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs only on focus gain and only when a listener is set.
				if (hasFocus == true) if (ongetFocusListener != null) {
					ongetFocusListener.hasFocus();
				}
			}
		});

	}



	public void editFocusable(){
		edit_content.setFocusable(true);
		edit_content.setFocusableInTouchMode(true);
		edit_content.requestFocus();
	}

	public void setKeyWord(String keyword){
		edit_content.setText(keyword);
		// After setText the cursor would sit at the start; this puts it after the last character.
		// For example, "tea" gives selection 3.
		edit_content.setSelection(edit_content.getText().toString().length());
	}
	public String getKeyWord(){
		return edit_content.getText().toString();
	}

	/**
	 * Stored only; the listeners read it at event time, so calling this after construction takes
	 * effect.
	 */
	public void setOnSearch(Searchable searchable){
		this.searchable = searchable;
	}

	/**输入框获取焦点的监听*/
	public void setOngetFocusListener(
			OngetFocusListener ongetFocusListener) {
		this.ongetFocusListener = ongetFocusListener;
	}
	
	
}
