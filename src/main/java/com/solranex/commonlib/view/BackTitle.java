/*
 * Title bar with a back button, a title text and an optional right-hand text. The three-argument
 * constructor reads colors, strings and the back icon from XML attributes, then init inflates the
 * layout and applies them. The back button casts the stored context to Activity and finishes it,
 * so the view must be created with an Activity context. The right-hand text calls the
 * OtherListener only while it shows non-empty text.
 */
package com.solranex.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.commonlib.R;
import com.solranex.commonlib.uislister.OtherListener;

/**
 * <p>类描述：标题控制
 */
public class BackTitle extends RelativeLayout {
	private ImageButton imgbtn_back;
	private TextView txt_title,txt_other;
	private OtherListener otherListener;
	private  Context context;

	/**
	 * Default colors (black background, white title and other text) are used when the attributes
	 * are absent or the one-argument constructor is used.
	 */
	private int back_color = Color.parseColor("#000000");
	private int title_back_src;
	private int other_color = Color.parseColor("#ffffff");
	private int title_other_color;
	private int name_color = Color.parseColor("#ffffff");
	private String other,title_name;

	/**
	 * Skips attribute reading, so title_back_src stays 0 instead of R.mipmap.fanhui and the
	 * title is null.
	 */
	public BackTitle(Context context) {
		super(context);
		init(context);
		// Assigned after init, which is fine because the back button reads context only when
		// clicked.
		this.context = context;
	}
	public BackTitle(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0 so the attributes are read in one place.
		this(context, attrs, 0);
	}
	public BackTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BackTitle);
		back_color = typedArray.getColor(R.styleable.BackTitle_title_back_color,back_color);
		name_color = typedArray.getColor(R.styleable.BackTitle_title_name_color,name_color);
		other_color = typedArray.getColor(R.styleable.BackTitle_title_other_color,other_color);
		// title_back_src holds a drawable resource id for the back button, defaulting to
		// R.mipmap.fanhui.
		title_back_src = typedArray.getResourceId(R.styleable.BackTitle_title_back_src, R.mipmap.fanhui);
		other = typedArray.getString(R.styleable.BackTitle_title_other);
		title_name = typedArray.getString(R.styleable.BackTitle_title_name);
		typedArray.recycle();
		init(context);
		this.context = context;
	}
	public BackTitle(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		// The defStyleRes argument is not used.
		this(context, attrs, defStyle);
	}

	private void init(Context context){
		// Inflates with attachToRoot true, so the children become direct children of this layout
		// before findViewById runs.
		LayoutInflater.from(context).inflate(R.layout.view_title,this, true);

		imgbtn_back = (ImageButton)findViewById(R.id.imgbtn_back);
		txt_other = (TextView)findViewById(R.id.txt_other);
		txt_title = (TextView)findViewById(R.id.txt_title);

		// Color is applied only when the XML supplied text, so text set later through setOther
		// keeps the layout's own color.
		if(other != null){
			txt_other.setText(other);
			txt_other.setTextColor(other_color);
		}
		imgbtn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				((Activity) context).finish();
			}
		});
		setBackgroundColor(back_color);
		// With the one-argument constructor this is resource 0, which leaves the button without an
		// image.
		imgbtn_back.setImageResource(title_back_src);
		txt_title.setTextColor(name_color);
		txt_title.setText(title_name);
		txt_other.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Empty text makes the tap a no-op even with a listener set.
				if (otherListener != null && !txt_other.getText().toString().equals("")) {
					otherListener.onClick();
				}
			}
		});
	}
	/**
	 * 设置本标题的名字
	 * @param title
	 */
	public void setTitle(String title){
		// Changes only the view; the title_name field keeps its XML value.
		txt_title.setText(title);
	}
	/**
	 * 设置另一个按钮标题
	 * @param text
	 */
	public void setOther(String text){
		// Updates the stored field as well as the view, but does not change the text color.
		other = text;
		txt_other.setText(text);
	}
	
	public void setOtherVisible(int visible){
		// Expects View.VISIBLE, INVISIBLE or GONE.
		txt_other.setVisibility(visible);
	}


	public String getOtherText(){
		return txt_other.getText().toString();
	}
	public String getText(){
		return  txt_title.getText().toString();
	}

	/**设置返回按钮的背景*/
	public void setBackImage(int image){
		// Sets the background layer; the foreground image set in init from title_back_src stays
		// drawn on top.
		imgbtn_back.setBackgroundResource(image);
	}

	public void setOtherListener(OtherListener oListener) {
		// Read when the text is clicked, so it can be set any time after construction.
		this.otherListener = oListener;
	}
}
