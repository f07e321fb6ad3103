/*
 * Hosts the book store screen: a row of sort buttons above a content area that holds one child
 * fragment per sort, plus a drop-down category popup. onCreateView builds the fixed category list,
 * selects the free sort and calls showSortFragment. showSortFragment hides every child, then adds
 * or shows the one for currentType in a single child transaction. In onClick only the free-sort
 * button switches children; the pay and popular buttons show a notice. The category button opens
 * the popup only once the free-sort child exists and is not still fetching, and the popup's
 * item-click and dismiss listeners are handed this fragment.
 */
package com.syviria.easylesson.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.adapter.CategoryAdapter;
import com.syviria.easylesson.constant.MXRConstant.FRAGMENT_TYPE;
import com.syviria.easylesson.constant.MXRConstant.HTTP_STATE_TYPE;
import com.syviria.easylesson.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 *图书商城Fragment
 */
public class BookStoreFragment extends Fragment implements OnClickListener{
	private MainManageActivity activity = null;//父亲Activity
	private ListView categoryListView = null;//分类ListView
	private PopupWindow categoryPopup = null;//分类弹框
	List<Category> categories = null;//分类集合
	private long lastClickTime=0;//记录最后一次点击时间
	private Button freeSortButton = null;//免费排序按钮
	private Button paySortButton = null;//付费排序按钮
	private Button popularSortButton = null;//人气排序按钮
	private Button categoryButton = null;//分类按钮
	View categoryIcon = null;//分类按钮Icon
	/**
	 * Category id passed to the free-sort child when it is shown again; it starts at "0", the id
	 * of the first entry built by loadCategories.
	 */
	String selectedCategory = "0";//选中的分类
	/**
	 * Position in categories that the popup adapter highlights; it starts at 0, the first entry.
	 */
	int selectedIndex = 0;//分类选中的位置
	private final String defaultCategory="0"; //默认分类为“全部”
	private View categoryView=null;
	TextView titleView = null;
	private FreeSortFragment freeSortFragment=null;
	private PopularSortFragment popularSortFragment=null;
	private PaySortFragment paySortFragment=null;;
	private FragmentManager fragmentManager=null;
	/**
	 * Selects the sort child that showSortFragment displays. It is UN_KNOW until onCreateView
	 * picks the free sort, and a type with no case in that switch leaves all children hidden.
	 */
	private FRAGMENT_TYPE currentType=FRAGMENT_TYPE.UN_KNOW;
	
	/**
	 * 构造函数
	 */
	public BookStoreFragment(){}
	
	/**
	 * 取消显示分类弹框
	 */
	final void dismissCategoryPopup() {
		// Only a showing popup is dismissed and dropped; a popup that exists but is not showing
		// keeps its reference.
		if (categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.dismiss();
			categoryPopup = null;
		}
	}
	
	/**
	 * 隐藏所有排序子Fragment
	 * @param transaction 当前的Fragment事务
	 */
	private void hideSortFragments(FragmentTransaction transaction){
		// Children not yet created are skipped, so the first call hides nothing.
		if(freeSortFragment!=null){
			transaction.hide(freeSortFragment);
		}
		if(paySortFragment!=null){
			transaction.hide(paySortFragment);
		}
		if(popularSortFragment!=null){
			transaction.hide(popularSortFragment);
		}
	}
	
	/**
	 * 初始化视图
	 * @param rootView Fragment视图根节点
	 */
	private void initViews(View rootView){
		freeSortButton = (Button) rootView.findViewById(R.id.btn_free_sort);
		paySortButton = (Button) rootView.findViewById(R.id.btn_pay_sort);
		popularSortButton = (Button) rootView.findViewById(R.id.btn_popular_sort);
		categoryButton = (Button) rootView.findViewById(R.id.btn_category);
		categoryIcon = rootView.findViewById(R.id.iv_category_icon);
		titleView  = (TextView) rootView.findViewById(R.id.tv_title);
		freeSortButton.setOnClickListener(this);
		paySortButton.setOnClickListener(this);
		popularSortButton.setOnClickListener(this);
		categoryButton.setOnClickListener(this);
	}

	/**
	 * 显示分类弹框
	 */
	private void showCategoryPopup(){
		// A new adapter is built each time the popup opens, so it reflects the current
		// selectedIndex.
		categoryIcon.setBackgroundResource(R.drawable.btn_up);
		//为弹框列表加入适配器
		CategoryAdapter adapter = new CategoryAdapter(activity,categories);
		adapter.setSelectedPosition(selectedIndex);
		categoryListView.setAdapter(adapter);
		int width = (int) getResources().getDimension(R.dimen.category_download_bg_width);
		int height = (int) getResources().getDimension(R.dimen.category_download_bg_height);
		// Any showing popup is closed first, so only one is on screen.
		dismissCategoryPopup();
		categoryPopup = new PopupWindow(categoryView, width, height);
		categoryPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.press_down_bg));
        categoryPopup.setTouchable(true);
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setOnDismissListener(new BookStoreDismissListener(this));
        if (!categoryPopup.isShowing()) {
        	categoryPopup.showAsDropDown(this.categoryButton);
        }
        categoryListView.setOnItemClickListener(new BookStoreCategoryClickListener(this));
	}
	
	private void loadCategories(){
		// The list is rebuilt from three fixed entries with ids "0", "1" and "2" in that order, so
		// each id matches its list position.
		categories=new ArrayList<Category>();
		Category quanbu=new Category("0","全部");
		Category jiaocai=new Category("1","教材类");
		Category tiku=new Category("2","题库类");
		categories.add(quanbu);
		categories.add(jiaocai);
		categories.add(tiku);
	}
	
	/**
	 * 创建分类下载视图
	 */
	@SuppressLint("InflateParams")
	private void createCategoryView(){
		LayoutInflater categoryInlate = LayoutInflater.from(activity);
		// The popup content is inflated anew on each category click, replacing the previous view
		// and list.
		categoryView = categoryInlate.inflate(R.layout.category_listview, null);
		categoryListView = (ListView) categoryView.findViewById(R.id.lv_category_content);
		
		//有分类数据时显示弹框
		if(categories != null && categories.size() > 0){
			showCategoryPopup();
		}
	}
	
	/**
	 * 切换商城子Fragment
	 */
	final void showSortFragment(){
		// All existing children are hidden in the same transaction, so after the commit at most
		// one is visible.
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		hideSortFragments(transaction);
		switch (currentType) {
		case FREE_SORT:
			//改变背景色
			highlightFreeSort();
			// First use adds a new free-sort child, which add also shows; later uses pass it the
			// current category and show it again.
			if(freeSortFragment==null){
				freeSortFragment=new FreeSortFragment();
				transaction.add(R.id.bookstore_content, freeSortFragment);
			}else{
				freeSortFragment.setCategory(selectedCategory);
				transaction.show(freeSortFragment);
			}
			break;
		case PAY_SORT:
			highlightPaySort();
			if(paySortFragment==null){
				paySortFragment=new PaySortFragment();
				transaction.add(R.id.bookstore_content, paySortFragment);
			}else{
				// Pay and popular children that already exist are refreshed before being shown
				// again.
				paySortFragment.refresh();
				transaction.show(paySortFragment);
			}
			break;
		case POPULAR_SORT:
			highlightPopularSort();
			if(popularSortFragment==null){
				popularSortFragment=new PopularSortFragment();
				transaction.add(R.id.bookstore_content, popularSortFragment);
			}else{
				popularSortFragment.refresh();
				transaction.show(popularSortFragment);
			}
			
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the host state has been
		// saved, at the cost of the change being lost if that state is restored.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * The active button gets the dark blue background with white text, and the other two get the
	 * btn_sonfragment background with dark blue text; the other two highlight methods follow the
	 * same pattern.
	 */
	private void highlightFreeSort(){
		freeSortButton.setBackgroundResource(R.color.dark_blue);
		paySortButton.setBackgroundResource(R.drawable.btn_sonfragment);
		popularSortButton.setBackgroundResource(R.drawable.btn_sonfragment);
		
		paySortButton.setTextColor(getResources().getColor(R.color.dark_blue));
		popularSortButton.setTextColor(getResources().getColor(R.color.dark_blue));
		freeSortButton.setTextColor(getResources().getColor(R.color.white));
	}
	
	private void highlightPaySort(){
		freeSortButton.setBackgroundResource(R.drawable.btn_sonfragment);
		paySortButton.setBackgroundResource(R.color.dark_blue);
		popularSortButton.setBackgroundResource(R.drawable.btn_sonfragment);

		freeSortButton.setTextColor(getResources().getColor(R.color.dark_blue));
		popularSortButton.setTextColor(getResources().getColor(R.color.dark_blue));
		paySortButton.setTextColor(getResources().getColor(R.color.white));
	}
	private void highlightPopularSort(){
		freeSortButton.setBackgroundResource(R.drawable.btn_sonfragment);
		paySortButton.setBackgroundResource(R.drawable.btn_sonfragment);
		popularSortButton.setBackgroundResource(R.color.dark_blue);
		
		freeSortButton.setTextColor(getResources().getColor(R.color.dark_blue));
		paySortButton.setTextColor(getResources().getColor(R.color.dark_blue));
		popularSortButton.setTextColor(getResources().getColor(R.color.white));
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The host must be a MainManageActivity; the cast throws ClassCastException otherwise.
		this.activity = (MainManageActivity) activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onClick(View v) {
		long currentTime=System.currentTimeMillis();
		// This screen uses a 500 ms window: after an accepted click at 1000 ms, one at 1400 ms is
		// dropped and one at 1600 ms goes through.
		if(currentTime-lastClickTime<500){
			return;
		}
		lastClickTime=System.currentTimeMillis();
		if(v==null){
			return;
		}
		switch (v.getId()) {
		case R.id.btn_free_sort:
			currentType=FRAGMENT_TYPE.FREE_SORT;
			showSortFragment();
			break;
		case R.id.btn_pay_sort:
			activity.showMessage(getString(R.string.to_be_continue));
			break;
		case R.id.btn_popular_sort:
			activity.showMessage(getString(R.string.to_be_continue));
			break;
		case R.id.btn_category:
				// The popup is refused, with a notice instead, while the free-sort child does not
				// exist or its HTTP state is GETTING.
				if(freeSortFragment == null || freeSortFragment.getHttpState()==HTTP_STATE_TYPE.GETTING){
					activity.showMessage(getString(R.string.data_resource_message));
					return;
				}
				createCategoryView();
			break;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(container==null){
			return null;
		}
		
		final View rootView=inflater.inflate(R.layout.fragment_bookstore, container, false);
		// The child manager ties the sort fragments to this fragment; it must be set before
		// showSortFragment runs.
		fragmentManager=getChildFragmentManager();
		initViews(rootView);//初始化视图
		loadCategories();
		// Setting the type before showSortFragment makes the free-sort child the first one added.
		currentType=FRAGMENT_TYPE.FREE_SORT;
		showSortFragment();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The popup is closed with the view, since it is anchored to the category button.
		dismissCategoryPopup();
	}

}
