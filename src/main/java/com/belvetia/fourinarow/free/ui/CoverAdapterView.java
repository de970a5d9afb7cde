package com.belvetia.fourinarow.free.ui;

import android.view.View;
import android.widget.Adapter;

/**
 * A view that shows the items of an adapter T and reports taps on them.
 */
public interface CoverAdapterView<T extends Adapter> {

	interface OnItemClickListener {
		void onItemClick(CoverAdapterView<?> parent, View view, int position, long id);
	}
}
