package com.zendefen.side.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.zendefen.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;


/** Taps the rows of the side-menu lists and picks pictures as the user does. */
public abstract class SideTest extends AppTest {

	/** Taps data row i (0 = the first under the header). */
	protected void tap(ListView list, int i) {
		// Header rows come before the data rows in adapter positions, so the header count is
		// added.
		int p = i + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
	}

	/** Picks a picture from the gallery in the select-picture dialog the screen shows, as the user would. */
	protected void pickFromGallery(Activity a) throws Exception {
		File f = File.createTempFile("photo", ".png");
		// The bundled picture is copied to a temp file so the gallery row points at a real file.
		Files.copy(Paths.get("src/main/res/drawable/aaaaa.png"), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		pickFrom(a, f.getPath());
	}

	/** Picks an item from a gallery that finds no row for it. */
	protected void pickFromEmptyGallery(Activity a) {
		// With no paths the gallery has no row for the picked item.
		pickFrom(a);
	}

	/** Picks the first item from a gallery that holds these pictures. */
	private void pickFrom(Activity a, String... paths) {
		// The paths are set before the provider is created under the media authority.
		Gallery.paths = paths;
		Robolectric.buildContentProvider(Gallery.class).create("media");
		// Chooses the gallery in the dialog, then answers the activity started for a result with
		// media item 1.
		ShadowDialog.getLatestDialog().findViewById(xyk.com.R.id.SelectPictureDiaLog_button2).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

}
