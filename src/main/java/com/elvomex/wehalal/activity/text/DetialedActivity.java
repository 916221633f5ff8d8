/*
 * Shows one article's detail screen: onCreate binds the views and WebView settings, then
 * renderPage requests the article whose id came in the intent. Every server reply arrives in
 * callbackByExchange, which dispatches on the request's service name: the article reply fills
 * title, counts, HTML body and praise/collect icons, sets up video and audio entries, and then
 * chains loadComments, whose reply appends a page of comments and rebuilds the comment list.
 * Praise and collect replies with a result of "1" re-run renderPage so counts and icons refresh.
 * One LoadingDialog is shown before requests and dismissed in the callbacks, and audio goes
 * through one reusable MediaPlayer whose listeners and handlers are separate classes given this
 * activity.
 */
package com.elvomex.wehalal.activity.text;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.teltetra.view.base.ScrollViewLazy;
import com.teltetra.view.base.TouchImageToDarkView;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Comment;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.elvomex.wehalal.view.base.TouchDarkMenuPopup;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class DetialedActivity extends BaseActivity {
	private TextView titleView;
	private TextView publisherView;
	private TextView publishTimeView;
	private TextView discussCountView;
	private TextView praiseCountView;
	private TextView collectCountView;
	private TextView commentCountView;

	/**
	 * Fields without the private modifier (these, playCheckBox, articleId, comments, shareDialog,
	 * mediaPlayer and the handlers) are reachable from the listener and handler classes in this
	 * package that receive this activity.
	 */
	ProgressBar progressBar;
	SeekBar progressSeekBar;
	LinearLayout contentLayout;
	RelativeLayout mediaControlLayout;
	private RelativeLayout videoLayout;

	private LinearLayout commentsContainer;

	private RelativeLayout audioLayout;

	private RelativeLayout praiseLayout;
	private RelativeLayout collectLayout;
	private RelativeLayout commentEntryLayout;
	private RelativeLayout commentLayout;

	private ImageView praiseIcon;
	private ImageView collectIcon;

	private ImageView videoThumb;
	private ImageView audioThumb;

	private WebView webView;
	private ScrollViewLazy scrollView;

	private TextView videoNameView;
	private TextView videoPlayView;
	private TextView audioNameView;
	private LinearLayout shareLayout;

	CheckBox playCheckBox;

	String articleId;
	private String shareLink;

	/**
	 * "1" marks the article as already praised or collected by the member; both stay at their last
	 * value for guests because they are only overwritten when a member number exists.
	 */
	private String praiseStatus = "0";
	private String collectStatus = "0";
	/**
	 * currentPage is advanced after every comment reply; pageSize is never sent and only serves to
	 * detect a short, final page.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	private boolean commentsEnded;

	/**
	 * Holds Comment objects; the index of each entry equals the child index of its row in
	 * commentsContainer.
	 */
	ArrayList comments;

	private ImageSpecialLoader imageLoader;

	private LoadingDialog loadingDialog;

	private LayoutInflater inflater;

	/**
	 * audioUrl and videoUrl are filled from the first article reply, and once set they block media
	 * setup on later reloads.
	 */
	private String audioUrl;

	private String videoUrl;

	TouchDarkMenuPopup shareDialog;


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.culture_text_datail);
		publisherView = (TextView) findViewById(R.id.txt_publish_name);
		mediaControlLayout = (RelativeLayout) findViewById(R.id.rl_media_layout);
		publishTimeView = (TextView) findViewById(R.id.txt_publish_time);
		discussCountView = (TextView) findViewById(R.id.txt_discuss_count);

		praiseLayout = (RelativeLayout) findViewById(R.id.rl_action_praise);
		collectLayout = (RelativeLayout) findViewById(R.id.rl_action_collect);
		commentEntryLayout = (RelativeLayout) findViewById(R.id.rl_action_comment_entry);
		commentLayout = (RelativeLayout) findViewById(R.id.rl_commetn_layout);
		praiseCountView = (TextView) findViewById(R.id.culture_detial_praise_count);
		collectCountView = (TextView) findViewById(R.id.culture_detial_collect_count);
		commentCountView = (TextView) findViewById(R.id.culture_detial_comment_count);
		titleView = (TextView) findViewById(R.id.txt_title);
		praiseIcon = (ImageView) findViewById(R.id.img_action_praise);
		collectIcon = (ImageView) findViewById(R.id.img_action_collect);
		commentsContainer = (LinearLayout) findViewById(R.id.layout_comments_container);
		shareLayout = (LinearLayout) findViewById(R.id.ll_title_menu);

		contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);

		scrollView = (ScrollViewLazy) findViewById(R.id.myScroll);
		webView = (WebView) findViewById(R.id.web_content);
		videoNameView = (TextView) findViewById(R.id.txt_video_name);
		videoPlayView = (TextView) findViewById(R.id.txt_video_play);

		videoThumb = (ImageView) findViewById(R.id.img_video_thumb);
		audioNameView = (TextView) findViewById(R.id.txt_audio_name);
		videoLayout = (RelativeLayout) findViewById(R.id.rl_play_container);
		audioLayout = (RelativeLayout) findViewById(R.id.rl_audio_container);
		playCheckBox = (CheckBox) findViewById(R.id.img_paly);
		progressSeekBar = (SeekBar) findViewById(R.id.seekbar_progress);
		audioThumb = (ImageView) findViewById(R.id.img_audio_thumb);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		inflater = LayoutInflater.from(this);

		// The WebView is configured before any content arrives, since the article reply loads HTML
		// into it directly.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultTextEncodingName("UTF-8");
		// The dialog returned here is reused by every request; renderPage and the action methods
		// show it again and the callbacks dismiss it.
		loadingDialog = LoadingDialog.show(this);

		comments = new ArrayList();

		Intent intent = getIntent();
		articleId = intent.getStringExtra("article_id");

		renderPage(articleId);

		scrollView.getView();
		scrollView.setOnScrollListener(new DetialedScrollListener(this));
		
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(0));
		
		shareDialog = new TouchDarkMenuPopup(this, new DetialedActionClickListener(this));
		shareLayout.setOnClickListener(new DetialedActionClickListener(this));

		praiseLayout.setOnClickListener(new DetialedActionClickListener(this));

		commentEntryLayout.setOnClickListener(new DetialedActionClickListener(this));

		collectLayout.setOnClickListener(new DetialedActionClickListener(this));

		commentLayout.setOnClickListener(new DetialedActionClickListener(this));

		videoPlayView.setOnClickListener(new DetialedActionClickListener(this));

		// Starts disabled; the listener attached next still receives programmatic setChecked calls
		// such as the one in onPause.
		playCheckBox.setEnabled(false);

		playCheckBox.setOnCheckedChangeListener(new DetialedPlayCheckedListener(this));

		progressSeekBar.setOnSeekBarChangeListener(new DetialedSeekBarListener(this));

	}

	@Override
	public void onPause() {
		super.onPause();
		// Checking the box after pausing puts it in the paused state and fires the checked-change
		// listener; removeMessages(0) drops queued progress updates with what 0 while the screen
		// is not visible.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			playCheckBox.setChecked(true);
		}
		progressHandler.removeMessages(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the dialog makes renderPage return early if a reply triggers a reload after
		// destruction.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
		// stop then release frees the native player; nulling it lets onPause skip it and makes
		// playAudio build a new one.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void playAudio() {
		// The player is created lazily and reused; reset returns it to the idle state, which
		// setDataSource requires, so calling playAudio on a used player works.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(audioUrl);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			// prepareAsync returns at once and preparedListener is called when the stream is
			// ready; an exception from setDataSource is only printed, leaving the player idle.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void renderPage(String article_id) {
		// A null dialog means onDestroy has run, so no request is sent.
		if (loadingDialog == null)
			return;
		loadingDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("getArticleInfo");
			request.set("article_id", article_id);

			// Member number and token are added only when both are non-empty, so a guest still
			// gets the article, just without personal praise/collect status.
			if(!StringUtil.isNull(MuslimHomeApplication.getMemberNo()) && !StringUtil.isNull(MuslimHomeApplication.getToken())) {
				request.set("member_no", MuslimHomeApplication.getMemberNo());
				request.set("token", MuslimHomeApplication.getToken());
			}


			RequestSender.send(this,
					request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	final void loadComments() {
		// No request once a short page has shown the list is complete.
		if (commentsEnded)
			return;
		// When chained from the article reply the dialog is still showing, so it is only shown if
		// not already visible.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		try {
			ExchangeRequest request = new ExchangeRequest("getUserComment");
			request.set("article_id", articleId);
			request.set("current_page", currentPage);

			RequestSender.send(this,
					request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the member's praise for this article; a reply result of "1" reloads the page.
	 */
	final void praiseArticle() {
		loadingDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("PraiseCulture");
			request.set("article_id", articleId);
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());

			RequestSender.send(this,
					request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	final void collectArticle() {
		loadingDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("CollectCulture");
			request.set("article_id", articleId);
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());

			RequestSender.send(this,
					request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The member number comes from the caller's login_id; callbackByExchange has no branch for
	 * this service, so its reply only reaches the base class handler.
	 */
	final void shareArticle(String article_id, String login_id) {
		try {
			ExchangeRequest request = new ExchangeRequest("articleShare");
			request.set("article_id", article_id);
			request.set("member_no", login_id);
			request.set("token", MuslimHomeApplication.getToken());

			RequestSender.send(this,
					request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {

		// code reported when the request failed at network level
		if(response.iCode == NetUtil.CONNECT_FAILED){
			// Separates a reachable network that failed from a device with no network, choosing a
			// different toast for each.
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToastGlobal("网络连接异常");
			}else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if (loadingDialog != null)
				loadingDialog.dismiss();
			return ;
		}

		// A negative code is a server-side error: its message is shown and the reply is handed to
		// the base class without further handling.
		if (response == null || response.iCode < 0) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			ToastUtils2.showToastGlobal(response.sMsg);
			super.callbackByExchange(request, response);
			return;
		}
		if (request.sService.equals("getArticleInfo")) {
			// Paging is reset and the list emptied before loadComments runs, so a reload after
			// praise or collect replaces the comments instead of appending a second copy.
			currentPage = 1;
			commentsEnded = false;
			comments.clear();
			try {
				String articleUrl;
				shareLink = response.getString("SHARE_LINK");
				titleView.setText(response.getString("article_title"));
				publisherView.setText(response.getString("publisher"));
				publishTimeView.setText(response.getString("publish_time"));
				// The "comment" field carries the article body as HTML, loaded as a string with no
				// base URL.
				articleUrl = response.getString("comment");
				if (!StringUtil.isNull(articleUrl)) {
					webView.loadDataWithBaseURL(null, articleUrl, "text/html",
							"utf-8", null);
				}
				// Statuses are refreshed only for a logged-in member; for a guest the defaults of
				// "0" pick the unpraised and uncollected icons.
				if (!LoginUtils.isEmpty(MuslimHomeApplication.getMemberNo())) {
					collectStatus = response.getString("collectstatus");
					praiseStatus = response.getString("praisestatus");
				}

				praiseCountView.setText("赞(" + response.getString("click_praise_count")
						+ ")");
				collectCountView.setText("收藏(" + response.getString("collect_count")
						+ ")");
				discussCountView.setText(response.getString("DISCUSS_COUNT"));

				commentCountView
						.setText("评论("+response.getString("DISCUSS_COUNT")+")");
				if (praiseStatus.equals("1")) {
					praiseIcon
							.setBackgroundResource(R.drawable.icon_praised_icon);
				} else {
					praiseIcon
							.setBackgroundResource(R.drawable.icon_praise_icon);
				}
				if (collectStatus.equals("1")) {
					collectIcon
							.setBackgroundResource(R.drawable.icon_collected_icon);
				} else {
					collectIcon
							.setBackgroundResource(R.drawable.icon_uncollect_icon);
				}

				// Media setup is skipped when either URL is already set or VIDEOS.SUM is zero or
				// less. Example: the first reply has VIDEOS.SUM 2 with a type "0" and a type "1"
				// row, so both layouts appear and audio starts preparing; after a praise reload
				// audioUrl is set and the whole block is skipped, so audio is not restarted.
				if (!StringUtil.isNull(videoUrl)
						|| !StringUtil.isNull(audioUrl)
						|| response.getInt("VIDEOS.SUM") <= 0) {

				} else {
					DataSet videoSet = response.getDataSet("VIDEOS");

					if (videoSet != null) {
						for (int i = 0; i < videoSet.size(); i++) {
							Row row = (Row) videoSet.get(i);
							String videoName = row.getString("QVA_NAME");
							String videoType = row.getString("QVA_TYPE");
							String url = row.getString("QVA_URL");
							String thumb = row.getString("QVA_IMG");
							// Type "0" is shown as video with its URL stored in the play view's
							// tag, type "1" as audio prepared at once; other types are ignored,
							// and a later row of the same type overwrites an earlier one.
							if (videoType.equals("0")) {
								videoLayout.setVisibility(View.VISIBLE);
								videoNameView.setText(videoName);
								videoUrl = url;
								videoPlayView.setTag(videoUrl);
								// Thumbnails are sized to the application's image width and the
								// small icon height.
								imageLoader.loadImage(
										videoThumb,
										MuslimHomeApplication.imageWidth,
										(int) getResources().getDimension(
												R.dimen.icon_height_small),
										thumb);
							} else if (videoType.equals("1")) {
								audioLayout.setVisibility(View.VISIBLE);
								audioNameView.setText(videoName);
								audioUrl = url;

								imageLoader.loadImage(
										audioThumb,
										MuslimHomeApplication.imageWidth,
										(int) getResources().getDimension(
												R.dimen.icon_height_small),
										thumb);
								playAudio();
							}
						}
					}
				}

				// The dialog stays up through this chained request and is dismissed by the comment
				// reply.
				loadComments();
			} catch (Exception e) {
				e.printStackTrace();
				if (loadingDialog != null)
					loadingDialog.dismiss();
			}
		} else if (request.sService.equals("CollectCulture")) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			try {
				// Only a result of "1" reloads the article, so counts and icons reflect the new
				// state; other results leave the screen unchanged.
				if (response.getString("result").equals("1")) {
					renderPage(articleId);
				}
			} catch (JException e) {
				e.printStackTrace();
			}
		} else if (request.sService.equals("PraiseCulture")) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			try {
				if (response.getString("result").equals("1")) {
					renderPage(articleId);
				}
			} catch (JException e) {
				e.printStackTrace();
			}
		} else if (request.sService.equals("getUserComment")) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			try {
				// New rows are appended, then the container is cleared and rebuilt from the full
				// list, because addCommentView inserts each row at its list index.
				DataSet commentSet = response.getDataSet("COMMENTLIST");
				if (commentSet != null && commentSet.size() > 0) {
					for (int i = 0; i < commentSet.size(); i++) {
						Row row = (Row) commentSet.get(i);
						Comment comment = new Comment();
						comment.setCommentText(row.getString("comment_txt"));
						comment.setCommentTime(row.getString("comment_time"));
						comment.setHeadPic(row.getString("head_pic"));
						comment.setNickName(row.getString("member_name"));
						comment.setMemberNo(row.getString("commentor_no"));
						comments.add(comment);
					}
					commentsContainer.removeAllViews();
					if (comments.size() > 0) {
						for (int i = 0; i < comments.size(); i++) {
							addCommentView(i);
						}
					}
				}
				// Example: page 1 returns 10 rows, so comments holds 10, currentPage becomes 2 and
				// 10 < 10 is false; page 2 returns 4, so 14 < 20 and the list is marked ended.
				currentPage++;
				if (comments.size() < (currentPage - 1) * pageSize) {
					commentsEnded = true;
				}
			} catch (JException e) {
				e.printStackTrace();
				if (loadingDialog != null)
					loadingDialog.dismiss();
			}
		}
		// Successful replies and services without a branch all reach the base class last.
		super.callbackByExchange(request, response);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// A result of 1 for request code 0 resets paging and reloads the article, whose reply
			// then reloads comments from page one.
			if (resultCode == 1) {
				currentPage = 1;
				commentsEnded = false;
				comments.clear();
				renderPage(articleId);
			}
		}
	}

	private void addCommentView(final int commentNo) {
		// Each row is inflated without a parent and later added to commentsContainer at the same
		// index the comment has in the list.
		View view = inflater.inflate(R.layout.culture_item_comments, null);
		TouchImageToDarkView usercover = (TouchImageToDarkView) view
				.findViewById(R.id.img_user_cover);
		TextView usernameView = (TextView) view.findViewById(R.id.txt_username);
		TextView commentyTimeView = (TextView) view
				.findViewById(R.id.txt_comment_time);
		TextView commentTxtView = (TextView) view
				.findViewById(R.id.txt_comment_txt);
		usernameView.setText(((Comment) comments.get(commentNo)).getNickName());
		commentyTimeView.setText(((Comment) comments.get(commentNo)).getCommentTime());
		commentTxtView.setText(((Comment) comments.get(commentNo)).getCommentText());
		imageLoader.loadImage(usercover, 80, 80,
				((Comment) comments.get(commentNo)).getHeadPic());
		// Both listeners get the comment index so they can look the comment up in the list.
		usercover.setOnClickListener(new DetialedAttentionClickListener(this, commentNo));
		usernameView.setOnClickListener(new DetialedFollowClickListener(this, commentNo));

		// Inserting at commentNo needs children 0 to commentNo-1 already present, which holds
		// because the container is cleared and filled in ascending order.
		commentsContainer.addView(view, commentNo);
	}

	final void showShareDialog(boolean isSilent, String platform,
			boolean useView, View view, String imagePath) {

		OnekeyShare oks = new OnekeyShare();

		// Only WeChat friends and moments get the article title as title; other platforms get an
		// empty title and see the title through the share text.
		if (platform.equals(Wechat.NAME)
				|| platform.equals(WechatMoments.NAME)) {
			oks.setTitle(titleView.getText().toString());
		} else {
			oks.setTitle("");
		}

		oks.setText(titleView.getText().toString());

		// When the article reply gave no share link, a default site address is used for both the
		// title link and the shared URL.
		if (StringUtil.isNull(shareLink)) {
			oks.setTitleUrl("http://www.app.example/");
		} else {
			oks.setTitleUrl(shareLink);
		}

		// useView shares a snapshot of the given view; otherwise the image file at imagePath is
		// shared.
		if (useView) {
			oks.setViewToShare(view);
		} else {
			oks.setImagePath(imagePath);
		}

		if (StringUtil.isNull(shareLink)) {
			oks.setUrl("http://www.app.example/");
		} else {
			oks.setUrl(shareLink);
		}

		oks.setSilent(isSilent);

		oks.setShareFromQQAuthSupport(false);

		// Setting a platform sends the share straight to it instead of letting the user pick one.
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setDialogMode();

		oks.disableSSOWhenAuthorize();

		// The share result is reported to DetialedShareListener with this activity.
		oks.setCallback(new DetialedShareListener(this));

		oks.show(this);
	}

	/**
	 * These listeners are created once, when the activity is constructed, and the same instances
	 * are reattached on every playAudio call.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new DetailedCompletionListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new DetialedBufferingListener(this);

	private MediaPlayer.OnErrorListener errorListener = new DetialedPlayErrorListener(this);
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new DetialedSeekCompleteListener(this);
	private MediaPlayer.OnPreparedListener preparedListener = new DetialedPreparedListener(this);

	MediaPlayer mediaPlayer;

	/**
	 * progressHandler posts progress updates with what 0, the messages onPause removes.
	 */
	@SuppressLint("HandlerLeak")
	Handler progressHandler = new DetialedProgressHandler(this);

	@SuppressLint("HandlerLeak")
	Handler updateHandler =new DetialedShareHandler(this);

}
