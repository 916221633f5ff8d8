/*
 * Collects a mobile number and/or an email address, checks them, and sends a "findPwd" exchange
 * request through RequestSender. The reply comes back in callbackByExchange, which closes the
 * loading dialog, shows a toast for network or server errors, and finishes the activity on
 * success. Click, focus and editor-action handling lives in separate listener classes that receive
 * this activity. The loading dialog built in onCreate is shared by the submit and callback paths
 * and is released in onDestroy.
 */
package com.elvomex.wehalal.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.view.base.LoadingDialog;

public class FindPasswordActivity extends BaseActivity{
	
	TextView backView;
	TextView tipView;
	private LinearLayout formLayout;
	EditText mobileInput;
	EditText emailInput;
	private Button submitButton;
	
	/**
	 * Package-visible, like the input fields, so the listener classes in this package can reach
	 * them.
	 */
	String mobileValue;
	String emailValue;
	
	/**
	 * Created once in onCreate and reused for every submit, so it must be non-null whenever
	 * submitFindPassword reaches its send branch.
	 */
	private LoadingDialog loadingDialog;
	
	private FindPasswordClickListener clickListener = new FindPasswordClickListener(this);
	private FindPasswordFocusListener focusListener = new FindPasswordFocusListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fp_layout);
		
		formLayout = (LinearLayout)findViewById(R.id.form);
		mobileInput = (EditText) findViewById(R.id.mobile_input);
		emailInput = (EditText) findViewById(R.id.email_input);
		submitButton = (Button) findViewById(R.id.submit);
		tipView = (TextView)findViewById(R.id.tip_txt);
		backView = (TextView) findViewById(R.id.back_txt);
		
		loadingDialog = LoadingDialog.show(this);

		formLayout.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		tipView.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);
		emailInput.setOnEditorActionListener(new FindPasswordEditorActionListener(this));
		mobileInput.setOnFocusChangeListener(focusListener);
		emailInput.setOnFocusChangeListener(focusListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing and dropping the dialog here keeps it from staying attached to the destroyed
		// activity's window.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
	}

	// 提交找回密码请求
	final void submitFindPassword(final String mobile, final String email) {
		if (LoginUtils.isEmpty(mobileInput.getText().toString().trim()) && LoginUtils.isEmpty(emailInput.getText().toString().trim())) {
			ToastUtils2.showToast(this, "两个不能同时为空");
		} else if (!LoginUtils.isMobile(mobileInput.getText().toString().trim()) && !LoginUtils.isEmpty(mobileInput.getText().toString().trim())) {
			ToastUtils2.showToast(this, "手机号码格式不正确");
		} else if (!LoginUtils.isEmail(emailInput.getText().toString().trim()) && !LoginUtils.isEmpty(emailInput.getText().toString().trim())) {
			ToastUtils2.showToast(this, "邮箱格式不正确，请重新输入");
		} else {
			// 打开等待进度条
			loadingDialog.show();
			// The service name set here must match the "findPwd" string tested in
			// callbackByExchange, or the reply is never handled.
			ExchangeRequest rq = new ExchangeRequest("findPwd");
			rq.set("mobile", mobile);
			rq.set("email", email);
			// 发送请求
			RequestSender.send(this, rq, true);
		}
	}
	
	@Override
	public void callbackByExchange(ExchangeRequest request,	ExchangeResponse response) {
		// 关闭等待进度条
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		// 判断网络是否出错
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			// 是否已连接网络
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				// 已连接网络，弹出相应提示信息
				ToastUtils2.showToast(this, "网络连接异常");
			} else {
				// 未连接网络，弹出相应提示信息
				ToastUtils2.showToast(this, "网络未连接");
			}
		} else {
			// Any other service name falls through to the base handler only. A negative iCode
			// means a server-side error whose text is in sMsg.
			if (request.sService.equals("findPwd")) {
				// 当服务器返回数据异常时，弹出相应提示信息
				if (response.iCode < 0) {
					ToastUtils2.showToast(this, response.sMsg);
				} else {
					// 结束此activity并返回上一个activity
					this.finish();
				}
			}
			// The base handler runs only for replies that reached the server; connect failures
			// stop at the toast above.
			super.callbackByExchange(request, response);
		}
	}
}
