/*
 * Draws the calendar header: the Gregorian date and its Hijri form centered above a seven-column
 * weekday strip running Sunday to Saturday, plus previous and next arrows at the sides. The date
 * is held as two strings set by the constructor and by updateDate, which redraws. Taps are handled
 * by CalendarView, which reads the arrows from x position; this view only draws them.
 */
package com.teltetra.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.teltetra.calendar.R;
import com.teltetra.common.utils.DateUtils;
import com.teltetra.common.utils.WindowUtils;

public class SelectMonthView extends View {

	private float mWidth=0;
	private float mHeight=0;
	private Context context;
	
	private String mDateStr="";//阳历年月日
	private String mDateStr1="";//阳历年月日（yyyy-M-d）
	/**
	 * Reset to 30dp at the start of every onDraw, so a value from setWeekHeight lasts only until
	 * the next draw.
	 */
	private int weekHeight;
	
	public SelectMonthView(Context context,int year,int month,int day){
		super(context);
		this.context=context;
		
		mDateStr=year+"年"+month+"月"+day+"日";
		mDateStr1=year+"-"+month+"-"+day;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		weekHeight=WindowUtils.dip2px(context, 30);
		
		Paint paint=new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        
        paint.setColor(0xff1d2832);
        paint.setTextSize(WindowUtils.dip2px(context, 15));
        paint.setFakeBoldText(true);  
        float surface_text_width=paint.measureText(mDateStr);
        
        // Baseline at the middle of the area above the strip, e.g. (160-60)/2 = 50 px.
        canvas.drawText(mDateStr,(mWidth-surface_text_width)/2, (mHeight-weekHeight)/2, paint);
       
        
        paint.setColor(Color.rgb(247,176,59));
        // temp[0] to temp[2] are read, so the result must hold at least three dash-separated
        // parts.
        String tempstr=DateUtils.parseISLAM_CALENDAR(mDateStr1);
        String[] temp=tempstr.split("-");
        String islam_str="伊历："+temp[0]+"年"+temp[1]+"月"+temp[2]+"日";
        float islam_text_width=paint.measureText(islam_str);  
        // Second line, 20dp below the first baseline.
        canvas.drawText(islam_str ,(mWidth-islam_text_width)/2, (mHeight-weekHeight)/2+WindowUtils.dip2px(context, 20), paint);
        
        paint.setColor(Color.WHITE);
        paint.setTextSize(WindowUtils.dip2px(context, 13));
        paint.setFakeBoldText(false);  
       
        // E.g. 720 px gives 102.86 px per column.
        float everyday_width=mWidth/7.0f;
        
        Paint dayWeek_Paint=new Paint();
        dayWeek_Paint.setColor(Color.rgb(116, 188, 44));
        
        // Each green box is inset 1 px on both sides, leaving 2 px gaps between columns.
        canvas.drawRect(0*everyday_width+1,mHeight-weekHeight,1*everyday_width-1,mHeight,dayWeek_Paint);
        canvas.drawRect(1*everyday_width+1,mHeight-weekHeight,2*everyday_width-1,mHeight,dayWeek_Paint);
        canvas.drawRect(2*everyday_width+1,mHeight-weekHeight,3*everyday_width-1,mHeight,dayWeek_Paint);
        canvas.drawRect(3*everyday_width+1,mHeight-weekHeight,4*everyday_width-1,mHeight,dayWeek_Paint);
        canvas.drawRect(4*everyday_width+1,mHeight-weekHeight,5*everyday_width-1,mHeight,dayWeek_Paint);
        canvas.drawRect(5*everyday_width+1,mHeight-weekHeight,6*everyday_width-1,mHeight,dayWeek_Paint);
        canvas.drawRect(6*everyday_width+1,mHeight-weekHeight,7*everyday_width-1,mHeight,dayWeek_Paint);
        
        // Baseline offset from the bottom, e.g. at density 2 (60-26)/2 = 17 px.
        int text_height=(weekHeight-WindowUtils.dip2px(context, 13))/2;
        
        // Each label is centered in its column; Sunday first matches the grid's order.
        canvas.drawText("日",0*everyday_width+(everyday_width-paint.measureText("日"))/2,mHeight-text_height,paint);
        canvas.drawText("一",1*everyday_width+(everyday_width-paint.measureText("一"))/2,mHeight-text_height,paint);
        canvas.drawText("二",2*everyday_width+(everyday_width-paint.measureText("二"))/2,mHeight-text_height,paint);
        canvas.drawText("三",3*everyday_width+(everyday_width-paint.measureText("三"))/2,mHeight-text_height,paint);
        canvas.drawText("四",4*everyday_width+(everyday_width-paint.measureText("四"))/2,mHeight-text_height,paint);
        canvas.drawText("五",5*everyday_width+(everyday_width-paint.measureText("五"))/2,mHeight-text_height,paint);
        canvas.drawText("六",6*everyday_width+(everyday_width-paint.measureText("六"))/2,mHeight-text_height,paint);
        
        // Both arrows are decoded from resources on every draw.
        Bitmap pre_bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.pre_month);
        Bitmap next_bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.next_month);
        
        // 20 px from the left, vertically centered above the strip; CalendarView treats x below 80
        // as a tap on this arrow.
        canvas.drawBitmap(pre_bitmap,20.0f,(mHeight-pre_bitmap.getHeight()-weekHeight)/2,paint);
        canvas.drawBitmap(next_bitmap,mWidth-20.0f-next_bitmap.getWidth(),(mHeight-next_bitmap.getHeight()-weekHeight)/2, paint);
	}
	
	public void setWeekHeight(int weekHeight){
		this.weekHeight=weekHeight;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth=w;
		mHeight=h;
	}
	
	/**
	 * Rebuilds both strings without padding the day, then invalidates to redraw.
	 */
	public void updateDate(int year,int month,int day){
		mDateStr=year+"年"+month+"月"+day+"日";
    	mDateStr1=year+"-"+month+"-"+day;
    	invalidate(); 
	}
}
