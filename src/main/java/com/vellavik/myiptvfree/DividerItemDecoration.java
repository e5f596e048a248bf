/*
 * Paints a horizontal line under each attached child of the RecyclerView, using the line_divider
 * drawable loaded once in the constructor. Each line spans the list's width inside its left and
 * right padding and begins just past the child's bottom margin.
 */
package com.vellavik.myiptvfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private Drawable divider;

	public DividerItemDecoration(Context context) {
		divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for(int i = 0; i < childCount; i++){
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Example: a child ending at y=300 with a 10 px bottom margin and a 2 px high drawable
			// gets a line from 310 to 312.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}

	}

}
