/*
 * Shows the signed-in member's profile, lets each field be edited one at a time, and replaces the
 * avatar from a camera shot or a picked image. onCreate binds the views and click listeners, then
 * loadUserInfo sends queryUserInfo. callbackByExchange fills the views from that reply, and for
 * editUserInfo replies it writes the new value into the view chosen by editType. Avatar images
 * pass through onActivityResult: request codes 1 and 2 start a square crop, and codes 3 and 4 take
 * the cropped bitmap, save it to a temp file and hand the path to uploadAvatar. uploadHeadPic
 * posts the file as multipart and reports the outcome to uploadHandler as message 1, carrying the
 * reply, or as message 2.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.teltetra.view.base.TouchImageToDarkView;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.FilePart;
import com.elvomex.wehalal.utils.ImageUtils2;
import com.elvomex.wehalal.utils.MultipartUploader;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.ButtonMenuPopup;
import com.elvomex.wehalal.view.base.ProfileEditPopup;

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

public class MyPepopleCenterUpdateActivity extends BaseActivity {
	
	private LinearLayout backLayout;
	private RelativeLayout headRow;//头像
	private LinearLayout avatarLayout;
	private TouchImageToDarkView avatarImage;//头像
	private ImageView sexIcon;
	TextView nickNameView,sexView,emailView,mobileView,ageView;
	private TextView cityView;
	private TextView ageLabel;
	private TextView fieldLabelOne,fieldLabelTwo;
	private TextView locationView,integralView;
	private TextView extraView;
	private RelativeLayout nickNameRow,emailRow,sexRow,ageRow,mobileRow,cityRow;
	/**
	 * Profile values copied from the last queryUserInfo reply; memberNo keys the completeness
	 * preference, and croppedPath holds the temp file of the latest cropped avatar.
	 */
	private String headPicUrl,memberNo,nickName,age,mobile,city,croppedPath,sex,email,integral,fansCount,postCount,friendCount;
	ButtonMenuPopup photoSelectDialog;
	ProfileEditPopup pickerDialog;
	ProfileClickListener clickListener;
	/**
	 * newValue is the text written into the edited field's view when an edit reply reports
	 * success, so it has to be set before the edit request is sent.
	 */
	String pendingValue,newValue;
	private ImageSpecialLoader imageLoader;
	/**
	 * Target file for camera capture and in-place crop. Its name is fixed when the activity object
	 * is built, so every capture in one activity instance reuses the same file.
	 */
	File photoFile = new File(MuslimHomeApplication.getCachePath(0), createPhotoFileName());
	
	//1.昵称2.邮箱3.手机4.性别5.年龄6.地区
	public int editType=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		this.setContentView(R.layout.activity_my_public_center_info_detail);
		backLayout=(LinearLayout)findViewById(R.id.back);
		fieldLabelOne=(TextView)findViewById(R.id.filed_label_one);
		fieldLabelTwo=(TextView)findViewById(R.id.filed_label_three);
		avatarImage=(TouchImageToDarkView)findViewById(R.id.avatar_img);
		nickNameView=(TextView)findViewById(R.id.nick_name);
		locationView=(TextView)findViewById(R.id.location);
		integralView=(TextView)findViewById(R.id.integral);
		emailView=(TextView)findViewById(R.id.email);
		mobileView=(TextView)findViewById(R.id.mobile);
		nickNameRow=(RelativeLayout)findViewById(R.id.nickname_row);
		emailRow=(RelativeLayout)findViewById(R.id.email_row);
		ageRow=(RelativeLayout)findViewById(R.id.age_row);
		ageLabel=(TextView)findViewById(R.id.age_label);
		cityView=(TextView)findViewById(R.id.city);
		ageView=(TextView)findViewById(R.id.age);
		sexView=(TextView)findViewById(R.id.sex);
		sexRow=(RelativeLayout)findViewById(R.id.sex_row);
		mobileRow=(RelativeLayout)findViewById(R.id.mobile_row);
		cityRow=(RelativeLayout)findViewById(R.id.city_row);
		headRow=(RelativeLayout)findViewById(R.id.head_pic);
		avatarLayout=(LinearLayout)findViewById(R.id.avatar);
		sexIcon=(ImageView)findViewById(R.id.sex_icon);
		extraView=(TextView)findViewById(R.id.extra_storage);
		// Each clickable view gets its own ProfileClickListener bound to this activity;
		// photoSelectDialog and clickListener hold further instances.
		photoSelectDialog=new ButtonMenuPopup(MyPepopleCenterUpdateActivity.this,new ProfileClickListener(this));
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(0));
		clickListener=new ProfileClickListener(this);
		backLayout.setOnClickListener(new ProfileClickListener(this));
		headRow.setOnClickListener(new ProfileClickListener(this));
		
		// With loginType 5 the two field labels are hidden and the nickname and email rows get no
		// click listener, so those two fields can't be opened for editing from this screen.
		if(LoginActivity.loginType!=5){
			fieldLabelTwo.setVisibility(View.VISIBLE);
			fieldLabelOne.setVisibility(View.VISIBLE);
		nickNameRow.setOnClickListener(new ProfileClickListener(this));
		emailRow.setOnClickListener(new ProfileClickListener(this));
		}else{
			fieldLabelTwo.setVisibility(View.GONE);
			fieldLabelOne.setVisibility(View.GONE);
		}
		sexRow.setOnClickListener(new ProfileClickListener(this));
		ageRow.setOnClickListener(new ProfileClickListener(this));
		mobileRow.setOnClickListener(new ProfileClickListener(this));
		cityRow.setOnClickListener(new ProfileClickListener(this));
		avatarLayout.setOnClickListener(new ProfileClickListener(this));
		avatarImage.setOnClickListener(new ProfileClickListener(this));
		// The views are filled from the queryUserInfo reply in callbackByExchange, not here.
		loadUserInfo(MuslimHomeApplication.getMemberNo());
		
	}
	
	// 获取用户信息
	final void loadUserInfo(String user_id) {
		try {
			if (false) {
				throw (JException) null;
			}
			// Only the member number and session token are sent; the reply is matched by its
			// service name in callbackByExchange.
			ExchangeRequest req = new ExchangeRequest("queryUserInfo");
			req.set("member_no", user_id);
			req.set("token", MuslimHomeApplication.getToken());
			RequestSender.send(this, req, true);
		} catch (JException e) {
			e.printStackTrace();
		} 
	}
	
	// 更新用户信息
	final void updateUserInfo(String user_id,String nickName,String email,String mobile,String sex,String age,String address,int type) {
	
		ExchangeRequest req = new ExchangeRequest("editUserInfo");
		req.set("member_no", user_id);
		req.set("token", MuslimHomeApplication.getToken());
		// Only the field picked by type is added, so one request changes one field, and a type
		// outside 1 to 6 sends just member_no and token. For example, type 5 sends age and ignores
		// the other arguments, which may be null.
		if(type==1){
			req.set("nick_name", nickName);
		}else if(type==2){
			req.set("email", email);
		}	else if(type==3){
			req.set("mobile", mobile);
		}else if(type==4){
			req.set("sex", sex);
		}else if(type==5){
			req.set("age", age);
		}else if(type==6){
			req.set("city", address);
		}
		RequestSender.send(this, req, true);
	
	}
	
	@Override
	public void callbackByExchange(ExchangeRequest req, ExchangeResponse resp) {
	super.callbackByExchange(req, resp);
	// A connection failure only shows a toast, worded by whether the device reports a network, and
	// nothing else in the callback runs.
	if (resp.iCode == NetUtil.CONNECT_FAILED) {
		if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
			ToastUtils2.showToastGlobal("网络连接异常");
		} else {
			ToastUtils2.showToastGlobal("网络未连接");
		}
	}
	else if (req.sService.equals("editUserInfo")) {
		if (resp.iCode >= 0) {
			try {
				if (false) {
					throw (JException) null;
				}
				String result=resp.getString("result");
				// Success is the string "1" in result; any other value shows the failure toast and
				// leaves the views unchanged.
				if(result.equals("1")){
					ToastUtils2.showToastGlobal("修改成功");
					// The view to update is chosen by editType, not by anything in the request, so
					// editType must still match the type passed to updateUserInfo when the reply
					// arrives.
					if(editType==1){
						nickNameView.setText(newValue);
					}else if(editType==2){
						emailView.setText(newValue);
					}else if(editType==3){
						mobileView.setText(newValue);
					}else if(editType==4){
						sexView.setText(newValue);
						// Sex is reloaded from the server after a change so the sex icon is chosen
						// again from the new reply.
						loadUserInfo(MuslimHomeApplication.getMemberNo());
					}else if(editType==5){
						ageView.setText(newValue);
						// Age appears twice: raw in ageView and with the 岁 suffix in ageLabel, so
						// 30 becomes "30岁".
						ageLabel.setText(newValue+"岁");
					}else if(editType==6){
						loadUserInfo(MuslimHomeApplication.getMemberNo());
					}
				}else{
					ToastUtils2.showToastGlobal("修改失败");
				}
			
			} catch (JException e) {
				e.printStackTrace();
			}
			// Runs for every non-negative edit reply, success or not. Once both the email and
			// mobile views hold text, the profile is marked complete in LoginActivity and in
			// preferences under memberNo followed by "isPerfect".
			if(!StringUtil.isNull(emailView.getText().toString())&&!StringUtil.isNull(mobileView.getText().toString())){
				LoginActivity.profileComplete=true;
				MuslimHomeApplication.preferences.edit().putBoolean(new StringBuilder().append(memberNo).append("isPerfect").toString(), true).commit();
			}
		} else {
			ToastUtils2.showToastGlobal(resp.sMsg);
		}
	}
	else if (req.sService.equals("queryUserInfo")) { 
	if (resp.iCode >= 0) {
		
			try {
				if (false) {
					throw (JException) null;
				}
				// Keys mix upper and lower case exactly as the reply carries them; each value is
				// kept in a field and then shown.
				headPicUrl=resp.getString("HEAD_PIC");
				memberNo=resp.getString("member_no");
				nickName=resp.getString("nick_name");
				sex=resp.getString("sex");
				email=resp.getString("email");
				age=resp.getString("age");
				mobile=resp.getString("mobile");
				city=resp.getString("CITY");
				integral=resp.getString("integral");
				fansCount=resp.getString("fans_count");
				postCount=resp.getString("post_count");
				friendCount=resp.getString("friend_count");
				
				
				nickNameView.setText(nickName);
				ageLabel.setText(age+"岁");
				cityView.setText(city);
				locationView.setText(city);
				integralView.setText("积分"+integral);
				emailView.setText(email);
				mobileView.setText(mobile);
				ageView.setText(age);
				sexView.setText(sex);
				
				 // An empty head picture URL shows the bundled default avatar; otherwise the image
				 // loader fetches it at 130 by 130.
				 if(StringUtil.isNull(headPicUrl)){
					 avatarImage.setImageResource(R.drawable.default_avatar); 
				}else{
					imageLoader.loadImage(avatarImage, 130, 130,headPicUrl);
				}
				
				// Only the two exact values 男 and 女 set an icon; any other value leaves the icon
				// as it was.
				if(sex.equals("男")){
					sexIcon.setImageResource(R.drawable.man);
				}else if(sex.equals("女")){
					sexIcon.setImageResource(R.drawable.woman);
				}
			} catch (JException e) {
				e.printStackTrace();
			}
		} else {
			ToastUtils2.showToastGlobal(resp.sMsg);
		}
	}
}

	
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	//监听页面的返回值
	if(requestCode==0&&resultCode==3){
			// A city picker returns request 0 with result code 3 and the city in the "city" extra,
			// which is sent at once as a type 6 edit. Because RESULT_OK is -1, this result never
			// reaches the switch below.
			String address=data.getStringExtra("city");
			try {
				if (false) {
					throw (JException) null;
				}
				updateUserInfo(MuslimHomeApplication.getMemberNo(), null, null, null, null,null,address, 6);
			} catch (JException e) {
				e.printStackTrace();
			}
	}
	
	// Request 1 (camera) crops photoFile in place and comes back as 4; request 2 (picked image)
	// crops with the bitmap returned inline and comes back as 3. Cancelled results are ignored.
	if (resultCode == RESULT_OK) switch (requestCode) {
	case 1: //照相机
			startCropAndSave(Uri.fromFile(photoFile), 200);
			break;
	case 2:
			if (data != null)
				startCrop(data.getData(), 200);
			break;
	
	case 3:
			if (data != null) {
				handleCropResult(data);
			}
			break;
	case 4: //已存储下的文件
			// The crop overwrote photoFile, so the image is decoded from disk; the bitmap is
			// shown, saved to a temp file, and uploaded only if that save yields a path.
			Bitmap bitmap = decodeUri(Uri.fromFile(photoFile));
				avatarImage.setImageBitmap(bitmap);
				croppedPath = ImageUtils2.saveToTempFolder(bitmap);
				if (croppedPath != null) {
					uploadAvatar(croppedPath.toString());
				}
			break;
	}
	super.onActivityResult(requestCode, resultCode, data);
}
	private void startCrop(Uri imagePath, int widthRatio) {
		// Asks a crop activity for a 1:1 square of widthRatio pixels per side (200 at both call
		// sites), with the bitmap returned in the result extras under "data", which
		// handleCropResult reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imagePath, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); 
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", widthRatio);
		intent.putExtra("outputY", widthRatio);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}
	
	private void startCropAndSave(Uri imagePath, int widthRatio) {
    	Intent intent = new Intent("com.android.camera.action.CROP");
    	intent.setDataAndType(imagePath, "image/*");
    	intent.putExtra("crop", "true");
    	intent.putExtra("aspectX", 1); 
    	intent.putExtra("aspectY", 1);
    	intent.putExtra("outputX", widthRatio);
    	intent.putExtra("outputY", widthRatio);
    	intent.putExtra("scale", true); 
    	// Output goes back to the input URI, so the cropped image replaces photoFile on disk and
    	// request 4 reads it from there.
    	intent.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
    	intent.putExtra("return-data", true);
    	intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    	intent.putExtra("noFaceDetection", true); 
        startActivityForResult(intent, 4);
    }
	
	 /**
	  * Returns null when the URI can't be opened or the data is not a decodable image; the stream
	  * is closed in the finally block once opened.
	  */
	 private Bitmap decodeUri(Uri selectedImage) {
		 Bitmap bitmap=null;
		 InputStream in=null;
		 try{
			  in=getContentResolver().openInputStream(selectedImage);
			  bitmap = BitmapFactory.decodeStream(in);	
		 }catch (FileNotFoundException e) {
			 e.printStackTrace();
		 }finally{
			 if(in!=null){
				 try{ in.close(); }catch(IOException e){ e.printStackTrace(); }
			 }
		 }
			return bitmap;
	 }
	 
	 private String createPhotoFileName() {
		 long time = System.currentTimeMillis();

		 Date date = new Date(time);
		 // Gives a name of IMG_ followed by date and time digits and .jpg; two calls within the
		 // same second give the same name.
		 SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		 String photoName = format.format(date);

		 return photoName + ".jpg";
	 }
	 
	 public void uploadAvatar(String filePath){
		 // Returns at once; the work runs on the started thread, which gets this activity and the
		 // path.
		 RunnableTaskThread thread = new RunnableTaskThread(MyPepopleCenterUpdateActivity.this,filePath);
		 thread.start();
	 }
	 //上传头像
	 public void uploadHeadPic(String filePath){

		 try{
			 // The upload goes to the server base URL plus /uploadUserHeadPic, with the member
			 // number as user_id.
			 String url=new StringBuilder().append(MuslimHomeApplication.getServerUrl()).append("/uploadUserHeadPic").toString();
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", MuslimHomeApplication.getMemberNo());
		
				List<FilePart> files = new ArrayList<FilePart>();
		
				String pathURL= Environment.getExternalStorageDirectory().getPath();
				ensureDirectory(new StringBuilder().append(pathURL).append("/MuSilimhomePicture").toString());
				
				// The part name is the path from its last slash plus .jpg, so /cache/tmp/abc gives
				// /abc.jpg. A path with no slash makes substring throw, which falls into the catch
				// and sends message 2.
				String imageName=new StringBuilder().append(filePath.substring(filePath.lastIndexOf("/"))).append(".jpg").toString();
				
				files.add(new FilePart(imageName, filePath, "image/jpeg"));
		
				//上传图片到自己的服务端
				String reply= MultipartUploader.uploadMultipartDefault(url, params, files);
				// A reply of "-1" is reported as message 2. Any other reply is passed on as
				// message 1 with the reply as obj.
				if(reply.equals("-1")){
					Message msg=new Message();
					msg.what=2;
					uploadHandler.sendMessage(msg);
				}else{
					Message msg=new Message();
					msg.what=1;
					msg.obj=reply;
					uploadHandler.sendMessage(msg);
				}
				// This is logged whenever the upload call returns, whatever the reply.
				Log.i("TAG", "upload success");
			} catch (Exception e) {
				Log.i("TAG", "upload error");
				e.printStackTrace();
				// Any exception, including a null reply, is reported as message 2, the same as a
				// "-1" reply.
				uploadHandler.sendEmptyMessage(2);
			}
			Log.i("TAG", "upload end");
	 }
	 /**
	  * Creates only the last directory level; an existing path is left as it is.
	  */
	 public static void ensureDirectory(String dir) {
			File file = new File(dir);
			if(!file.exists())
				file.mkdir();
		}
	/**
	 * Receives the upload outcome posted by uploadHeadPic: what 1 with the server reply in obj, or
	 * what 2.
	 */
	private Handler uploadHandler=new AvatarUpdateHandler(this);
	/**
	 * With no extras, nothing is uploaded.
	 */
	private void handleCropResult(Intent data) {
		Bundle bundle = data.getExtras();
		Bitmap bitmap = null;
		if(bundle != null){
			bitmap = (Bitmap)bundle.getParcelable("data");
		
			// The bitmap from the "data" extra is saved to a temp file, and the avatar is then
			// shown from that file's path.
			croppedPath=ImageUtils2.saveToTempFolder(bitmap);
			
			BitmapDrawable drawable=new BitmapDrawable(croppedPath);
			avatarImage.setImageDrawable(drawable);
		}
		// The upload needs both the extras and a saved path.
		if(bundle!=null&&croppedPath!=null){
			uploadAvatar(croppedPath.toString());
		}
		
	}
}
