/*
 * Dialog that lists the cities of one province; picking a row opens a SchoolDialog for that city
 * without dismissing this one. The constructor stores the province and applies a transparent,
 * title-less style. onCreate then inflates the layout, builds the list through loadCities and
 * wires the back button. The back key and the back button both close the dialog through
 * dismissSelf.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.NameListAdapter;
import com.syviria.easylesson.model.City;
import com.syviria.easylesson.model.Province;

import java.util.ArrayList;
import java.util.List;

public class CityPickerDialog extends Dialog implements View.OnClickListener {
	private Context context = null;
	private ListView cityListView = null;
	private long lastClickTime = 0;

	private Button backButton = null;

	NameListAdapter cityAdapter = null;
	private Province province = null;
	/**
	 * Package-visible and kept in the same order as the adapter's names, so CityItemClickListener
	 * can map a row position back to its City.
	 */
	List<City> cityList = null;
	private Dialog cityDialog = null;

	public CityPickerDialog(Context context, Province province) {
		super(context, R.style.Model_Dialog_Transparent);
		this.context = context;
		this.province = province;
		Window window = getWindow();
		window.setWindowAnimations(R.style.Model_Dialog_Transparent);
		// Must run before setContentView in onCreate, because Android rejects a window feature
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_city_back);
		cityListView = (ListView) findViewById(R.id.lv_city);
		loadCities(province);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void dismissSelf() {
		if (isShowing()) {
			dismiss();
		}
	}

	public void showCityDialog(City city) {
		cityDialog = new SchoolDialog(context, city);
		cityDialog.show();
	}
	
	/**
	 * 加载某一个省份下的城市
	 * 
	 * @param province
	 */
	public void loadCities(Province province) {
		cityList = province.getCityList();
		
		List<String> cityNames = new ArrayList<String>();
		// Names are copied in list order, so adapter row i is cityList element i.
		for (City city : cityList) {
			cityNames.add(city.getCityName());
		}
		cityAdapter = new NameListAdapter(context, cityNames, true);
		cityListView.setAdapter(cityAdapter);

	}

	@Override
	public void onClick(View view) {
		// Debounce: a tap less than 400 ms after the last accepted one is dropped. For example, a
		// tap at t=1000 after one at t=700 returns early, and lastClickTime stays 700.
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (view == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.btn_city_back:
			dismissSelf();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_city_layout);
		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismissSelf();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
