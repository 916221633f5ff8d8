/*
 * Gives each color name a fixed int id. Unlike the drawable and anim holders, the values mostly
 * follow the order in which they are written, not alphabetical order. They start with transparent
 * at 2131099648 and end with commonReminder at 2131099686, which makes 39 ids with no gaps and no
 * repeats.
 */
package com.elvomex.wehalal;

/**
 * Every field is a static final int with a literal initializer, so javac copies the value into
 * each class that uses it. A changed number reaches those classes only after they are recompiled.
 */
public final class R$color {
	/* 透明色 */
	public static final int transparent=2131099648;
	
	
	/**
	 * The eight basic colors take ids 2131099649 to 2131099656 in the order written, so black
	 * comes before blue even though b-l-a sorts ahead anyway and green still follows black.
	 */
	public static final int black=2131099649;
	public static final int green=2131099650;
	public static final int white=2131099651;
	public static final int yellow=2131099652;
	public static final int red=2131099653;
	public static final int blue=2131099654;
	public static final int gray=2131099655;
	public static final int orange=2131099656;
	
	public static final int title=2131099657;
	/* 标题背景 */
	public static final int title_sel=2131099658;
	public static final int shallow_green_bg=2131099659;
	public static final int deep_green_bg=2131099660;
	/* 绿色边框 */
	public static final int circle_green=2131099661;
	/* 灰色边框 */
	public static final int circle_gray=2131099662;
	/* 选项卡背景颜色 */
	public static final int grays=2131099663;
	/* 底部背景色 */
	public static final int foot_bg=2131099664;
	/* 头部标题，按钮 背景色 */
	public static final int title_bg=2131099665;
	public static final int darkgreen=2131099666;
	/* 深绿色 */
	public static final int sgreen=2131099667;
	/* 分割线 */
	public static final int septal_line=2131099668;
	/* 按钮 */
	public static final int btn_click=2131099669;
	public static final int city_green=2131099670;
	/* 天蓝 */
	public static final int boy_blue=2131099671;
	/* 红色 */
	public static final int gird_red=2131099672;
	/* 灰色 */
	public static final int gray_off=2131099674;
	/**
	 * gray_sel is written after gray_off yet holds the lower value, 2131099673 against 2131099674.
	 * This is the single place where value order and declaration order differ.
	 */
	public static final int gray_sel=2131099673;
	public static final int light_green=2131099675;
	/* 黄色 */
	public static final int yellow2=2131099676;
	public static final int pop_color=2131099677;
	/**
	 * Java field names are case-sensitive, so any reference to these three ids must match the
	 * capitalized Calendar_ spelling exactly.
	 */
	public static final int Calendar_WeekBgColor=2131099678;
	public static final int Calendar_WeekFontColor=2131099679;
	public static final int Calendar_DayBgColor=2131099680;

	/* holidayDrawable */
	public static final int isHoliday_BgColor=2131099681;
	/* unPresentMonthDayColor */
	public static final int unPresentMonth_FontColor=2131099682;
	/* isPresentMonthDayColor */
	public static final int isPresentMonth_FontColor=2131099683;
	/* todayDrawable */
	public static final int isToday_BgColor=2131099684;

	/* specialDrawble */
	public static final int specialReminder=2131099685;
	/* commonDrawable */
	public static final int commonReminder=2131099686;
}
