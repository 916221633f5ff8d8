/*
 * Holds fixed int ids for the animation names. The nine values run one apart in alphabetical order
 * of name, from 2130968576 to 2130968584.
 */
package com.elvomex.wehalal;

/* 动画类型 */
public final class R$anim {
   /* 弹出框动画 */
    public static final int dialog_in_anim=2130968577;
    /**
     * This name sorts before dialog_in_anim, so it takes the lower id.
     */
    public static final int dialog_exit_anim=2130968576;
   
    /* 读取数据中显示的动画 */
    public static final int loading_animation=2130968578;
    
    /* 右进，右出 */
	public static final int push_right_in=2130968583;
	public static final int push_right_out=2130968584;
	
	/* 左进，左出 */
	public static final int push_left_in=2130968581;
	public static final int push_left_out=2130968582;
	
	/* 下进，下出 */
	public static final int push_bottom_in=2130968579;
	public static final int push_bottom_out=2130968580;
	
    
}
