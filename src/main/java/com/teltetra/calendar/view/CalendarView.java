/*
 * Builds a vertical month calendar from a header view above a six-row, seven-column grid of day
 * cells. The header and grid container are created on the first size change, which starts the
 * shown month at the date given to setcurrentDate. initData fills the shared dayList on a
 * background thread while holding its lock, then messages mHandler, whose initDay rebuilds the
 * grid views under the same lock. Taps on the header step the month back or forward, or open a
 * date picker, and each path ends in initData plus a header update. A tap on a day cell moves the
 * focus highlight and shows that date in the header.
 */
package com.teltetra.calendar.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.teltetra.calendar.bean.CalendarBean;
import com.teltetra.common.utils.DateUtils;
import com.teltetra.common.utils.WindowUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarView extends LinearLayout implements OnTouchListener{

	private Context mContext=null;
	/**
	 * Set in onSizeChanged; onTouch uses it for the right-hand tap zone and initDay uses it for
	 * cell width.
	 */
	private int mWidth=0;//自适应的宽度
	private int mHeight=0;//自适应的高度
	
	/**
	 * Today's date from setcurrentDate; it seeds the shown month on first layout and builds the
	 * today string in every initDay.
	 */
	private int currentYear=0;
	private int currentMonth=0;
	private int currentDay=0;
	/**
	 * Null until the first onSizeChanged; onSizeChanged treats non-null as "views already built".
	 */
	SelectMonthView mSelectMonthView=null;//头部选择月份控件
	/**
	 * Shown year and month, month counted 1 to 12; the initData worker thread reads them.
	 */
	int mYear=0;
	int mMonth=0;
	/**
	 * Only used to preset the day in the date picker.
	 */
	private int mDay=0;

	
	/**
	 * Written by the initData worker thread on each fill.
	 */
	int maxDayOfCurrentMonth=0;
	int maxDayOfLastMonth=0;
	/**
	 * Raw list of CalendarBean and also the lock shared by the worker thread and initDay; it holds
	 * 42 beans after each fill.
	 */
	ArrayList dayList;
	
	/**
	 * Vertical orientation stacks the header above the day grid; dayList must exist before any
	 * initData because it is also the lock.
	 */
	public CalendarView(Context context){
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		this.mContext=context;
		dayList=new ArrayList();
	}
	
	/**
	 * Same setup as the context-only constructor, for inflation with attributes.
	 */
	public CalendarView(Context context, AttributeSet attrs)  {  
        super(context, attrs);  
        setOrientation(LinearLayout.VERTICAL);  
        this.mContext=context;  
        dayList=new ArrayList();  
    }  
  
    /** 
     * 设置监听事件 
     */ 
    @Override  
    public boolean onTouch(View v, MotionEvent event) {  
         
        // Consumed and ignored while the grid is rebuilding (gridReady false) or below header minus
        // weekday strip. At density 2 that is 160-60, so y over 100px.
        if(!gridReady || event.getY()>WindowUtils.dip2px(mContext, 80)-WindowUtils.dip2px(mContext, 30))  
            return true;  
          
        //向前按钮  
        if(event.getX()<80){  
            // January steps back to December of the year before, e.g. 2024-1 becomes 2023-12.
            if(mMonth==1){  
                mMonth=12;  
                mYear-=1;  
            }  
            else{  
                mMonth-=1;  
            }  
            initData();  
            // The header shows the 1st of the new month at once; the grid follows later, when
            // mHandler runs initDay.
            mSelectMonthView.updateDate(mYear, mMonth,1);  
        }  
        //向后按钮  
        else if(event.getX()>mWidth-80){  
            // December rolls over to January of the next year.
            if(mMonth==12){  
                mMonth=1;  
                mYear+=1;  
            }  
            else{  
                mMonth+=1;  
            }  
            initData();  
            mSelectMonthView.updateDate(mYear, mMonth,1);  
        }  
        else if(event.getX()>100 && event.getX()<mWidth-100){//点击显示年月  
            setDate();  
        } 
        // Returning false leaves the event unconsumed; true is returned only for touches that are
        // ignored.
        return false;  
    }  
       
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh)  {  
        super.onSizeChanged(w, h, oldw, oldh);  
        mWidth=w;  
        mHeight=h;  
        // After the first layout a size change only rebuilds the grid for the new size, since
        // header and container already exist.
        if(mSelectMonthView!=null){
            initData();
            return;
        }
   
        // The first layout always starts on today's month, replacing any earlier setDate values.
        mYear=currentYear;  
        mMonth=currentMonth;  
        mDay=currentDay;  
        mSelectMonthView=new SelectMonthView(mContext,mYear,mMonth,mDay);  
        // The header is 80dp high; initDay subtracts the same 80dp before splitting the rest into
        // six rows.
        mSelectMonthView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,WindowUtils.dip2px(mContext, 80)));  
        GradientDrawable gradientDrawable=new GradientDrawable(  
                GradientDrawable.Orientation.BOTTOM_TOP,  
                new int[]  
                {  0xffd3d2d8,  0xfff0f0f0});   
        mSelectMonthView.setBackgroundDrawable(gradientDrawable);  
        addView(mSelectMonthView);  
        // The listener sits on the header only, so onTouch coordinates are relative to the header.
        mSelectMonthView.setOnTouchListener(this);  
          
        // Holds the six week rows; initDay empties and refills it on each rebuild.
        day_ll=new LinearLayout(mContext);  
        day_ll.setOrientation(VERTICAL);  
        addView(day_ll);  
        initData();  
    }  
    
    /**
     * Fills dayList with exactly 42 beans (6 weeks, Sunday first) off the UI thread, then hands
     * over to mHandler for the views. gridReady stays false until initDay runs.
     */
    final void initData(){  
          
        // The worker reads mYear and mMonth when it runs, so the month in effect at that moment is
        // the one filled.
        new Thread(){  
            @Override  
            public void run() {  
                // Holding the lock for the whole fill keeps initDay from reading a half-built
                // list.
                synchronized(dayList){
                gridReady=false;  
                dayList.clear();  
                //获得当前月的1号为星期几  
                int xingqi=DateUtils.parseDate(mYear+"-"+mMonth+"-"+1).getDay();  
                // xingqi is the weekday index of the 1st, with 0 for Sunday as the else branch
                // treats it; it is also the count of leading days.
                if(xingqi!=0){//1号不是星期日，需补上月的余日  
                    //当前月份的最大天数  
                    Calendar time=Calendar.getInstance();   
                    // Day is set to 1 before the month so a lenient roll cannot push the date into
                    // the next month, e.g. day 31 with February.
                    time.set(Calendar.DAY_OF_MONTH,1);   
                    time.set(Calendar.YEAR,mYear);   
                    // Calendar.MONTH is zero-based, so month 3 is passed as 2.
                    time.set(Calendar.MONTH,mMonth-1);   
                    maxDayOfCurrentMonth=time.getActualMaximum(Calendar.DAY_OF_MONTH);  
                      
                    //上一月的最大天数  
                    int lastYear=mYear;  
                    int lastMonth=mMonth;  
                    if(lastMonth==1){  
                        lastYear=mYear-1;  
                        lastMonth=12;  
                    }  
                    else{  
                        lastMonth=mMonth-1;  
                    }  
                       
                    // Day stays 1 from above, so only year and month change before the second
                    // getActualMaximum.
                    time.set(Calendar.YEAR,lastYear);   
                    time.set(Calendar.MONTH,lastMonth-1);   
                    maxDayOfLastMonth=time.getActualMaximum(Calendar.DAY_OF_MONTH);  
                      
                    //先添加上月的余日  
                    for(int i=0;i<xingqi;i++){  
                        CalendarBean day_bean=new CalendarBean();    
                        day_bean.setText_color(Color.GRAY);  
                        day_bean.setYear(lastYear);  
                        day_bean.setMonth(lastMonth);  
                        // Leading days run up to the previous month's end, e.g. xingqi 3 and a
                        // 30-day month give 28, 29 and 30.
                        day_bean.setDay(maxDayOfLastMonth-xingqi+i+1);  
                        dayList.add(day_bean);              
                    }  
                      
                    //添加当月的日       
                    for(int i=0;i<maxDayOfCurrentMonth;i++){    
                        CalendarBean day_bean=new CalendarBean();    
                        day_bean.setText_color(Color.BLACK);  
                        day_bean.setYear(mYear);  
                        day_bean.setMonth(mMonth);  
                        day_bean.setDay(i+1);  
                        dayList.add(day_bean);    
                    }   
                      
                    //下一月的余日(下月初几日）  
                    int yuri=42-xingqi-maxDayOfCurrentMonth;  
                    if(yuri>0){  
                        int nextYear=mYear;  
                        int nextMonth=mMonth;  
                        if(mMonth==12){  
                            nextYear+=1;  
                            nextMonth=1;  
                        }  
                        else{  
                            nextMonth+=1;  
                        }  
                        for(int i=0;i<yuri;i++){  
                            CalendarBean day_bean=new CalendarBean();    
                            day_bean.setText_color(Color.GRAY);  
                            day_bean.setYear(nextYear);  
                            day_bean.setMonth(nextMonth);  
                            day_bean.setDay(i+1);  
                            dayList.add(day_bean);    
                        }  
                    }  
                }  
                else{//1号为星期日，无上月余日，只有下月余日     
                    //当前月份的最大天数  
                    Calendar time=Calendar.getInstance();   
                    time.set(Calendar.DAY_OF_MONTH,1);   
                    time.set(Calendar.YEAR,mYear);   
                    time.set(Calendar.MONTH,mMonth-1);   
                    maxDayOfCurrentMonth=time.getActualMaximum(Calendar.DAY_OF_MONTH);  
                    for(int i=0;i<maxDayOfCurrentMonth;i++){    
                        CalendarBean day_bean=new CalendarBean();    
                        day_bean.setText_color(Color.BLACK);  
                        day_bean.setYear(mYear);  
                        day_bean.setMonth(mMonth);  
                        day_bean.setDay(i+1);  
                        dayList.add(day_bean);    
                    }    
                    //下一月的余日(下月初几日）  
                    int nextYear=mYear;  
                    int nextMonth=1;  
                    if(mMonth==12){  
                        nextYear+=1;  
                    }  
                    else{  
                        nextMonth=mMonth+1;  
                    }  
                    // With no leading days, e.g. a 28-day February gives 14 trailing days, two
                    // full weeks.
                    for(int i=0;i<42-maxDayOfCurrentMonth;i++){  
                        CalendarBean day_bean=new CalendarBean();    
                        day_bean.setText_color(Color.GRAY);  
                        day_bean.setYear(nextYear);  
                        day_bean.setMonth(nextMonth);  
                        day_bean.setDay(i+1);  
                        dayList.add(day_bean);    
                    }  
                }       
                // Sent once the 42 beans are in place; initDay then runs on the thread mHandler is
                // bound to.
                mHandler.sendEmptyMessage(0);  
                }
            }  
        }.start();    
    }  
      
    /**
     * Created during construction, so it uses the Looper of the thread that built the view; every
     * message runs initDay.
     */
    Handler mHandler=new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
            initDay();  
        };  
    };  
    /**
     * Null until the first onSizeChanged creates it.
     */
    private LinearLayout day_ll;  
    /**
     * Reads dayList at index k*7+i for six rows of seven cells, so it needs all 42 beans; the lock
     * blocks a new fill from clearing the list mid-build.
     */
    final void initDay(){  
        synchronized(dayList){
          
        if(day_ll!=null)   
            day_ll.removeAllViews();   
              
        // E.g. 880 px tall with 80dp = 160 px gives (880-160)/6 = 120, minus 2 = 118 to leave room
        // for each row's 2 px top margin.
        int height=(mHeight-WindowUtils.dip2px(mContext, 80))/6;  
        height-=2;  
        for(int k=0;k<6;k++){  
            LinearLayout temp_ll=new LinearLayout(mContext);  
            temp_ll.setOrientation(LinearLayout.HORIZONTAL);  
            temp_ll.setGravity(Gravity.CENTER_HORIZONTAL);  
              
            LinearLayout.LayoutParams temp_params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);  
            // Top and right margins of 2 px separate the rows.
            temp_params.setMargins(0,2,2,0);  
            temp_ll.setLayoutParams(temp_params);  
              
            for(int i=0;i<7;i++){  
                DayView dayview=new DayView(mContext,(CalendarBean)dayList.get(k*7+i));  
                // E.g. 720 px width gives 720/7+1 = 103 px per cell.
                dayview.setLayoutParams(new AbsListView.LayoutParams(mWidth/7+1,height));  
                // DayView paints a 2 px white strip on its left, which separates the columns.
                dayview.setLeft_space(2);  
                // y-M-d with the day padded like bean.getDate(), e.g. 2024-3-05; DayView highlights
                // today only on an exact string match with bean.getDate().
                dayview.setTodayDate(currentYear+"-"+currentMonth+"-"+(currentDay<10?"0":"")+currentDay);  
                // The bean is kept as the tag so the click handler can read the cell's date back.
                dayview.setTag(dayList.get(k*7+i));  
                dayview.setOnClickListener(new OnClickListener() {  
                    @Override  
                    public void onClick(View v) {  
                        DayView dayview=(DayView)v;  
                        // Only one cell keeps focus; the previous one reverts to grey or today's
                        // green.
                        if(mHasFocusView!=null){  
                            mHasFocusView.lossFocus();  
                        }  
                        dayview.getFocus();  
                        mHasFocusView=dayview;  
                        CalendarBean dayview_day=(CalendarBean)(v.getTag());  
                        // Only the header date changes; the shown month stays the same, even for
                        // grey days of the months around it.
                        mSelectMonthView.updateDate(dayview_day.getYear(),dayview_day.getMonth(), dayview_day.getDay());  
                    }  
                });  
                temp_ll.addView(dayview);  
            }  
            day_ll.addView(temp_ll);  
            // onTouch stops ignoring header touches once this is true.
            gridReady=true;  
        }  
        }
    }  
   
    //设置当前显示的年月 日 日期表的年月 日
    public void setDate(int year,int month,int day) {  
        // Only stores values; nothing is redrawn until the next initData, and the first
        // onSizeChanged overwrites them.
        this.mYear=year;  
        this.mMonth=month;  
        this.mDay=day;  
    }  
    
    //设置系统当前日期
    public void setcurrentDate(int year,int month,int day){
    	this.currentYear=year;
    	this.currentMonth=month;
    	this.currentDay=day;  
    }
    
    private void setDate(){  
          
        // DatePicker months are zero-based, hence mMonth-1 for the preset and monthOfYear+1 below.
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {  
            @Override  
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {  
                String str_day;  
                if(dayOfMonth<10){  
                    str_day="0"+dayOfMonth;  
                }  
                else{  
                    str_day=""+dayOfMonth;  
                }  
                String str_month="";  
                // E.g. monthOfYear 2 gives "03", which parses to 3.
                if(monthOfYear+1<10){  
                    str_month="0"+(monthOfYear+1);  
                }  
                else{  
                    str_month="  "+(monthOfYear+1);  
                }  
                // Removes the padding spaces of two-digit months so parseInt accepts them.
                str_month=str_month.trim();  
                int temp_month=Integer.parseInt(str_month);  
                if(mMonth==12){  
                    mMonth=temp_month;  
                    mYear=year;  
                }  
                else{  
                    mMonth=temp_month;    
                }  
                 
                // The picked year is applied whatever the month was.
                mYear=year;  
                initData();  
                // The header shows the picked day while the grid shows the whole picked month.
                mSelectMonthView.updateDate(mYear, mMonth,dayOfMonth);  
            }  
        }, mYear, mMonth-1,mDay).show();      
    }  
        
    /**
     * False from construction until the first initDay; the worker clears it at the start of each
     * fill.
     */
    boolean gridReady;  
      
    /**
     * Cell currently drawn in the focus color; the next click calls lossFocus on it.
     */
    DayView mHasFocusView;    
   
}
