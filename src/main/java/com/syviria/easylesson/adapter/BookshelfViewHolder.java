/*
 * Keeps one bookshelf row's views so BookshelfAdapter.getView looks them up once per inflated row
 * and reuses them through the row's tag.
 */
package com.syviria.easylesson.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.view.CircleProgress;

/** 我的书屋时的ViewHolder */
class BookshelfViewHolder {
	/** Adapter的引用*/
	final BookshelfAdapter adapter;
	/** 封面 */
	ImageView cover;
	/** 删除模式下的删除图标 */
	ImageView deleteIcon;
	/** 遮罩 */
	ImageView mask;
	/** 书籍名称 */
	TextView bookName;
	/** 等待、已暂停、正在下载 */
	TextView stateText;
	/** 显示下载百分比 */
	TextView progressText;
	/** 环形进度条父控件 */
	View progressParent;
	/** 环形进度条 */
	CircleProgress progressBar;
	
	BookshelfViewHolder(BookshelfAdapter adapter){
		this.adapter = adapter;
	}
}
