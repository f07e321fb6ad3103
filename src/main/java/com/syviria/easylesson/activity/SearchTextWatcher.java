/*
 * Updates SearchActivity's buttons as the query text changes. Non-empty text shows the clear and
 * search buttons and hides scan; empty text cancels pending request delivery and brings back the
 * keywords and the scan button.
 */
package com.syviria.easylesson.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	
	final SearchActivity activity;
	
	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable content) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence content, int start, int before, int count) {
        if (content.length() > 0) {
        	// Only the first change to non-empty text switches the buttons; the GONE check skips
        	// repeat updates while typing.
        	if (activity.clearButton.getVisibility() == View.GONE) {
        		activity.clearButton.setVisibility(View.VISIBLE);
        		activity.searchButton.setVisibility(View.VISIBLE);
        		activity.searchButton.setAlpha(1.0f);
        		activity.scanButton.setVisibility(View.GONE);
        	}
        } else {
        	// Clearing requestMap makes any running SearchRequestTask drop its result, and
        	// resetting hasSearched re-enables paging.
        	activity.requestMap.clear();
        	activity.hasSearched = false;
        	activity.showKeywords();
        	activity.scanButton.setVisibility(View.VISIBLE);
        	activity.clearButton.setVisibility(View.GONE);
        	activity.searchButton.setAlpha(0.5f);
    		activity.searchButton.setVisibility(View.INVISIBLE);
        }
	}

}
