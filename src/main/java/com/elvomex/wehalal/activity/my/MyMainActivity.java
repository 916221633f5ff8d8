/*
 * Shows the member's home page: a profile summary with counts plus a set of menu rows. onCreate
 * binds the views and attaches one shared MyMainClickListener to every clickable layout and row.
 * onResume calls loadUserInfo each time the page comes to the foreground, so returning to it
 * refreshes the data. callbackByExchange dismisses the dialog for every reply and, for a
 * successful "queryUserInfo", stores the fields and fills the views. logout sends a "logout"
 * request, but callbackByExchange handles its reply only when the connection fails.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevio.agent.AnalyticsAgent;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

/**
* @ClassName: MyMainActivity
* @Description: 我的页面
*/
public class MyMainActivity extends BaseActivity {
	private LinearLayout backLayout,profileLayout,followsLayout,postsLayout,fansLayout,logoutLayout;
	private RelativeLayout commentsRow,messagesRow,collectionsRow,recommendsRow,contactsRow,addFollowRow,nearbyRow;
	private TextView nickNameText,ageText,cityText,integralText,postCountText,friendCountText,fansCountText;//名字、年龄、居住地、积分、发帖、好友、粉丝
	private ImageView headImage,unreadBadge,sexIcon;//头像、消息未读标志、性别
	/**
	 * A single listener instance, created during field initialization with this activity, serves
	 * every clickable view.
	 */
	private MyMainClickListener clickListener=new MyMainClickListener(this);
	/**
	 * Public and static, so it keeps the post count from the latest successful load and is shared
	 * across instances.
	 */
	public static String postCount;
	String headPic,mobile;
	/**
	 * Public and static like postCount, holding the nickname from the latest successful load.
	 */
	public static String nickName;
	String memberNo,sex,age,city,email,integral;
	private String fansCount,friendCount;
	private String isRead;
	private LoadingDialog loadingDialog;
	private ImageSpecialLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_my);
		// This dialog is shown again by loadUserInfo on each resume.
		loadingDialog= LoadingDialog.show(this);		
		backLayout=(LinearLayout) findViewById(R.id.backLayout);
		profileLayout=(LinearLayout) findViewById(R.id.rightLayout);
		followsLayout=(LinearLayout) findViewById(R.id.friendsLayout);
		postsLayout=(LinearLayout) findViewById(R.id.articlesLayout);
		logoutLayout=(LinearLayout) findViewById(R.id.settingsLayout);
		fansLayout=(LinearLayout) findViewById(R.id.messagesLayout);
		
		commentsRow=(RelativeLayout) findViewById(R.id.menuLayout1);
		messagesRow=(RelativeLayout) findViewById(R.id.menuLayout2);
		collectionsRow=(RelativeLayout) findViewById(R.id.menuLayout3);
		recommendsRow=(RelativeLayout) findViewById(R.id.menuLayout4);
		contactsRow=(RelativeLayout) findViewById(R.id.menuLayout5);
		addFollowRow=(RelativeLayout) findViewById(R.id.menuLayout6);
		nearbyRow=(RelativeLayout) findViewById(R.id.menuLayout7);
		
		nickNameText=(TextView) findViewById(R.id.nickNameText);//昵称
		ageText=(TextView) findViewById(R.id.ageText);//年龄
		cityText=(TextView) findViewById(R.id.cityText);//城市
		integralText=(TextView) findViewById(R.id.integralText);//积分
		postCountText=(TextView) findViewById(R.id.postCountText);//发帖
		friendCountText=(TextView) findViewById(R.id.friendCountText);//好友
		fansCountText=(TextView) findViewById(R.id.fansCountText);//粉丝
		
		headImage=(ImageView) findViewById(R.id.headImage);//头像
		unreadBadge=(ImageView) findViewById(R.id.unreadBadge);//未读
		sexIcon=(ImageView) findViewById(R.id.sexIcon);//性别
		imageLoader=new ImageSpecialLoader(MyMainActivity.this,MuslimHomeApplication.getCachePath(0));
		//监听
		backLayout.setOnClickListener(clickListener);
		profileLayout.setOnClickListener(clickListener);
		followsLayout.setOnClickListener(clickListener);
		postsLayout.setOnClickListener(clickListener);		
		fansLayout.setOnClickListener(clickListener);
		
		commentsRow.setOnClickListener(clickListener);
		messagesRow.setOnClickListener(clickListener);
		collectionsRow.setOnClickListener(clickListener);
		recommendsRow.setOnClickListener(clickListener);
		contactsRow.setOnClickListener(clickListener);
		addFollowRow.setOnClickListener(clickListener);
		nearbyRow.setOnClickListener(clickListener);
		
		logoutLayout.setOnClickListener(clickListener);
		
	}

	@Override
	protected void onResume() {
		//重新加载个人中心信息
		loadUserInfo(MuslimHomeApplication.getMemberNo());
		AnalyticsAgent.onPageStart("个人主页");
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("个人主页");
	}
	
	/**
	*@Title: logout
	*@Description: 注销
	 */
	final void logout(){
		// No dialog is shown for logout, and a reply that is not a connection failure matches no
		// branch in callbackByExchange.
		try{
			ExchangeRequest request=new ExchangeRequest("logout");
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token",MuslimHomeApplication.getToken());
			RequestSender.send(MyMainActivity.this, request, true);
		}catch(JException e){
			e.printStackTrace();
		}
	}

	/**
	 *@Title: loadUserInfo
	 *@Description: 获取个人信息
	 * @param member_no
	 */
	private void loadUserInfo(String member_no){
		loadingDialog.show();
		try{
			ExchangeRequest request=new ExchangeRequest("queryUserInfo");
			request.set("member_no",member_no);
			request.set("token",MuslimHomeApplication.getToken());
			RequestSender.send(MyMainActivity.this, request, true);
			
		}catch(JException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void callbackByExchange(ExchangeRequest request, ExchangeResponse response) {
		// Dismissed before any checks, so every reply closes the dialog, including failures and
		// logout replies.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		super.callbackByExchange(request, response);
		if(response.iCode==NetUtil.CONNECT_FAILED){
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else{
				ToastUtils2.showToastGlobal("网络未连接");
			}
		}else if(request.sService.equals("queryUserInfo")){
			// Only an iCode above zero counts as success here; zero or a negative value shows the
			// server's sMsg text.
			if(response.iCode>0){
				try {
					headPic=response.getString("HEAD_PIC");
					memberNo=response.getString("member_no");
					nickName=response.getString("nick_name");
					sex=response.getString("sex");
					email=response.getString("email");
					age=response.getString("age");
					mobile=response.getString("mobile");
					city=response.getString("city");
					integral=response.getString("integral");
					fansCount=response.getString("fans_count");
					postCount=response.getString("post_count");
					friendCount=response.getString("friend_count");
					isRead=response.getString("is_read");
					// An is_read value of "0" hides the unread badge; any other value shows it.
					if(isRead.equals("0")){
						unreadBadge.setVisibility(View.GONE);
					}else{
						unreadBadge.setVisibility(View.VISIBLE);
					}
					// The values 男 and 女 select the male and female icons; any other value hides
					// the icon.
					if(sex.equals("男")){
						sexIcon.setVisibility(View.VISIBLE);
						sexIcon.setBackgroundResource(R.drawable.ico_gender_man);
					}else if(sex.equals("女")){
						sexIcon.setVisibility(View.VISIBLE);
						sexIcon.setBackgroundResource(R.drawable.ico_gender_woman);
					}else{
						sexIcon.setVisibility(View.GONE);
					}
					// An empty head picture falls back to the default icon; otherwise the loader
					// fetches it at 130 by 130.
					if(StringUtil.isNull(headPic)){
						headImage.setImageResource(R.drawable.icon_user_default);
					}else{
						imageLoader.loadImage(headImage, 130, 130, headPic);
					}
					nickNameText.setText(nickName);
					// The age is shown with 岁 appended, and the points are shown with 积分 in front.
					ageText.setText(age+"岁");
					cityText.setText(city);
					integralText.setText("积分"+integral);
					postCountText.setText(postCount);
					friendCountText.setText(friendCount);
					fansCountText.setText(fansCount);
				} catch (JException e) {
					e.printStackTrace();
				}
			}else{
				ToastUtils2.showToastGlobal(response.sMsg);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// After this, the null check at the top of callbackByExchange skips the dialog for replies
		// that arrive late.
		loadingDialog=null;
	}
	
}
