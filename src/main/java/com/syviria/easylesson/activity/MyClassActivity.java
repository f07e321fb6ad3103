/*
 * Shows the my-class screen by adding MyClassMainFragment to the content container under the tag
 * FRAGMENT_TAG_MY_CLS_MAIN.
 */
package com.syviria.easylesson.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syviria.easylesson.R;
import com.syviria.easylesson.view.MyClassMainFragment;

public class MyClassActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assignment_work);
		
		// On recreation the fragment manager restores the earlier fragment by itself, so adding it
		// again here would stack a second copy.
		if (savedInstanceState != null) {
			return;
		}
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		Fragment fragment = MyClassMainFragment.newInstance((Bundle) null);
		// 第一个参数应该是你要添加到哪个layout的id，在这里应该是你的主界面的屏幕布局的id
		fragmentTransaction.add(R.id.content, fragment, "FRAGMENT_TAG_MY_CLS_MAIN");
		fragmentTransaction.commit();
	}
}
