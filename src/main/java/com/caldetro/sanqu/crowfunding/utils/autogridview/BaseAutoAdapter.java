/*
 * Contract for an item source: a count, the item at a position, and a view built for each
 * position.
 */
package com.caldetro.sanqu.crowfunding.utils.autogridview;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAutoAdapter {
	
	public abstract int getCounts();
	public abstract Object getItem(int position);
	public abstract View getItemView(int i, ViewGroup viewGroup);

}
