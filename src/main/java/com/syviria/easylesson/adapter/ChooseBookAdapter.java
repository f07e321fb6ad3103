/*
 * Lists BookChoice items by name, with a check icon on the chosen ones. getItem and getView both
 * go through getBookChoice, so a position past the end of the list yields null rather than an
 * exception.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.BookChoice;

import java.util.ArrayList;

/** 
 * 按科目选择时的BaseAdapter
 *  */
public class ChooseBookAdapter extends BaseAdapter{
	/** 上下文句柄 */													
	private Context context = null;
	/** 书籍选择数据集 */
	private ArrayList<BookChoice> bookChoices = null;
	
	/**
	 * 
	 * @param context 上下文句柄
	 * @param bookChoices 书籍选择数据集合
	 */
	public ChooseBookAdapter(Context context, ArrayList<BookChoice> bookChoices){
		this.context = context;
		this.bookChoices = bookChoices;
	}

	/**
	 * 获取的书本选择信息
	 * */
	public BookChoice getBookChoice(int position) {
		// A null list, or a position at or past the end, returns null.
		if (bookChoices != null && position < bookChoices.size()) {
			return bookChoices.get(position);
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		return (bookChoices != null) ? bookChoices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getBookChoice(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseBookViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is given. Its name and icon views are then
        // kept in a ChooseBookViewHolder on the tag.
        if(convertView == null){
        	viewHolder = new ChooseBookViewHolder(this);
        	convertView = LayoutInflater.from(context).inflate(R.layout.book_list_item, null);
        	viewHolder.bookName = (TextView) convertView.findViewById(R.id.txt_book_name);
        	viewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.img_choose_book);
        	convertView.setTag(viewHolder);
        }else{
        	viewHolder = (ChooseBookViewHolder) convertView.getTag();
        }
        BookChoice book = getBookChoice(position);
        if (book != null) {
			viewHolder.bookName.setText(book.getBookName());
			// Chosen books get icon_choose. Others get the transparent alpha drawable, which
			// clears an icon left over on a recycled row.
			if (book.isChoosed()) {
				viewHolder.chooseIcon.setBackgroundResource(R.drawable.icon_choose);
			} else {
				viewHolder.chooseIcon.setBackgroundResource(R.drawable.alpha);
			}
		}
		return convertView;
	}
}
