package com.zendefen.side.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.AppTest;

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

}
