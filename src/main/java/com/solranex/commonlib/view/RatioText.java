/*
 * A TextView that shows a string with the xiajiang mipmap on its right when the string contains
 * "-", and the shangsheng mipmap otherwise. The text colour is the same in both cases.
 */
package com.solranex.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solranex.commonlib.R;

public class RatioText extends TextView {
	public RatioText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RatioText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RatioText(Context context) {
		super(context);
	}

	public void setRText(String str) {
		Drawable drawable;
		if (str.indexOf("-")!=-1){
			this.setTextColor(Color.parseColor("#363636"));
			drawable = getResources().getDrawable(R.mipmap.xiajiang);
		}else{
			this.setTextColor(Color.parseColor("#363636"));
			drawable = getResources().getDrawable(R.mipmap.shangsheng);
		}
		setText(str);
		// The icon is drawn 10px narrower than its minimum width and at its full minimum height;
		// setCompoundDrawables relies on these bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth()-10, drawable.getMinimumHeight());
		setCompoundDrawables(null, null, drawable, null);
	}
}
