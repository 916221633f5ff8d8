/*
 * Shows a conversation with one counterpart: private letters that can be sent and polled for, or
 * read-only system messages, depending on the send_type extra. Every request goes out through
 * RequestSender. Replies are handled in callbackByExchange, which dispatches on the service name
 * and updates the shared messages list, the adapter and the paging fields currentPage and
 * noMoreData. Every request method except loadLettersByTime sets the loading flag, and every reply
 * clears it, so time-based polling is skipped while another request is pending. lastTime is the
 * value the time-based query sends.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.milevio.agent.AnalyticsAgent;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.android.ActivityBase;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.ChatAdapter;
import com.elvomex.wehalal.bean.ChatMessage;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ChatActivity extends ActivityBase {
	/**
	 * One listener instance is shared by the back, send and more views, and it receives this
	 * activity.
	 */
	private ChatClickListener clickListener = new ChatClickListener(this);
	private LinearLayout backLayout;
	private EditText inputEdit;
	private Button sendButton;
	private ListView messageList;
	/**
	 * Holds the ChatMessage objects shown by the list view. Paged results are inserted at the
	 * front, while sent and polled letters are appended at the end.
	 */
	ArrayList messages;
	ChatAdapter chatAdapter;
	private String friendId;
	String sendType;
	/**
	 * The 1-based page number of the next paged load. It advances only after a page whose SUM is
	 * at least 10, and a successful clear resets it to 1.
	 */
	private int currentPage = 1;
	/**
	 * Once true, loadPrivateLetters and loadSystemMessages send nothing until a successful
	 * clearMsg reply resets it.
	 */
	private boolean noMoreData = false;
	private Timer refreshTimer = null;
	private TimerTask refreshTask;
	ImageSpecialLoader imageLoader;
	// newest send time seen so far, used when polling for new letters
	private String lastTime = "";
	private LinearLayout moreLayout;
	private RelativeLayout bottomBar;
	private boolean loading = false;

	/**
	 * Sends setMsgAlreadyRead for this counterpart and send type. It is called from onDestroy, and
	 * callbackByExchange has no branch for its reply beyond clearing loading.
	 */
	private void markMessagesRead() {
		loading = true;
		try {
			ExchangeRequest request = new ExchangeRequest(
					"setMsgAlreadyRead");
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			request.set("sender", friendId);
			request.set("send_type", sendType);
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		// The timer and task are cancelled and dropped together so that onResume can build new
		// ones, because a cancelled java.util.Timer cannot schedule again.
		if (refreshTimer != null && refreshTask != null) {
			refreshTask.cancel();
			refreshTimer.cancel();
			refreshTask = null;
			refreshTimer = null;
		}
		AnalyticsAgent.onPageEnd("私信");
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		messageList = (ListView) findViewById(R.id.messageList);
		inputEdit = (EditText) findViewById(R.id.inputEdit);
		sendButton = (Button) findViewById(R.id.sendButton);
		bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
		moreLayout = (LinearLayout) findViewById(R.id.rightLayout);
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication
				.getCachePath(0));
		messages = new ArrayList();
		chatAdapter = new ChatAdapter(ChatActivity.this, imageLoader);
		chatAdapter.setItems(messages);
		messageList.setAdapter(chatAdapter);
		friendId = getIntent().getStringExtra("friend_id");
		sendType = getIntent().getStringExtra("send_type");
		backLayout.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		messageList.setOnScrollListener(new ChatScrollListener(this));
		// A send_type of "1" is the private-letter mode with the input bar. Any other value hides
		// the bar and loads system messages, using friendId as the system id.
		if (sendType.equals("1")) {
			bottomBar.setVisibility(View.VISIBLE);
			loadPrivateLetters();
		} else {
			bottomBar.setVisibility(View.GONE);
			loadSystemMessages();
		}

	}

	@Override
	protected void onResume() {
		if (sendType.equals("1")) {
			// A fresh Timer is made on every resume to match onPause, which discards it.
			// ChatRefreshTask runs on the Timer's own thread, first 10 seconds after resume and
			// then every 10 seconds, and only in private-letter mode.
			refreshTimer = new Timer();
			refreshTask = new ChatRefreshTask(ChatActivity.this);
			refreshTimer.schedule(refreshTask, 10000, 10000);
		}
		super.onResume();
		AnalyticsAgent.onPageStart("私信");
	}

	private void loadSystemMessages() {
		if (!noMoreData) {
			loading = true;
			try {
				ExchangeRequest request = new ExchangeRequest(
						"queryUserSystemMsg");
				request.set("member_no", MuslimHomeApplication
						.getMemberNo());
				request
						.set("token", MuslimHomeApplication.getToken());
				request.set("system_id", friendId);
				request.set("current_page", currentPage);
				// The reply may be cached for 24 * 7 = 168 hours under a key built from member,
				// counterpart and page, so each page is cached separately. For example, member m1,
				// system id s2 and page 3 give queryUserSystemMsgm1tos2_3.
				request.set("UOO_NEED_CACHED", 1);
				request.set("UOO_EXPIRED_HOURS", 24 * 7);
				request.set("CACHE_SERVICE_NAME",
						"queryUserSystemMsg"
								+ MuslimHomeApplication.getMemberNo() + "to" + friendId
								+ "_" + currentPage);
				RequestSender.send(this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requests one page of private letters for the current page number, and does nothing once
	 * noMoreData is set.
	 */
	final void loadPrivateLetters() {
		if (!noMoreData) {
			loading = true;
			try {
				ExchangeRequest request = new ExchangeRequest(
						"queryUserPrivateLetters");
				request.set("member_no", MuslimHomeApplication
						.getMemberNo());
				request
						.set("token", MuslimHomeApplication.getToken());
				request.set("friend_id", friendId);
				request.set("current_page", currentPage);
				// This uses the same one-week cache as system messages, but the key has an
				// underscore after the service name. For example, member m1, friend f2 and page 1
				// give queryUserPrivateLetters_m1tof2_1.
				request.set("UOO_NEED_CACHED", 1);
				request.set("UOO_EXPIRED_HOURS", 24 * 7);
				request.set("CACHE_SERVICE_NAME",
						"queryUserPrivateLetters"
								+ "_"
								+ MuslimHomeApplication.getMemberNo() + "to" + friendId
								+ "_" + currentPage);
				RequestSender.send(this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks for private letters using lastTime. It neither checks noMoreData nor sets loading, so
	 * it yields to other requests but never holds them back.
	 */
	final void loadLettersByTime() {
		if (!loading) {
			try {
				ExchangeRequest request = new ExchangeRequest(
						"queryUserPrivateLettersByTime");
				request.set("member_no", MuslimHomeApplication
						.getMemberNo());
				request
						.set("token", MuslimHomeApplication.getToken());
				request.set("friend_id", friendId);
				request.set("time", lastTime);
				RequestSender.send(this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	final void sendLetter() {
		// Nothing is sent when StringUtil.isNull holds for the typed text. The box is emptied only
		// after a successful reply, so a failed send keeps the text.
		if (!StringUtil.isNull(inputEdit.getText().toString())) {
			loading = true;
			try {
				ExchangeRequest request = new ExchangeRequest(
						"sendPrivateLetter");
				request.set("sender", MuslimHomeApplication
						.getMemberNo());
				request.set("receiver", friendId);
				request
						.set("token", MuslimHomeApplication.getToken());
				request.set("comment", inputEdit.getText()
						.toString());
				RequestSender.send(this, request, true);
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the server to clear this conversation. The local list and paging state are reset only
	 * when the reply succeeds.
	 */
	final void clearMessages() {
		loading = true;
		try {
			ExchangeRequest request = new ExchangeRequest(
					"clearMsg");
			request.set("member_no", MuslimHomeApplication
					.getMemberNo());
			request.set("sender", friendId);
			request.set("token", MuslimHomeApplication.getToken());
			request.set("send_type", sendType);
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		// This is cleared before any check, so a failed or unrecognised reply still lets polling
		// run again.
		loading = false;
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			// A connect failure shows "network connection error" while the device reports a
			// connection, and "network not connected" otherwise.
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
		} else {
			try {
				if (request.sService
						.equals("queryUserPrivateLetters")) {
					// A negative code here also stops further paging, which the system-message
					// branch does not do.
					if (response.iCode < 0) {
						ToastUtils2.showToastGlobal(response.sMsg);
						noMoreData = true;
					} else {
						DataSet data = response
								.getDataSet("PRIVATE_LETTERS");
						if (data != null) {
							// This starts at the epoch, so on the row that seeds lastTime the
							// comparison below changes nothing.
							String rowSendTime = "1970-01-01 00:00:00";
							for (int i = 0; i < data.size(); i++) {
								Row row = (Row) data.get(i);
								ChatMessage message = new ChatMessage();
								message
										.setComment(row
												.getString("COMMENT"));
								message.setHeadPic(row
										.getString("HEAD_PIC"));
								message.setReceiver(row
										.getString("RECEIVER"));
								message.setSendTime(row
										.getString("SEND_TIME"));
								message.setSender(row.getString("SENDER"));
								// Only row 0 of page 1 seeds lastTime. Every other row is compared
								// below, and lastTime moves forward whenever the row is later. For
								// example, rows at 10:05, 10:09 and 10:01 on page 1 leave lastTime
								// at 10:09.
								if (i == 0 && currentPage == 1) {
									lastTime = row
											.getString("SEND_TIME");
								} else {
									rowSendTime = row
											.getString("SEND_TIME");
								}
								DateFormat formatter = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								try {
									// A parse error on either string is caught and only printed,
									// so that row leaves lastTime as it was.
									Date date = formatter.parse(lastTime);
									Date date1 = formatter.parse(rowSendTime);
									if (date.getTime() < date1.getTime()) {
										lastTime = rowSendTime;
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
								// Inserting at index 0 reverses the page. Rows A, B, C end up as
								// C, B, A, placed above everything already loaded.
								messages.add(0, message);
							}
							chatAdapter.notifyDataSetChanged();
							// Page 1 jumps to the last item. Later pages select position
							// data.size(), which is the item that was first before this insert, so
							// the view stays where the user was. For example, 10 new rows put the
							// old top item at position 10.
							if (currentPage == 1) {
								messageList.setSelection(messages
										.size() - 1);
							} else {
								messageList.setSelection(data.size());
							}
							// A SUM under 10 is taken as the last page and stops paging; otherwise
							// the next load asks for the following page. A null data set leaves
							// both fields unchanged.
							if (response
									.getInt("PRIVATE_LETTERS.SUM") < 10) {
								noMoreData = true;
								return;
							} else {
								currentPage++;
							}
						}
					}
				} else if (request.sService
						.equals("queryUserSystemMsg")) {
					if (response.iCode < 0) {
						ToastUtils2.showToastGlobal(response.sMsg);
					} else {
						DataSet data = response
								.getDataSet("MSGS");
						if (data != null) {
							String rowSendTime = "1970-01-01 00:00:00";
							for (int i = 0; i < data.size(); i++) {
								Row row = (Row) data.get(i);
								ChatMessage message = new ChatMessage();
								message
										.setComment(row
												.getString("COMMENT"));
								message.setHeadPic(row
										.getString("HEAD_PIC"));
								message.setReceiver(row
										.getString("RECEIVER"));
								message.setSendTime(row
										.getString("SEND_TIME"));
								// System rows carry the author in PUBLISHER, which is stored as
								// the sender.
								message.setSender(row
										.getString("PUBLISHER"));
								// Unlike the private-letter branch, row 0 of every page reseeds
								// lastTime, and later rows push it forward.
								if (i == 0) {
									lastTime = row
											.getString("SEND_TIME");
								} else {
									rowSendTime = row
											.getString("SEND_TIME");
								}
								DateFormat formatter = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								try {
									Date date = formatter.parse(lastTime);
									Date date1 = formatter.parse(rowSendTime);
									if (date.getTime() < date1.getTime()) {
										lastTime = rowSendTime;
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
								messages.add(0, message);
							}
							chatAdapter.notifyDataSetChanged();
							if (currentPage == 1) {
								messageList.setSelection(messages
										.size() - 1);
							} else {
								messageList.setSelection(data.size());
							}
							if (response
									.getInt("MSGS.SUM") < 10) {
								noMoreData = true;
								return;
							} else {
								currentPage++;
							}
						}
					}
				} else if (request.sService
						.equals("sendPrivateLetter")) {
					if (response.iCode < 0) {
						ToastUtils2.showToastGlobal(response.sMsg);
					} else {
						// On success the box is cleared and the letter built from the reply is
						// appended at the bottom. lastTime becomes its send time, which the next
						// time-based query sends.
						inputEdit.setText("");
						ChatMessage message = new ChatMessage();
						message.setComment(response
								.getString("COMMENT"));
						message
								.setHeadPic(response.getString("SENDER_HEAD_PIC"));
						message.setReceiver(response.getString("RECEIVER"));
						message.setSendTime(response.getString("SEND_TIME"));
						message.setSender(response.getString("SENDER"));
						lastTime = response.getString("SEND_TIME");
						messages.add(message);
						chatAdapter.notifyDataSetChanged();
						messageList.setSelection(messages.size() - 1);
					}
				} else if (request.sService
						.equals("queryUserPrivateLettersByTime")) {
					if (response.iCode < 0) {
						ToastUtils2.showToastGlobal(response.sMsg);
					} else {
						DataSet data = response
								.getDataSet("PRIVATE_LETTERS");
						if (data != null) {
							String rowSendTime = "1970-01-01 00:00:00";
							for (int i = 0; i < data.size(); i++) {
								Row row = (Row) data.get(i);
								ChatMessage message = new ChatMessage();
								message
										.setComment(row
												.getString("COMMENT"));
								message.setHeadPic(row
										.getString("HEAD_PIC"));
								message.setReceiver(row
										.getString("RECEIVER"));
								message.setSendTime(row
										.getString("SEND_TIME"));
								message.setSender(row.getString("SENDER"));
								// Row 0 reseeds lastTime on every poll, and later rows push it
								// forward as in the paged branch.
								if (i == 0) {
									lastTime = row
											.getString("SEND_TIME");
								} else {
									rowSendTime = row
											.getString("SEND_TIME");
								}
								DateFormat formatter = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								try {
									Date date = formatter.parse(lastTime);
									Date date1 = formatter.parse(rowSendTime);
									if (date.getTime() < date1.getTime()) {
										lastTime = rowSendTime;
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
								// Polled letters are appended in reply order, unlike paged loads,
								// which are inserted at the front.
								messages.add(message);
							}
							chatAdapter.notifyDataSetChanged();
							// The list scrolls to the bottom only when something arrived, so an
							// empty poll leaves the user's position alone.
							if (data.size() > 0) {
								messageList.setSelection(messages
										.size() - 1);
							}
						}
					}

				} else if (request.sService
						.equals("clearMsg")) {
					if (response.iCode < 0) {
						ToastUtils2.showToastGlobal(response.sMsg);
					} else {
						// A successful clear restarts paging from page 1 and empties the list,
						// while lastTime is kept.
						currentPage = 1;
						noMoreData = false;
						messages.clear();
						chatAdapter.notifyDataSetChanged();
					}
				}
			} catch (JException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Marks this conversation read as the screen closes, before the base class tears it down.
		markMessagesRead();
		super.onDestroy();
	}
}
