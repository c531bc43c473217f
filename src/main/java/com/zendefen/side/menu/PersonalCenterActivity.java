/*
 * Shows the signed-in user's profile, sign-in state and invitation code, and lets the user edit
 * the profile and replace the head picture. onCreate finds the views and calls init, which sends
 * three requests. Every reply comes back through getResult, which switches on the request type and
 * fills a string list that the list adapter shows. The Modify label also serves as the mode flag:
 * news2 means view mode and news3 means edit mode, and both saving and the portrait click test it.
 * A new picture goes from camera or gallery to an upload, then a URL update, then an image
 * download whose handler sets the portrait.
 */
package com.zendefen.side.menu;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.MyInvitationCodeAction;
import com.zendefen.action.PersonalCenterAction;
import com.zendefen.action.PersonalModifyAction;
import com.zendefen.action.SignAction;
import com.zendefen.action.SignIsAction;
import com.zendefen.action.UpdateUrlAction;
import com.zendefen.action.UploadAction;
import com.zendefen.common.Constants;
import com.zendefen.data.PersonalCenterData;
import com.zendefen.response.MyInvitationCodeResponse;
import com.zendefen.response.PersonalCenterResponse;
import com.zendefen.response.PersonalModifyResponse;
import com.zendefen.response.SignIsResponse;
import com.zendefen.response.SignResponse;
import com.zendefen.response.UpdateUrlResponse;
import com.zendefen.response.UploadResponse;
import com.zendefen.side.menu.adapter.PersonalCenterActivityListViewAdpter;
import com.zendefen.side.menu.common.Accounts;
import com.zendefen.side.menu.dialog.SelectPictureDiaLog;
import com.zendefen.side.menu.fragment.BlessingFriendFragment;
import com.zendefen.thee.common.HideIME;
import com.zendefen.thee.common.ListViewUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import xyk.com.R;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends FragmentActivity implements
		View.OnClickListener, NetObserver {
	private TextView back, name, fen, Gz, Sx, Zf, Modify, Sign;
	/**
	 * Set to this screen in onCreate and reset to null in onDestroy.
	 */
	public static PersonalCenterActivity activity;
	private Intent intent;
	private ListView listView;
	private ListViewUtility utility;

	private PersonalCenterActivityListViewAdpter adpter;

	// 拍照：
	private int CAMERA = 200;
	// 跳转相册界面
	private int PICTURE = 201;
	/**
	 * Local file path of the picture to upload, set either from the gallery query or from the
	 * saved camera file.
	 */
	private String picturePath;
	private ImageView portrait;

	// 上传头像后返回的头像地址
	private String imgurl;

	private Accounts accounts;

	// 所有的信息
	private List<String> list;

	private NetManager netManager;

	/**
	 * Relative head image path; the download handler appends it to a fixed host prefix to build
	 * its memory-cache key. It is set from the profile reply and again after a URL update.
	 */
	private String imageurl;

	/**
	 * Created in HttpInit, so it exists before any reply that queues an image download.
	 */
	private JellyCache.LoadImage loadImage;

	private ScrollView scrollview;

	/**
	 * Edited values read back from the adapter when saving; positions 0, 2 and 4 to 8 are sent.
	 */
	private List<String> Modifys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netManager = NetManager.getManager();
		setContentView(R.layout.activity_personal_center);
		activity = this;

		back = (TextView) findViewById(R.id.PersonalCenterActivity_back);
		name = (TextView) findViewById(R.id.PersonalCenterActivity_name);
		fen = (TextView) findViewById(R.id.PersonalCenterActivity_fen);
		portrait = (ImageView) findViewById(R.id.PersonalCenterActivity_image);
		listView = (ListView) findViewById(R.id.PersonalCenterActivity_listview);
		Gz = (TextView) findViewById(R.id.PersonalCenterActivity_gz);
		Sx = (TextView) findViewById(R.id.PersonalCenterActivity_sx);
		Zf = (TextView) findViewById(R.id.PersonalCenterActivity_zf);
		Modify = (TextView) findViewById(R.id.PersonalCenterActivity_Modify);
		scrollview = (ScrollView) findViewById(R.id.personal_center_scroll);
		Sign = (TextView) findViewById(R.id.Sign);
		// Posted so the scroll runs after the first layout pass, which leaves the page at its top.
		scrollview.post(new Runnable() {
			public void run() {
				scrollview.scrollTo(0, 0);
			}
		});

		// Holds one empty slot per entry in the center string array, so getResult can set values
		// by position. The array needs at least twelve entries, because index 11 is written.
		list = new ArrayList<String>();
		for (int i = 0; i < getResources().getStringArray(R.array.center).length; i++) {
			list.add("");
		}
		Modifys = new ArrayList<String>();

		utility = new ListViewUtility();
		accounts = new Accounts(this);

		init();
	}

	/**
	 * Sends the profile, sign-in status and invitation code requests one after another. Each reply
	 * is matched to its handling by its type constant in getResult, not by the order in which it
	 * arrives.
	 */
	public void HttpInit() {
		loadImage = new JellyCache.LoadImage();

		PersonalCenterAction action = new PersonalCenterAction(
				Constants.userName);
		PersonalCenterResponse response = new PersonalCenterResponse();
		Request request = new Request(action, response,
				Const.PERSONAL_CENTER_ACTION);
		netManager.excute(request, this, this);

		SignIsAction signIsAction = new SignIsAction();
		SignIsResponse signIsResponse = new SignIsResponse();
		Request signIsRequest = new Request(signIsAction, signIsResponse,
				Const.SIGNIS);
		netManager.excute(signIsRequest, this, this);

		MyInvitationCodeAction invitationCodeAction = new MyInvitationCodeAction();
		MyInvitationCodeResponse invitationCodeResponse = new MyInvitationCodeResponse();
		Request invitationCodeRequest = new Request(invitationCodeAction, invitationCodeResponse,
				Const.INVITATION);
		netManager.excute(invitationCodeRequest, this, this);
	}

	/**
	 * Starts the requests, shows the default portrait until a download finishes, attaches the
	 * adapter and wires every click target.
	 */
	public void init() {
		HttpInit();
		portrait.setImageDrawable(getResources()
				.getDrawable(R.drawable.aaaaa));
		adpter = new PersonalCenterActivityListViewAdpter(this);
		listView.setAdapter(adpter);
		utility.setListViewHeightBasedOnChildren(listView);

		back.setOnClickListener(this);
		Gz.setOnClickListener(this);
		Sx.setOnClickListener(this);
		Zf.setOnClickListener(this);
		Sign.setOnClickListener(this);
		portrait.setOnClickListener(this);
		Modify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.PersonalCenterActivity_back:
			finish();
			break;
		// The portrait opens the picture chooser only while the Modify label shows the edit-mode
		// string news3.
		case R.id.PersonalCenterActivity_image:
			if (Modify
					.getText()
					.toString()
					.equals(getResources()
							.getString(R.string.news3))) {
				new SelectPictureDiaLog(this, 2).show();
			}
			break;
		// The button's text and enabled state change only when the SIGN reply arrives, not here.
		case R.id.Sign:

			SignAction action = new SignAction();
			SignResponse response = new SignResponse();
			Request request = new Request(action, response,
					Const.SIGN);
			netManager.excute(request, this, this);
			break;
		case R.id.PersonalCenterActivity_gz:
			intent = new Intent(this, AttentionFriendsActivity.class);
			startActivity(intent);
			break;

		case R.id.PersonalCenterActivity_zf:
			intent = new Intent(this, BlessingFriendFragment.class);
			startActivity(intent);
			break;
		case R.id.PersonalCenterActivity_sx:
			intent = new Intent(this, FocusOnActivity.class);
			startActivity(intent);
			break;
		case R.id.PersonalCenterActivity_Modify:// 如果为编辑信息则
			// Label news2 means view mode, so the tap switches the adapter to editable rows and
			// relabels to news3. Otherwise the label is news3 and the tap saves.
			if (Modify
					.getText()
					.toString()
					.equals(getResources()
							.getString(R.string.news2))) {

				adpter.getModify(true);
				adpter.notifyDataSetChanged();
				utility.setListViewHeightBasedOnChildren(listView);
				Modify.setText(getResources().getString(
						R.string.news3));

			} else {
				// Hides the soft keyboard before the values are read back.
				HideIME hideIME = new HideIME(this);
				hideIME.init();
				// The adapter must return at least nine values. Positions 0, 2, 4 and 5 to 8 line
				// up with how getResult filled name, phone, email and the following fields. The
				// stored head image path is sent as it is.
				Modifys = adpter.setModifys();
				PersonalModifyAction modifyAction = new PersonalModifyAction(
						Modifys.get(0), Modifys.get(2), Modifys.get(5),
						Modifys.get(6), Modifys.get(7), Modifys.get(8),
						Modifys.get(4), accounts.getHeadImg());
				PersonalModifyResponse modifyResponse = new PersonalModifyResponse();
				Request modifyRequest = new Request(modifyAction, modifyResponse,
						Const.MODIFY);
				// The label stays news3 until the refreshed profile reply sets it back to news2.
				netManager.excute(modifyRequest, this, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getResult(Request result) {
		// Single entry point for every reply; the type constant given when the Request was built
		// picks the case.
		int type = result.getType();
		switch (type) {
		case Const.PERSONAL_CENTER_ACTION:
			PersonalCenterResponse re = (PersonalCenterResponse) result
					.getResponse();
			PersonalCenterData data = re.data;
			// Set before the download starts, because the handler reads it to build its cache key.
			imageurl = data.headImg;
			// Accounts keeps the head image path under setHeadImg, and accounts.getHeadImg() is later
			// sent with the modify request.
			accounts.setHeadImg(data.headImg);
			name.setText(data.nickname);
			fen.setText("积分：" + data.getScore());
			// Index 3 is not written here; the INVITATION case owns it, so reloading the profile
			// keeps the code.
			list.set(0, data.nickname);// 名字
			list.set(1, data.sum);// 发布总数
			list.set(2, data.mobile);// 电话
			list.set(4, data.email);// 邮箱
			list.set(5, data.shareId);// 其他
			list.set(6, data.school);// 学校
			list.set(7, data.clazz);// 班级
			list.set(8, data.usedApp);// 使用app
			list.set(9, data.topicCount);// 评论数
			list.set(10, data.topicReplyCount);// 回复数
			list.set(11, data.userRole);// 用户角色
			adpter.SetList(list);
			// Each profile reply returns to view mode: read-only rows and the label news2,
			// including after a successful save.
			adpter.getModify(false);
			adpter.notifyDataSetChanged();
			// A new ImageView is passed instead of portrait; the portrait itself is set from the
			// memory cache in imageDownloadOkHandler.
			loadImage.addTask(data.getHeadImagePath(), new ImageView(this),
					false);
			loadImage.doTask(imageDownloadOkHandler);
			Modify.setText(getResources().getString(R.string.news2));
			utility.setListViewHeightBasedOnChildren(listView);
			break;
		case Const.UPLOAD:
			UploadResponse response = (UploadResponse) result.getResponse();
			// Code 0 means the upload succeeded, and the returned file id goes out in an UpdateUrl
			// request whose reply carries the new head image path. Any other code shows nothing.
			if (response.code == 0) {
				Toast.makeText(PersonalCenterActivity.this, "修改成功",
						Toast.LENGTH_SHORT).show();
				UpdateUrlAction action = new UpdateUrlAction(response.file_id);
				UpdateUrlResponse updateUrlResponse = new UpdateUrlResponse();
				Request updateUrlRequest = new Request(action, updateUrlResponse,
						Const.UPDATAURL);
				netManager.excute(updateUrlRequest, this, this);
			}
			break;
		case Const.UPDATAURL:
			UpdateUrlResponse updateUrlResponse = (UpdateUrlResponse) result
					.getResponse();
			// Stores the new path for the next profile save and points imageurl at it. This makes
			// the handler's lookup key the same as the download key built two lines below.
			accounts.setHeadImg(updateUrlResponse.headImg);
			imgurl = updateUrlResponse.headImg;
			imageurl = imgurl;
			loadImage.addTask("http://www.campus-site.example" + imageurl, new ImageView(this), false);
			loadImage.doTask(imageDownloadOkHandler);
			break;
		case Const.SIGNIS:
			SignIsResponse signIsResponse = (SignIsResponse) result.getResponse();
			// Code 0 leaves the button enabled for signing in, and code 101 disables it as already
			// signed in. Any other code leaves the button unchanged.
			if (signIsResponse.code == 0) {
				Sign.setText("点击签到");
				Sign.setEnabled(true);
			} else if (signIsResponse.code == 101) {
				Sign.setText("已签到");
				Sign.setEnabled(false);
			}
			break;
		case Const.SIGN:
			SignResponse signResponse = (SignResponse) result.getResponse();
			if (signResponse.code == 0) {// 签到成功
				Sign.setText("已签到");
				Sign.setEnabled(false);
			} else if (signResponse.code == 101) {
				Toast.makeText(PersonalCenterActivity.this,
						signResponse.msg, Toast.LENGTH_SHORT).show();
				Sign.setEnabled(false);
			}
			break;
		case Const.INVITATION:
			MyInvitationCodeResponse invitationCodeResponse = (MyInvitationCodeResponse) result
					.getResponse();
			// Fills slot 3 and refreshes the rows; the profile reply never touches this slot.
			list.set(3, invitationCodeResponse.code);
			adpter.notifyDataSetChanged();
			break;
		case Const.MODIFY:
			PersonalModifyResponse personalModifyResponse = (PersonalModifyResponse) result
					.getResponse();
			// After a successful save the profile is fetched again, which refills the rows and
			// returns to view mode. On failure the screen stays in edit mode.
			if (personalModifyResponse.code == 0) {
				PersonalCenterAction profileAction = new PersonalCenterAction(
						Constants.userName);
				PersonalCenterResponse profileResponse = new PersonalCenterResponse();
				Request profileRequest = new Request(profileAction, profileResponse,
						Const.PERSONAL_CENTER_ACTION);
				netManager.excute(profileRequest, this, this);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void notifyError(int errorType, int errorNum, String errorMsg) {

	}

	@Override
	public void rePost(Request re) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
	}

	/**
	 * Type 1 opens the camera, but only when external storage is mounted; otherwise nothing
	 * happens. Any other value opens the gallery picker. The result arrives in onActivityResult
	 * under CAMERA (200) or PICTURE (201).
	 */
	public void setHead(int type) {
		if (type == 1) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, CAMERA);
			}
		} else {
			Intent picture = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(picture, PICTURE);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing result intent does nothing.
		if (resultCode == RESULT_OK && null != data) {
			// PICTURE reads the file path from the media store; every other request code, CAMERA
			// included, is handled as a camera shot.
			if (requestCode == PICTURE) {

				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor c = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// A provider with no cursor, no row or no data column gives no picture, and nothing
				// is uploaded.
				if (c == null) {
					return;
				}
				int columnIndex = c.getColumnIndex(filePathColumn[0]);
				// The path is read only when moveToFirst succeeds and the column exists; otherwise
				// it is null and the method returns below.
				picturePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
				c.close();
				if (picturePath == null) {
					return;
				}

			} else {
				DateFormat df = new DateFormat();
				// kk is the 24-hour clock, so a morning and an evening shot on the same day get
				// different names.
				String day = df.format("yyyyMMdd_kkmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg";
				// Shows the generated file name to the user.
				Toast.makeText(PersonalCenterActivity.this, day,
						Toast.LENGTH_LONG).show();

				// The capture intent carried no output file, so the photo comes back as a bitmap
				// in the result extras under the key data.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				FileOutputStream b = null;
				// An existing folder is kept as it is. The result of mkdirs is not checked, so a
				// missing folder shows up as the FileNotFoundException below.
				File file = new File("/sdcard/Image/");
				file.mkdirs();// 创建文件夹
				picturePath = "/sdcard/Image/" + day;

				try {
					b = new FileOutputStream(picturePath);
					// 100 is the highest JPEG quality setting.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
				} catch (FileNotFoundException e) {
					// Nothing is uploaded when the picture could not be saved.
					e.printStackTrace();
					return;
				} finally {
					// Flush and close run whether or not compress succeeded; a close error is only
					// logged, and the upload still goes ahead.
					try {
						if (b != null) {
							b.flush();
							b.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Both branches reach this point with picturePath set; the UPLOAD reply continues in
			// getResult.
			UploadAction action = new UploadAction(picturePath);
			UploadResponse response = new UploadResponse();
			Request request = new Request(action, response,
					Const.UPLOAD);
			netManager.excute(request, this, this);
		}
	}

	/**
	 * Called when the loader finishes; the cache key is the host prefix plus the relative imageurl
	 * taken from the 288 or 319 reply.
	 */
	private Handler imageDownloadOkHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Looks the bitmap up under the fixed host prefix plus imageurl. A miss, for any
			// reason, shows the default drawable aaaaa instead.
			Bitmap bm = loadImage.getMemoryCache().getBitmapFromCache(
					"http://www.campus-site.example" + imageurl);
			if (bm != null) {
				// 这张图片已经下载完成啦，并且已经缓存到内存了
				portrait.setImageBitmap(bm);

			} else {
				portrait.setImageDrawable(getResources().getDrawable(
						R.drawable.aaaaa));
			}

		};
	};

}
