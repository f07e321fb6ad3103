/*
 * Hosts a three-step password recovery flow in one container, showing one fragment at a time.
 * showStep hides every fragment created so far, then either adds the fragment for the requested
 * step or shows the existing one, and records the step. Fragments are created on first use and
 * held in fields, so returning to a step reuses its instance. The phone number is stored here
 * through setPhone and read with getPhone.
 */
package com.syviria.easylesson.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.view.CheckCodeFragment;
import com.syviria.easylesson.view.PasswordFindFragment;
import com.syviria.easylesson.view.RegisterFinishFragment;
import com.umeng.analytics.MobclickAgent;

public class PasswordFindActivity extends FragmentActivity implements View.OnClickListener {
	private Dialog progressDialog = null;
	private PasswordFindFragment passwordFindFragment = null;
	private CheckCodeFragment checkCodeFragment = null;
	private RegisterFinishFragment registerFinishFragment = null;
	
	private long lastClickTime=0;
	private FragmentManager fragmentManager = null;
	private int step;
	private String phone;

	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		// fragmentManager must be set before showStep, which uses it to begin each transaction.
		showStep(1);
	}
	
	private void setupPlaceholder() {
	}
	
    private void dismissProgressDialog() {
    	if (progressDialog != null && progressDialog.isShowing()) {
    		progressDialog.dismiss();
    	}
    }
	
    public String getPhone() {
    	return phone;
    }
    
    public void showStep(int step) {
    	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		// A step other than 1, 2 or 3 leaves every fragment hidden, since hideFragments already
		// ran, and does not change step.
		switch(step) {
		case 1:
			setStep(1);
			if (passwordFindFragment == null) {
				passwordFindFragment = new PasswordFindFragment();
				fragmentTransaction.add(R.id.ll_password_find, passwordFindFragment);
			} else {
				fragmentTransaction.show(passwordFindFragment);
			}
			break;
		case 2:
			setStep(2);
			if (checkCodeFragment == null) {
				checkCodeFragment = new CheckCodeFragment();
				fragmentTransaction.add(R.id.ll_password_find, checkCodeFragment);
			} else {
				// An existing code-check fragment refreshes its phone number before it is shown
				// again.
				checkCodeFragment.refreshPhoneNumber();
				fragmentTransaction.show(checkCodeFragment);
			}
			break;
		case 3:
			setStep(3);
			if (registerFinishFragment == null) {
				registerFinishFragment = new RegisterFinishFragment();
				fragmentTransaction.add(R.id.ll_password_find, registerFinishFragment);
			} else {
				fragmentTransaction.show(registerFinishFragment);
			}
			break;
		}
		
		// commitAllowingStateLoss lets the switch go through even after the activity state has
		// been saved, at the cost of the change being lost if the activity is later restored.
		fragmentTransaction.commitAllowingStateLoss();
    }
	
    public void hideFragments(FragmentTransaction ft) {
		if (passwordFindFragment != null) {
			ft.hide(passwordFindFragment);
		}
    	
		if (checkCodeFragment != null) {
			ft.hide(checkCodeFragment);
		}
		
		if (registerFinishFragment != null) {
			ft.hide(registerFinishFragment);
		}
	}
    
    public void setPhone(String phone) {
    	this.phone = phone;
    }
    
    public void setStep(int step) {
    	this.step = step;
    }
    
    @Override
	public void onClick(View view) {
        // Clicks less than 400 ms after the last accepted one return early; an accepted click only
        // updates the timestamp.
        if ((System.currentTimeMillis() - lastClickTime) < 400){
            return;
        }
        lastClickTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_find_layout);
		
		initFragments();
		setupPlaceholder();
	}
	
	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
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
}
