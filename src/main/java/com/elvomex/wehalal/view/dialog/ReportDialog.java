/*
 * A dialog for reporting a circle post. Submitting joins the labels of the checked boxes, each
 * followed by a comma, and adds any free text when the other box is checked. The result is sent in
 * one reportPost request for the post id held by the hosting CircleDetailsActivity. If there is
 * nothing to report, a hint is shown and the dialog stays open.
 */
package com.elvomex.wehalal.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.data.exchange.ExchangeRequest;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.circle.CircleDetailsActivity;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.BaseDialog;

public class ReportDialog extends BaseDialog implements View.OnClickListener {

	private Context context;
	private static int width = 310;
	private static int height = 430;

	/**
	 * The labels sent as report text, in the same order as the first six check boxes tested in
	 * onClick.
	 */
	private static final String reportTypes[] = { "发表反动言论", "发表名族分裂言论", "涉及邪教宣传", "涉及黄、赌、毒信息", "侮辱、诽谤攻击他人人身信息", "广告贴" };
	private String reasons = "";
	
	private CheckBox reactionCheckBox;
	private CheckBox ethnicCheckBox;
	private CheckBox cultCheckBox;
	private CheckBox vulgarCheckBox;
	private CheckBox insultCheckBox;
	private CheckBox adCheckBox;
	private CheckBox otherCheckBox;
	private EditText reasonEditText;
	private Button submitButton;
	private Button cancelButton;
	
	public ReportDialog(Context context) {
		super(context);
		this.context = context;
		applyLayout(R.layout.report_dialog_layout, width, height);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up here, after the constructor has set the layout.
		super.onCreate(savedInstanceState);
		reactionCheckBox = (CheckBox) findViewById(R.id.report_reactionary_cb);
		ethnicCheckBox = (CheckBox) findViewById(R.id.report_ethnic_cb);
		cultCheckBox = (CheckBox) findViewById(R.id.report_culture_cb);
		vulgarCheckBox = (CheckBox) findViewById(R.id.report_vulgar_cb);
		insultCheckBox = (CheckBox) findViewById(R.id.report_insult_cb);
		adCheckBox = (CheckBox) findViewById(R.id.report_ad_cb);
		otherCheckBox = (CheckBox) findViewById(R.id.report_other_cb);
		reasonEditText = (EditText) findViewById(R.id.report_reason_edit);
		submitButton = (Button) findViewById(R.id.submit_report_btn);
		cancelButton = (Button) findViewById(R.id.close_btn);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void applyLayout(int resource, int width, int height) {
		Window window = getWindow();
		window.setContentView(resource);
		float factor = getDensity();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) ((float) width * factor);
		params.height = (int) ((float) height * factor);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	@Override
	public void onClose() {
	}
	
	/**
	 * Sends the member number, token and post id, with the reason text as a single report_comment
	 * row in the reports data set.
	 */
	private void submitReport(String postId, String reason) {
		try {
			ExchangeRequest request = new ExchangeRequest("reportPost");
			request.set("member_no", MuslimHomeApplication.getMemberNo());
			request.set("token", MuslimHomeApplication.getToken());
			request.set("post_id", postId);
			DataSet reports = new DataSet();
			Row row = new Row();
			row.put("report_comment", reason);
			reports.add(row);
			request.set("reports", reports);
			// The success toast shows as soon as send returns. If building the request throws
			// JException, only the stack trace is printed.
			RequestSender.send(context, request, true);
			ToastUtils2.showToastGlobal("举报成功");
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			dismiss();
			break;
		case R.id.submit_report_btn:
			// For example, checking the first and sixth boxes gives the first label, a comma, the
			// sixth label and a comma.
			if (reactionCheckBox.isChecked()) {
				reasons = reasons + reportTypes[0] + ",";
			}
			if (ethnicCheckBox.isChecked()) {
				reasons = reasons + reportTypes[1] + ",";
			}
			if (cultCheckBox.isChecked()) {
				reasons = reasons + reportTypes[2] + ",";
			}
			if (vulgarCheckBox.isChecked()) {
				reasons = reasons + reportTypes[3] + ",";
			}
			if (insultCheckBox.isChecked()) {
				reasons = reasons + reportTypes[4] + ",";
			}
			if (adCheckBox.isChecked()) {
				reasons = reasons + reportTypes[5] + ",";
			}
			// The free text is appended exactly as typed, with no separator after it.
			if (otherCheckBox.isChecked()) {
				reasons = reasons + reasonEditText.getText().toString();
			}
			// Checking only the other box with an empty text field leaves the string empty, so the
			// hint is shown instead of sending a request.
			if (reasons.length() > 0) {
				// The cast requires the dialog to have been created with a CircleDetailsActivity
				// as its context.
				submitReport(((CircleDetailsActivity) context).postId, reasons);
				dismiss();
			} else {
				ToastUtils2.showToastGlobal("请至少选择一种举报方式");
			}
			break;
		default:
			break;
		}
	}
}
