/*
 * Runs a three-step registration flow, swapping fragments in the ll_register_container view and
 * holding the registration fields, which it exposes through public getters and setters. showStep
 * hides every created fragment, then either adds the requested step's fragment the first time or
 * refreshes and shows the existing one, all in one transaction. The back key walks the steps
 * backwards and finishes the activity from step 1. Three dialog fields track the pickers it opens,
 * and all of them are dismissed in onDestroy.
 */
package com.syviria.easylesson.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Province;
import com.syviria.easylesson.model.Qualification;
import com.syviria.easylesson.view.CheckCodeFragment;
import com.syviria.easylesson.view.CityPickerDialog;
import com.syviria.easylesson.view.MajorPickerDialog;
import com.syviria.easylesson.view.ProvincePickerDialog;
import com.syviria.easylesson.view.QualificationDialog;
import com.syviria.easylesson.view.RegisterFinishFragment;
import com.syviria.easylesson.view.UserRegisterFragment;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends FragmentActivity implements View.OnClickListener
{
	// 当前step
	private int currentStep;
	/**
	 * Only stored and returned here, through setUserType and getUserType.
	 */
	private int userType;
	
	/**
	 * 注册流程中显示的对话框
	 */
	private Dialog registerDialog = null;
	
	/**
	 * Kept apart from registerDialog, so opening a city picker leaves the province picker held in
	 * registerDialog untouched.
	 */
	private Dialog provinceDialog = null;
	
	/**
	 * Start of the 400 ms click window checked in onClick; 0 lets the first click through.
	 */
	private long lastClickTime = 0;
	
	// 用户注册字段
	private String account;
	private String realName;
	private String teacherNumber;
	private String nickname;
	private String degreeName;
	private String majorName;
	private String schoolName;
	/**
	 * Stays 0 until setSchoolId is called.
	 */
	private int schoolId;
	private String degreeId;
	private String majorId;
	
	/**
	 * FragmentManager用来在fragment栈中加载一个fragent 
	 */
	private FragmentManager fragmentManager = null;	
	/**
	 * 用户注册Fragment
	 */
	private UserRegisterFragment userRegisterFragment = null;
	/**
	 * 验证码输入Fragment
	 */
	private CheckCodeFragment checkCodeFragment = null;
	/**
	 * 注册完成Fragment
	 */
	private RegisterFinishFragment registerFinishFragment = null;
	
	private Dialog qualificationDialog = null;
	


	/**
	 * @Title: initFragments
	 * @Description: 初始化所有的Fragments
	 */
	private void initFragments()
	{
		/**
		 * 通过getSupportFragmentManager()生成fragmentManager对象
		 */
		fragmentManager = getSupportFragmentManager();
		/**
		 * 显示第一个界面用户注册界面
		 */
		showStep(1);
	}

	/**
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	private void initData()
	{
		

	}
	
	public String getDegreeId() {
		return degreeId;
	}
	
	public void setUserType(int type) {
		userType = type;
	}
	
	/**
	 * @Title: hideAllFragments
	 * @Description: 隐藏所有Fragment
	 */  
	public void hideAllFragments(FragmentTransaction transaction)
	{
		// 隐藏用户注册页
		if (userRegisterFragment != null) {
			// Only fragments that showStep has already created are hidden; a null one was never
			// added to the transaction.
			transaction.hide(userRegisterFragment);
		}
		// 隐藏验证码页
		if (checkCodeFragment != null) {
			transaction.hide(checkCodeFragment);
		}
		// 隐藏注册完成页
		if (registerFinishFragment != null) {
			transaction.hide(registerFinishFragment);
		}
	}
	
	public void showProvinceDialog(Province provinces) {
		// Each call builds a new dialog and overwrites the reference without dismissing the
		// previous one, so dismissProvinceDialog reaches only the latest.
		provinceDialog = new CityPickerDialog(this, provinces);
		provinceDialog.show();
	}
	
	public void showQualificationDialog(Qualification qualifications) {
		qualificationDialog = new MajorPickerDialog(this, qualifications, null);
		qualificationDialog.show();
	}

	

	
	
	public void setDegreeId(String degreeId) {
		this.degreeId = degreeId;
	}
	
	public String getMajorId() {
		return majorId;
	}
	
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	
	public void setMajorId(String majorId) {
		this.majorId = majorId;
	}
	
	public int getUserType() {
		return userType;
	}
	
	/**
	 * @Title: setCurrentStep
	 * @Description: 设置当前步骤
	 * @param step
	 */  
	public void setCurrentStep(int step) {
		currentStep = step;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	
	public String getNickname() {
		return nickname;
	}

	/**
	 * For step 2 the first call creates and adds CheckCodeFragment; a later call calls
	 * refreshPhoneNumber and shows the kept instance. A step outside 1 to 3 only hides every
	 * fragment and leaves currentStep unchanged.
	 */
	public void showStep(int step) {
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllFragments(transaction);
		switch (step) {
		
		case 1:
			/**
			 * 设置当前步骤
			 */
			setCurrentStep(1);
			if (userRegisterFragment == null) {
				userRegisterFragment = new UserRegisterFragment();
				transaction.add(R.id.ll_register_container, userRegisterFragment);
			} else {
				// The reused step-1 fragment is refreshed before it is shown, since it is not
				// recreated.
				userRegisterFragment.refreshChoice();
				transaction.show(userRegisterFragment);
			}
			
			break;

		case 2:
			setCurrentStep(2);
			if (checkCodeFragment == null) {
				checkCodeFragment = new CheckCodeFragment();
				transaction.add(R.id.ll_register_container, checkCodeFragment);
			} else {
				checkCodeFragment.refreshPhoneNumber();
				transaction.show(checkCodeFragment);
			}
			break;

		case 3:
			setCurrentStep(3);
			if (registerFinishFragment == null) {
				registerFinishFragment = new RegisterFinishFragment();
				transaction.add(R.id.ll_register_container,
						registerFinishFragment);
			} else {
				transaction.show(registerFinishFragment);
			}
			break;
		}
		// Allows the commit after the activity state is saved without throwing, at the cost of the
		// change being lost if that state is restored.
		transaction.commitAllowingStateLoss();
	}
	
	
	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRealName() {
		return realName;
	}
	
	public void setTeacherNumber(String teacherNumber) {
		this.teacherNumber = teacherNumber;
	}
	
	public String getTeacherNumber() {
		return teacherNumber;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}
	
	public String getDegreeName() {
		return degreeName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}
	
	public String getMajorName() {
		return majorName;
	}
	
	
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
	public int getSchoolId() {
		return schoolId;
	}

	public String getAccount() {
		return account;
	}
	
	public int getCurrentStep() {
		return currentStep;
	}

	
	/**
	 * @Title: dismissDialog
	 * @Description: 隐藏Dialog
	 */  
	public void dismissDialog() {
		// Checking isShowing avoids dismissing a dialog that is already closed.
		if (registerDialog != null && registerDialog.isShowing()) {
			registerDialog.dismiss();
		}
	}
	
	
	/**
	 * 跳转到首页
	 */
	public void goToMenu() {
		Intent mainIntent = new Intent();
		mainIntent.setClass(this, MenuActivity.class);
		startActivity(mainIntent);
	}

	/**
	 * @Title: showProvincePickerDialog
	 */  
	public void showProvincePickerDialog() {		
		// The previous dialog is closed before the field is overwritten, since otherwise nothing
		// would hold a reference to dismiss it.
		dismissDialog();
		registerDialog = new ProvincePickerDialog(this);
		registerDialog.show();
	}

	@Override
	public void onClick(View v)
	{
		// A click within 400 ms of the recorded time leaves the time unchanged, so the window is
		// measured from the first click of a burst.
		if (System.currentTimeMillis() - lastClickTime < 400)
		{
		}
		else
		{
			lastClickTime = System.currentTimeMillis();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_layout);
		// 初始化ui
		initFragments();
		// 初始化数据
		initData();
	}
	
	@Override
	protected void onDestroy() {
		// All three dialogs are closed before the activity is destroyed so no dialog window
		// outlives it.
		dismissDialog();
		dismissProvinceDialog();
		dismissQualificationDialog();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from step 3 shows step 2 and from step 2 shows step 1; only step 1 finishes the
		// activity.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			currentStep = getCurrentStep();
			if (currentStep == 1) {
				finish();
			} else if (currentStep == 2) {
				showStep(1);
			} else if (currentStep == 3) {
				showStep(2);
			}
		}
		// Every key, back or not, is reported as handled.
		return true;
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	public void dismissProvinceDialog() {
		if (provinceDialog!= null && provinceDialog.isShowing()) {
			provinceDialog.dismiss();
		}
	}
	
	public void showDegreeDialog() {
		dismissDialog();
		// Shares registerDialog with the province picker, so opening one closes the other.
		registerDialog = new QualificationDialog(this);
		registerDialog.show();
	}
	
	public void dismissQualificationDialog() {
		if (qualificationDialog != null  && qualificationDialog.isShowing()) {
			qualificationDialog.dismiss();
		}
	}

	
}
