/*
 * Lets the user submit an identity-verification picture and shows the current review state. On
 * start it queries the existing request, loads the stored image into the head view, and sets the
 * status text and whether Upload is enabled. Tapping Upload with no picture chosen opens
 * SelectPictureDiaLog, and the picked or captured image's path goes into picturePath. The next tap
 * uploads that file, and a successful upload reply's file_id is then submitted in a separate
 * authentication request. All replies arrive in getResult, which tells them apart by request type.
 */
package com.zendefen.side.menu;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.dalvozo.net.UploadUtil;
import com.zendefen.action.AuthenticationAction;
import com.zendefen.action.QueryAuthenticationAction;
import com.zendefen.action.UploadAction;
import com.zendefen.response.AuthenticationResponse;
import com.zendefen.response.QueryAuthenticationResponse;
import com.zendefen.response.UploadResponse;
import com.zendefen.side.menu.dialog.SelectPictureDiaLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import xyk.com.R;

public class AuthenticationActivity extends Activity implements View.OnClickListener,
		UploadUtil.OnUploadProcessListener, NetObserver {
	private TextView back;
	private ImageView head;
	private TextView Upload;
	private TextView ts;
	/**
	 * Request code for the gallery pick; onActivityResult treats any other code as a camera
	 * result.
	 */
	private int PICTURE = 100;

	/**
	 * One past PICTURE, so 101, to keep the two result codes apart.
	 */
	private int CAMERA = PICTURE + 1;

	/**
	 * An empty path means no picture is ready, and onClick uses this to choose between opening the
	 * picker and uploading.
	 */
	private String picturePath = "";
	private JellyCache.LoadImage loadImage;
	private NetManager netManager;
	private String imgurl;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy so it does not
	 * outlive the activity.
	 */
	public static AuthenticationActivity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_authentication);
		init();
	}
	
	@Override
	protected void onDestroy() {
		activity = null;
		super.onDestroy();
	}

	public void init() {
		loadImage = new JellyCache.LoadImage();
		netManager = NetManager.getManager();
		back = (TextView) findViewById(R.id.authentication_back);
		head = (ImageView)findViewById(R.id.authentication_head);
		Upload = (TextView)findViewById(R.id.AuthenticationActivity_Upload);
		ts = (TextView)findViewById(R.id.ts);
		back.setOnClickListener(this);
		Upload.setOnClickListener(this);
		
		// The status query is sent on every creation, so the status text and button state are
		// refreshed each time the screen opens.
		QueryAuthenticationAction action = new QueryAuthenticationAction();
		QueryAuthenticationResponse response = new QueryAuthenticationResponse();
		Request r = new Request(action, response, Const.QUERYAUTHENTICATION);
		netManager.excute(r, this, this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.authentication_back:
			this.finish();
			break;
		case R.id.AuthenticationActivity_Upload:
			if (picturePath.equals("")) {
				new SelectPictureDiaLog(this, 1).show();
			} else {
				UploadAction action = new UploadAction(picturePath);
				UploadResponse response = new UploadResponse();
				Request r = new Request(action, response, Const.UPLOAD);
				netManager.excute(r, this, this);
				// getResult replaces this label with the AuthenticationActivity1 string when the
				// upload reply has code 0.
				Upload.setText("正在上传");
			}
			break;
		default:
			break;
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, or results with no Intent, are ignored, leaving picturePath and the
        // preview untouched.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == PICTURE) {
                Uri selectedImage = data.getData();
                // The MediaStore DATA column gives the picked image's file-system path, which is
                // later passed to UploadAction as a plain string.
                String[] filePathColumns = { MediaStore.Images.Media.DATA };
                Cursor c = getContentResolver().query(selectedImage,
                        filePathColumns, null, null, null);
                // A provider with no cursor, no row or no data column gives no picture: the pick
                // is dropped and picturePath stays as it was.
                if (c == null) {
                    return;
                }
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String path = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
                c.close();
                if (path == null) {
                    return;
                }
                picturePath = path;
                // The foreground bitmap is cleared so that the new background drawable, decoded
                // from the file path, is visible.
                head.setImageBitmap(null);
                BitmapDrawable bm = new BitmapDrawable(picturePath);
                head.setBackgroundDrawable(bm);
            } else {
                new DateFormat();
                // The file name is a timestamp with a 24-hour hour field.
                String fileName = DateFormat.format("yyyyMMdd_kkmmss",
                        Calendar.getInstance(Locale.CHINA)) + ".jpg";
                Toast.makeText(this, fileName, Toast.LENGTH_LONG).show();
                // Because getPictrue passes no output location to the camera, the "data" extra
                // holds a small thumbnail bitmap rather than a full-size photo.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                FileOutputStream b = null;
                File file = new File("/sdcard/Image/");
                // mkdirs does nothing when the folder already exists, and its result is not
                // checked; a folder that cannot be made surfaces as FileNotFoundException below.
                file.mkdirs();
                // picturePath is set before writing and cleared again if the file cannot be created:
                // nothing is shown and the next click opens the picker instead of uploading.
                picturePath = "/sdcard/Image/" + fileName;
                try {
                    b = new FileOutputStream(picturePath);
                    // Quality 100 asks the JPEG encoder for the least compression.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    picturePath = "";
                    return;
                } finally {
                    // the stream stays null when the file could not be opened
                    if (b != null) {
                        try {
                            b.flush();
                            b.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    head.setImageBitmap(null);
                    BitmapDrawable bm = new BitmapDrawable(picturePath);
                    head.setBackgroundDrawable(bm);
                } catch (Exception e) {
                    Log.e("error",e.getMessage());
                }
            }
            // Reached only after a picture was stored; every early return above skips this label
            // reset.
            Upload.setText(getResources().getString(R.string.authentication_text_bt));
        }
    }
	
	
	/**
	 * A value of 1 starts the camera, but only when external storage is mounted, since the capture
	 * is written there. Any other value opens the gallery picker.
	 */
	public void getPictrue(int i) {
		if (i == 1) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, CAMERA);
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,   
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
			startActivityForResult(intent, PICTURE);
		}
	}

	/**
	 * Passed to loadImage.doTask. On any message it looks up imgurl in the memory cache and leaves
	 * head unchanged if the bitmap is not there.
	 */
	private Handler header = new Handler() {
		public void handleMessage(Message msg) {
			Bitmap b = loadImage.getMemoryCache().getBitmapFromCache(imgurl);
			if (b != null) {
				head.setImageBitmap(b);
			}
		};
	};

	@Override
	public void onUploadDone(int responseCode, String message) {
		
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		
	}

	@Override
	public void initUpload(int fileSize) {
		
	}

	@Override
	public void getResult(Request r) {
		// Each Request carries the type constant it was built with, and that constant selects the
		// branch here.
		switch (r.getType()) {
		case Const.UPLOAD:
			UploadResponse response = (UploadResponse) r.getResponse();
			// Only code 0 counts as success. The path is cleared so the next tap picks a new
			// picture, and file_id is sent on in an AUTHENTICATION request whose reply is handled
			// in the next case.
			if (response.code == 0) {
				Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
				Upload.setText(getResources().getString(R.string.AuthenticationActivity1));
				picturePath = "";
				AuthenticationAction submitAction = new AuthenticationAction(response.file_id);
		        AuthenticationResponse submitResponse = new AuthenticationResponse();
		        Request submitRequest = new Request(submitAction,submitResponse, Const.AUTHENTICATION);
		        netManager.excute(submitRequest, this, this);
			}
			break;
		case Const.AUTHENTICATION:
			AuthenticationResponse authResponse = (AuthenticationResponse) r.getResponse();
			// The server message is shown as given, with no check of the reply's outcome.
			Toast.makeText(this, authResponse.msg, Toast.LENGTH_SHORT).show();
			break;
		case Const.QUERYAUTHENTICATION:
			QueryAuthenticationResponse queryResponse = (QueryAuthenticationResponse) r.getResponse();
			// img_url is appended to the fixed host prefix. A new ImageView outside the layout
			// lets loadImage fetch into its cache, and header then copies the bitmap into head.
			this.imgurl = "http://www.app-server.example" + queryResponse.img_url;
			loadImage.addTask(imgurl, new ImageView(this), false);
			loadImage.doTask(header);
			// Code 101 means no request has been submitted. Otherwise state 0 is pending and
			// disables Upload, 1 is approved and 201 is rejected; any other state changes neither
			// the text nor the button.
			if(queryResponse.code == 101){
				ts.setText("您还未提交认证请求！");
				Upload.setEnabled(true);
			}else{
				if(queryResponse.state == 0){
					ts.setText("身份认证正在审核");
					Upload.setEnabled(false);
				}else if(queryResponse.state == 1){
					ts.setText("身份认证审核通过");
					Upload.setEnabled(true);
				}else if(queryResponse.state == 201){
					ts.setText("身份认证未通过审核");
					Upload.setEnabled(true);
				}
			}
			break;
		}
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		
	}

	@Override
	public void rePost(Request r) {
		
	}
}
