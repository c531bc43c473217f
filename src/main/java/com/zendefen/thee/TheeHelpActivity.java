/*
 * Lets the user write a help post of 1 to 255 characters, attach pictures through a grid, upload
 * the pictures one at a time, and hand the text plus the returned file ids back to the calling
 * activity as its result. The picture list lives in the shared static DataInfo.minlistimageview:
 * the grid adapter reads it for every cell, camera results append to it, and each finished upload
 * removes its front entry. Publishing starts the first upload, and getResult chains the next one
 * until the list is empty. Only then does IntentString set RESULT_OK and finish. onDestroy empties
 * the shared list and counter, so the next opening starts with no pictures.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.UploadAction;
import com.zendefen.addimg.ImageGridActivity;
import com.zendefen.addimg.model.BitmapUtil;
import com.zendefen.addimg.model.MinBitmapInfo;
import com.zendefen.response.UploadResponse;
import com.zendefen.side.menu.dialog.SelectPictureDiaLog;
import com.zendefen.thee.CustomControl.MyGridView;
import com.zendefen.thee.common.DataInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import xyk.com.R;

/**
 * 求助
 */

public class TheeHelpActivity extends Activity implements View.OnClickListener,
		NetObserver {

	private TextView back;// 返回
	private TextView published;// 发布
	private EditText editText;// 输入框
	private MyGridView gridview;

	/**
	 * Read when publishing and kept in a field so that IntentString can still return it after the
	 * asynchronous uploads finish.
	 */
	private String publishedString;// 发布的内容

	private SelectPictureDiaLog dialog;
	/**
	 * Request codes for startActivityForResult. Only CAMERA has a case in onActivityResult, so an
	 * image-grid result only redraws the grid.
	 */
	private static final int CAMERA = 22200;
	private static final int THEE_HELP_IMAGE_GRID = 1200;

	private MyGridAdapter gridadapter;// Adapter

	private NetManager netManager;
	/**
	 * Counts the uploads that were followed by another one. Added to 302, it gives each request
	 * its type.
	 */
	private int uploaded = 0;// 计算梯次

	/**
	 * Collects the file ids returned by the uploads, separated by ";", and is returned as the
	 * "pathname" extra. It stays empty for a post without pictures.
	 */
	private String pathname = "";

	/**
	 * Public static handle to the running activity. It is set in onCreate and set back to null in
	 * onDestroy.
	 */
	public static TheeHelpActivity instance = null;

	/**
	 * Decides whether the grid draws the progress bar on cell 0. It is set when publishing starts
	 * and cleared in notifyError.
	 */
	private boolean uploading = false;// 是否正在上传

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		instance = this;

		netManager = NetManager.getManager();

		back = (TextView) findViewById(R.id.HelpActivity_back);
		published = (TextView) findViewById(R.id.HelpActivity_published);
		editText = (EditText) findViewById(R.id.HelpActivity_editText1);
		gridview = (MyGridView) findViewById(R.id.HelpActivity_gridview);

		back.setOnClickListener(this);// 返回事件
		published.setOnClickListener(this);// 发布事件
		// The adapter reads DataInfo directly instead of a copy, so calling notifyDataSetChanged
		// after any change to the list is what redraws the grid.
		gridadapter = new MyGridAdapter(TheeHelpActivity.this);
		gridview.setAdapter(gridadapter);// gridview adapter

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.HelpActivity_back:

			finish();

			break;

		case R.id.HelpActivity_published:

			/** 开始判断 文字 */
			publishedString = editText.getText().toString();
			// Length is counted in Java chars. Empty text, or 256 chars and more, only shows the
			// toast, and nothing is sent.
			if (publishedString.length() <= 255 && publishedString.length() > 0) {// 判断输入了多少字符串

				// Without pictures, the result is returned at once and pathname is still empty.
				if (DataInfo.minlistimageview.size() == 0) {// 开始判断是否有图片

					IntentString();

				} else {

					// Set before the refresh so that the redraw shows the progress bar on the
					// first cell.
					uploading = true;

					gridadapter.notifyDataSetChanged();// 刷新数据

					// Finished images leave the list, so the next one to send is always first.
					UploadImg(DataInfo.minlistimageview.get(0).pathname);

				}

			} else {

				Toast.makeText(this, "内容不能为空或不能超过255个字符",
						Toast.LENGTH_SHORT).show();

			}

			break;

		default:
			break;
		}
	}

	// 返回经过处理的字符串

	public void IntentString() {

		// Returns the text, an empty title and the collected file ids to the caller with
		// RESULT_OK, then closes. It is reached either straight from publish or after the last
		// upload completes.
		Intent intent = new Intent();
		intent.putExtra("published", publishedString);
		intent.putExtra("title", "");
		intent.putExtra("pathname", pathname);
		setResult(RESULT_OK, intent);
		finish();

	}

	// 上传图片

	public void UploadImg(String picturePath) {

		// Sends one file with this activity as observer. The answer arrives in getResult or
		// notifyError.
		UploadAction action = new UploadAction(picturePath);
		UploadResponse response = new UploadResponse();
		// Request type is uploaded + 302, so the first upload reports as 302, the second as 303 and
		// every later one as 304 or higher; getResult handles only 302, 303 and 304.
		Request request = new Request(action, response, uploaded + 302);// 上传图片

		netManager.excute(request, this, this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results and results without an Intent skip the switch, but the grid is still
		// refreshed at the end.
		if (resultCode == Activity.RESULT_OK && data != null) {

			switch (requestCode) {
			case CAMERA:// 照相
				
				// The file name comes from the current time, formatted like 20240101_031500.jpg;
				// "kk" is the 24-hour clock, so morning and evening shots get different names.
				String filename = DateFormat.format("yyyyMMdd_kkmmss",
						Calendar.getInstance(Locale.CHINA))
						+ ".jpg";
				Toast.makeText(this, filename, Toast.LENGTH_LONG).show();
				// The camera is started without an output location, so it returns only a small
				// thumbnail in the "data" extra, and that bitmap is what gets saved.
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileOutputStream out = null;
				// Fixed folder on external storage. mkdirs returns false when the folder already
				// exists, which is ignored here.
				String path = "/sdcard/Image/";
				File file = new File(path);
				file.mkdirs();// 创建文件夹

				String fileName = path + filename;
				MinBitmapInfo minbit = new MinBitmapInfo();
				minbit.pathname = fileName;
				minbit.positions = 0;

				// The entry is added before the file is written and taken out again if the write
				// fails, so the grid lists no path with no file behind it.
				DataInfo.minlistimageview.add(minbit);

				// tianjia_num is kept in step with the list. It goes up here and goes down on a
				// failed write and on each delete tap.
				DataInfo.tianjia_num++;// add 次数+1

				try {
					out = new FileOutputStream(fileName);
					// 把数据写入文件
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					DataInfo.minlistimageview.remove(minbit);
					DataInfo.tianjia_num--;
				} finally {
					// Closing happens in finally, so the stream is released even when compress
					// fails. Errors on close are only logged.
					if (out != null) {
						try {
							out.flush();
							out.close();
						} catch (IOException e) {

							e.printStackTrace();
						}
					}
				}

				break;

			}

		}
		// Runs for every result, including image-grid picks, so the grid always redraws from the
		// shared list.
		gridadapter.notifyDataSetChanged();

	}

	// 跳转 ImageGrid

	@SuppressWarnings("unused")
	public void IntentImageGrid(int source) {

		Intent intent;

		// Source 1 opens the system camera, and any other value opens ImageGridActivity. Both send
		// their result back to onActivityResult.
		if (source == 1) {

			// 调用android的相机

			String status = Environment.getExternalStorageState();
			// Without mounted storage the camera is not launched, and the user sees nothing.
			if (status.equals(Environment.MEDIA_MOUNTED)) {

				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, CAMERA);

			}

		} else {

			intent = new Intent(this, ImageGridActivity.class);
			startActivityForResult(intent, THEE_HELP_IMAGE_GRID);

		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		instance = null;
		// Resets the shared static state. Otherwise the pictures chosen here would still show the
		// next time the screen opens.
		DataInfo.tianjia_num = 0;
		DataInfo.minlistimageview.clear();

	}

	// 设置IMAgeView 的高度

	public void SetLayoutParams(ImageView im) {

		// Each picture cell is a square a quarter of DataInfo.width wide. For example, a width of
		// 1080 gives 270-pixel cells with a 2-pixel left margin. The cast needs the image's parent
		// in the item layout to be a RelativeLayout.
		int width = DataInfo.width / 4;// 设置
		RelativeLayout.LayoutParams linearParam_img = (RelativeLayout.LayoutParams) im
				.getLayoutParams(); // 取控件当前的布局参数
		linearParam_img.width = width;// 控件的宽
		linearParam_img.height = width;// 控件的高
		linearParam_img.leftMargin = 2;
		im.setLayoutParams(linearParam_img);

	}

	/********************************* Adapter *********************************************/

	public class MyGridAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private Context context;
		private int listsize;

		public MyGridAdapter(Context context) {

			this.layoutInflater = LayoutInflater.from(context);
			this.context = context;

		}

		@Override
		public int getCount() {

			listsize = DataInfo.minlistimageview.size();

			// Below three pictures, one extra add cell is appended; from three on it disappears.
			// For example, 0 pictures give 1 cell, 2 give 3, and 3 give 3.
			return listsize < 3 ? listsize + 1 : listsize;

		}

		@Override
		public Object getItem(int position) {

			return position;

		}

		@Override
		public long getItemId(int position) {

			return position;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			HoderView hoderview = null;

			// Each new cell is inflated and sized once, and its holder is kept in the tag.
			// Recycled cells reuse that holder.
			if (convertView == null) {

				hoderview = new HoderView();
				convertView = layoutInflater.inflate(
						R.layout.thee_help_gridview_item, null);
				hoderview.add = (ImageView) convertView
						.findViewById(R.id.thee_help_gridview_add_img);
				hoderview.par = (ProgressBar) convertView
						.findViewById(R.id.thee_help_gridview_progressBar);// 进度条
				hoderview.dele = (ImageView) convertView.findViewById(R.id.thee_help_gridview_dele);
				
				TheeHelpActivity.this.SetLayoutParams(hoderview.add);
				convertView.setTag(hoderview);

			} else {

				hoderview = (HoderView) convertView.getTag();

			}

			try {

				// Positions past the end of the list are the add cell.
				if (position < DataInfo.minlistimageview.size()) {// 判断不是加号

					// The bitmap is read from its file again on every bind.
					hoderview.add.setImageBitmap(BitmapUtil.readBitMap(
							DataInfo.minlistimageview.get(position).pathname, 0,
							context));
					hoderview.dele.setVisibility(View.VISIBLE);// 显示删除图标
					// The progress bar shows on cell 0, the image now uploading, and only while
					// uploading.
					if (uploading) {
						if (position == 0) {
							hoderview.par.setVisibility(View.VISIBLE);
						} else {
							hoderview.par.setVisibility(View.GONE);
						}
					} else {
						hoderview.par.setVisibility(View.GONE);
					}

				} else {

					hoderview.add.setImageResource(R.drawable.add_img);
					hoderview.dele.setVisibility(View.GONE);
					

				}

			} catch (IOException e) {

				e.printStackTrace();

			}
			// The listener is set again on each bind so that it captures the current position.
			// Removing an entry shifts the later pictures down one index.
			hoderview.dele.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				 	 // 当前集合 减去当前的数量
				  
					DataInfo.tianjia_num--;
					DataInfo.minlistimageview.remove(position);
					notifyDataSetChanged();
				}
			});
			final HoderView view = hoderview;
			hoderview.add.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					 // The add cell is recognised by its hidden delete icon, so tapping a picture
					 // does nothing.
					 if(view.dele.getVisibility() == View.GONE){
					dialog = new SelectPictureDiaLog(context, 3);
					dialog.show();
					 }

				}
			});

			return convertView;
		}

		public class HoderView {

			ImageView add;
			ProgressBar par;
			ImageView dele;

		}

	}

	@Override
	public void getResult(Request r) {

		// 302 and 303 behave the same: they drop the finished entry, append its id, and either
		// finish or send the next upload. Traced for three pictures: 302 leaves "a;" and sets
		// uploaded to 1, 303 leaves "a;b;" and sets it to 2, and 304 appends "c" with no
		// separator, giving "a;b;c", then returns it.
		switch (r.getType()) {

		case 302:

			UploadResponse firstResponse = (UploadResponse) r.getResponse();
			// The finished image is always at index 0, because every upload sends element 0.
			DataInfo.minlistimageview.remove(0);
			if (DataInfo.minlistimageview.size() == 0) {

				pathname += firstResponse.file_id;
				IntentString();

			} else {

				pathname += firstResponse.file_id + ";";
				uploaded++;
				gridadapter.notifyDataSetChanged();// 刷新数据
				UploadImg(DataInfo.minlistimageview.get(0).pathname);

			}
			break;

		case 303:

			UploadResponse secondResponse = (UploadResponse) r.getResponse();
			DataInfo.minlistimageview.remove(0);

			if (DataInfo.minlistimageview.size() == 0) {

				pathname += secondResponse.file_id;
				IntentString();

			} else {

				pathname += secondResponse.file_id + ";";
				uploaded++;
				gridadapter.notifyDataSetChanged();// 刷新数据
				UploadImg(DataInfo.minlistimageview.get(0).pathname);

			}
			break;

		case 304:

			UploadResponse laterResponse = (UploadResponse) r.getResponse();
			pathname += laterResponse.file_id;

			DataInfo.minlistimageview.remove(0);

			if (DataInfo.minlistimageview.size() == 0) {

				IntentString();

			} else {
				uploaded++;

				gridadapter.notifyDataSetChanged();// 刷新数据
				UploadImg(DataInfo.minlistimageview.get(0).pathname);

			}

			// Runs after every 304 result, whether or not another upload follows, and after
			// IntentString has called finish.
			RecursionDeleteFile(new File("/sdcard/Image/New/"));


			break;

		}

	}

	/** 删除裁剪的文件夹 下所 有文件 */

	public void RecursionDeleteFile(File file) {

		// Files are deleted directly. Folders are emptied depth-first and then deleted. A path
		// that does not exist is neither a file nor a folder, so nothing happens.
		if (file.isFile()) {

			file.delete();
			return;

		}

		if (file.isDirectory()) {

			File[] childFile = file.listFiles();
			// An empty or unreadable folder, where listFiles returns null, is deleted directly.
			if (childFile == null || childFile.length == 0) {

				file.delete();
				return;

			}
			for (File f : childFile) {
				RecursionDeleteFile(f);
			}
			file.delete();
		}

	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {

		Log.v("notifyError", "notifyError");
		// The upload stops at the image that failed; it stays first in the list, and publishing
		// again goes on from it.
		uploading = false;
		gridadapter.notifyDataSetChanged();
		Toast.makeText(this, "上传失败，请重新发布！", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void rePost(Request request) {

		// Only logs. The uploading flag stays set.
		Log.v("rePost", "rePost");

	}

}
