/*
 * Holds one PickedPicAdapter grid cell's image view and hint text, so recycled cells are rebound
 * without repeated view lookups.
 */
package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 已经选择的图片列表中一项的ViewHolder
 */
public class PickedPicHolder
{
	final PickedPicAdapter owner;

	/**
	 * 显示已选择图片或添加按钮的ImageView
	 */
	public ImageView imageView;

	/**
	 * 只有添加按钮时显示的提示文字
	 */
	public TextView addHintView;

	/**
	 * 一个用于显示已经选择图片的ViewHolder
	 */
	public PickedPicHolder(PickedPicAdapter pickedPicAdapter)
	{
		owner = pickedPicAdapter;
	}
}
