/*
 * Custom view that draws a bold, centred date title with an arrow bitmap at each side, above a
 * bottom strip of seven green cells labelled with weekday characters. Drawing uses the size
 * recorded in onSizeChanged and the text set in the constructor or in setDate.
 */
package com.elvomex.wehalal.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.teltetra.common.utils.WindowUtils;
import com.elvomex.wehalal.R;

public class CalendarWeekView extends View {
	private Context context;
	private float viewWidth = 0;// 当前view的宽度
	private float viewHeight = 0;//当前view的高度
	private int weekHeight;
	private String dateText="";
	
	public CalendarWeekView(Context context,int year,int month,int day) {
		super(context);
		this.context=context;
		
		// Year, month and day are joined without padding, and each is followed by its Chinese
		// unit.
		this.dateText=year+"年"+month+"月"+day+"日";
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Reset to 30dp on every draw, so this value replaces whatever setWeekHeight stored.
		this.weekHeight=WindowUtils.dip2px(context, 30);
		
		Paint paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);// 获取抗锯齿效果
		paint.setAntiAlias(true);// 抗锯齿

		paint.setColor(0xff1D2832);
		paint.setTextSize(WindowUtils.dip2px(context, 15));
		paint.setFakeBoldText(true);

		float currentMonthWidth = paint.measureText(dateText);
		// The baseline sits midway in the area above the strip: a height of 300px with a 90px
		// strip puts it at y 105.
		canvas.drawText(dateText, (viewWidth - currentMonthWidth) / 2, (viewHeight-weekHeight) / 2, paint);
		
		paint.setColor(Color.WHITE);
		paint.setTextSize(WindowUtils.dip2px(context, 13));
		paint.setFakeBoldText(false);
		// With a 700px width each cell is 100px wide; every rectangle is inset 1px on both sides,
		// which leaves 2px gaps.
		float itemWidth = viewWidth / 7;
		Paint tPaint=new Paint();
		tPaint.setColor(Color.rgb(116, 188, 44));
		for (int i = 0; i < 7; i++) {
			canvas.drawRect(1+i*itemWidth, viewHeight-weekHeight, (i+1)*itemWidth-1, viewHeight, tPaint);
		}
		// Distance from the bottom edge to the label baseline: a 90px strip and 39px text give
		// 25px.
		int titleL=(weekHeight-WindowUtils.dip2px(context, 13))/2;
		// Labels run Sunday first, then Monday to Saturday, and each is centred in its cell.
		canvas.drawText("日", 0 * itemWidth + (itemWidth - paint.measureText("日")) / 2, viewHeight-titleL, paint);
		canvas.drawText("一", 1 * itemWidth + (itemWidth - paint.measureText("一")) / 2, viewHeight-titleL, paint);
		canvas.drawText("二", 2 * itemWidth + (itemWidth - paint.measureText("二")) / 2, viewHeight-titleL, paint);
		canvas.drawText("三", 3 * itemWidth + (itemWidth - paint.measureText("三")) / 2, viewHeight-titleL, paint);
		canvas.drawText("四", 4 * itemWidth + (itemWidth - paint.measureText("四")) / 2, viewHeight-titleL, paint);
		canvas.drawText("五", 5 * itemWidth + (itemWidth - paint.measureText("五")) / 2, viewHeight-titleL, paint);
		canvas.drawText("六", 6 * itemWidth + (itemWidth - paint.measureText("六")) / 2, viewHeight-titleL, paint);
	
        Bitmap beforeBfd= BitmapFactory.decodeResource(getResources(), R.drawable.before);
        Bitmap nextBfd= BitmapFactory.decodeResource(getResources(), R.drawable.next);
        // The arrows sit 20px in from each side edge and are centred vertically in the area above
        // the strip.
        canvas.drawBitmap(beforeBfd, 20, (viewHeight-beforeBfd.getHeight()-weekHeight)/2,paint);
        canvas.drawBitmap(nextBfd, viewWidth-20-nextBfd.getWidth(),(viewHeight-nextBfd.getHeight()-weekHeight)/2,paint);
	
	}
	public void setWeekHeight(int weekHeight){
		this.weekHeight=weekHeight;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Until the first size change both sizes are 0, and everything drawn collapses toward the
		// origin.
		this.viewWidth = w;
		this.viewHeight = h;
	}
	public void setDate(int year,int month,int day){
		this.dateText=year+"年"+month+"月"+day+"日";
		invalidate();
	}
}
