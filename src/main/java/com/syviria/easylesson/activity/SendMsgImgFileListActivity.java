/*
 * Lists the device's image folders and passes a picture choice from one of them back to the
 * caller. onCreate turns each folder from Util.localImgFileList into a row holding a file count, a
 * preview path and a name. Tapping a row opens SendMsgImgsActivity with that folder and the
 * caller's "num" count. When that screen returns RESULT_OK, its extras become this activity's own
 * result, and this activity closes.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.ImageFileAdapter;
import com.syviria.easylesson.model.FileTraversal;
import com.syviria.easylesson.model.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendMsgImgFileListActivity extends Activity implements OnItemClickListener {
	private List<FileTraversal> folders;
	private ListView fileListView;
	private Util fileUtil;
	private ImageFileAdapter folderAdapter;
	/**
	 * Request code for the folder screen; onActivityResult handles only this value.
	 */
	private final int requestCode = 0;
	/**
	 * Count received as "num", defaulting to 0, and passed unchanged to each folder screen.
	 */
	private int pickLimit = 0;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmsg_imgfilelist);
		Intent lastIntent = getIntent();
		pickLimit = lastIntent.getIntExtra("num", 0);
		backButton = (Button) findViewById(R.id.btn_back);
		fileListView = (ListView) findViewById(R.id.listView1);
		fileUtil = new Util(this);
		folders = fileUtil.localImgFileList();
		List<HashMap<String, String>> fileList = new ArrayList<HashMap<String, String>>();
		if (folders != null) {
			for (int cursor = 0; cursor < folders.size(); cursor++) {
				HashMap<String, String> data = new HashMap<String, String>();
				// Each row shows the folder's file count followed by 张 and uses the folder's first
				// path as its preview, which needs at least one file in every folder.
				data.put("filecount", folders.get(cursor).filecontent.size() + "张");
				String imgPath = folders.get(cursor).filecontent.get(0) == null ? null : folders.get(cursor).filecontent
						.get(0);
				data.put("imgpath", imgPath);
				data.put("filename", folders.get(cursor).filename);
				fileList.add(data);
			}
		}
		folderAdapter = new ImageFileAdapter(this, fileList);
		fileListView.setAdapter(folderAdapter);
		fileListView.setOnItemClickListener(this);
		backButton.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are passed on; after a cancel this list stays open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				Bundle resultBundle = data.getExtras();
				Intent intent = new Intent();
				// Copies the child's extras, including its "files" list, into this activity's
				// result and closes, so the caller gets the selection directly.
				intent.putExtras(resultBundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent showfileImgsIntent = new Intent(SendMsgImgFileListActivity.this, SendMsgImgsActivity.class);
		Bundle bundle = new Bundle();
		// position indexes folders directly, since the rows were built one per folder in the same
		// order.
		bundle.putParcelable("data", folders.get(position));
		showfileImgsIntent.putExtras(bundle);
		showfileImgsIntent.putExtra("num", pickLimit);
		startActivityForResult(showfileImgsIntent, requestCode);
	}
}
