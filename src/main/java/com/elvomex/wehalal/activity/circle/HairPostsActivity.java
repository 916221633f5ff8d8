/*
 * Collects a post's type, theme, comment and pictures taken by camera or picked from the album,
 * then publishes it in two steps. On creation it restores any picture paths saved across
 * recreation and asks the server for post types, which fill the spinner. Each returned picture is
 * recompressed into its own cache file, and the path is appended to picturePaths, the list the
 * grid adapter displays. publishPost sends the text first. When the reply carries a post id and
 * pictures exist, startUpload runs a PostUploadThread with the paths and id, and uploadPictures
 * reports the multipart outcome to uploadHandler as a Message.
 */
package com.elvomex.wehalal.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.NetUtil;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter.ImageGridAdapter;
import com.elvomex.wehalal.net.RequestSender;
import com.elvomex.wehalal.utils.FileUtil2;
import com.elvomex.wehalal.utils.FilePart;
import com.elvomex.wehalal.utils.MultipartUploader;
import com.elvomex.wehalal.utils.ImageUtils2;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.LoadingDialog;
import com.elvomex.wehalal.view.base.ThreeButtonPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发帖界面
 * 
 */
public class HairPostsActivity extends BaseActivity{
	private LinearLayout cameraLayout;
	private LinearLayout albumLayout;
	EditText themeEdit, commentEdit;
	private Spinner typeSpinner;
	private ArrayAdapter typeAdapter;
	private LinearLayout picturesLayout;
	private GridView picturesGrid;
	ImageGridAdapter picturesAdapter;
	ThreeButtonPopup menuDialog;
	FrameLayout.LayoutParams picturesLayoutParams;
	Button submitButton;
	ArrayList picturePaths;// 发帖时图片列表
	LoadingDialog progressDialog;
	private String currentPicturePath;// 当前准备放进图片列表的图片路径
	private ArrayList typeNames = new ArrayList();// 帖子类型名称列表
	ArrayList typeIds = new ArrayList();// 帖子类型ID列表
	int maxPictureCount = 9;//最大能容纳的图片数量
	String selectedTypeId = null;//选中的帖子类型ID
	/**
	 * Fixed cache file that the camera capture is read back from; onActivityResult rebuilds it if
	 * the field is null.
	 */
	Uri cameraImageUri = null;
	/**
	 * Receives what 1 with the server's reply string in obj, or what 2, from uploadPictures.
	 */
	@SuppressLint("HandlerLeak")
	private Handler uploadHandler = new HairPostsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hair_posts);
		// The popup, the three click areas, both text fields and the grid adapter all use
		// HairPostsClickListener, each with its own instance.
		menuDialog = new ThreeButtonPopup(this,
				new HairPostsClickListener(this));
		cameraLayout = (LinearLayout) findViewById(R.id.layout_camera);
		albumLayout = (LinearLayout) findViewById(R.id.layout_back);
		themeEdit = (EditText) findViewById(R.id.edit_theme);
		commentEdit = (EditText) findViewById(R.id.edit_comment);
		picturesLayout = (LinearLayout) findViewById(R.id.layout_pictures);
		typeSpinner = (Spinner) findViewById(R.id.spin_postType);
		picturesGrid = (GridView) findViewById(R.id.grid_postPitures);
		submitButton = (Button) findViewById(R.id.btn_submitPost);
		progressDialog = LoadingDialog.show(this);
		// The capture is later decoded from this one file named testimg under cache path 0.
		cameraImageUri = Uri.fromFile(new File(MuslimHomeApplication.getCachePath(0)+ "testimg"));
		albumLayout.setOnClickListener(new HairPostsClickListener(this));
		cameraLayout.setOnClickListener(new HairPostsClickListener(this));
		submitButton.setOnClickListener(new HairPostsClickListener(this));
		themeEdit.setOnClickListener(new HairPostsClickListener(this));
		commentEdit.setOnClickListener(new HairPostsClickListener(this));

		// Restores the paths that onSaveInstanceState wrote under "list"; a missing key gives an
		// empty list instead of null.
		if (savedInstanceState!=null) {
			picturePaths = savedInstanceState.getStringArrayList("list");
			if (picturePaths==null) {
				picturePaths = new ArrayList();
			}
		}else{
			picturePaths = new ArrayList();
		}

		picturesAdapter = new ImageGridAdapter(this,
				new HairPostsClickListener(this));
		picturesAdapter.setItems(picturePaths);
		picturesGrid.setAdapter(picturesAdapter);
		picturesLayoutParams = (FrameLayout.LayoutParams) picturesLayout
				.getLayoutParams();
		// Width grows with the picture count: with 3 pictures and default_margin_65 resolving to
		// 130 px, the layout is 390 px wide; with no pictures it is 0.
		picturesLayoutParams.width = (int) (picturePaths.size() * getResources()
				.getDimension(R.dimen.default_margin_65));// size是图片数量,65是GridView尺寸
		picturesLayout.setLayoutParams(picturesLayoutParams);
		loadPostTypes();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves the list unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {// 拍照
			// Rebuilt when null so the capture can still be read from the same fixed file.
			if (cameraImageUri==null) {
				cameraImageUri = Uri.fromFile(new File(MuslimHomeApplication.getCachePath(0)+ "testimg"));
			}
			try {
				// Decoded as a thumbnail bounded by 720 by 1280, then written to a new cache file
				// named by generateImageFileName, so each picture gets its own path.
				Bitmap bitmap = ImageUtils2.decodeThumbnailFromUri(cameraImageUri, 720, 1280, this);
				currentPicturePath = MuslimHomeApplication.getCachePath(0)+ ImageUtils2.generateImageFileName();
				ImageUtils2.saveBitmapToFile(bitmap, currentPicturePath);
				// Rotation is read from the original capture's EXIF data, not from the re-saved
				// copy; a rotated bitmap overwrites the copy.
				int degree  = ImageUtils2.readExifRotation(cameraImageUri.getPath());
				if (degree>0) {
					bitmap = ImageUtils2.rotateBitmap(bitmap, degree);
					ImageUtils2.saveBitmapToFile(bitmap, currentPicturePath);
				}
				// Files above 100 KB are decoded again with decodeScaledBitmap and written over
				// the same path.
				if (FileUtil2.getFileSizeKb(new File(currentPicturePath))>100.0F) {
					bitmap = ImageUtils2.decodeScaledBitmap(currentPicturePath);
					ImageUtils2.saveBitmapToFile(bitmap, currentPicturePath);
				}
				picturePaths.add(currentPicturePath);
				// Adding the ninth picture (maxPictureCount) hides the submit button; the count is
				// compared for equality.
				if (picturePaths.size()==maxPictureCount) {
					submitButton.setVisibility(View.GONE);
				}
				// Width is recomputed as in onCreate, and the grid is refreshed from the same
				// picturePaths list the adapter holds.
				picturesLayoutParams.width = (int) (picturePaths.size() * getResources().getDimension(R.dimen.default_margin_65));// size是图片数量
				picturesAdapter.notifyDataSetChanged();
			} catch (FileNotFoundException e) {
				// If the exception comes before the add, no path is added and the list stays as it
				// was.
				e.printStackTrace();
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {// 从相册中选取
			// Album results carry the chosen image's Uri in the Intent, and a null Intent is
			// ignored; no EXIF rotation is applied on this path.
			if (data!=null) {
				Uri uri = data.getData();
				Bitmap bitmap =ImageUtils2.loadBitmapFromUri(uri, this);
				currentPicturePath = MuslimHomeApplication.getCachePath(0)+ ImageUtils2.generateImageFileName();
				ImageUtils2.saveBitmapToFile(bitmap, currentPicturePath);
				if (FileUtil2.getFileSizeKb(new File(currentPicturePath))>100.0F) {
					bitmap = ImageUtils2.decodeScaledBitmap(currentPicturePath);
					ImageUtils2.saveBitmapToFile(bitmap, currentPicturePath);
				}
				picturePaths.add(currentPicturePath);
				if (picturePaths.size()==maxPictureCount) {
					submitButton.setVisibility(View.GONE);
				}
				picturesLayoutParams.width = (int) (picturePaths.size() * getResources().getDimension(R.dimen.default_margin_65));// size是图片数量
				picturesAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 将加载帖子类型的请求发送到服务器。该请求在OnCreate中被调用。
	 */
	private void loadPostTypes() {
		// callbackByExchange dismisses this dialog when the queryPostTypes reply, a negative code
		// or a connection failure arrives.
		progressDialog.show();
		try {
			ExchangeRequest request = new ExchangeRequest("queryPostTypes");
			request.set("MEMBER_NO", MuslimHomeApplication.getMemberNo());
			RequestSender.send(HairPostsActivity.this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 开启上传线程，此时上传帖子的动作才真正开始
	 * @param picturePaths
	 * @param postId
	 */
	public void startUpload(ArrayList picturePaths, String postId){
		PostUploadThread uploadThread = new PostUploadThread(this, picturePaths, postId);
		uploadThread.start();
	}

	/**
	 * 将发布帖子的请求发送到服务器
	 * @param memberNo
	 * @param postTypeId
	 * @param theme
	 * @param comment
	 */
	final void publishPost(String memberNo, String postTypeId, String theme, String comment) {
		progressDialog.show();
		try {
			// The reply is routed back by the service name publishPost, and its post_id decides
			// whether pictures are uploaded.
			ExchangeRequest request = new ExchangeRequest("publishPost");
			request.set("member_no", memberNo);
			request.set("token", MuslimHomeApplication.getToken());
			request.set("post_type_id", postTypeId);
			request.set("theme", theme);
			request.set("comment", comment);
			RequestSender.send(this, request, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
		super.callbackByExchange(request, response);
		// On connection failure the toast depends on live connectivity: "network connection error"
		// if a network is up, "network not connected" otherwise.
		if (response.iCode == NetUtil.CONNECT_FAILED) {
			if (NetWorkUtils.isNetworkConnected(MuslimHomeApplication.getInstance())) {
				ToastUtils2.showToastGlobal("网络连接异常");
			} else {
				ToastUtils2.showToastGlobal("网络未连接");
			}
			if (progressDialog!=null) {
				progressDialog.dismiss();
			}
		} else {
			// A negative iCode shows the server's sMsg and dismisses the dialog, whatever the
			// service.
			if (response == null || response.iCode < 0) {
				ToastUtils2.showToastGlobal(response.sMsg);
				if (progressDialog!=null) progressDialog.dismiss();
			} else {
				if (request.sService.equals("publishPost")) {
					try {
						// If post_id is empty or missing, neither branch runs, so the screen stays
						// open with the dialog showing.
						String postId = response.getString("post_id");
						if (!TextUtils.isEmpty(postId)) {
							// With pictures, the dialog stays up while startUpload runs; without
							// pictures the post is complete, and result code 5 is returned to the
							// caller.
							if (picturePaths.size() > 0) {
								startUpload(picturePaths, postId);
							}else{
								if (progressDialog!=null) {
									progressDialog.dismiss();
								}
								ToastUtils2.showToastGlobal("发表成功");
								setResult(5);
								finish();
							}
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				} else if (request.sService.equals("queryPostTypes")) {
					if (progressDialog!=null) {
						progressDialog.dismiss();
					}
					try {
						// MEMBER_SATUS defaults to "1" when absent; only the value "10000" lets
						// restricted types through.
						String status = response.getString("MEMBER_SATUS","1");
						DataSet typesDS = response.getDataSet("post_types");
						if (typesDS != null && typesDS.size() > 0) {
							for (int i = 0; i < typesDS.size(); i++) {
								Row typeRow = (Row) typesDS.get(i);
								String typeName = typeRow.getString("POST_TYPE_NAME");
								String typeId = typeRow.getString("POST_TYPE_ID");
								String isAdmin = typeRow.getString("IS_ADMIN","-1");//是否限制只有管理员才能使用该类型
								// A type is kept when the member status is "10000" or its IS_ADMIN
								// flag is anything but "1", with absent read as "-1". Example:
								// with status "1", types flagged "1", "0" and absent keep the
								// second and third.
								if(status.equals("10000") || !isAdmin.equals("1")){//只有管理员或所有用户都能选这个选项或该选项不限制用户
									// The first kept type becomes the default selection, matching
									// spinner position 0.
									if(selectedTypeId == null){
										selectedTypeId = typeId;
									}
									// Names and ids are appended together, so both lists share
									// indexes with the spinner positions.
									typeNames.add(typeName);
									typeIds.add(typeId);
								}
							}
							 
							// The adapter and listener are set whenever the server returned at
							// least one type row, even if the filter kept none of them.
							typeAdapter = new ArrayAdapter(HairPostsActivity.this,
									android.R.layout.simple_spinner_item, typeNames);
							// 设置下拉列表的风格
							typeAdapter
									.setDropDownViewResource(android.R.layout.simple_list_item_1);
							// 将adapter 添加到typeSpinner中
							typeSpinner.setAdapter(typeAdapter);
							typeSpinner
									.setOnItemSelectedListener(new HairPostsCategorySelectedListener(this));
						}
					} catch (JException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 将图片路径列表发送到服务器
	 * 
	 * @param picLists
	 * @param postId
	 */
	public void uploadPictures(ArrayList picLists, String postId) {
		try {
			// Files are sent as parts fieldNameHere0, fieldNameHere1 and so on in list order, along with
			// member_no, token and post_id.
			String url = MuslimHomeApplication.getServerUrl()+"/postPicUpload";
			// 加一些默认的参数
			Map params = new HashMap();
			// The same member_no and token as publishPost, plus the post id from its reply, link
			// the pictures to that post.
			params.put("member_no", MuslimHomeApplication.getMemberNo());
			params.put("token", MuslimHomeApplication.getToken());
			params.put("post_id", postId);
			ArrayList files = new ArrayList();
			// 创建上传文件列表
			for (int i = 0; i < picLists.size(); i++) {
				// Each path becomes a JPEG part named by list index: three paths give parts
				// filepath0, filepath1 and filepath2.
				files.add(new FilePart("filepath" + i, (String) picLists.get(i), "image/jpeg"));
			}
			String result = MultipartUploader.uploadMultipartDefault(url, params, files);
			// A result of "-1" becomes message 2; any other string becomes message 1, with the
			// string in obj.
			if (result.equals("-1")) {
				Message msg = new Message();
				msg.what = 2;
				uploadHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				uploadHandler.sendMessage(msg);
			}
			Log.i("TAG", "upload success");
		} catch (Exception e) {
			// Any exception, including one from a null result, also sends message 2.
			Log.i("TAG", "upload error");
			e.printStackTrace();
			uploadHandler.sendEmptyMessage(2);
		}
		Log.i("TAG", "upload end");
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the paths so that onCreate can rebuild the picture list after the activity is
		// recreated.
		outState.putStringArrayList("list", picturePaths);
		super.onSaveInstanceState(outState);
	}
	/**
	 * 监听设备设置的改变
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
