/*
 * Shows one name entry loaded from the server by the name_id passed in the intent, and lets the
 * user praise, collect and share it. Every request goes through RequestSender, and
 * callbackByExchange handles the replies by branching on the request's service name. A successful
 * praise or collect reloads the entry, so counts and icon states come from the server. The loading
 * dialog is created in onCreate and nulled in onDestroy, after which loadNameInfo does nothing. On
 * back, the current counts go to the caller as the activity result.
 */
package com.elvomex.wehalal.activity.muslim;

import android.annotation.SuppressLint;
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

public class NameDetailsActivity extends BaseActivity{

	RelativeLayout contentLayout;//主布局
	private RelativeLayout headerLayout;//头部布局
	private TextView typeLabel;//真主or穆圣
	private TextView chineseNameText;//中文名
	private TextView englishNameText;//英文名
	private TextView collectText;//收藏数
	private TextView praiseText;//点赞数
	private EditText introView;//介绍
	private LinearLayout collectLayout;//收藏布局
	private LinearLayout shareLayout;//分享布局
	private LinearLayout praiseLayout;//点赞布局
	private Button praiseButton;//点赞图标按钮
	private Button collectButton;//收藏图标按钮
	private LinearLayout backLayout;//返回
	TouchDarkMenuPopup menuDialog;//分享弹出菜单
	String nameId;//取名ID
	private LoadingDialog loadingDialog;
    private NameDetailsClickListener clickListener = new NameDetailsClickListener(this);
	/**
	 * A status of "1" means on; any other value shows the off icon.
	 */
	private String praiseStatus = "0";//点赞状态
	private String collectStatus = "0";//收藏状态
	/**
	 * Counts are kept as the server's strings and handed back to the caller on back.
	 */
	String praiseCount = "0";//点赞数量
	String collectCount = "0";//收藏数量

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new NameDetailsHandler(this);//消息处理
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muslim_naming_name_details);
		
		backLayout = (LinearLayout) findViewById(R.id.left_button_layout);
		contentLayout = (RelativeLayout) findViewById(R.id.name_details_root_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.name_details_top_layout);
		chineseNameText = (TextView) findViewById(R.id.name_details_chinese_name);
		englishNameText = (TextView) findViewById(R.id.name_details_english_name);
		collectText = (TextView) findViewById(R.id.name_details_collect);
		praiseText = (TextView) findViewById(R.id.name_details_praise);
		typeLabel = (TextView) findViewById(R.id.name_details_type_label);
		introView = (EditText) findViewById(R.id.name_details_introduction);
		praiseLayout = (LinearLayout) findViewById(R.id.name_details_praise_layout);
		collectLayout = (LinearLayout) findViewById(R.id.name_details_collect_layout);
		shareLayout = (LinearLayout) findViewById(R.id.name_details_share_layout);
		collectButton = (Button) findViewById(R.id.name_details_collect_button);
		praiseButton = (Button) findViewById(R.id.name_details_praise_button);
		
		// Created before loadNameInfo runs, whose null check would otherwise skip the request.
		loadingDialog = LoadingDialog.show(this);
		
		//获取传参
		Intent intent = getIntent();
		nameId = intent.getStringExtra("name_id");
		String typeId = intent.getStringExtra("type_id");
		
		// type_id must be present, since a null extra would throw here. "1" picks the first
		// background set and any other value the second.
		if (typeId.equals("1")) {
			headerLayout.setBackgroundResource(R.drawable.background_name_type_1);
			typeLabel.setBackgroundResource(R.drawable.name_item_type_background_1);
		} else {
			headerLayout.setBackgroundResource(R.drawable.background_name_type_2);
			typeLabel.setBackgroundResource(R.drawable.name_item_type_background_2);
		}
		
		loadNameInfo();
		
		//分享弹出菜单实例化
	    menuDialog = new TouchDarkMenuPopup(this, new NameDetailsClickListener(this));
	    
	    //添加监听器
	    backLayout.setOnClickListener(clickListener);
	    collectLayout.setOnClickListener(clickListener);
	    praiseLayout.setOnClickListener(clickListener);
	    shareLayout.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingDialog.dismiss();
		// Nulling the dialog makes loadNameInfo a no-op and makes callbackByExchange skip
		// dismissing if a reply arrives after destruction.
		loadingDialog = null;
	}
	
	/**
	 * 自定义返回键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is handled. The caller gets result code 1 with
		// the name id and the latest praise and collect counts.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			Intent intent = new Intent();
			intent.putExtra("id", nameId);
			intent.putExtra("praise", praiseCount);
			intent.putExtra("collect", collectCount);
			setResult(1,intent);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 获取取名信息
	 */
	private void loadNameInfo() {
		if (loadingDialog == null) {
			return;
		}
		loadingDialog.show();
		try{
			ExchangeRequest request = new ExchangeRequest("getNameInfo");
			request.set("name_id", nameId);
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		}catch(JException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 点赞
	 */
	final void praiseName() {
		loadingDialog.show();
		try{
			// A reply whose result is "1" triggers loadNameInfo, which refreshes the counts and
			// the praise icon.
			ExchangeRequest request = new ExchangeRequest("PraiseName");
			request.set("name_id", nameId);
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		}catch(JException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 收藏
	 */
	final void collectName() {
		loadingDialog.show();
		try{
			ExchangeRequest request = new ExchangeRequest("CollectName");
			request.set("name_id", nameId);
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		}catch(JException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享后回传记录
	 * @param shareID 分享的id
	 * @param memberNo 会员编号
	 */
	final void sendShareRecord(String shareID,String memberNo) {
		try{
			// No loading dialog is shown, and callbackByExchange has no branch for this service,
			// so its reply only passes through the shared steps before the branches.
			ExchangeRequest request = new ExchangeRequest("muslimShare");
			request.set("share_id", shareID);
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		}catch(JException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 收到返回的主线程
	 */
	@Override
	public void callbackByExchange(ExchangeRequest er, ExchangeResponse es) {
		// Dismissed before anything else, so a failed request also clears it.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		
		super.callbackByExchange(er, es);
		// NetUtil.CONNECT_FAILED marks a network failure. The toast depends on whether the device
		// has a connection at all.
		if(es.iCode == NetUtil.CONNECT_FAILED){
			//网络异常
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			
			// Returning here keeps a failed reply from reaching the service branches.
			return;
		}
		try{
			if(er.sService.equals("getNameInfo")){
				//返回服务器端getNameInfo接口的返回值
				if (es.iCode <= 0) {
				} else {
					// Reached only when iCode is above zero; a zero or negative code leaves the
					// screen as it was. A missing field throws JException, which stops the rest of
					// this branch.
					chineseNameText.setText(es.getString("CHINSES_NAME"));
					englishNameText.setText(es.getString("ENGLISH_NAME"));
					praiseCount = es.getString("CLICK_PRAISE_COUNT");
					collectCount = es.getString("COLLECT_COUNT");
					praiseText.setText("点赞(" + praiseCount + ")");
					collectText.setText("收藏(" + collectCount + ")");
					introView.setText(es.getString("INTRO"));
					//根据会员编号读取点赞、收藏按钮的状态
					if(!LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())){
						// Statuses are read only for a logged-in member. Otherwise they keep their
						// previous values, "0" at first, so both icons show off.
						praiseStatus = es.getString("praiseStatus");
						collectStatus = es.getString("collectStatus");
					}
					if(praiseStatus.equals("1")){
						praiseButton.setBackgroundResource(R.drawable.name_details_bottom_praise_background_on);
					}else {
						praiseButton.setBackgroundResource(R.drawable.name_details_bottom_praise_background_off);
					}
					if(collectStatus.equals("1")){
						collectButton.setBackgroundResource(R.drawable.name_details_bottom_collect_background_on);
					}else {
						collectButton.setBackgroundResource(R.drawable.name_details_bottom_collect_background_off);
					}
				}
			} else if(er.sService.equals("PraiseName")){
				//返回服务器端PraiseName接口的返回值
				if(es.getString("result").equals("1")){
					// The entry is reloaded rather than adjusted locally, so counts and icon
					// states match the server.
					loadNameInfo();
				}
				
			} else if(er.sService.equals("CollectName")){
				//返回服务器端CollectName接口的返回值
				if(es.getString("result").equals("1")){
					loadNameInfo();
				}
			} 
		}catch(JException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 点击分享到各平台
	 * @param silent 是否不显示编辑页面直接分享
	 * @param platform 要强制分享到的平台名
	 * @param isView 是否将分享内容转为view对象
	 * @param v 要转为view的对象
	 * @param path 存储卡上要分享的文件路径
	 */
	final void showShareMenu(boolean silent,String platform,boolean isView,View v,String path) {
		OnekeyShare oks = new OnekeyShare();
		// The null check guards equals. Only the two WeChat platforms get a title; every other
		// case gets an empty one.
		if (platform != null && (platform.equals(Wechat.NAME) || platform.equals(WechatMoments.NAME))) {
			//微信类平台显示标题
			oks.setTitle(chineseNameText.getText().toString() + "(" + englishNameText.getText().toString() + ")");  
		} else {
			oks.setTitle("");  
		}
		
		// The text is read from the name views; for example, names A and B give "A(B)".
		oks.setText(chineseNameText.getText().toString() + "(" + englishNameText.getText().toString() + ")");  
		
		//标题的超链接
		oks.setTitleUrl("http://www.sharehost.example/");
		
		// isView chooses between sharing the given view and sharing the image file at path; the
		// other argument is ignored.
		if (isView) {
			oks.setViewToShare(v);
		} else {
			oks.setImagePath(path);//确保SDcard下面存在此张图片
		}
		
		oks.setUrl("http://www.sharehost.example/");

		oks.setSilent(silent);
		
		oks.setShareFromQQAuthSupport(false);
		//不强制指定平台时显示分享菜单
		if(platform!=null){
			oks.setPlatform(platform);
		}
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// 在自动授权时禁用SSO方式
		oks.disableSSOWhenAuthorize();
		
		 // The share outcome is reported to NameDetailsShareListener, which holds this activity.
		 oks.setCallback(new NameDetailsShareListener(this));
		 
		 oks.show(this);
	}
}
