/*
 * Draws a line of text horizontally centred, with the xiala bitmap to its right. Text shorter than
 * eight characters is drawn whole; longer text is shortened to its first two and last two
 * characters around an ellipsis. The font size is 14dp converted by dip2px. The measured size is
 * derived from that font size, the text length and the bitmap width.
 */
package com.solranex.commonlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solranex.commonlib.R;

public class MySpring extends View {
	private Context context;
	private String text="请选择产品";
	float fontSize;
	private int textLe=9;
	private Bitmap bitmap;
	public MySpring(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MySpring(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		this.context=context;
		bitmap= BitmapFactory.decodeResource(context.getResources(), R.mipmap.xiala);
		fontSize=dip2px(context, 14);
		textLe=text.length();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
			//居中的  距离开始绘文字的距离
			double dingju=fontSize;
			// Half the estimated content width: four fifths of fontSize per character, a gap of
			// fontSize, then the bitmap. For example, fontSize 28.5, five characters and a 20px
			// bitmap give (114+28.5+20)/2 = 81.25, so the text starts 81.25px left of centre.
			double neirongcenter=(((fontSize*textLe)*4/5)+dingju+bitmap.getWidth())/2;
			//空间的中心
			double kongcenter=getWidth()/2;
			double textkaishi=kongcenter-neirongcenter;
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.parseColor("#454545"));
			paint.getFontMetrics();
			paint.setTextSize(fontSize);
			paint.setAntiAlias(true);
			if (textLe<8) {
				float fontjianju=fontSize/3*2;
				float f = (getWidth()-fontSize*textLe/5*2-bitmap.getWidth()-fontjianju)/ 2;
				// A baseline at (height + fontSize)/2 places the text roughly mid-height.
				canvas.drawText(text,(float)textkaishi, (getHeight() + fontSize) / 2, paint);//画文字
				// The bitmap starts one fontSize past the real measured text width, not past the
				// estimate.
				double kaishidraw=kongcenter-neirongcenter+paint.measureText(text)+dingju;
				canvas.drawBitmap(bitmap, (float)kaishidraw, (getHeight() - (bitmap.getHeight() - fontSize / 2)) / 2, paint);
			}else{
				float fontjianju=fontSize/3*2;
				float center=(getWidth()-fontSize*5-bitmap.getWidth()-fontjianju)/2;
				// textLe is at least eight here, so both substrings are in range. The shortened
				// text has a fixed shape, so its start uses a fixed width of five font sizes, and
				// the bitmap goes fontSize*17/3 after it.
				canvas.drawText(text.substring(0,2)+"……"+text.substring(textLe-2,textLe),center, (getHeight() + fontSize) / 2, paint);
				canvas.drawBitmap(bitmap, fontSize*17/3+center, (getHeight() - (bitmap.getHeight() - fontSize / 2)) / 2, paint);
			}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//根据模式进行处理
		setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));

	}

	private int measureWidth(int measureSpec) {
		int result = 0;

		// Base the view size in the text.
		int widthMode = MeasureSpec.getMode(measureSpec);
		int widthSize = MeasureSpec.getSize(measureSpec);
		int padding = getPaddingLeft() + getPaddingRight();

		if (widthMode == MeasureSpec.EXACTLY) {
			//精确模式
			result = widthSize;
		} else {
			// For AT_MOST the content-based size is capped at the parent's limit; for UNSPECIFIED
			// it is used as is.
			result = getSuggestedMinimumWidth();
			result += padding;
			if (widthMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, widthSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int widthMode = MeasureSpec.getMode(measureSpec);
		int widthSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		int padding = getPaddingTop() + getPaddingBottom();
		if (widthMode == MeasureSpec.EXACTLY) {
			//精确模式
			result = widthSize;
		} else {
			result = getSuggestedMinimumHeight();
			result += padding;
			if (widthMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, widthSize);
			}
		}
		return result;
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		// A full fontSize per character, plus the bitmap and two thirds of fontSize. For example,
		// 28.5, nine characters and a 20px bitmap give (int)(256.5+20+19) = 295.
		return (int) ((fontSize*textLe)+bitmap.getWidth()+fontSize/3*2);
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		return (int) (fontSize*3);
	}
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 but returns a float, so the result is not rounded: 14dp at density 2 gives
		// 28.5.
		return (dpValue * scale) + 0.5f;
	}
	public static float sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return spValue * fontScale + 0.5f;
	}
	public void setSpringText(String s){
		text=s;
		textLe=s.length();
		// Only invalidates, so the view redraws with the new text but is not re-measured; its size
		// keeps the old textLe until another layout pass. A null argument throws at s.length().
		invalidate();
	}
	public String getSpringText(){
		return text;
	}
	public int getTextLength(String s){
		int cnt = 0;
		for (int i = 0; i < s.length(); i++) {
			if(isChinese(s.charAt(i))){
				cnt++;
			}
		}
		// Counts each character accepted by isChinese as one and each five other characters as
		// three, using integer division. For example, ten other characters plus one accepted
		// character give 10/5*3+1 = 7.
		return (s.length()-cnt)/5*3+cnt;
	}
	public boolean isChinese(char ch){
		int code = ch;
		if(code>= 19968 && code <= 171941){
			return true;
		}
		return false;
	}
}
