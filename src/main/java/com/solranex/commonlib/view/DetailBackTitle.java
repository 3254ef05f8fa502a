/*
 * Builds a title bar by inflating view_detail_title into this RelativeLayout. The bar has a back
 * button that finishes the host Activity, a title text and an optional second text. The attribute
 * constructor reads colours, the back image, the title and the other text before init applies
 * them. The one-argument constructor skips that step, so the field defaults are used. The other
 * text reacts to taps only after setOther installs its click handler.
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

public class DetailBackTitle extends RelativeLayout{

	private ImageButton imgbtn_back;
	private TextView txt_title;
	private TextView txt_other;
	private int back_color=Color.parseColor("#000000");
	private int name_color=Color.parseColor("#ffffff");
	private int title_back_src;
	private String title_name;
	private String other;
	private OtherListener otherListener;

	public DetailBackTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.BackTitle);
		back_color=typedArray.getColor(R.styleable.BackTitle_title_back_color,back_color);
		name_color=typedArray.getColor(R.styleable.BackTitle_title_name_color,name_color);
		// Falls back to the fanhui mipmap when no back image attribute is given.
		title_back_src = typedArray.getResourceId(R.styleable.BackTitle_title_back_src,R.mipmap.fanhui);
		other = typedArray.getString(R.styleable.BackTitle_title_other);
		title_name = typedArray.getString(R.styleable.BackTitle_title_name);
		typedArray.recycle();
		// init must run after the attributes are read, because it copies these fields onto the
		// inflated views.
		init(context);
		this.context=context;
	}

	public DetailBackTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DetailBackTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		this(context, attrs, defStyleAttr);
	}

	public DetailBackTitle(Context context) {
		super(context);
		init(context);
		this.context=context;
	}

	private Context context;
	private void init(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_detail_title, this, true);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		txt_other = (TextView) findViewById(R.id.txt_other);
		txt_title= (TextView) findViewById(R.id.txt_title);
		// When the attribute is absent nothing is set here, so the layout's own values stand.
		if (other!=null){
			txt_other.setText(other);
			txt_other.setTextColor(name_color);
		}
		// The cast needs the view to be built with an Activity context; with any other context the
		// click throws ClassCastException.
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			}
		});
		setBackgroundColor(back_color);
		imgbtn_back.setImageResource(title_back_src);
		txt_title.setTextColor(name_color);
		txt_title.setText(title_name);
	}

	public void setTitle(String title) {
		txt_title.setText(title);
	}

	public void setOther(String s) {
		txt_other.setText(s);
		txt_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so setOtherListener may be called before or
				// after setOther.
				if (otherListener!=null){
					otherListener.onClick();
				}
			}
		});
	}

	public void setBackImage(int id){
		// Changes the button's background, not the image source that init set from title_back_src.
		imgbtn_back.setBackgroundResource(id);
	}


	public void setOtherListener(OtherListener otherListener) {
		this.otherListener = otherListener;
	}
}
