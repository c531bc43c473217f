package com.zendefen.side.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Reads the rows of the side-menu lists as the user sees them. */
public abstract class SideTest extends AppTest {

	/** The texts of each data row (the XListView header and footer left out), joined by "|". */
	protected List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		int headers = list.getHeaderViewsCount();
		for (int i = headers; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			StringBuilder b = new StringBuilder();
			texts(list.getAdapter().getView(i, null, list), b);
			rows.add(b.toString());
		}
		return rows;
	}

	private void texts(View v, StringBuilder b) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			b.append(((TextView) v).getText()).append('|');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** Taps data row i (0 = the first under the header). */
	protected void tap(ListView list, int i) {
		int p = i + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
	}

	/** The gallery: one picture, whose file path it gives for any image. */
	public static class Gallery extends ContentProvider {
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		public String getType(Uri u) {
			return "image/png";
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Picks a picture from the gallery in the select-picture dialog the screen shows, as the user would. */
	protected void pickFromGallery(Activity a) throws Exception {
		File f = File.createTempFile("photo", ".png");
		Files.copy(Paths.get("src/main/res/drawable/aaaaa.png"), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Gallery.path = f.getPath();
		Robolectric.buildContentProvider(Gallery.class).create("media");
		ShadowDialog.getLatestDialog().findViewById(xyk.com.R.id.SelectPictureDiaLog_button2).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

}
