/*
 * Shows a shop's detail page reached from map mode, including its header, gallery, praise and
 * collect counts, and a paged comment list. onCreate wires the views and click handlers, then
 * loadData hands a DetailsLoadTask to a ThreadTask. Requests go out through RequestSender, and
 * every reply comes back to callbackByExchange, which branches on the service name. A
 * queryShopDetail reply fills the page and appends its comments to the shared comments list, while
 * page and noMoreData track paging. A successful praise or collect, or an activity result of 1 for
 * request code 0, clears those three fields and reloads from the first page.
 */
package com.elvomex.wehalal.activity.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Comment;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.elvomex.wehalal.view.base.MessagePopup;
import com.elvomex.wehalal.view.base.TouchDarkMenuPopup;

import java.util.ArrayList;

/**
 * 地图模式附近详情页面
 * 
 */
public class MapDetailsActivity extends BaseActivity {
	/**
	 * Gallery URLs in server order, rebuilt from SHOP_PICS on each detail reply that has pictures;
	 * only the first one is drawn into shopPicView.
	 */
	String[] shopPicUrls;
	private ImageSpecialLoader imageLoader;
	private LayoutInflater inflater;
	private LinearLayout headerContainer;
	MessagePopup actionPopup;
	private LoadingDialog loadingDialog;
	private TextView praiseText;
	private TextView collectText;
	private TextView commentCountText;
	private TextView commentCountText2;
	private TextView addressText;
	private TextView introText;
	private TextView shopNameText;
	private TextView titleText;
	private ImageView praiseIcon;
	private ImageView collectIcon;
	private ImageView shopPicView;
	private ImageView shopImage;
	private Button actionButton;
	private RelativeLayout praiseRow;
	private RelativeLayout collectRow;
	private RelativeLayout shareRow;
	private RelativeLayout phoneRow;
	private RelativeLayout addressRow;
	RelativeLayout commentRow;
	String titleName;
	// 来源标记位
	String sourceFlag = "";
	LinearLayout picContainer;
	public LinearLayout commentContainer;
	TouchDarkMenuPopup shareDialog;
	private DetailsClickListener clickHandler = new DetailsClickListener(this);// 点击事件
																				// 监听
	private ScrollViewLazy scrollView;// 滚动scrollview
	String shopName;
	String shopAddress;
	String shopPicUrl;
	/**
	 * Also overwritten from the intent in onCreate, so it is null when no "phone" extra was
	 * passed.
	 */
	String phone = "";
	String latitude;
	String longitude;
	// 加载评论数据集
	ArrayList<Comment> comments = new ArrayList<Comment>();
	/**
	 * Next page to request: it starts at 1, is raised after each detail reply, and is reset to 1
	 * before a full reload.
	 */
	int page = 1;
	private int pageSize = 10;
	/**
	 * Set when a detail reply leaves fewer comments than the pages loaded so far would hold; while
	 * it is true, loadShopDetail sends nothing.
	 */
	private boolean noMoreData;

	@SuppressLint("HandlerLeak")
	Handler handler = new ShareHandler(this);

	/**
	 * 初始化视图
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_details);
		// 显示图片的配置
		imageLoader = new ImageSpecialLoader(this,
				MuslimHomeApplication.getCachePath(1));
		inflater = LayoutInflater.from(this);
		headerContainer = (LinearLayout) findViewById(R.id.header_container);
		commentRow = (RelativeLayout) findViewById(R.id.comment_row);
		praiseRow = (RelativeLayout) findViewById(R.id.praise_row);
		collectRow = (RelativeLayout) findViewById(R.id.collect_row);
		shareRow = (RelativeLayout) findViewById(R.id.share_row);
		addressRow = (RelativeLayout) findViewById(R.id.address_row);
		phoneRow = (RelativeLayout) findViewById(R.id.phone_row);
		scrollView = (ScrollViewLazy) findViewById(R.id.scrollview_lazy);
		picContainer = (LinearLayout) findViewById(R.id.pic_container);
		commentContainer = (LinearLayout) findViewById(R.id.comment_container);
		praiseText = (TextView) findViewById(R.id.praise_text);
		collectText = (TextView) findViewById(R.id.collect_text);
		commentCountText2 = (TextView) findViewById(R.id.comment_count_text2);
		addressText = (TextView) findViewById(R.id.address_text2);
		introText = (TextView) findViewById(R.id.text);
		shopNameText = (TextView) findViewById(R.id.shop_name);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);
		titleText = (TextView) findViewById(R.id.title_text);
		praiseIcon = (ImageView) findViewById(R.id.praise_icon);
		collectIcon = (ImageView) findViewById(R.id.collect_icon);
		shopImage = (ImageView) findViewById(R.id.shop_image);
		shopPicView = (ImageView) findViewById(R.id.pic);
		actionButton = (Button) findViewById(R.id.add_comment_button);
		// 标题文字取值
		titleName = getIntent().getStringExtra("title_name");
		titleText.setText(titleName);
		// 来源标记位取值
		sourceFlag = getIntent().getStringExtra("flag");
		phone = getIntent().getStringExtra("phone");
		// 加载提示框
		loadingDialog = LoadingDialog.show(this);
		// 右键分享列表设置
		shareDialog = new TouchDarkMenuPopup(this, clickHandler);

		actionPopup = new MessagePopup(this, clickHandler);
		loadData(true);

		scrollView.getView();
		scrollView.setOnScrollListener(new DetailsScrollListener(this));
		headerContainer.setOnClickListener(clickHandler);
		praiseRow.setOnClickListener(clickHandler);
		collectRow.setOnClickListener(clickHandler);
		shareRow.setOnClickListener(clickHandler);
		addressRow.setOnClickListener(clickHandler);
		phoneRow.setOnClickListener(clickHandler);
		actionButton.setOnClickListener(clickHandler);
		shopPicView.setOnClickListener(clickHandler);
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// Cleared so that a reply arriving after destruction skips the dismiss in
		// callbackByExchange.
		loadingDialog = null;
	}

	/**
	 * 获取店铺详情
	 * 
	 * @param shopId
	 * @param memberNo
	 * @param page
	 */
	final void loadShopDetail(String shopId, String memberNo, int page) {
		// When noMoreData is set, neither the dialog nor the request appears; current_page takes
		// the argument, not the page field.
		if (!noMoreData) {
			loadingDialog.show();
			try {
				ExchangeRequest request = new ExchangeRequest("queryShopDetail");
				request.set("shop_id", shopId);
				request.set("member_no", memberNo);
				request.set("current_page", page);
				request.set("token", MuslimHomeApplication.getToken());
				// The reply arrives in callbackByExchange; a JException raised while building the
				// request is only printed.
				RequestSender.send(this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点赞或取消点赞
	 * 
	 * @param shopId
	 * @param memberNo
	 */
	final void praiseShop(String shopId, String memberNo) {
		// A reply whose result contains "1" makes callbackByExchange reset paging and reload the
		// whole page, so counts and icons are refreshed from the server.
		loadingDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("praiseShop");
			request.set("shop_id", shopId);
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 收藏或取消收藏
	 * 
	 * @param shopId
	 * @param memberNo
	 */
	final void collectShop(String shopId, String memberNo) {
		loadingDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("collectShop");
			request.set("shop_id", shopId);
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 店铺分享
	 * 
	 * @param shopId
	 * @param memberNo
	 */
	final void shareShop(String shopId, String memberNo) {
		// Unlike the other requests, this one shows no loading dialog, and callbackByExchange does
		// nothing with its reply.
		try {
			ExchangeRequest request = new ExchangeRequest("shareShop");
			request.set("shop_id", shopId);
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求回调
	 */
	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		// The dialog is dismissed first, so every outcome below, including a connection failure,
		// hides it.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.callbackByExchange(request, response);
		// On a failed connection the toast text depends on whether the device has a network at
		// all, and no service branch runs.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (!NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络未连接");
			} else {
				ToastUtils2.showToastGlobal("网络连接异常");
			}
			return;
		}
		try {
			// A negative code shows the server's message and closes the activity, for every
			// service.
			if (null != response && response.iCode >= 0) {
				// 加载店铺详情
				if (request.sService.equals("queryShopDetail")) {
					Row row = response.getRow("SHOP");
					if (!TextUtils.isEmpty(row.getString("LADATA"))) {
						String[] laData = row.getString("LADATA").split(",");
						// LADATA is read as "longitude,latitude"; any other number of parts leaves
						// the previous coordinates untouched.
						if (laData.length == 2) {
							longitude = laData[0];
							latitude = laData[1];
						}
					}
					String collectCount = row.getString("COLLECT_COUNT");
					String praiseCount = row.getString("PRAISE_COUNT");
					String intro = row.getString("INTRO");
					String commentCount = null;
					// A missing DISCUSS_COUNT is shown as 0 in both comment count labels.
					if (row.getString("DISCUSS_COUNT") == null) {
						commentCount = "0";
					} else {
						commentCount = row.getString("DISCUSS_COUNT");
					}
					// 评论数据
					commentCountText.setText("评论" + "(" + commentCount + ")");
					commentCountText2.setText("评论" + "(" + commentCount + ")");
					// 店铺头像
					shopPicUrl = row.getString("SHOPPIC") == null ? ""
							: row.getString("SHOPPIC");
					if (!TextUtils.isEmpty(shopPicUrl)) {
						imageLoader.loadImage(shopImage, 100, 100, shopPicUrl);
					} else {
						shopImage.setImageResource(R.drawable.shop_default);
					}
					// 加载相册
					DataSet picUrls = response.getDataSet("SHOP_PICS");
					// When SHOP_PICS is absent or empty, shopPicUrls keeps whatever it held
					// before.
					if (picUrls != null && picUrls.size() > 0) {
						shopPicUrls = new String[picUrls.size()];
						for (int i = 0; i < picUrls.size(); i++) {
							Row picData = (Row) picUrls.get(i);
							String picUrl = picData.getString("SHOP_PIC_URL");
							// Only the first picture is loaded, sized from the shop_picture
							// dimensions; the rest are just stored in shopPicUrls.
							if (i==0) {
								imageLoader.loadImage(shopPicView,
										(int) getResources().getDimension(
												R.dimen.shop_picture_width),
										(int) getResources().getDimension(
												R.dimen.shop_picture_height),
										picUrl);
							}
							shopPicUrls[i] = picUrl;
							
						}
					}
					shopAddress = row.getString("SITE");
					shopName = row.getString("SHOP_NAME");
					// 赞，收藏次数
					praiseText.setText("赞" + "(" + praiseCount + ")");
					collectText.setText("收藏" + "(" + collectCount + ")");

					// 设置大文本，此处为纯显示，故设置如下
					introText.setFocusableInTouchMode(true);
					introText.setFocusable(true);
					introText.setClickable(true);
					introText.setLongClickable(true);
					introText
							.setMovementMethod(ArrowKeyMovementMethod
									.getInstance());
					introText.setText(intro, TextView.BufferType.SPANNABLE);

					shopNameText.setText(shopName);
					addressText.setText(shopAddress);

					// 评论列表
					DataSet commentData = response.getDataSet("comments");
					// New rows are appended to comments, which still holds the earlier pages, so
					// the list grows page by page.
					if (commentData != null) {
						if (commentData.size() > 0) {
							for (int i = 0; i < commentData.size(); i++) {
								Row row2 = (Row) commentData.get(i);
								Comment shop = new Comment();
								shop.setHeadPic(row2.getString("HEAD_PIC"));
								shop.setNickName(row2.getString("NICK_NAME"));
								shop.setCommentTime(row2.getString("COMMENT_TIME"));
								shop.setCommentText(row2.getString("COMMENT_TXT"));
								shop.setMemberNo(row2.getString("MEMBER_NO"));
								comments.add(shop);
							}
						}
					}
					// The container is emptied before the whole list is re-added, so earlier rows
					// are not shown twice.
					commentContainer.removeAllViews();
					if (comments.size() > 0) {
						for (int i = 0; i < comments.size(); i++) {
							addCommentView(i);
						}
					}
					// page moves to the next page number. Then page - 1 pages of pageSize each are
					// compared against the total: after two replies with 17 comments, page is 3
					// and 17 < 20, so noMoreData is set.
					page += 1;
					if (comments.size() < (page - 1) * pageSize) {
						noMoreData = true;
					}

					// A value of "1" selects the highlighted praise and collect icons; any other
					// value selects the plain ones.
					String isPraise = response.getString("is_praise");
					String isCollect = response.getString("is_collect");
					if (isPraise.equals("1")) {
						praiseIcon.setBackgroundResource(R.drawable.praise_yellow);
					} else {
						praiseIcon.setBackgroundResource(R.drawable.praise_icon);
					}
					if (isCollect.equals("1")) {
						collectIcon
								.setBackgroundResource(R.drawable.collect_red);
					} else {
						collectIcon
								.setBackgroundResource(R.drawable.collect_gray);
					}

				} else if (request.sService.equals("praiseShop")) {
					// Success is taken as a result containing "1". It clears comments, resets page
					// and noMoreData, and reloads, so the reply rebuilds the list from the first
					// page.
					if (response.result().contains("1")) {
						noMoreData = false;
						comments.clear();
						page = 1;
						loadData(true);
					} else {
						ToastUtils2.showToastGlobal("操作失败");
					}
				} else if (request.sService.equals("collectShop")) {
					if (response.result().contains("1")) {
						noMoreData = false;
						comments.clear();
						page = 1;
						loadData(true);
					} else {
						ToastUtils2.showToastGlobal("操作失败");
					}
				} else if (request.sService.equals("shareShop")) {
				}

			} else {
				ToastUtils2.showToastGlobal(response.sMsg);
				finish();
			}

		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loading runs through DetailsLoadTask on a ThreadTask and receives this activity, so the
	 * task's work reaches back into its fields.
	 */
	void loadData(boolean isFirst) {
		new ThreadTask().start(new DetailsLoadTask(this));
	}

	/**
	 * 添加一条评论视图
	 */
	private void addCommentView(int i) {
		View commentview = inflater.inflate(R.layout.nearby_details_comment,
				null);
		// 控件的定义
		ImageView headerPic = (ImageView) commentview
				.findViewById(R.id.header_pic);
		TextView nickName = (TextView) commentview
				.findViewById(R.id.nickname_text);
		TextView commentTime = (TextView) commentview
				.findViewById(R.id.comment_time);
		TextView commentContent = (TextView) commentview
				.findViewById(R.id.comment_content);
		nickName.setText(comments.get(i).getNickName());
		commentTime.setText(comments.get(i).getCommentTime());
		commentContent.setText(comments.get(i).getCommentText());
		imageLoader.loadImage(headerPic, 50, 50,
				comments.get(i).getHeadPic());
		headerPic.setOnClickListener(new AttentionClickListener(this, i));
		nickName.setOnClickListener(new AttentionButtonListener(this, i));
		commentContainer.addView(commentview, i);
	}

	/**
	 * FallBackResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 with result 1 resets paging and reloads the page from the first page.
		if (requestCode == 0 && resultCode == 1) {
			noMoreData = false;
			comments.clear();
			page = 1;
			loadData(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 分享到
	 */
	final void showShareDialog(boolean silent, String platform,
			boolean isCustomIco, View iconContainer, String iconPath) {
		final OnekeyShare oks = new OnekeyShare();
		// WeChat and WeChat Moments get the shop name as title; every other platform, or a null
		// platform, gets an empty title.
		if (platform != null && (platform.equals(Wechat.NAME) || platform.equals(WechatMoments.NAME))) {
			oks.setTitle(shopNameText.getText().toString());
		} else {
			oks.setTitle("");
		}
		oks.setText(shopNameText.getText().toString());
		oks.setTitleUrl("http://www.shopshare.example/");
		// isCustomIco shares a snapshot of iconContainer; otherwise the image comes from iconPath.
		if (isCustomIco) {
			oks.setViewToShare(iconContainer);
		} else {
			oks.setImagePath(iconPath);
		}
		oks.setUrl("http://www.shopshare.example/");
		oks.setSilent(silent);
		oks.setShareFromQQAuthSupport(false);
		// When platform is null it is left unset on the OnekeyShare.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// 去自动授权,直接授权
		oks.disableSSOWhenAuthorize();
		oks.setCallback(new SharePlatformListener(this));
		oks.show(this);
	}

}
