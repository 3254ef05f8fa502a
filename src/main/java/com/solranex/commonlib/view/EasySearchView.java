/*
 * Builds a search bar from view_blsearchtitle_search: an EditText with a clear button and a search
 * button, reporting to the Searchable given to setOnSearch. Typing sends the trimmed text to
 * changeText and shows the clear button only while the field is non-empty. The search button and
 * the keyboard action both send the untrimmed text to keysearch. The hint comes from the ti
 * attribute, which only the two-argument constructor reads, so the other constructors set no hint.
 * Each callback checks its listener for null when it fires, so listeners may be set at any time.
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

public class EasySearchView extends LinearLayout {
	private ImageButton imgbtn_caozuo;
    private EditText edit_content;
	private ImageButton imgbtn_search;
	private Searchable searchable;
	private OngetFocusListener ongetFocusListener;
	private String title;
	public EasySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.BLSearchTitle);
		title=typedArray.getString(R.styleable.BLSearchTitle_ti);
		typedArray.recycle();
		init(context);
	}
	public EasySearchView(Context context) {
		super(context);
		init(context);
	}

	public EasySearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_blsearchtitle_search, this, true);
		imgbtn_caozuo = (ImageButton) findViewById(R.id.imgbtn_caoz);
		edit_content = (EditText) findViewById(R.id.edit_search);
		imgbtn_search= (ImageButton) findViewById(R.id.imgbtn_search);
		// setText("") fires the text watcher first, which sends changeText("") and hides this
		// button; only then is clean called.
		imgbtn_caozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_content.setText("");
				if (searchable!=null){
					searchable.clean();
				}
			}
		});
		imgbtn_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchable!=null){
					searchable.keysearch(edit_content.getText().toString());
				}
			}
		});
		if (title!=null){
			edit_content.setHint(title);
		}
		edit_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (searchable!=null) {
					searchable.changeText(edit_content.getText().toString().trim());
				}
				// Uses the untrimmed length, so input of only spaces shows the clear button while
				// changeText receives an empty string.
				if (s.length() > 0) {
					imgbtn_caozuo.setVisibility(View.VISIBLE);
				} else {
					imgbtn_caozuo.setVisibility(View.GONE);
				}
			}
		});
		edit_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				if (searchable!=null) {
					searchable.keysearch(textView.getText().toString());
				}
				// Returning false leaves the editor action unconsumed, so the default handling for
				// that action still runs.
				return false;
			}
		});
		edit_content.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Fires only on gaining focus; losing focus is ignored.
				if (hasFocus&&ongetFocusListener!=null){
					ongetFocusListener.hasFocus();
				}
			}
		});
	}
    //搜索框获取焦点
	public void editFocusable(){
		edit_content.setFocusable(true);//设置输入框可聚集
		edit_content.setFocusableInTouchMode(true);//设置触摸聚焦
		edit_content.requestFocus();//请求焦点
	}

	public void setKeyWord(String s) {
		edit_content.setText(s);
		// Moves the cursor to the end of the new text; setText also runs the watcher, so
		// changeText sees this keyword.
		edit_content.setSelection(edit_content.getText().toString().length());
	}

	public String getKeyWord(){
		return edit_content.getText().toString();
	}

	public void setOnSearch(Searchable searchable) {
		this.searchable = searchable;
	}

	public void setOngetFocusListener(OngetFocusListener ongetFocusListener) {
		this.ongetFocusListener = ongetFocusListener;
	}
}
