package com.syviria.easylesson.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.model.StoreBook;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import org.robolectric.RuntimeEnvironment;

/** The book jobs' precondition: a user logged in through the app's own classes, as LoginActivity does. */
abstract class BookTestCase extends AppTestCase {

    static final String TEACHER = "13900000001";

    /** Logs in and stores the user as LoginHandler does; returns the user's id. */
    static String login(String phone, String password) {
        Context context = RuntimeEnvironment.getApplication();
        User user = ServiceClient.getInstance().login(
                new String[] {phone, password, AppHelper.getInstance().getUserToken(context)});
        user.setLogin(true);
        user.setAccount(phone);
        user.setPsw(password);
        DatabaseHelper.getInstance(context).saveUser(user);
        AppHelper.getInstance().saveUserToken(context, user.getUserToken());
        return user.getUserID();
    }

    /** Opens the store, picks the tab and taps the book of that name: the book's detail screen. */
    static Activity openFromStore(int tab, String name) throws Exception {
        Activity store = start(MainManageActivity.class, new Intent());
        settle();
        store.findViewById(R.id.store_tab).findViewById(tab).performClick();
        settle();
        GridView grid = (GridView) store.findViewById(R.id.grid_view);
        shadowOf(grid).populateItems();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((StoreBook) grid.getAdapter().getItem(i)).getBookName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        return next(store);
    }
}
