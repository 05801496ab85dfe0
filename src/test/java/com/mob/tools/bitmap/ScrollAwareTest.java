/*
 * Checks that a list view and a two-column grid both report, through Scrollable.isAtTop, whether
 * they are scrolled to the start: each gets 100 text rows, is laid out at 300 by 400 pixels, then
 * scrolled down and back up, with a draw after each scroll.
 */
package com.mob.tools.bitmap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollAwareTest {

	@Test
	public void listsTellWhetherTheyAreAtTheirTop() {
		Context context = RuntimeEnvironment.getApplication();
		assertTellsItsTop(new ScrollAwareListView(context));
		ScrollAwareGridView grid = new ScrollAwareGridView(context);
		// Two columns put the 100 items in 50 rows.
		grid.setNumColumns(2);
		assertTellsItsTop(grid);
	}

	private static void assertTellsItsTop(AbsListView view) {
		String[] items = new String[100];
		for (int i = 0; i < items.length; i++) {
			items[i] = "item " + i;
		}
		view.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_1, items));
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 400);

		// 1000 pixels down takes the first row out of view, so isAtTop must be false.
		view.scrollListBy(1000);
		draw(view);
		assertFalse(((Scrollable) view).isAtTop());
		// Scrolling back 5000 pixels goes well past the 1000 moved down, so the list ends at its
		// first row.
		view.scrollListBy(-5000);
		draw(view);
		assertTrue(((Scrollable) view).isAtTop());
	}

	private static void draw(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
	}

}
