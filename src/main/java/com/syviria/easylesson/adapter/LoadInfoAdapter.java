/*
 * Lists download entries, each with a name, a state button and a delete button. On each bind,
 * getView tags both buttons with the row position and attaches fresh listeners. The delete button
 * gets a CancelLoadClickListener. The state button gets a LoadButtonClickListener built from this
 * adapter and the row's holder. The context and list are package-private so these listeners can
 * reach them.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.LoadInfor;

import java.util.List;

/**
 * 下载管理的Adapter
 * */
public class LoadInfoAdapter extends BaseAdapter {
	/** 上下文句柄*/
	Context context;
	/** LoadInfor的所有数据 */
	List<LoadInfor> loadInfos;

	public LoadInfoAdapter(Context context, List<LoadInfor> loadInfos) {
		this.context = context;
		this.loadInfos = loadInfos;
	}
	
	public LoadInfor getLoadInfor(int position){
		return loadInfos.get(position);
	}

	@Override
	public int getCount() {
		return loadInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getLoadInfor(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoadInfor loadInfor = loadInfos.get(position);
		LoadViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.loadinfor_item, null);
			viewHolder = new LoadViewHolder(this);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.txt_bookName);
			viewHolder.secondaryButton = (Button) convertView
					.findViewById(R.id.btn_delete);
			viewHolder.actionButton = (Button) convertView
					.findViewById(R.id.btn_loadCtrl);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (LoadViewHolder) convertView.getTag();
		}
		viewHolder.titleText.setText(loadInfor.getBookName());
		// Load state 2 labels the button downloading, 1 paused, and any other value waiting.
		if(loadInfor.getLoadState() == 2)
			viewHolder.actionButton.setText(R.string.state_downloading);
		else if(loadInfor.getLoadState() == 1)
			viewHolder.actionButton.setText(R.string.state_paused);
		else
			viewHolder.actionButton.setText(R.string.state_waiting);
		// 将按钮TAG设置为所在ListView的位置，用于button的点击事件
		viewHolder.secondaryButton.setTag(Integer.valueOf(position));
		// Both buttons are retagged on every bind, so clicks on a recycled row resolve to its
		// current position.
		viewHolder.actionButton.setTag(Integer.valueOf(position));
		// New listener objects are created on every bind and replace the ones set on the recycled
		// buttons.
		viewHolder.secondaryButton.setOnClickListener(new CancelLoadClickListener(this));
		viewHolder.actionButton.setOnClickListener(new LoadButtonClickListener(this, viewHolder));
		return convertView;
	}

}
