/*
 * Draws one calendar cell from a CalendarBean: the Gregorian day top-left in the bean's text
 * color, the Hijri day bottom-right in orange, and a festival name centered when the bean's Hijri
 * month and day match a fixed table. The background is grey by default, green when setTodayDate
 * matches bean.getDate(), and darker grey while focused through getFocus. Sizes come from
 * onSizeChanged, so text scales with the cell's width.
 */
package com.teltetra.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.teltetra.calendar.bean.CalendarBean;

import java.util.ArrayList;

public class DayView extends View {

	private int mWidth=0;
	private int mHeight=0;
	
	private String todayDate;
	
	/**
	 * 回历节日名称
	 */
	private String[] islam_festival_name=new String[]{"伊历新年","阿舒拉日","圣记","登宵夜","拜拉特夜","入斋月","盖德尔夜","开斋节","古尔邦节"};
	/**
	 * Parallel to islam_festival_name: entry i is the unpadded "month-day" key for name i, in the
	 * same form onDraw builds.
	 */
	private ArrayList islam_festival_date;
	
	private CalendarBean bean;
	private int left_space=0;//左侧间距（使每天之间留有间距）
	
	public DayView(Context context,CalendarBean bean) {
		super(context);
		this.bean=bean;
		
		// Default grey; setTodayDate may replace it with green.
		setBackgroundColor(Color.rgb(206,206,206));  
        
		//回历节日的日期数组
		islam_festival_date=new ArrayList();
		islam_festival_date.add("1-1");
		islam_festival_date.add("1-10");
		islam_festival_date.add("3-12");
		islam_festival_date.add("7-27");
		islam_festival_date.add("8-15");
		islam_festival_date.add("9-1");
		islam_festival_date.add("9-27");
		islam_festival_date.add("10-1");
		islam_festival_date.add("12-10");
        
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
	
		super.onDraw(canvas);
		
		// A new Paint is made on each draw.
		Paint paint=new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
   
        if(bean!=null){
        	paint.setColor(bean.getText_color());
        	// A third of the width minus 6, e.g. 28 px for a 103 px cell.
        	paint.setTextSize(mWidth/3-6);
            //阳历的日
            float surface_textWidth=paint.measureText(String.valueOf(bean.getDay()));   
            // x starts 5 px past the white left strip; the baseline sits at a third of the width
            // plus 5.
            canvas.drawText(String.valueOf(bean.getDay()),left_space+5, mWidth/3+5, paint);    
            //回历的日
            paint.setColor(Color.rgb(247,176,59));
            float textWdith=paint.measureText(String.valueOf(bean.getIslam_day()));
            // Right-aligned: width minus text width minus 5, shifted by left_space; baseline 5 px
            // above the bottom.
            canvas.drawText(String.valueOf(bean.getIslam_day()),mWidth-textWdith-5+left_space,mHeight-5, paint);
            
            //回历的节日
            String islam_date=bean.getIslam_month()+"-"+bean.getIslam_day();
            // Exact string match; -1 means no festival on this day.
            int index=islam_festival_date.indexOf(islam_date);
            if(index>=0){
            	String festival_name_temp=islam_festival_name[index];
            	paint.setTextSize(mWidth/3-10);
            	float festivalnamewidth=paint.measureText(festival_name_temp);  
            	// Centered horizontally with its baseline at half the height.
            	canvas.drawText(festival_name_temp,(mWidth-festivalnamewidth)/2+left_space, mHeight/2, paint);  
            	
            }

            //间距
        	if(left_space!=0){
        		// Drawn last, so the strip covers anything drawn beneath it.
        		Paint left_paint=new Paint();
        		left_paint.setColor(Color.WHITE);
        		canvas.drawRect(0,0,left_space, mHeight,left_paint);
        	}   
        }
        
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth=w;
		mHeight=h;
	}
	
	//失去焦点时调用
    public void lossFocus(){
    	// Back to the default grey, or today's green when this cell is today.
    	setBackgroundColor(Color.rgb(206,206,206));  
    	// Today is recognised only by an exact match of the two date strings.
    	if(todayDate!=null && bean!=null){
    		if(todayDate.equals(bean.getDate())){
    			setBackgroundColor(Color.rgb(96,192,0)); 
    		}
    	}
    	invalidate();  
    	
    }
    
    public void getFocus(){
    	// Overrides both the default grey and today's green until lossFocus.
    	setBackgroundColor(Color.rgb(179,179,179));
    	invalidate();  
    }
    
    /**
     * Sets green only on a match; it never resets the background otherwise.
     */
    public void setTodayDate(String todayDate){
    	this.todayDate=todayDate;
    	if(todayDate!=null && bean!=null){
    		if(todayDate.equals(bean.getDate())){
    			setBackgroundColor(Color.rgb(96,192,0)); 
    		}
    	}
    }

	public void setLeft_space(int left_space) {
		this.left_space = left_space;
	}
}
