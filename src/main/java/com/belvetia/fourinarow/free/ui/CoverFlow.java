/*
 * Shows the adapter's views in a horizontal strip and scales each one by its distance from the
 * selected item. It does this through the platform's static-transformation hook, and only when the
 * adapter is a MoreGamesViewController.CoverFlowAdapter. Taps are handed on to a CoverAdapterView
 * listener that receives this view as the parent.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * Horizontal strip of covers; the centred one is full size and the others shrink by the scale that
 * the adapter gives for their distance from the centre.
 */
public class CoverFlow extends Gallery implements CoverAdapterView<SpinnerAdapter> {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this flag the platform never calls getChildStaticTransformation, so no child
		// would be scaled.
		setStaticTransformationsEnabled(true);
	}

	public void setOnItemClickListener(final CoverAdapterView.OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The wrapper swaps the platform's parent for this view, so listeners receive it
				// as a CoverAdapterView.
				listener.onItemClick(CoverFlow.this, view, position, id);
			}
		});
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// With any other adapter, returning false leaves every child unscaled.
		if (!(getAdapter() instanceof MoreGamesViewController.CoverFlowAdapter)) {
			return false;
		}
		// Signed distance from the selection: a child two places right of the selected one gives
		// 2, and one to its left gives -1.
		int offset = getPositionForView(child) - getSelectedItemPosition();
		float scale = ((MoreGamesViewController.CoverFlowAdapter) getAdapter()).getScale(child.isSelected(), offset);
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// Scaling about the child's centre keeps each cover centred in its slot while it shrinks.
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
