/*
 * Callback that receives the degree id of the major picked in MajorPickerDialog.
 */
package com.syviria.easylesson.view;

public interface OnDegreeSelectedListener {

	void onDegreeSelected( int degreeId );
	
}
