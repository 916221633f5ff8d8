/*
 * Lets a logged-in member type feedback and posts it to the server as a UserFeedBack request, with
 * a loading dialog shown until the reply arrives. submitFeedback checks the input and sends the
 * request. The reply comes back through callbackByExchange, which reports the outcome and closes
 * the screen on success. Both methods share the dialog field, which onDestroy releases.
 */
package com.elvomex.wehalal.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.view.base.LoadingDialog;

/**
 * 反馈页面
 */
public class FeedBackActvity extends BaseActivity implements OnClickListener{
	private LinearLayout backLayout;//返回
	private EditText feedbackEdit;//反馈内容
	private TextView submitText;//提交
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muslimhome_feedback_activity);
		// The dialog is created once here and reused for every submission.
		loadingDialog = LoadingDialog.show(this);
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		feedbackEdit = (EditText)findViewById(R.id.feedback_edit);
		submitText = (TextView)findViewById(R.id.submit_text);
		backLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.submit_text:
			submitFeedback();
			break;
		default:
			break;
		}
	}
	/**
	 * 提交反馈内容
	 */
	private void submitFeedback(){
		// A member number is required because the request carries it together with the token;
		// without one, nothing is sent.
		if(LoginUtils.isEmpty(MuslimHomeApplication.getMemberNo())){
			ToastUtils2.showToast(this, "请先登录！");
			return;
		}
		if(LoginUtils.isEmpty(feedbackEdit.getText().toString())){
			ToastUtils2.showToast(this, "请输入反馈内容!");
			return;
		}
		// The dialog is shown only after both checks pass, so a rejected tap leaves it hidden.
		loadingDialog.show();
		ExchangeRequest request;
		try {
			request = new ExchangeRequest("UserFeedBack");
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			request.set("feedback_text", feedbackEdit.getText().toString());
			RequestSender.send(this , request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		// On a connection failure the dialog is closed. The toast then says either that the device
		// has no network or that the request itself failed.
		if(response.iCode == NetUtil.CONNECT_FAILED){
			if(loadingDialog!=null) loadingDialog.dismiss();
			if(NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())){
				ToastUtils2.showToast(this, "网络连接异常");
			}else{
				ToastUtils2.showToast(this, "网络未连接");
			}
			return;
		}
		if(request.sService.equals("UserFeedBack")){
			// A negative code shows the server's message and keeps the screen open for another
			// try. Zero or a positive code counts as success and finishes the activity.
			if(response.iCode<0){
				ToastUtils2.showToast(this, response.sMsg);
			}else{
				ToastUtils2.showToast(this, "反馈成功");
				finish();
			}
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}
	}
	@Override
	protected void onDestroy() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		super.onDestroy();
		// Nulling the field makes the null checks in the callback skip the dialog if a reply
		// arrives after the activity is destroyed.
		loadingDialog=null;
	}
	
	
}
