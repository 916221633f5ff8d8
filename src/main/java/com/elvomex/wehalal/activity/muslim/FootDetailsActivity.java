/*
 * Shows one ingredient's details and lets the user praise, collect and share it. onCreate reads
 * the "thing_id" extra and requests that ingredient from the server. Every reply returns through
 * callbackByExchange. A getIngredientInfo reply fills the names, counts, halal tag and button
 * images. A successful PraiseFood or CollectFood reply requests the info again, so the counts and
 * buttons refresh. Pressing back hands the id and the latest praise and collect counts to the
 * caller.
 */
package com.elvomex.wehalal.activity.muslim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.elvomex.wehalal.view.base.TouchDarkMenuPopup;

/**
 * 成分详情页面
 * 
 */
public class FootDetailsActivity extends BaseActivity
{
	/** 返回按钮布局 */
	private LinearLayout backLayout;
	
	/** 页面布局 */
	RelativeLayout rootLayout;
	
	/** 清真标识 */
	private TextView halalTag;
	
	/** 中文名称 */
	private TextView nameLabel;
	
	/** 英文名称 */
	private TextView englishNameLabel;
	
	/** 收藏标签 */
	private TextView collectLabel;
	
	/** 点赞标签 */
	private TextView praiseLabel;

	/** 详情编辑框 */
	private EditText introText;
	
	/** 点赞按钮布局 */
	private LinearLayout praiseLayout;
	
	/** 收藏按钮布局 */
	private LinearLayout collectLayout;

	/** 分享按钮布局 */
	private LinearLayout shareLayout;

	/** 收藏按钮 */
	private Button collectButton;
	
	/** 点赞按钮 */
	private Button praiseButton;
	
	/** 按钮点击监听 */
	private FootDetailsClickListener clickListener = new FootDetailsClickListener(this);
	
	/** 点赞状态 */
	private String praiseStatus = "0";
	
	/** 收藏状态 */
	private String collectStatus = "0";
	
	/** 点赞数 */
	String praiseCount = "0";
	
	/** 收藏数 */
	String collectCount = "0";
	
	/** 选择弹出框 */
	TouchDarkMenuPopup menuDialog;
	
	/** 页面传入ID */
	String thingId;
	
	/** 加载提示框 */
	private LoadingDialog loadingDialog;
	
	/** 事件处理器 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ShareMessageHandler(this);
	
	
	/**
	 * 创建页面
	 * @param	savedInstanceState	页面当前状态对象
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foot_details);

		// 返回按钮布局
		backLayout = (LinearLayout) findViewById(R.id.back_layout);

		// 页面布局
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		
		// 清真标识
		halalTag = (TextView) findViewById(R.id.halal_tag);
		
		// 中文名称
		nameLabel = (TextView) findViewById(R.id.name_label);

		// 英文名称
		englishNameLabel = (TextView) findViewById(R.id.english_name_label);
		
		// 收藏标签
		collectLabel = (TextView) findViewById(R.id.collect_label);
		
		// 点赞标签
		praiseLabel = (TextView) findViewById(R.id.praise_label);

		// 详情编辑框
		introText = (EditText) findViewById(R.id.intro_text);
		
		// 点赞按钮布局
		praiseLayout = (LinearLayout) findViewById(R.id.praise_layout);
		
		// 收藏按钮布局
		collectLayout = (LinearLayout) findViewById(R.id.collect_layout);

		// 分享按钮布局
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		
		// 收藏按钮
		collectButton = (Button) findViewById(R.id.collect_button);
		
		// 点赞按钮
		praiseButton = (Button) findViewById(R.id.praise_button);
		
		// 分享弹出框
		menuDialog = new TouchDarkMenuPopup(this, clickListener);
		
		// The dialog is created and shown before the first request, and loadFoodInfo shows it
		// again. Only a reply in callbackByExchange dismisses it.
		loadingDialog = LoadingDialog.show(this);
		
		// 获取传入ID
		thingId = this.getIntent().getExtras().getString("thing_id");
		
		// The request is sent before the buttons below are bound, and its reply arrives later
		// through callbackByExchange.
		loadFoodInfo(thingId);

		// 为页面按钮绑定监听函数
		backLayout.setOnClickListener(clickListener);
		praiseLayout.setOnClickListener(clickListener);
		collectLayout.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// Clearing the dialog marks the activity as gone. callbackByExchange then skips the
		// dismiss, and a late praise or collect reply no longer triggers a reload.
		loadingDialog = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;

        // Only the first back event counts. Repeated events from holding the key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	Intent intent = new Intent();
        	intent.putExtra("id", thingId);
        	intent.putExtra("praise", praiseCount);
        	intent.putExtra("collect", collectCount);
			// The counts are passed as strings. They stay "0" until a getIngredientInfo reply sets
			// them.
			setResult(Activity.RESULT_CANCELED, intent);
			this.finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
		
        return handled;
	}
	
	/**
	 * 获取成分详情
	 * 
	 */
	private void loadFoodInfo(String id)
	{
		// Sends getIngredientInfo with the ingredient id, member number and token. A JException
		// while building or sending is only printed.
		loadingDialog.show();
		try {
			// 初始化请求数据包
			ExchangeRequest pack;
			pack = new ExchangeRequest("getIngredientInfo");
			
			pack.set("food_festival_id", id);
			pack.set("member_no", MuslimHomeApplication.getMemberNo());
			pack.set("token", MuslimHomeApplication.getToken());
			
			RequestSender.send(this, pack, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 点赞
	 * 
	 */
	final void praiseFood()
	{
		loadingDialog.show();
		try {
			// 初始化请求数据包
			ExchangeRequest pack;
			// The praise request carries only the id, member number and token, with no praise
			// state of its own. Its reply reloads the details when the result is "1".
			pack = new ExchangeRequest("PraiseFood");

			pack.set("food_festival_id", thingId

				);
			pack.set("member_no", MuslimHomeApplication.getMemberNo());
			pack.set("token", MuslimHomeApplication.getToken());
			
			RequestSender.send(this, pack, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 收藏
	 * 
	 */
	final void collectFood()
	{
		loadingDialog.show();
		try {
			// 初始化请求数据包
			ExchangeRequest pack;
			// Same fields as the praise request. A "1" result also triggers a reload.
			pack = new ExchangeRequest("CollectFood");

			pack.set("food_festival_id", thingId

				);
			pack.set("member_no", MuslimHomeApplication.getMemberNo());
			pack.set("token", MuslimHomeApplication.getToken());
			
			RequestSender.send(this, pack, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	 /**
     * 分享后告诉服务器用户数据
     * 
     */
    final void shareWithMember(String shareFrom, String shareTo)
    {
    	// Reports a share, sending shareFrom as share_id and shareTo as member_no together with
    	// the token. No loading dialog is shown. callbackByExchange has no branch for muslimShare,
    	// so the reply only dismisses any open dialog and reaches the base class.
    	try {
			// 初始化请求数据包
			ExchangeRequest pack = new ExchangeRequest("muslimShare");

			pack.set("share_id", shareFrom);
			pack.set("member_no", shareTo);
			pack.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, pack, true);
		} catch (JException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * 网络请求回调
	 * 
	 */
	@Override
	public void callbackByExchange(ExchangeRequest pack, final ExchangeResponse result)
	{
		// The dialog is dismissed first, on every reply including failures. The null check covers
		// replies that arrive after onDestroy.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		super.callbackByExchange(pack, result);
		
		// 网络错误
        if (result.iCode == NetUtil.CONNECT_FAILED) {
        	// On a connection failure, the toast tells apart a device with no network from one
        	// that has a network but could not reach the server.
        	if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
        		ToastUtils2.showToastGlobal("网络连接异常");
        	} else {
        		ToastUtils2.showToastGlobal("网络未连接");
        	}
        } else if (result != null && result.iCode >= 0) {
			// Negative codes other than a connection failure are ignored. For the rest, the branch
			// is chosen by the service name of the request that produced the reply.
			try {
				if (pack.sService.equals("getIngredientInfo")) {
					nameLabel.setText(result.getString("food_festival_name"));
					englishNameLabel.setText(result.getString("english_name"));
					praiseCount = result.getString("click_praise_count");
					collectCount = result.getString("collect_count");
					praiseLabel.setText("点赞(" + praiseCount + ")");
					collectLabel.setText("收藏(" + collectCount + ")");
					introText.setText(result.getString("intro"));
					// type_name picks the tag image: "清真" gives halal_tag_3, "非清真" halal_tag_4,
					// "不一定" halal_tag_2 and "存疑" halal_tag_1. Any other value leaves the tag
					// unchanged.
					String focusIndex = result.getString("type_name");
					// Praise and collect states are read only for a signed-in member. A guest
					// keeps the earlier values, "0" at first, so both buttons show the normal
					// image.
					if (!LoginUtils.isEmpty(MuslimHomeApplication.getMemberNo())) {
						praiseStatus = result.getString("praiseStatus");
						collectStatus = result.getString("collectStatus");
					}
					if (focusIndex.equals("清真")) {
						halalTag.setBackgroundResource(R.drawable.halal_tag_3);
					}else if (focusIndex.equals("非清真")) {
						halalTag.setBackgroundResource(R.drawable.halal_tag_4);
					}else if (focusIndex.equals("不一定")) {
						halalTag.setBackgroundResource(R.drawable.halal_tag_2);
					}else if (focusIndex.equals("存疑")) {
						halalTag.setBackgroundResource(R.drawable.halal_tag_1);
					}
					// Only "1" counts as selected. Any other value shows the normal image.
					if (praiseStatus.equals("1")) {
						praiseButton.setBackgroundResource(R.drawable.praise_selected);
					}else {
						praiseButton.setBackgroundResource(R.drawable.praise_normal);
					}
					if (collectStatus.equals("1")) {
						collectButton.setBackgroundResource(R.drawable.collect_selected);
					}else {
						collectButton.setBackgroundResource(R.drawable.collect_normal);
					}
				}else if (pack.sService.equals("CollectFood")) {
					// A result of "1" reloads the details so the new count and button image
					// appear. The null check stops that reload once onDestroy has cleared the
					// dialog.
					if (result.getString("result").equals("1") && loadingDialog != null) {
						loadFoodInfo(thingId);
					}
				}else if (pack.sService.equals("PraiseFood")) {
					// Same reload rule as for CollectFood.
					if (result.getString("result").equals("1") && loadingDialog != null) {
						loadFoodInfo(thingId);
					}
				}
			} catch (JException e) {
				e.printStackTrace();
			}
        }
	}
	
	/**
	 * Builds and opens a ShareSDK one-key share for this ingredient. The text is the name followed
	 * by the English name in brackets, for example "明胶(Gelatin)". Only Wechat and WechatMoments
	 * also get it as the title; other platforms get an empty title.
	 */
	final void showShareDialog(boolean silent, String name, boolean gridView, View shareText, String screenShotPath)
	{
		OnekeyShare oks = new OnekeyShare();
		// 仅微信和朋友圈使用标题
		if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME)) {
			oks.setTitle(nameLabel.getText().toString() + "(" + englishNameLabel.getText().toString() + ")");	
		} else {
			oks.setTitle("");	
		}
		// 分享文本
		oks.setText(nameLabel.getText().toString() + "(" + englishNameLabel.getText().toString() + ")");
		// 标题链接
		oks.setTitleUrl("http://www.foodshare.example/");
		// 分享视图或截图
		if(gridView){
			// gridView picks what is attached: the shareText view itself when true, otherwise the
			// image file at screenShotPath.
			oks.setViewToShare(shareText);
		}else {
			oks.setImagePath(screenShotPath);
			
		}
		// 分享链接
		oks.setUrl("http://www.foodshare.example/");
		//是否直接分享
		oks.setSilent(silent);
		
		oks.setShareFromQQAuthSupport(false);
		
		if(name!=null){
			oks.setPlatform(name);
		}
		oks.setDialogMode();

		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		
	    // Share results go to a ShareActionListener built with this activity.
	    oks.setCallback(new ShareActionListener(this));
		oks.show(this);
	}
}
