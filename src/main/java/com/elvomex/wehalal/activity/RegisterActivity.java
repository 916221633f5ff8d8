/*
 * Runs the sign-up screen. validateInput checks the typed fields, and register sends a registQZ
 * request through RequestSender; the reply returns in callbackByExchange. A phone code is
 * requested the same way with getPhoneCode. An avatar comes from the camera or the album, and
 * onActivityResult crops it to a square and keeps the string from ImageUtils2.saveToTempFolder in
 * avatarBase64. startUpload hands an image path to AvatarUploadThread, and uploadAvatar posts the
 * image and reports its outcome through uploadHandler. The shared click, focus and touch listeners
 * read and write the package-private fields.
 */
package com.elvomex.wehalal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.milevio.agent.AnalyticsAgent;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.data.json.CityJsonParser;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.FilePart;
import com.elvomex.wehalal.utils.ImageUtils2;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.MultipartUploader;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.ButtonMenuPopup;
import com.elvomex.wehalal.view.base.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
	private ImageView avatarImage;
	TextView clearPhoneButton;
	TextView clearEmailButton;
	TextView clearConfirmPasswordButton;
	TextView clearNickNameButton;
	TextView clearPasswordButton;
	TextView clearCodeButton;
	private TextView protocolLabel;
	Button sendCodeButton;
	EditText phoneEditText;
	EditText codeEditText;
	EditText passwordEditText;
	EditText confirmPasswordEditText;
	EditText nickNameEditText;
	EditText emailEditText;
	/**
	 * Copies of the inputs refreshed by each validateInput call; all are trimmed except emailText.
	 * phoneText is saved as the login name after a successful registration.
	 */
	String phoneText;
	String codeText;
	String passwordText;
	String confirmPasswordText;
	String nickNameText;
	String emailText;
	Button registerButton;
	/**
	 * String from saveToTempFolder for the latest avatar. setCroppedAvatar passes it to
	 * BitmapDrawable's file-path constructor, so it is used as a path. It is null until an avatar
	 * is chosen.
	 */
	String avatarBase64;
	private LinearLayout backLayout;
	private RelativeLayout rootLayout;
	/**
	 * A single click listener and a single focus listener serve every view and dispatch by view
	 * id; both are built during field initialization, before onCreate finds any view.
	 */
	private RegisterClickListener clickListener = new RegisterClickListener(
			this);
	private RegisterFocusListener focusListener = new RegisterFocusListener(
			this);
	private CheckBox agreeCheckBox;
	ButtonMenuPopup popupMenu;
	LoadingDialog loadingDialog;

	private String uploadResponse;

	private HashMap uploadResultMap;

	private String uploadResult;

	private String uploadImageUrl;

	/**
	 * Camera output file in cache path 0. Its name is fixed when the activity is constructed, so
	 * every capture in this instance overwrites the same file, and request 4 reads it back.
	 */
	File avatarFile = new File(
			MuslimHomeApplication.getCachePath(0),
			createImageFileName());
	int pendingAction = 0;

	/** Counts the send-code button down from pendingAction seconds (what 0). */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new CountdownHandler(this);
	/** Registers with the uploaded avatar's URL (what 1), or says that the upload failed (what 2). */
	private Handler uploadHandler = new AvatarUploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		this.backLayout = ((LinearLayout) findViewById(R.id.back));
		this.avatarImage = ((ImageView) findViewById(R.id.avatar));
		this.phoneEditText = ((EditText) findViewById(R.id.phone_input));
		this.codeEditText = ((EditText) findViewById(R.id.code_input));
		this.passwordEditText = ((EditText) findViewById(R.id.password_input));
		this.confirmPasswordEditText = ((EditText) findViewById(R.id.second_password_input));
		this.nickNameEditText = ((EditText) findViewById(R.id.nick_name_input));
		this.emailEditText = ((EditText) findViewById(R.id.email_input));
		this.protocolLabel = ((TextView) findViewById(R.id.protocol_label));
		this.clearPhoneButton = ((TextView) findViewById(R.id.login_label));
		this.clearPasswordButton = ((TextView) findViewById(R.id.send_code_label));
		this.clearEmailButton = ((TextView) findViewById(R.id.picture_label));
		this.clearConfirmPasswordButton = ((TextView) findViewById(R.id.phone_number_label));
		this.clearNickNameButton = ((TextView) findViewById(R.id.password_label));
		this.clearCodeButton = ((TextView) findViewById(R.id.mobile_delete));
		this.registerButton = ((Button) findViewById(R.id.register_btn));
		this.sendCodeButton = ((Button) findViewById(R.id.send_code));
		this.agreeCheckBox = ((CheckBox) findViewById(R.id.agreement_checkbox));
		// The dialog is created once and reused: register and requestPhoneCode show it, and
		// callbackByExchange dismisses it.
		this.loadingDialog = LoadingDialog.show(this);
		// The popup menu's items report to the same click listener as the screen's views.
		this.popupMenu = new ButtonMenuPopup(this, this.clickListener);
		this.backLayout.setOnClickListener(this.clickListener);
		this.protocolLabel.setOnClickListener(this.clickListener);
		this.registerButton.setOnClickListener(this.clickListener);
		this.sendCodeButton.setOnClickListener(this.clickListener);
		this.clearPhoneButton.setOnClickListener(this.clickListener);
		this.clearPasswordButton.setOnClickListener(this.clickListener);
		this.clearEmailButton.setOnClickListener(this.clickListener);
		this.clearConfirmPasswordButton.setOnClickListener(this.clickListener);
		this.clearNickNameButton.setOnClickListener(this.clickListener);
		this.clearCodeButton.setOnClickListener(this.clickListener);
		this.avatarImage.setOnClickListener(this.clickListener);
		this.agreeCheckBox
				.setOnCheckedChangeListener(new AgreementCheckListener(this));
		this.phoneEditText.setOnFocusChangeListener(this.focusListener);
		this.codeEditText.setOnFocusChangeListener(this.focusListener);
		this.passwordEditText.setOnFocusChangeListener(this.focusListener);
		this.confirmPasswordEditText.setOnFocusChangeListener(this.focusListener);
		this.nickNameEditText.setOnFocusChangeListener(this.focusListener);
		this.emailEditText.setOnFocusChangeListener(this.focusListener);
		this.rootLayout = ((RelativeLayout) findViewById(R.id.root_layout));
		this.rootLayout.setOnTouchListener(new RegisterTouchListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart pairs with onPageEnd in onPause, so the page-name strings must match.
		AnalyticsAgent.onPageStart("注册");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("注册");
	}

	@Override
	protected void onDestroy() {
		if (this.loadingDialog != null && this.loadingDialog.isShowing())
			this.loadingDialog.dismiss();
		super.onDestroy();
		// Nulling after super makes a later register call return without sending, and
		// callbackByExchange then skips the dismiss.
		this.loadingDialog = null;
	}

	// Register Method
	final void register(String mobileNumber, String verificationCode,
			String password, String repeatPassword, String nickName,
			String email, String headPicUrl) {
		if (this.loadingDialog == null)
			return;
		if (!this.loadingDialog.isShowing())
			this.loadingDialog.show();
		try {
			// head_pic_url carries the URL that the upload handler passes in; the other keys take
			// the validated field values.
			ExchangeRequest request = new ExchangeRequest("registQZ");
			request.set("mobile", mobileNumber);
			request.set("rand_code", verificationCode);
			request.set("pwd", password);
			request.set("re_pwd", repeatPassword);
			request.set("nick_name", nickName);
			request.set("email", email);
			request.set("head_pic_url", headPicUrl);
			RequestSender.send(this, request, true);
		} catch (JException e) {
			// A JException while building or sending is only logged.
			e.printStackTrace();
		}

	}

	// Request Phone Code
	final void requestPhoneCode(String mobileNumber) {
		if (!this.loadingDialog.isShowing())
			this.loadingDialog.show();
		ExchangeRequest request;
		try {
			// The reply comes back through callbackByExchange, which dismisses the dialog.
			request = new ExchangeRequest("getPhoneCode");
			request.set("mobile", mobileNumber);
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		// The dialog is dismissed for every reply, success or failure, before the base class
		// handles it.
		if (this.loadingDialog != null)
			this.loadingDialog.dismiss();
		super.callbackByExchange(request, response);
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			// On connection failure, one message is shown when NetWorkUtils reports a network and
			// another when it does not.
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance()))
				ToastUtils2.showToastGlobal("网络连接异常");
			else
				ToastUtils2.showToastGlobal("网络未连接");
		} else if (request.sService.equals("registQZ")) {
			// A non-negative iCode counts as success: phoneText from the last validateInput is
			// stored under login_name and the screen closes. A negative iCode shows the server's
			// sMsg. Replies for other services, such as getPhoneCode, get only the dismissal and
			// the base class handling.
			if(response.iCode >= 0){
				ToastUtils2.showToastGlobal("注册成功！");
				//保存注册的手机号码作为登录名
				MuslimHomeApplication.preferences.edit().putString(
						"login_name", phoneText).commit();
				finish();
			}else{
				ToastUtils2.showToastGlobal(response.sMsg);			
			}
			return;
		}
		
	}

	/**
	 * Gives IMG_, eight date digits, an underscore, six time digits and .jpg in local time. The
	 * resolution is one second, so two names made in the same second are equal.
	 */
	private String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return format.format(date) + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is a camera capture into avatarFile and 2 is an album pick. 3 is an
		// album crop returning the bitmap in extras, and 4 is a capture crop written back to
		// avatarFile. Results other than RESULT_OK are ignored.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		case 1:
			// The camera wrote into avatarFile, so the crop reads that file and writes back over
			// it.
			Uri uri = Uri.fromFile(this.avatarFile);
			startCropForCapture(uri, 200);
			break;
		case 2:
			if (data != null) {
				Uri albumUri = data.getData();
				startCrop(albumUri, 200);
			}
			break;
		case 3:
			if (data != null) {
				setCroppedAvatar(data);
			}
			break;
		case 4:
			// The crop wrote its JPEG over avatarFile, so the result is decoded from that file and
			// not from the intent.
			Bitmap bitmap = decodeUri(Uri.fromFile(this.avatarFile));
			avatarImage.setImageBitmap(bitmap);
			avatarBase64 = ImageUtils2.saveToTempFolder(bitmap);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Because return-data is set, the crop returns the bitmap under the extras key data. The
	 * bitmap is saved through ImageUtils2, and the view then reads the saved path back. Missing
	 * extras leave the avatar unchanged.
	 */
	private void setCroppedAvatar(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap croppedAvatar = (Bitmap) extras.getParcelable("data");
			String avatarBase64 = ImageUtils2.saveToTempFolder(croppedAvatar);
			this.avatarBase64 = avatarBase64;
			BitmapDrawable drawable = new BitmapDrawable(avatarBase64);
			avatarImage.setImageDrawable(drawable);
		}
	}

	/**
	 * Asks the system crop activity for a 1:1 square of size by size pixels, returned inline,
	 * under request code 3; size 200 gives a 200x200 bitmap.
	 */
	private void startCrop(Uri imageUri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Same square crop as startCrop, but output is the source uri, so the cropped JPEG replaces
	 * the captured file. Scaling is on, face detection is off, and the request code is 4.
	 */
	private void startCropForCapture(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);
		intent.putExtra("output", uri);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 4);
	}

	/**
	 * Returns null when the stream cannot be opened or read (FileNotFoundException is an
	 * IOException) or when BitmapFactory cannot decode it. The finally block closes the stream
	 * even if decoding throws.
	 */
	private Bitmap decodeUri(Uri imageUri) {
		Bitmap bitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(imageUri);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Refreshes the cached texts, then applies the rules in a fixed order and stops at the first
	 * failure, showing its toast and returning false. The length and Chinese-character rules use
	 * the untrimmed password, so spaces count. The length must be 6 to 16 inclusive: 5 fails, 6
	 * and 16 pass, 17 fails.
	 */
	final boolean validateInput() {
		boolean inputFlag = false;
		this.phoneText = this.phoneEditText.getText().toString().trim();
		this.codeText = this.codeEditText.getText().toString().trim();
		this.passwordText = this.passwordEditText.getText().toString().trim();
		this.confirmPasswordText = this.confirmPasswordEditText.getText().toString().trim();
		this.nickNameText = this.nickNameEditText.getText().toString().trim();
		this.emailText = this.emailEditText.getText().toString();
		if (LoginUtils.isEmpty(this.phoneEditText.getText().toString().trim())) {
			ToastUtils2.showToast(this, "手机号码不能为空，请重新输入");
		} else if (LoginUtils.isEmpty(this.codeEditText.getText().toString().trim())) {
			ToastUtils2.showToast(this, "验证码不能为空，请重新输入");
		} else if (LoginUtils.isEmpty(this.passwordEditText.getText().toString()
				.trim())) {
			ToastUtils2.showToast(this, "请输入密码不能为空，请重新输入");
		} else if (LoginUtils.isEmpty(this.confirmPasswordEditText.getText()
				.toString())) {
			ToastUtils2.showToast(this, "请再次输入密码不能为空，请重新输入");
		} else if (!this.confirmPasswordEditText.getText().toString().trim()
				.equals(this.passwordEditText.getText().toString().trim())) {
			ToastUtils2.showToast(this, "密码两次输入不一致，请重新输入");
		} else if (LoginUtils.isEmpty(this.nickNameEditText.getText().toString())) {
			ToastUtils2.showToast(this, "昵称不能为空，请重新输入");
		} else if (LoginUtils.isEmpty(this.emailEditText.getText().toString())) {
			ToastUtils2.showToast(this, "邮箱不能为空，请重新输入");
		} else if (!LoginUtils.isEmail(this.emailEditText.getText().toString()
				.trim())) {
			ToastUtils2.showToast(this, "邮箱格式不正确，请重新输入");
		} else if (passwordEditText.getText().toString().length() < 6) {
			ToastUtils2.showToast(this, "密码长度不能少于6位，请重新输入");
		} else if (passwordEditText.getText().toString().length() > 16) {
			ToastUtils2.showToast(this, "密码长度不能大于16位，请重新输入");
		} else if (LoginUtils.containsChinese(passwordEditText.getText().toString())) {
			ToastUtils2.showToast(this, "密码不能包含中文字符，请重新输入");
		} else {
			inputFlag = true;
		}
		return inputFlag;
	}

	/**
	 * 上传头像
	 * */
	public void startUpload(final String imageurl) {
		// Shows the dialog, then hands the path to a new AvatarUploadThread; start returns at
		// once, so the caller does not wait on the network.
		loadingDialog.show();
		// 开启上传线程
		new AvatarUploadThread(this, imageurl).start();
	}

	/**
	 * 上传头像图片
	 * */
	public void uploadAvatar(final String imagePath) {
		// Posts the image as multipart form data to /avatarUpload and parses the JSON reply.
		// "relust" equal to "-1", or an exception, is sent as what 2; anything else is sent as what
		// 1 with imgUrl.
		try {
			// 请求URL
			String requestURL = MuslimHomeApplication.getServerUrl() + "/avatarUpload";
			// 表单参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", "1001");
			// 表单文件参数
			List<FilePart> fileParams = new ArrayList<FilePart>();
			// The picture folder under external storage is created if absent. The upload itself
			// reads imagePath.
			String sdcardPath = Environment.getExternalStorageDirectory()
					.getPath();
			ensureDirectory(sdcardPath + "/MuSilimhomePicture");
			// The part name is the last path segment, slash kept, plus .jpg: /cache/abc becomes
			// /abc.jpg. A path with no slash makes substring(-1) throw, and the catch turns that
			// into what 2.
			String imageFileName = imagePath.substring(imagePath.lastIndexOf("/")) + ".jpg";
			FilePart imageFilePart = new FilePart(imageFileName, imagePath,
					"image/jpeg");
			fileParams.add(imageFilePart);
			// 调用工具类上传文件
			uploadResponse = MultipartUploader.uploadMultipartDefault(
					requestURL, params, fileParams);
			if (!TextUtils.isEmpty(uploadResponse)) {
				uploadResultMap = CityJsonParser.parseMap(uploadResponse);
				uploadResult = ((String) uploadResultMap.get("relust"));
				uploadImageUrl = ((String) uploadResultMap.get("imgUrl"));

			}
			if (uploadResult.equals("-1")) {
				// Results go out as messages, so uploadHandler, not this thread, acts on them.
				Message msg = new Message();
				msg.what = 2;
				uploadHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = uploadImageUrl;
				uploadHandler.sendMessage(msg);
			}
			Log.i("TAG", "upload success");
		} catch (Exception e) {
			Log.i("TAG", "upload error");
			e.printStackTrace();
			uploadHandler.sendEmptyMessage(2);
		}
		Log.i("TAG", "upload end");
	}

	// 确保目录存在
	public static void ensureDirectory(String dirName) {
		// mkdir creates only the last level, and its result is not checked.
		File f = new File(dirName);
		if (!f.exists()) {
			f.mkdir();
		}
	}

}
