/*
 * Shows one member's profile and their posts. onCreate reads other_member_no from the launching
 * Intent, requests the profile with queryUserInfo and starts IndividualLoadTask on a ThreadTask.
 * callbackByExchange then dispatches each reply by its service name. Each queryMyPosts reply is
 * appended to posts, and the whole container is rebuilt with addPostView, while currentPage and
 * noMorePosts, read by loadMyPosts, track paging. An attentionUser reply that succeeds re-requests
 * the profile so the counts and follow icon are shown again from fresh data.
 */
package com.elvomex.wehalal.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.ThreadTask;
import com.teltetra.utils.ImageSpecialLoader;
import com.teltetra.view.base.ScrollViewLazy;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.util.ArrayList;

/**
 * 个人空间
 *
 */
public class IndividualActivity extends BaseActivity {
	private LinearLayout backLayout;
	private LinearLayout bannerLayout;
	private LinearLayout fansLayout;
	private LinearLayout friendsLayout;
	private ImageView avatarImage;
	private ImageView genderIcon;
	private ImageView attentionIcon;
	private TextView nickNameText;
	private TextView cityText;
	private TextView ageText;
	private TextView postCountText;
	private TextView friendCountText;
	private TextView fansCountText;
	private TextView postCountLabel;
	/**
	 * Every post loaded so far, as Member objects in server order across pages; addPostView
	 * indexes into it.
	 */
	ArrayList posts;
	private ImageSpecialLoader imageLoader;
	/**
	 * Set once the loaded total falls short of full pages; after that loadMyPosts sends nothing.
	 */
	private boolean noMorePosts;
	/**
	 * memberNo is replaced by member_no from each queryUserInfo reply; otherMemberNo comes from
	 * the Intent.
	 */
	String memberNo, otherMemberNo;
	private ScrollViewLazy scrollView;
	private LinearLayout postsContainer;
	private LayoutInflater inflater;
	private LoadingDialog loadingDialog;
	/**
	 * Next page to request; starts at 1 and advances after each queryMyPosts reply.
	 */
	int currentPage = 1;
	/**
	 * Page size used when deciding whether more posts exist.
	 */
	private int pageSize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual);
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		bannerLayout = (LinearLayout) findViewById(R.id.layout_camera);
		fansLayout = (LinearLayout) findViewById(R.id.layout_fans);
		friendsLayout = (LinearLayout) findViewById(R.id.layout_friends);
		nickNameText = (TextView) findViewById(R.id.txt_nickName);
		cityText = (TextView) findViewById(R.id.txt_city);
		ageText = (TextView) findViewById(R.id.txt_age);
		inflater = LayoutInflater.from(this);
		scrollView = (ScrollViewLazy) findViewById(R.id.list_post);
		postsContainer = (LinearLayout) findViewById(R.id.layout_containerPosts);
		postCountText = (TextView) findViewById(R.id.txt_post);
		friendCountText = (TextView) findViewById(R.id.txt_friend);
		fansCountText = (TextView) findViewById(R.id.txt_fans);
		postCountLabel = (TextView) findViewById(R.id.txt_posts);
		avatarImage = (ImageView) findViewById(R.id.img_avatar);
		genderIcon = (ImageView) findViewById(R.id.img_gender);
		attentionIcon = (ImageView) findViewById(R.id.img_send);
		loadingDialog = LoadingDialog.show(this);
		otherMemberNo = getIntent().getStringExtra("other_member_no");
		// The viewed member's number goes in as the memberNo parameter and the signed-in member's
		// as otherMemberNo, so member_no in the request carries the viewed member.
		loadUserInfo(otherMemberNo, MuslimHomeApplication.getMemberNo());
		// Created before startLoading so that queryMyPosts replies have a list to append to.
		posts = new ArrayList();
		imageLoader = new ImageSpecialLoader(this,MuslimHomeApplication.getCachePath(0));
		startLoading(true);
		scrollView.getView();
		scrollView.setOnScrollListener(new IndividualBottomScrollListener(this));
		backLayout.setOnClickListener(new IndividualClickListener(this));
		bannerLayout.setOnClickListener(new IndividualClickListener(this));
		attentionIcon.setOnClickListener(new IndividualClickListener(this));
		fansLayout.setOnClickListener(new IndividualClickListener(this));
		friendsLayout.setOnClickListener(new IndividualClickListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	void startLoading(final boolean isRefresh) {
		// Each call starts IndividualLoadTask through a new ThreadTask.
		ThreadTask task = new ThreadTask();
		task.start(new IndividualLoadTask(this));
	}

	/**
	 * 获取用户信息
	 * 
	 * @param memberNo
	 * @param otherMemberNo
	 */
	private void loadUserInfo(String memberNo, String otherMemberNo) {
		try {
			ExchangeRequest request = new ExchangeRequest("queryUserInfo");
			request.set("member_no", memberNo);
			request.set("token",
					MuslimHomeApplication.getToken());
			request.set("other_member_no", otherMemberNo);
			RequestSender.send(IndividualActivity.this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取我的帖子列表
	 * 
	 * @param memberNo
	 * @param currentPage
	 */
	void loadMyPosts(String memberNo, int currentPage) {
		// Once noMorePosts is set this does nothing, and no dialog is shown. The page sent is the
		// argument, not the field.
		if (!noMorePosts) {
			loadingDialog.show();
			ExchangeRequest request = new ExchangeRequest("queryMyPosts");
			try {
				request.set("member_no", memberNo);
				request.set("current_page", currentPage);
				request.set("token", MuslimHomeApplication.getToken());
			} catch (JException e) {
				e.printStackTrace();
			}
			RequestSender.send(this, request, true);
		}
	}
	/**
	 * 关注或取消关注用户
	 * @param memberNo
	 * @param otherMemberNo
	 */
	final void attentionUser(String memberNo, String otherMemberNo){
		// The reply's result field decides the outcome in the attentionUser branch of
		// callbackByExchange.
		loadingDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("attentionUser");
			request.set("member_no", memberNo);
			request.set("other_member_no", otherMemberNo);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		// The connection-failure toast depends on live connectivity, as in the post screen, and
		// the dialog is then dismissed.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else {
			// A negative iCode shows sMsg and dismisses the dialog for any service.
			if (response == null || response.iCode < 0) {
				ToastUtils2.showToastGlobal(response.sMsg);
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			} else {
				if (request.sService.equals("queryUserInfo")) {
					try {
						// This branch leaves loadingDialog as it is; the other replies dismiss it.
						memberNo = response.getString("member_no");
						String nickName = response.getString("nick_name");
						String sex = response.getString("sex");
						String age = response.getString("age");
						String city = response.getString("city");
						String headPic = response.getString("head_pic");
						String fansCount = response.getString("fans_count");
						String postCount = response.getString("post_count");
						String friendCount = response.getString("friend_count");
						String isFriends = response.getString("is_friends");//是否是好友
						// The avatar is loaded at 100 by 100 from head_pic; an empty value shows
						// default_avatar.
						if (!TextUtils.isEmpty(headPic)) {
							imageLoader.loadImage(avatarImage,100,100,headPic);
						}else{
							avatarImage.setImageResource(R.drawable.default_avatar);
						}
						String status = response
								.getString("SATUS");
						// SATUS "10000" hides the follow icon; any other value shows it.
						if (status.equals("10000")) {
							attentionIcon.setVisibility(View.GONE);
						}else{
							attentionIcon.setVisibility(View.VISIBLE);
						}
						nickNameText.setText(nickName);
						cityText.setText(city);
						ageText.setText(age);
						postCountText.setText(postCount);
						fansCountText.setText(fansCount);
						friendCountText.setText(friendCount);
						postCountLabel.setText(postCount);
						// Only the exact values 男 and 女 show the gender icon, with the male or
						// female drawable; any other value hides it.
						if (sex.equals("男")) {
							genderIcon.setVisibility(View.VISIBLE);
							genderIcon.setBackgroundResource(R.drawable.default_nickname_male);
						} else if (sex.equals("女")) {
							genderIcon.setVisibility(View.VISIBLE);
							genderIcon.setBackgroundResource(R.drawable.default_nickname_female);
						}else{
							genderIcon.setVisibility(View.GONE);
						}
						// is_friends "1" selects the cancel-follow selector; any other value
						// selects the add-follow selector.
						if (isFriends.equals("1")) {//是好友
							attentionIcon.setBackgroundResource(R.drawable.post_attextion_cancel_selector);
						}else{
							attentionIcon.setBackgroundResource(R.drawable.post_attextion_add_selector);
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				}else if(request.sService.equals("queryMyPosts")){
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					try {
						DataSet dataSet = response.getDataSet("posts");
						for (int i = 0; i < dataSet.size(); i++) {
							Row rowPost = (Row) dataSet.get(i);
							Member member = new Member();
							member.setTitle(rowPost.getString("TITLE"));
							member.setPostTypeName(rowPost
									.getString("post_type_name"));
							member.setPublishTime(rowPost
									.getString("PUBLISH_TIME"));
							member.setComment(rowPost.getString("COMMENT"));
							member.setPostId(rowPost.getString("POST_ID"));
							member.setCollectCount(rowPost
									.getString("COLLECT_COUNT"));
							member.setDiscussCount(rowPost
									.getString("DISCUSS_COUNT"));
							member.setPraiseCount(rowPost
									.getString("PRAISE_COUNT"));
							// POST_TYPE_NAME is set after post_type_name, so the value under the
							// upper-case key is the one kept.
							member.setPostTypeName(rowPost
									.getString("POST_TYPE_NAME"));
							String postPics = rowPost
									.getString("POST_PICS");
							
							ArrayList pictures = new ArrayList();
							// POST_PICS is a list split on ';': "a.jpg;b.jpg" gives two entries,
							// and an empty or null value gives none.
							if (!TextUtils.isEmpty(postPics)) {
								String[] pics = postPics.split(";");
								for (int j = 0; j < pics.length; j++) {	 
									pictures.add(pics[j]);//将图片路径保存到每个帖子对象中
								}
							}

							member.setPostPics(pictures);

							posts.add(member);
						}
						// New rows have already been appended to posts; the container is cleared
						// and every post redrawn, so child positions match indexes in posts.
						postsContainer.removeAllViews();
						if (posts.size() > 0) {
							for (int i = 0; i < posts.size(); i++) {
								addPostView(i);
							}
						}
						// Example with pageSize 10: a first page of 10 leaves currentPage at 2,
						// and 10 < 10 is false, so paging continues. A second page of 4 makes 14
						// posts and currentPage 3, and 14 < 20 sets noMorePosts.
						currentPage++;
						if (posts.size() < (currentPage - 1) * pageSize) {
							noMorePosts = true;
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				}else if(request.sService.equals("attentionUser")){
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					try {
						// Any result other than "0" re-requests the profile so counts and the
						// follow icon refresh; "0" shows an operation-failed toast.
						if (!response.getString("result").equals("0")) {
							loadUserInfo(otherMemberNo, MuslimHomeApplication.getMemberNo());
						}else{
							ToastUtils2.showToastGlobal("操作失败");
						}
					} catch (JException e) {
						e.printStackTrace();
					}
					
				}
			}
		}
	}
	
	/**
	 * path is the post's index in posts and also its insert position in postsContainer.
	 */
	private void addPostView(int path){
		View item = inflater.inflate(R.layout.item_post, null);
		Member member = (Member)posts.get(path);
		LinearLayout postLayout;
		TextView postTypeNameText, discussCountText, commentText, titleText,
				publishTimeText, collectCountText, praiseCountText;
		// The item layout has six picture slots, so at most six pictures show per post.
		ImageView[] images = new ImageView[6];
		LinearLayout imageLayout;
		
		postLayout = (LinearLayout) item.findViewById(R.id.layout_post);
		titleText = (TextView) item.findViewById(R.id.txt_title);
		postTypeNameText = (TextView) item.findViewById(R.id.txt_postTypeName);
		discussCountText = (TextView) item
				.findViewById(R.id.txt_discussCount);
		commentText = (TextView) item.findViewById(R.id.txt_comment);
		publishTimeText = (TextView) item.findViewById(R.id.txt_publishTime);
		collectCountText = (TextView) item.findViewById(R.id.txt_collectCount);
		praiseCountText = (TextView) item.findViewById(R.id.txt_praiseCount);
		images[0] = (ImageView) item.findViewById(R.id.img_image1);
		images[1] = (ImageView) item.findViewById(R.id.img_image2);
		images[2] = (ImageView) item.findViewById(R.id.img_image3);
		images[3] = (ImageView) item.findViewById(R.id.img_image4);
		images[4] = (ImageView) item.findViewById(R.id.img_image5);
		images[5] = (ImageView) item.findViewById(R.id.img_image6);
		imageLayout = (LinearLayout) item.findViewById(R.id.layout_postPictures);
		for (int i = 0; i < images.length; i++) {
			// Each slot is tagged with its index, 0 to 5.
			images[i].setTag(i);
			images[i].setOnClickListener(new IndividualClickListener(this));
		}
		postTypeNameText.setText(member.getPostTypeName());
		commentText.setText(member.getComment());
		discussCountText.setText(member.getDiscussCount());
		publishTimeText.setText(member.getPublishTime()); 
		collectCountText.setText(member.getCollectCount());
		praiseCountText.setText(member.getPraiseCount());

		titleText.setText(member.getTitle());
		commentText.setText(member.getComment());

		ArrayList pictures = member.getPostPics();
		if (pictures.size() == 0) {
			imageLayout.setVisibility(View.GONE);
		} else {
			imageLayout.setVisibility(View.VISIBLE);
			// With more than six pictures, the first six fill every slot and none is hidden. With
			// six or fewer, each loads at 80 by 80 and the rest hide: two pictures fill slots 0
			// and 1 and hide slots 2 to 5.
			if (pictures.size() > 6) {
				if (pictures != null&& pictures.size() > 0) {
					for (int k = 0; k < 6; k++) {
						this.imageLoader.loadImage(images[k], 80, 80, (String) pictures.get(k));
					}
					for (int k = pictures.size(); k < 6; k++) {
						images[k].setVisibility(View.GONE);					
					}
				}
			} else {
				if (pictures != null && pictures.size() > 0) {
					for (int k = 0; k < pictures.size(); k++) {
						this.imageLoader.loadImage(images[k], 80, 80, (String) pictures.get(k));
					}
					for (int k = pictures.size(); k < 6; k++) {
						images[k].setVisibility(View.GONE);					
					}
				}
			}
		}
		// The post click listener gets the same index, so it refers to this post in posts.
		postLayout.setOnClickListener(new IndividualPostClickListener(this,
				path));
		// Inserting at path works because addPostView is called with ascending indexes right after
		// removeAllViews.
		postsContainer.addView(item,path);
	}
}
