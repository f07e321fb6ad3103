package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.BookChapter;
import com.syviria.easylesson.model.BookSection;

import java.util.ArrayList;

/**
 * BookChapterAdapter: ExpandableListAdapter to show the expandable group & child item
 * views. The group views show the chapter names and the children views show the section names.
 * The adapter is based on the BookChapter list, which contains all the chapters in one book.
 */

public class BookChapterAdapter extends BaseExpandableListAdapter {
	
	/**
	 * List of chapters for this book.
	 */
	ArrayList<BookChapter> chapters = null;
	
	/**
	 * Save the context of current activity here.
	 */
	private Context context = null;

	/**
	 * BookChapterAdapter: The constructor of the adapter, to prepare for adapter.
	 * @param context			Context - The context of the current activity.
	 * @param chapters			ArrayList<BookChapter> - List of chapters for this book.
	 */
	public BookChapterAdapter(Context context, ArrayList<BookChapter> chapters) {
		this.context = context;
		this.chapters = chapters;
	}

	/**
	 * Get the chapter according to this position.
	 * @param position		int - Position of the chapter in the list.
	 * @return				BookChapter - Chapter at the group position.
	 */
	public BookChapter getChapter(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list. chapters must not be
		// null.
		return chapters.get(position);
	}

	/**
	 * Get the section according to both group position and child position.
	 * @param groupPosition		int - Position of the group 
	 * @param childPosition		int - Position of the child in this group
	 * @return					BookSection - Section at these positions.
	 */
	public BookSection getSection(int groupPosition, int childPosition) {
		// The cast throws ClassCastException if the section list holds anything other than a
		// BookSection.
		return chapters.get(groupPosition).getSectionList()
				.get(childPosition);
	}

	
	/**
	 * Override method (ExpandableListAdapter): Get the child according to the group position and 
	 * the child position.
	 * @param groupPosition		int - Position of the group in this expandable view.
	 * @param childPosition		int - Position of the child in this expandable group.
	 * @return					Object - The object of the item in the current child position,
	 * 					which is the BookSection actually.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getSection(groupPosition, childPosition);
	}

	
	/**
	 * Override method (ExpandableListAdapter): Get the child ID according to the group position
	 * and the child position.
	 * @param groupPosition		int - Position of the group in this expandable view.
	 * @param childPosition		int - Position of the child in this expandable group.
	 * @return					long - ID of this child, which is the childPosition.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups and are unique only within one group.
		return childPosition;
	}

	
	/**
	 * Override method (ExpandableListAdapter): Get the child view according to the group position
	 * and the child position.
	 * @param groupPosition		int - Position of the group in this expandable view.
	 * @param childPosition		int - Position of the child in this expandable group.
	 * @param isLastChild		boolean - Is this child the last one in this group.
	 * @param convertView		View - Views FOR recycle.
	 * @param parent			ViewGroup - The parent of this child. (the expandable view)
	 * @return					View - The view of the current child, which contains the name 
	 * 					of the section and the number of students who have finished this exam.
	 * 					All the child view are saved in the layout file "book_section_item.xml".
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The child view is inflated with a null parent, so the layout root's params are ignored.
		BookSectionHolder holder = null;
		if (convertView == null) {
			holder = new BookSectionHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.book_section_item, null);

			holder.sectionNameView = (TextView) convertView
					.findViewById(R.id.txt_section_name);
			holder.handInNumView = (TextView) convertView
					.findViewById(R.id.txt_hand_in_num);

			convertView.setTag(holder);
		}
		// The tag is read back on both paths, so new and recycled views are handled the same way.
		holder = (BookSectionHolder) convertView.getTag();
		holder.sectionNameView.setText(getSection(groupPosition, childPosition)
				.getSectionName());
		// Concatenation turns the count into a String. An int passed to setText would be taken as
		// a resource id.
		holder.handInNumView.setText(getSection(groupPosition, childPosition)
				.getFinishExamNum() + "");
		return convertView;
	}

	/**
	 * Override method (ExpandableListAdapter): Get the number of the children in the current group.
	 * @param groupPosition		int - Position of the group in this expandable view.
	 * @return					int - The number of the children in this group.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Every chapter needs a non-null section list, or this throws.
		return chapters.get(groupPosition).getSectionList().size();
	}

	/**
	 * Override method (ExpandableListAdapter): Get the current group according to the position.
	 * @param groupPosition		int - Position of the group in this expandable view.
	 * @return					Object - Actually this should return the BookChapter object.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return getChapter(groupPosition);
	}

	
	/**
	 * Override method (ExpandableListAdapter): The number of the groups for the adapter.
	 * @return					int - The number of groups of this expandable view.
	 */
	@Override
	public int getGroupCount() {
		// There is no null check here, so chapters must not be null.
		return chapters.size();
	}

	/**
	 * Override method (ExpandableListAdapter): The ID of the group.
	 * @param groupPosition		int - Position of the group in this expandable view.
	 * @return					long - The ID of the group is the same as its position.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	
	/**
	 * Override method (ExpandableListAdapter): Get the group view according to its position. The
	 * layout file used here is "book_chapter_item.xml".
	 * @param groupPosition		int - Position of the group in this expandable view.
	 * @param isExpanded		boolean - Is this group expanded.
	 * @param convertView		View - Views FOR recycle.
	 * @param parent			ViewGroup - The parent of this child. (the expandable view)
	 * @return					View - The view of the current group, which shows the chapter name
	 * 					and the number of the student who finished the current exam.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The group view is also inflated with a null parent, so the root's layout params are
		// ignored.
		BookChapterHolder holder = null;
		if (convertView == null) {
			holder = new BookChapterHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.book_chapter_item, null);

			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.img_arrow);
			holder.chapterNameView = (TextView) convertView
					.findViewById(R.id.txt_chapter_name);
			holder.handInNumView = (TextView) convertView
					.findViewById(R.id.txt_hand_in_num);

			convertView.setTag(holder);
		}
		holder = (BookChapterHolder) convertView.getTag();
		holder.chapterNameView.setText(getChapter(groupPosition)
				.getChapterName());
		// Expanded groups get the gray background and btn_expand. Collapsed groups get white and
		// btn_shrink. Both branches set both, so a recycled group view never keeps the other
		// state.
		if (isExpanded) {
			convertView
					.setBackgroundResource(R.drawable.select_item_little_gray3_blue);
			holder.arrowView.setBackgroundResource(R.drawable.btn_expand);
		} else {
			convertView
					.setBackgroundResource(R.drawable.select_item_white_blue);
			holder.arrowView.setBackgroundResource(R.drawable.btn_shrink);
		}
		holder.handInNumView.setText(getChapter(groupPosition)
				.getFinishExamNum() + "");
		return convertView;
	}

	
	/**
	 * Override method (ExpandableListAdapter): Get whether the IDs are stable.
	 * @return					boolean - Always true.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	
	/**
	 * Override method (ExpandableListAdapter): Get whether the current child in the group
	 * is selectable.
	 * @param groupPosition		int - Position of the group in this expandable view.
	 * @param childPosition		int - Position of the child in this expandable group.
	 * @return					boolean - Always return true for this method.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list pass section clicks to its OnChildClickListener.
		return true;
	}

}
