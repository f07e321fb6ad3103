/*
 * Displays one picture and reports back whether the user chose to delete it. The picture is loaded
 * from the picAddress extra through the application's shared FinalBitmap loader. Both buttons
 * finish with RESULT_OK: back returns flag false, and delete returns flag true plus the
 * picPosition value under position.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;

import net.tsz.afinal.FinalBitmap;

public class PicViewActivity extends Activity implements View.OnClickListener {
	private ImageView picView;
	private Button deleteButton;
	private ImageView backView;
	private FinalBitmap bitmapLoader;
	private String position;
	

	private void initViews() {
		picView = (ImageView)this.findViewById(R.id.iv_pic_view);
		deleteButton = (Button)this.findViewById(R.id.btn_delete);
		backView = (ImageView)this.findViewById(R.id.iv_back);
		Intent intent = this.getIntent();
		String filePath = intent.getStringExtra("picAddress");
		position = intent.getStringExtra("picPosition");
		bitmapLoader = ((MXRApplication)this.getApplicationContext()).getBitmapUtils();
		bitmapLoader.display(picView, filePath);
	}
	
	private void bindListeners() {
		deleteButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.iv_back: {
			// The result reuses the launch intent, so its original extras travel back alongside
			// flag.
			Intent intent = this.getIntent();
			intent.putExtra("flag", false);
			this.setResult(RESULT_OK, intent);
			this.finish();
			
			break;
		}
		case R.id.btn_delete: {
			Intent intent = this.getIntent();
			intent.putExtra("flag", true);
			// position is returned as the same string it arrived as.
			intent.putExtra("position", position);
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_view_layout);
		
		// 加载选择的图片
		initViews();
		bindListeners();
	}
}
