/*
 * Shows a list of education entries in a RecyclerView on the education form layout, starting with
 * one blank entry. Tapping the school label inserts another blank entry at the top. The view-state
 * callbacks and setBean do nothing, so none of the presenter's data reaches this screen.
 */
package org.qualaro.module_main.ui.add_education.education;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import org.qualaro.module.common.base.BaseMVPFragment;
import org.qualaro.module_main.R;
import org.qualaro.module_main.adapter.EducationAdapter;
import org.qualaro.module_main.bean.AuthBean;
import org.qualaro.module_main.bean.EducationBean;

public class EducationFragment_bak extends BaseMVPFragment implements EducationView {
    private RecyclerView rv_homework;
    /**
     * The adapter holds this same list instance, so adding to it and then notifying updates the
     * screen.
     */
    private List<EducationBean> educationBeans = new ArrayList<>();
    private EducationAdapter mAdapter;
    private RelativeLayout ll_root_school;
    private AppCompatImageView iv_selected_idcard;
    private TextView tv_upload_idcard;
    private RelativeLayout rl_idcard_first_upload;
    private TextView tv_upload_edu_exprice;
    private TextView tv_school;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_education, container, false);
        // Added before initView so the list starts with one blank entry, once: a recreated view
        // keeps the list as it was.
        if (educationBeans.isEmpty()) {
            educationBeans.add(new EducationBean());
        }
        initView(root);
        return root;
    }

    @Override
    public MvpPresenter createPresenter() {
        return new EducationPresenter();
    }

    /**
     * This and the following view-state callbacks from BaseView have empty bodies.
     */
    @Override
    public void showLoadView() {

    }

    @Override
    public void showContextView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showloadErrorView() {

    }

    @Override
    public void showNetErrorView() {

    }

    private void initView(View root) {
        tv_school = root.findViewById(R.id.tv_school);
        rv_homework = root.findViewById(R.id.rv_homework);
        ll_root_school = root.findViewById(R.id.ll_root_school);
        iv_selected_idcard = root.findViewById(R.id.iv_selected_idcard);
        tv_upload_idcard = root.findViewById(R.id.tv_upload_idcard);
        rl_idcard_first_upload = root.findViewById(R.id.rl_idcard_first_upload);
        tv_upload_edu_exprice = root.findViewById(R.id.tv_upload_edu_exprice);


        // The adapter is created with the fragment's list, so it must come after the initial blank
        // entry is added.
        mAdapter = new EducationAdapter(getActivity(), educationBeans);
        rv_homework.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        rv_homework.addItemDecoration(dividerItemDecoration);
        rv_homework.setAdapter(mAdapter);
        // Starts at the top, where new blank entries are inserted.
        rv_homework.scrollToPosition(0);

        tv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new entry goes in at index 0, and the full refresh redraws every row.
                educationBeans.add(0, new EducationBean());
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void setBean(AuthBean authBean) {

    }
}
