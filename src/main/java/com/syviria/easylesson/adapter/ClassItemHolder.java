/*
 * Holds the two text views of one class row, so ClassListAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.syviria.easylesson.adapter;

import android.widget.TextView;

class ClassItemHolder
{
	final ClassListAdapter owner;

	TextView classNameView;

	TextView teacherNameView;

	ClassItemHolder(ClassListAdapter classListAdapter)
	{
		owner = classListAdapter;
	}
}
