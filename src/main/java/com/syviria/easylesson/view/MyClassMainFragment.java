/*
 * Lists the logged-in teacher's classes and opens class creation or class details. The local
 * database holds the list. loadClasses reads it and calls ApiClient.getClasses only when it holds
 * no classes. onClassListLoaded writes the server's list over the user's stored classes, and each
 * change notice from other fragments reloads the list through refreshClassList. The two visibility
 * setters switch between the pull-to-refresh list and the no-class view. Views are found in
 * onActivityCreated, after onCreateView has inflated the layout.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.MyClassListAdapter;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.model.ICreateClassListener;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.ClassListCallback;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.MxrLog;

import java.util.ArrayList;

public class MyClassMainFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ClassListCallback, ICreateClassListener,
        PullToRefreshCallback {

    // === constants ===
    
    final int MSG_REFRESH_LIST = 1;
    /**
     * MSG_HIDE_LIST is posted from onFailure and MSG_REFRESH_LIST from onClassListLoaded.
     */
    final int MSG_HIDE_LIST = -1;
    private final int MSG_SHOW_LIST = 2;

    
    // === properties ===
    
    /**未找到班级*/
    private View noClassView = null;
    /**列出所属班级的列表*/
    PullToRefreshView refreshView = null;
    /**班级信息*/
    ArrayList<ClassInfo> classes = null;
    private ArrayList<ClassInfo> cachedClasses = null;
    /**班级列表*/
    ListView classListView = null;
    /**班级列表适配器*/
    MyClassListAdapter classAdapter = null;
    /**当前用户ID*/
    String currentUserId = null;
    Dialog loadingDialog = null;
    /**
     * Created with the fragment itself, so sends from onClassListLoaded and onFailure can work
     * before the view exists.
     */
    private Handler handler = new MyClassMainHandler(this);

    
    // === overrides ===

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because initViews reads its views through getView, which returns the view only
        // after onCreateView has returned.
        initViews();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_class_main, container, false) ;
    }

    
    @Override
    public void onDestroyView() {
        // Dismisses a loading dialog that is still showing when the view goes away.
        dismissLoading();
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_mycls_create_cls
                || view.getId() == R.id.btn_mycls_create_cls2) {
            // add plus hide, instead of replace, keeps this fragment and its list alive
            // underneath. addToBackStack lets Back undo both steps and show it again.
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            Bundle args = new Bundle();
            ClassCreateFragment ccf = ClassCreateFragment.newInstance(args);
            // Registered as the ICreateClassListener, whose onCreateClassCompleted this class
            // implements.
            ccf.setCreateClassListener(this);
            transaction.add(R.id.content, ccf, "FRAGMENT_TAG_CLS_CREATE");
            transaction.addToBackStack(null);
            transaction.hide(this);
            transaction.commit();
        } else if (view.getId() == R.id.btn_mycls_back) {
            // Back closes the whole activity instead of popping the back stack.
            getActivity().finish();
        }
    }
    

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // Skips taps when classes is null or shorter than the tapped position.
        if ((classes != null) && (classes.size() > position)) {
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            Bundle args = new Bundle();
            // The detail fragment gets the class id and the tag FRAGMENT_TAG_CLASS_DETAIL, which
            // is the tag ClassMemberFragment uses to find it.
            args.putString("classID", classes.get(position).getClassID());
            ClassDetailFragment cdf = ClassDetailFragment.newInstance(args);
            transaction.add(R.id.content, cdf,
                    "FRAGMENT_TAG_CLASS_DETAIL");
            transaction.addToBackStack(null);
            transaction.hide(this);
            transaction.commit();
        }
    }
    
    
    @Override
    public void onClassListLoaded(ArrayList<ClassInfo> classes) {
        this.classes = classes;
        if (this.classes != null) {
            // The user's stored classes are deleted and the new list is inserted one by one, so
            // the database matches the answer. A null list leaves the database as it was but still
            // posts MSG_REFRESH_LIST.
            DatabaseHelper.getInstance(getActivity()).deleteClassByUser(currentUserId);
            for (ClassInfo c: this.classes) {
                DatabaseHelper.getInstance(getActivity()).insertClass(c, currentUserId);
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
        }
    }

    
    @Override
    public void onFailure(String message) {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_HIDE_LIST);
        }
    }

    
    public void onRefreshFailed(String message) {
        // A failed refresh falls back to the classes already stored.
        refreshClassList();
    }

    
    @Override
    public void onCreateClassCompleted() {
        MxrLog.debug("----MyClassMainFragment---onCreateClassCompleted");
        setListVisibility(View.VISIBLE);
        setNoClassVisibility(View.GONE);
        // An empty currentUserId is filled from the database's login user id before the lookup.
        if (TextUtils.isEmpty(currentUserId)) {
            currentUserId = DatabaseHelper.getInstance(getActivity()).getLoginUserId();
        }
        // Unlike refreshClassList, a null result leaves the list visible and the no-class view
        // hidden.
        classes = DatabaseHelper.getInstance(getActivity()).getClassesByUser(currentUserId);
        if (classes != null) {
            classAdapter = new MyClassListAdapter(getActivity(), classes);
            classListView.setAdapter(classAdapter);
        }
    }
    
    
    public void onClassChanged(int position, ClassInfo newClassInfo) {
        refreshClassList();
    }

    
    public void onClassOperationSucceeded(String classID, int memberCount) {
        // Called by ClassMemberFragment after a member is removed. Both arguments are ignored, and
        // the list is reloaded from the database.
        refreshClassList();
    }
    

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Passes this fragment as the ClassListCallback, as loadClasses does.
        ApiClient.getInstance().getClasses(currentUserId, this);
    }

    
    // === methods ===
    
    /**
     * <p>创建新的MyClassMain Fragment.</p>
     * @param args 参数列表
     * @return 新的Fragment
     */
    public static MyClassMainFragment newInstance(Bundle args) {
        MyClassMainFragment myClassMainFragment = new MyClassMainFragment();
        myClassMainFragment.setArguments(args);
        return myClassMainFragment;
    }
    
    
    @SuppressWarnings("deprecation")
    private void initViews() {
        View view = getView();
        noClassView = view.findViewById(R.id.view_mycls_no_cls);
        refreshView = (PullToRefreshView) view.findViewById(R.id.view_mycls_cls);
        Button backButton = (Button) view.findViewById(R.id.btn_mycls_back);
        Button createClassButton = (Button) view.findViewById(R.id.btn_mycls_create_cls);
        Button createClassButton2 = (Button) view.findViewById(R.id.btn_mycls_create_cls2);
        classListView = (ListView) view.findViewById(R.id.list_mycls_cls);
        backButton.setOnClickListener(this);
        createClassButton.setOnClickListener(this);
        createClassButton2.setOnClickListener(this);
        classListView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        loadClasses();
    }
    
    
    private void showMessage(int resId) {
        getActivity().runOnUiThread(new MyClassLoadRunnable(this, resId));
    }
    
    
    private void loadClasses() {
        // The user id always comes from the stored login. Cached classes are shown without a
        // network request.
        currentUserId = DatabaseHelper.getInstance(getActivity()).getLoginUserId();
        classes = DatabaseHelper.getInstance(getActivity()).getClassesByUser(currentUserId);
        if (classes != null && classes.size() != 0) {
            setListVisibility(View.VISIBLE);
            setNoClassVisibility(View.GONE);
            classAdapter = new MyClassListAdapter(getActivity(), classes);
            classListView.setAdapter(classAdapter);
            return;
        }
        // Only a missing or empty stored list leads to a server request.
        showMessage(R.string.loading_message);
        ApiClient.getInstance().getClasses(currentUserId, this);
    }
    
    
    void setNoClassVisibility(int visibility) {
        // Does nothing before initViews has found the view.
        if (noClassView == null) {
            return;
        }
        noClassView.setVisibility(visibility);
    }
    
    
    private void refreshClassList() {
        classes = DatabaseHelper.getInstance(getActivity()).getClassesByUser(currentUserId);
        // An empty result switches to the no-class view and leaves the old adapter attached but
        // hidden.
        if (classes == null || classes.size() == 0) {
            setNoClassVisibility(View.VISIBLE);
            setListVisibility(View.GONE);
            return;
        }
        setListVisibility(View.VISIBLE);
        setNoClassVisibility(View.GONE);
        // A new adapter is built for each reload, because classes now refers to a new list.
        classAdapter = new MyClassListAdapter(getActivity(), classes);
        classListView.setAdapter(classAdapter);
    }
    
    
    final void setListVisibility(int visibility) {
        if (refreshView == null) {
            return;
        }
        refreshView.setVisibility(visibility);
    }
    
    
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    
    
}
