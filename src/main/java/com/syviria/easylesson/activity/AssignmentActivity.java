/*
 * Hosts the assignment screen by adding an AssignmentMainFragment, built with no argument, into
 * the R.id.content container under a fixed tag.
 */
package com.syviria.easylesson.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syviria.easylesson.R;
import com.syviria.easylesson.view.AssignmentMainFragment;

public class AssignmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_work);
        FragmentManager fragmentManager = super
                .getSupportFragmentManager();

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            AssignmentMainFragment assignmentMainFragment = AssignmentMainFragment.newInstance(null);
            // The fixed tag lets the fragment be looked up later through the FragmentManager.
            fragmentTransaction.add(R.id.content, assignmentMainFragment, "FRAGMENT_TAG_ASSIGNMENT_MAIN");
            fragmentTransaction.commit();
        }
    }
}
