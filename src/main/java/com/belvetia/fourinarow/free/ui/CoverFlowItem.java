/*
 * Shows one cover-flow entry from a CoverItem: an icon, a bold title and a four-line description.
 * bind and refreshListItem store the item and call bindItem, which finds the child views by id,
 * fills them and sizes the text from the screen width. The view must come from a layout that holds
 * app_icon, app_title and app_desc, because bindItem looks them up on every call.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetia.fourinarow.free.R;

public class CoverFlowItem extends LinearLayout {
	private Context _context;	
	private ImageView _imageView;
	private CoverItem _coverItem;

	private TextView _appDesc, _appName;

	public CoverFlowItem(Context context) {
		super(context);
		_context = context;
	}

	public CoverFlowItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_context = this.getContext();
		setFocusable(false);
	}

	/**
	 * Does exactly what bind does.
	 */
	public void refreshListItem(CoverItem coverItem) {
		_coverItem = coverItem;
		this.setLongClickable(false);
		bindItem(_coverItem);
	}
		
	public void bind(CoverItem coverItem) {
		_coverItem = coverItem;
		this.setLongClickable(false);
		bindItem(_coverItem);
	}

	public ImageView getImageView() {
		return _imageView;
	}
	
	public void setImageView(ImageView img)
	{
		_imageView = img;
	}
	
	public CoverItem getCoverItem(){
		return _coverItem;
	}
	
	/**
	 * Only has an effect after a bind, since both text views stay null until bindItem finds them.
	 */
	public void updateItem()
	{
		if(_appDesc != null)
			_appDesc.setTextColor(Color.WHITE);
		if(_appName != null)	
			_appName.setTextColor(Color.WHITE);
	}
		
	private void bindItem(CoverItem coverItem) {
		_imageView = (ImageView) this.findViewById(R.id.app_icon);
		_imageView.setImageBitmap(coverItem._appIcon);
		Typeface customTypeface = null;
		try{
			 customTypeface = 
					Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		}catch(Exception e){
			Log.e("Checkers","Exception type face helvetica not found");
		}
		_appName = (TextView) this.findViewById(R.id.app_title);
		_appDesc = (TextView) this.findViewById(R.id.app_desc);

		// If creating the typeface failed, the fonts set by the layout stay in place.
		if(customTypeface!= null){
			_appName.setTypeface(customTypeface);
			_appDesc.setTypeface(customTypeface);
		}
		_appName.setText(coverItem._appName);
		
		// At 480 pixels and wider the title scales with the screen width; for example, 720 pixels
		// gives 22*720/480 = 33 px. Narrower screens use a fixed 14 px.
		if(this.getResources().getDisplayMetrics().widthPixels >= 480)
			_appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22*(this.getResources().getDisplayMetrics().widthPixels/(float)480));
		else
			_appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);

		// Draws a black shadow with radius 1, offset one pixel upward.
		_appName.setShadowLayer(1, 0, -1, Color.BLACK);
		// Makes the description as wide as the icon bitmap, so _appIcon must not be null.
		_appDesc.setLayoutParams(new LinearLayout.LayoutParams(coverItem._appIcon.getWidth(), LayoutParams.WRAP_CONTENT));
		_appDesc.setText(coverItem._appDescription);
		
		// Same rule as the title: 20 px scaled by width/480 from 480 pixels up, otherwise a fixed
		// 12 px.
		if(this.getResources().getDisplayMetrics().widthPixels >= 480)
			_appDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20*(this.getResources().getDisplayMetrics().widthPixels/(float)480));
		else
			_appDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
		
		// A fixed four lines gives every item the same description height, whatever the text
		// length.
		_appDesc.setLines(4);		
		_appDesc.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		this.invalidate();
	}
}
