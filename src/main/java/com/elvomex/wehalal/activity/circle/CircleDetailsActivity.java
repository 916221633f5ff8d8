/*
 * Shows one circle post: its title, text, author, counts, up to nine pictures and a paged list of
 * comments, plus praise, collect and share actions. onCreate binds the views, reads the post id
 * and a flag, and maps the flag to a list type that loadPosts hands to a ShareTask run on a
 * ThreadTask. Every server request goes out through RequestSender.send, and each reply arrives in
 * callbackByExchange, which dispatches on the service name. The paging state (comments, pageIndex,
 * noMoreData) and listType are shared between the first load, the scroll listener and the reloads
 * after praise, collect or a returning child screen. The views must be bound before any reply
 * arrives, because the callback writes into them directly.
 */
package com.elvomex.wehalal.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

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
import com.teltetra.view.base.TouchImageToDarkView;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Comment;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.dialog.ReportDialog;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.elvomex.wehalal.view.base.TouchDarkMenuPopup;

import java.util.ArrayList;

/**
 * 清真动态详情
 */
public class CircleDetailsActivity extends BaseActivity {
	/** The id of the post that this screen shows, read in onCreate. */
	public String postId;

	/**
	 * Each clickable view gets its own CircleDetailsClickListener bound to this activity. If the
	 * flag is missing or matches none of the five values, no load is started and listType stays
	 * empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_details);
		this.imageLoader = new ImageSpecialLoader(this,
				MuslimHomeApplication.getCachePath(2));
		this.sharePopup = new TouchDarkMenuPopup(this,
				new CircleDetailsClickListener(this));
		this.comments = new ArrayList<Comment>();
		this.inflater = LayoutInflater.from(this);
		this.headerLayout = (LinearLayout) this.findViewById(R.id.header_linear);
		this.bottomLayout = (RelativeLayout) this
				.findViewById(R.id.bottom_content_layout);
		this.scrollView = (ScrollViewLazy) this
				.findViewById(R.id.comment_scrollview);
		this.replyLayout = (LinearLayout) this
				.findViewById(R.id.reply_layout);
		this.moreLayout = (LinearLayout) this
				.findViewById(R.id.more_layout);
		this.footerLayout = (LinearLayout) this
				.findViewById(R.id.comment_detail_footer);
		this.headImage = (ImageView) this.findViewById(R.id.comment_details_head_img);
		this.picContainer = (RelativeLayout) this
				.findViewById(R.id.comment_pic_container);
		this.commentContainer = (LinearLayout) this
				.findViewById(R.id.comment_container);
		this.titleView = (TextView) this.findViewById(R.id.title_txt);
		this.nickNameView = (TextView) this.findViewById(R.id.comment_nick_name);
		this.publishTimeView = (TextView) this.findViewById(R.id.comment_time);
		this.commentCountView = (TextView) this.findViewById(R.id.comments_count);
		this.contentView = (TextView) this
				.findViewById(R.id.post_content_txt);
		this.praiseLayout = (RelativeLayout) this
				.findViewById(R.id.praise_layout);
		this.collectLayout = (RelativeLayout) this
				.findViewById(R.id.collect_layout);
		this.commentLayout = (RelativeLayout) this
				.findViewById(R.id.comment_layout);
		this.shareLayout = (RelativeLayout) this
				.findViewById(R.id.share_layout);
		this.headImage = (ImageView) this.findViewById(R.id.comment_details_head_img);
		this.praiseCountView = (TextView) this.findViewById(R.id.praise_count);
		this.collectCountView = (TextView) this.findViewById(R.id.collect_count);
		this.discussCountView = (TextView) this.findViewById(R.id.comment_count);
		this.praiseIcon = (ImageView) this
				.findViewById(R.id.praise_icon);
		this.collectIcon = (ImageView) this
				.findViewById(R.id.collect_icon);
		// The dialog is shown before any load starts, and queryPostDetail returns early once
		// onDestroy has set this field to null.
		this.loadingDialog = LoadingDialog.show(this);
		// postId is null when the caller gave no "post_id" extra. It is sent as is in every
		// request and returned on Back.
		postId = this.getIntent().getStringExtra("post_id");
		this.headerLayout.setOnClickListener(new CircleDetailsClickListener(
				this));
		this.collectLayout.setOnClickListener(new CircleDetailsClickListener(
				this));
		this.commentLayout
				.setOnClickListener(new CircleDetailsClickListener(this));
		this.replyLayout.setOnClickListener(new CircleDetailsClickListener(
				this));
		this.praiseLayout.setOnClickListener(new CircleDetailsClickListener(
				this));
		this.shareLayout.setOnClickListener(new CircleDetailsClickListener(this));
		this.moreLayout.setOnClickListener(new CircleDetailsClickListener(
				this));
		// The flags map to types as follows: "myComments" gives 1, "myCollections" 2, "myPraises"
		// 3, "cricle" 4 and "individual" 5. The same number is kept as a string in listType so
		// reloads can parse it back. The spelling "cricle" is matched exactly.
		String flag = this.getIntent().getStringExtra("flag");
		if(flag!=null){
			if(flag.equals("myComments")){
				// The paging state is reset before the first load so that the noMoreData guard in
				// queryPostDetail cannot drop the request.
				this.noMoreData = false;
				this.comments.clear();
				this.pageIndex = 1;
				listType = "1";
				this.loadPosts(true, 1);
			}else if(flag.equals("myPraises")){
				this.noMoreData = false;
				this.comments.clear();
				this.pageIndex = 1;
				listType = "3";
				this.loadPosts(true, 3);
			}else if(flag.equals("myCollections")){
				this.noMoreData = false;
				this.comments.clear();
				this.pageIndex = 1;
				listType = "2";
				this.loadPosts(true, 2);
			}else if(flag.equals("cricle")){
				this.noMoreData = false;
				this.comments.clear();
				this.pageIndex = 1;
				listType = "4";
				this.loadPosts(true, 4);
			}else if(flag.equals("individual")){
				this.noMoreData = false;
				this.comments.clear();
				this.pageIndex = 1;
				listType = "5";
				this.loadPosts(true, 5);
			}
		}
		this.scrollView.getView();
		// The scroll listener is attached after the first load has been started.
		this.scrollView.setOnScrollListener(new CircleBottomListener(this));
	}

	private LoadingDialog loadingDialog;
	private ScrollViewLazy scrollView;
	private LinearLayout replyLayout;
	private LinearLayout moreLayout;
	private LinearLayout headerLayout;
	LinearLayout footerLayout;
	RelativeLayout bottomLayout;
	private ImageView headImage;
	public LinearLayout commentContainer;
	private TextView titleView;
	private TextView nickNameView;
	private TextView publishTimeView;
	private TextView praiseCountView;
	private TextView collectCountView;
	private TextView discussCountView;
	private TextView commentCountView;
	private TextView contentView;
	private RelativeLayout praiseLayout;
	private RelativeLayout collectLayout;
	private RelativeLayout commentLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout picContainer;
	private ImageSpecialLoader imageLoader;
	private LayoutInflater inflater;
	TouchDarkMenuPopup sharePopup;
	ReportDialog commentAdapter;
	/**
	 * Raw list of Comment objects. Each detail reply appends to it, and addCommentView casts its
	 * elements back to Comment.
	 */
	ArrayList comments;
	/**
	 * Next page to fetch. It starts at 1 and is raised by one after each detail reply.
	 */
	int pageIndex = 1;
	/**
	 * Expected comments per page, used to decide when the last page has been reached.
	 */
	private int pageSize = 10;
	/**
	 * The three counts hold the strings from the latest detail reply and are handed back to the
	 * caller on Back.
	 */
	String praiseCount;
	String collectCount;
	String discussCount;
	String publisher;
	/**
	 * Defaults to "1" until a detail reply overwrites it with POST_SOURCE.
	 */
	String postSource = "1";
	String[] picUrls;
	private ImageView praiseIcon;
	private ImageView collectIcon;
	private boolean noMoreData;
	/**
	 * String form of the list type chosen in onCreate. praise, collect and onActivityResult
	 * reloads pass Integer.parseInt(listType) to loadPosts.
	 */
	String listType="";
	@SuppressLint("HandlerLeak")
	Handler handler = new ShareHandler(this);
	private ImageView[] picViews;
	/**
	 * 回退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held Back key is handled. The post id and the three counts are
		// returned with RESULT_CANCELED. The counts stay null if the detail never loaded.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent data = new Intent();
			data.putExtra("id", postId);
			data.putExtra("praise", this.praiseCount);
			data.putExtra("collect",  this.collectCount);
			data.putExtra("discuss", this.discussCount);
			this.setResult(RESULT_CANCELED, data);
			finish();
			// super.onKeyDown is not called for this press, so only the explicit finish above
			// closes the screen.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 清真动态详情查询
	 * 
	 * @param postId
	 */
	final void queryPostDetail(String postId,int currentPage,String listDetilType) {
		// Once a short page has set noMoreData, further page requests are dropped until a caller
		// clears the flag. After onDestroy (dialog null) a late reply loads nothing.
		if (noMoreData || loadingDialog == null) {
			return;
		}
		// The dialog stays up until callbackByExchange dismisses it when any reply arrives.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		try {
			ExchangeRequest reqRecommendGoods = new ExchangeRequest(
					"queryPostDetailInfo");
			reqRecommendGoods.set("post_id", postId);
			reqRecommendGoods.set("member_no", MuslimHomeApplication.getMemberNo());
			reqRecommendGoods.set("current_page", currentPage);
			// The key "moudle" is sent exactly as spelled and carries the list-type string.
			reqRecommendGoods.set("moudle", listDetilType);
			reqRecommendGoods.set("token",  MuslimHomeApplication.getToken());
			RequestSender.send(this, reqRecommendGoods, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点赞
	 * 
	 * @param postId
	 */
	void praisePost(String postId, String memberNo) {
		// The reply is handled in the praisePost branch of callbackByExchange. Unlike
		// queryPostDetail, the member number comes from the caller here.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		
		try {
			ExchangeRequest reqRecommendGoods = new ExchangeRequest(
					"praisePost");
			reqRecommendGoods.set("post_id", postId);
			reqRecommendGoods.set("member_no", memberNo);
			reqRecommendGoods.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, reqRecommendGoods, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 收藏文章
	 * 
	 * @param postId
	 */
	final void collectPost(String postId, String memberNo) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		
		try {
			ExchangeRequest reqRecommendGoods = new ExchangeRequest(
					"collectPost");
			reqRecommendGoods.set("post_id", postId);
			reqRecommendGoods.set("member_no", memberNo);
			reqRecommendGoods.set("token",  MuslimHomeApplication.getToken());
			RequestSender.send(this, reqRecommendGoods, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 分享文章
	 * 
	 * @param postId
	 */
	final void sharePost(String postId, String memberNo) {
		try {
			ExchangeRequest reqRecommendGoods = new ExchangeRequest(
					"sharePost");
			reqRecommendGoods.set("post_id", postId);
			reqRecommendGoods.set("member_no", memberNo);
			reqRecommendGoods.set("token",  MuslimHomeApplication.getToken());
			RequestSender.send(this, reqRecommendGoods, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * activity销毁
	 */
	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
		// Nulling the dialog after super.onDestroy lets late replies skip the dismiss, and it
		// makes queryPostDetail stop at its guard.
		loadingDialog = null;
	}

	/**
	 * 在后台线程加载帖子详情及评论
	 */
	void loadPosts(boolean showProgress, int type) {
		// 加载评论
		new ThreadTask().start(new ShareTask(
				this, type));
	}
	/**ExchangeRequest网络请求回调接口，code=NetUtil.CONNECT_FAILED时提示网络状态
	 * @param request:请求内容
	 * @param response:返回数据*/
	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		// The dialog is dismissed first for every reply, whether it succeeded or failed.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.callbackByExchange(request, response);
		
		// On a connection failure the toast text depends on whether the device reports any
		// network. Nothing else changes and the screen stays open.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");	
			}else{
				ToastUtils2.showToastGlobal("网络未连接");
			}
			return;
		}

		try {
			// A negative iCode shows the server's message and closes the screen.
			if (response == null || response.iCode < 0) {
				ToastUtils2.showToastGlobal(response.sMsg);
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				finish();
				return;
			}
			if (request.sService.equals("queryPostDetailInfo")) {
				Row row = response.getRow("post");
				this.titleView.setText(row.getString("TITLE"));
				// Making the body focusable and long-clickable with an arrow-key movement method,
				// and setting it as a spannable buffer, lets the user move through the post text
				// instead of treating it as a static label.
				contentView.setFocusableInTouchMode(true);
				contentView.setFocusable(true);
				contentView.setClickable(true);
				contentView.setLongClickable(true);
				contentView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
				contentView.setText(row.getString("COMMENT"), BufferType.SPANNABLE);
				this.nickNameView.setText(row.getString("NICK_NAME"));
				this.publishTimeView.setText(row.getString("PUBLISH_TIME"));
				this.publisher = row.getString("publisher");
				// The counts are kept as raw strings for the Back result, and they are also
				// formatted into the three labels below.
				this.discussCount = row.getString("DISCUSS_COUNT");
				this.collectCount = row.getString("COLLECT_COUNT");
				this.praiseCount = row.getString("PRAISE_COUNT");
				this.collectCountView.setText("收藏("
						+ row.getString("COLLECT_COUNT") + ")");
				this.praiseCountView.setText("赞("+ row.getString("PRAISE_COUNT") + ")");
				this.discussCountView.setText("评论("
						+ row.getString("DISCUSS_COUNT") + ")");
				this.imageLoader.loadImage(headImage, 100, 100,	row.getString("HEAD_PIC"));
				this.commentCountView.setText("评论("
						+ row.getString("DISCUSS_COUNT") + ")");
				// is_praise and is_collect are read from the response itself, not from the post
				// row. Only the value "1" picks the red icon, and any other value shows the plain
				// one.
				String is_praise=response.getString("is_praise");
				String is_collect=response.getString("is_collect");
				postSource=row.getString("POST_SOURCE");
				if (is_praise.equals("1")) {
					this.praiseIcon.setBackgroundResource(R.drawable.red_praise);
				} else {
					this.praiseIcon.setBackgroundResource(R.drawable.praise_icon);
				}
				if (is_collect.equals("1")) {
					this.collectIcon.setBackgroundResource(R.drawable.collect_icon_red);
				} else {
					this.collectIcon.setBackgroundResource(R.drawable.collect_icon_big);
				}
				
				DataSet picDataSet = response.getDataSet("POST_PICS");
				// 显示帖子图片
				if (picDataSet != null && picDataSet.size() > 0) {
					showPostPics(picDataSet);
				} else {
					this.picContainer.setVisibility(View.GONE);
				}
				// New comments are appended to the ones already loaded, so the list grows page by
				// page.
				DataSet set = response.getDataSet("post_discusss");
				if (set != null && set.size() > 0) {
					for (int i = 0; i < set.size(); i++) {
						Row customObject = (Row) set.get(i);
						Comment shop = new Comment();
						shop.setMemberNo(customObject.getString("MEMBER_NO"));
						shop.setHeadPic(customObject.getString("head_pic"));
						shop.setNickName(customObject.getString("NICK_NAME"));
						shop.setCommentText(customObject.getString("COMMENT_TXT"));
						shop.setCollectCount(customObject.getString("collect_count"));
						shop.setCommentTime(customObject.getString("COMMENT_TIME"));
						this.comments.add(shop);
					}
				}
				// The container is emptied and rebuilt from the whole list, so each reply redraws
				// every comment rather than just the new page.
				this.commentContainer.removeAllViews();
				if(this.comments.size()>0){
					for(int i=0;i<this.comments.size();i++){
						addCommentView(i);
					}
				}
				// For example, after the first reply pageIndex becomes 2 and the threshold is
				// (2-1)*10 = 10. If 6 comments came back, 6 < 10 sets noMoreData. After a full
				// page of 10 and then a page of 7, pageIndex becomes 3 and 17 < 20 ends the
				// paging.
				this.pageIndex ++;
				if(this.comments.size()<(this.pageIndex-1)*pageSize){
					this.noMoreData = true;
				}
			} else if (request.sService.equals("praisePost")) {
				// A success result containing "1" clears the list and reloads with the list type
				// the screen was opened with.
				if (response.result().contains("1")) {
					this.comments.clear();
					this.noMoreData = false;
					this.pageIndex = 1;
					loadPosts(true, Integer.parseInt(listType));
				}else{
					ToastUtils2.showToastGlobal("操作失败");
				}
			}else if (request.sService.equals("collectPost")) {
				if (response.result().contains("1")) {
					this.comments.clear();
					this.noMoreData = false;
					this.pageIndex = 1;
					loadPosts(true, Integer.parseInt(listType));
				}else{
					ToastUtils2.showToastGlobal("操作失败");
				}
			}else if (request.sService.equals("sharePost")) {
				// 分享结果不做处理
			}
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one comment row from comments.get(i). The index is also passed to both profile
	 * listeners so they can find the same comment. addView(view, i) needs the container to have
	 * been emptied and filled in order from 0 upward, so that i never exceeds the child count.
	 */
	private void addCommentView(int i) {
		View view = this.inflater.inflate(
				R.layout.circle_comment_details_item, null);
		TouchImageToDarkView headView = (TouchImageToDarkView) view
				.findViewById(R.id.comment_details_head_img);
		TextView nickNameView = (TextView) view
				.findViewById(R.id.comment_nick_name);
		TextView timeView = (TextView) view.findViewById(R.id.comment_time);
		TextView contentView = (TextView) view
				.findViewById(R.id.comment_content);
		nickNameView.setText(((Comment) this.comments.get(i)).getNickName());
		timeView.setText(((Comment) this.comments.get(i)).getCommentTime());
		contentView.setText(((Comment) this.comments.get(i)).getCommentText());
		imageLoader.loadImage(headView, 80, 80,((Comment) this.comments.get(i)).getHeadPic());
		headView.setOnClickListener(new ProfileClickListener(this, i));
		nickNameView.setOnClickListener(new ProfileItemClickListener(this, i));
		this.commentContainer.addView(view, i);
	}

	/**
	 * 展示帖子图片
	 * 
	 * @param picDataSet
	 */
	private void showPostPics(DataSet picDataSet) {
		// picUrls is sized to the full picture count, which can be more than the nine slots that
		// can be shown.
		picUrls = new String[picDataSet.size()];
		View view = null;
		// The layout depends on the count. Exactly 1 uses the single layout and exactly 4 uses the
		// four-slot layout. Every other count, such as 2, 3 or 12, uses the nine-slot layout.
		if(picDataSet.size()==1){
			picViews = new ImageView[picDataSet.size()];
			view = inflater.inflate(R.layout.circle_pic_layout_one, null);
			ImageView picView = (ImageView) view.findViewById(R.id.pic_view1);
			picViews[0] = picView;
		}else if(picDataSet.size()==4){
			picViews = new ImageView[picDataSet.size()];
			view = inflater.inflate(R.layout.circle_pic_layout_four, null);
			ImageView picView1 = (ImageView) view.findViewById(R.id.pic_view1);
			ImageView picView2 = (ImageView) view.findViewById(R.id.pic_view2);
			ImageView picView3 = (ImageView) view.findViewById(R.id.pic_view3);
			ImageView picView4 = (ImageView) view.findViewById(R.id.pic_view4);
			picViews[0] = picView1;
			picViews[1] = picView2;
			picViews[2] = picView3;
			picViews[3] = picView4;
		}else{
			picViews = new ImageView[9];
			view = inflater.inflate(R.layout.circle_pic_layout_nine, null);
			ImageView picView1 = (ImageView) view.findViewById(R.id.pic_view1);
			ImageView picView2 = (ImageView) view.findViewById(R.id.pic_view2);
			ImageView picView3 = (ImageView) view.findViewById(R.id.pic_view3);
			ImageView picView4 = (ImageView) view.findViewById(R.id.pic_view4);
			ImageView picView5 = (ImageView) view.findViewById(R.id.pic_view5);
			ImageView picView6 = (ImageView) view.findViewById(R.id.pic_view6);
			ImageView picView7 = (ImageView) view.findViewById(R.id.pic_view7);
			ImageView picView8 = (ImageView) view.findViewById(R.id.pic_view8);
			ImageView picView9 = (ImageView) view.findViewById(R.id.pic_view9);
			picViews[0] = picView1;
			picViews[1] = picView2;
			picViews[2] = picView3;
			picViews[3] = picView4;
			picViews[4] = picView5;
			picViews[5] = picView6;
			picViews[6] = picView7;
			picViews[7] = picView8;
			picViews[8] = picView9;
		}	
		// Each slot is tagged with its index so the shared click listener can tell which picture
		// was tapped.
		for (int i = 0; i < picViews.length; i++) {
			picViews[i].setTag(i);
			picViews[i]
					.setOnClickListener(new CircleDetailsClickListener(this));
		}
		for (int i = 0; i < picDataSet.size(); i++) {
			picUrls[i] = ((Row) picDataSet.get(i)).getString("POST_PIC_URL");
		}
		// 开始展示图片
		if (picUrls.length == 0) {
			this.picContainer.setVisibility(View.GONE);
			return;
		} else {
			this.picContainer.setVisibility(View.VISIBLE);
			// A single picture is loaded at 800 by 800. The grid cases convert R.dimen.dp_80 to
			// pixels with getDimension.
			if (picUrls.length == 1) {
				picViews[0].setVisibility(View.VISIBLE);
				imageLoader.loadImage(picViews[0], 800, 800, picUrls[0]);
			} else if (picUrls.length == 4) {
				// 展示信息
				for (int i = 0; i < picUrls.length; i++) {
					picViews[i].setVisibility(View.VISIBLE);
					imageLoader.loadImage(picViews[i],
							(int) getResources().getDimension(R.dimen.dp_80),
							(int) getResources().getDimension(R.dimen.dp_80),
							picUrls[i]);
				}
			} else {
				// With more than nine pictures, only the first nine are shown. The hiding loop
				// then starts at a value of 9 or more, so it does not run.
				if(picUrls.length>9){
					for (int i = 0; i < 9; i++) {
						picViews[i].setVisibility(View.VISIBLE);
						imageLoader.loadImage(picViews[i],
								(int) getResources().getDimension(R.dimen.dp_80),
								(int) getResources().getDimension(R.dimen.dp_80),
								picUrls[i]);
					}
					for (int i = picUrls.length; i < 9; i++) {
						picViews[i].setVisibility(View.GONE);
					}
				}else{
					for (int i = 0; i < picUrls.length; i++) {
						picViews[i].setVisibility(View.VISIBLE);
						imageLoader.loadImage(picViews[i],
								(int) getResources().getDimension(R.dimen.dp_80),
								(int) getResources().getDimension(R.dimen.dp_80),
								picUrls[i]);
					}
					// For example, 3 pictures in the nine-slot layout fill slots 0 to 2, and this
					// loop hides slots 3 to 8.
					for (int i = picUrls.length; i < 9; i++) {
						picViews[i].setVisibility(View.GONE);
					}
				}
			}
			// The freshly inflated layout replaces any earlier one, so repeated detail replies do
			// not stack picture grids.
			this.picContainer.removeAllViews();
			this.picContainer.addView(view);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 with result code 1 triggers a full reload from page one with the list type.
		if(requestCode==0&&resultCode==1){
			this.noMoreData = false;
			this.comments.clear();
			this.pageIndex = 1;
			loadPosts(true, Integer.parseInt(listType));
		}
		// The superclass sees every result, whether or not a reload was started.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/** 显示分享模块 */
	final void showShareDialog(boolean silent,
			String platformToShare, boolean showContentEditText,View view,String imagePath) {
		OnekeyShare oks = new OnekeyShare();
		// Only the two WeChat platforms get a title, and all others get an empty one. The body
		// text is always the post title.
		if (platformToShare.equals(Wechat.NAME)||platformToShare.equals(WechatMoments.NAME)) {
			oks.setTitle(titleView.getText().toString());
		}else{
			oks.setTitle("");
		}
		oks.setText(titleView.getText().toString());
		oks.setTitleUrl("http://www.circle-share.example/");
		// When showContentEditText is true, the given view is shared. Otherwise the file at
		// imagePath is shared.
		if (showContentEditText) {
			oks.setViewToShare(view);
		} else {
			oks.setImagePath(imagePath);
		}
		oks.setUrl("http://www.circle-share.example/");
		// silent is passed straight to OnekeyShare along with the chosen platform.
		oks.setSilent(silent);
		oks.setShareFromQQAuthSupport(false);
		// 指定分享平台
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		// 启动分享GUI
		oks.setDialogMode();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 注册一个分享的回调, 进行相应的处理
		oks.setCallback(new ShareListener(this));
		// The share UI opens on this activity, and results go to the ShareListener registered
		// above.
		oks.show(this);
	}
	
}
