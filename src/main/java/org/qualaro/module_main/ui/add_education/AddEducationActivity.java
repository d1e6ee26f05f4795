/*
 * Two-step education authentication screen in which a user-info fragment and an education fragment
 * share one container, and the presenter picks the visible panel by review status. showView keeps
 * only one of the content container and the wait, success and fail panels on screen. It inflates
 * each ViewStub on first use and caches it in sparseArray. Fragments call back through nextStep(),
 * getHttpParams() and upload(), and the button on the wait and success panels leads to
 * MainActivity.
 */
package org.qualaro.module_main.ui.add_education;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import java.util.List;
import java.util.Map;

import org.qualaro.module.common.base.BaseMVPActivity;
import org.qualaro.module_main.R;
import org.qualaro.module_main.bean.AuthBean;
import org.qualaro.module_main.bean.AuthErrorBean;
import org.qualaro.module_main.ui.add_education.add_userinfo.AddUserInfoFragment;
import org.qualaro.module_main.ui.add_education.education.EducationFragment;
import org.qualaro.module_main.ui.main.MainActivity;

public class AddEducationActivity extends BaseMVPActivity implements AddEducationView {

    private LinearLayout ll_include_title;
    private AppCompatTextView afet_tv_title;
    private ImageView iv_finish;
    private FrameLayout fl_container;
    private NestedScrollView nestedScrollView2;
    private RecyclerView rcv_error;
    private ViewStub auth_wait_stub;
    private ViewStub auth_success_viewstub;
    private ViewStub auth_fail_stub;


    private EducationFragment educationFragment;
    private AddUserInfoFragment addUserInfoFragment;
    private Fragment[] fragments;
    private List<AuthErrorBean> authErrorBeans;
    /**
     * Assigned in createPresenter(); getHttpParams() and upload() dereference it, so they need
     * that call to have happened first.
     */
    private AddEducationPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        initView();
        // Both fragments are added to fl_container and the education one is hidden, so the form
        // opens on user info; nextStep() swaps them.
        educationFragment = new EducationFragment();
        addUserInfoFragment = new AddUserInfoFragment();
        fragments = new Fragment[]{addUserInfoFragment, educationFragment};
        addFragment(educationFragment, R.id.fl_container);
        addFragment(addUserInfoFragment, R.id.fl_container);
        hideFragment(educationFragment);
        showFragment(addUserInfoFragment);
    }

    @Override
    public MvpPresenter createPresenter() {
        mPresenter = new AddEducationPresenter();
        return mPresenter;
    }

    public void nextStep() {
        hideFragment(addUserInfoFragment);
        showFragment(educationFragment);
        // A zero-velocity fling is issued before scrolling to the top, so the second step opens at
        // its start rather than at the first step's scroll position.
        nestedScrollView2.fling(0);
        nestedScrollView2.smoothScrollTo(0, 0);
    }

    private void initView() {
        iv_finish = findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        afet_tv_title = findViewById(R.id.afet_tv_title);
        ll_include_title = findViewById(R.id.ll_include_title);
        fl_container = findViewById(R.id.fl_container);
        nestedScrollView2 = findViewById(R.id.nestedScrollView2);
        // fl_container is registered so that showView can hide it too; sparseArray is a field
        // initializer, so it already exists here even though it is declared further down.
        sparseArray.put(R.id.fl_container, fl_container);
        rcv_error = findViewById(R.id.rcv_error);
        auth_wait_stub = findViewById(R.id.auth_wait_stub);
        auth_success_viewstub = findViewById(R.id.auth_success_viewstub);
        auth_fail_stub = findViewById(R.id.auth_fail_stub);

    }

    @Override
    public void setUserInfo(AuthBean authBean) {
        addUserInfoFragment.setData(authBean);
        educationFragment.setBean(authBean);
    }

    @Override
    public void setEducation() {

    }

    @Override
    public void showAuthSuccess() {
        showView(R.id.auth_success_viewstub);
    }

    @Override
    public void showAuthFail(List<AuthErrorBean> authErrorBeans) {
        // The errors go to both fragments; this call does not change which panel is visible.
        this.authErrorBeans = authErrorBeans;
        educationFragment.setError(authErrorBeans);
        addUserInfoFragment.setError(authErrorBeans);
    }

    @Override
    public void showAuthWait() {
        showView(R.id.auth_wait_stub);
    }

    @Override
    public void showContentView() {
        showView(R.id.fl_container);
    }

    /**
     * Maps a panel id (fl_container or a ViewStub id) to the view shown for it; entries are only
     * ever added, never removed.
     */
    SparseArray<View> sparseArray = new SparseArray<>();

    /**
     * The id must already be cached or name a ViewStub still in the layout. Example: the first
     * showAuthWait() hides fl_container, inflates auth_wait_stub, caches it under that id and
     * wires btn_sure to goMain. A later showContentView() hides the wait panel and shows
     * fl_container again.
     */
    public void showView(int viewstubId) {
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            sparseArray.get(key).setVisibility(View.GONE);
        }
        View result = sparseArray.get(viewstubId);
        if (result == null) {
            // A ViewStub can be inflated only once and leaves the hierarchy when it is. The
            // inflated view is therefore cached under the stub's id, and later calls skip this
            // branch.
            ViewStub viewStub = findViewById(viewstubId);
            result = viewStub.inflate();
            sparseArray.put(viewstubId, result);
            if (viewstubId == R.id.auth_success_viewstub || viewstubId == R.id.auth_wait_stub) {
                View btn_sure = result.findViewById(R.id.btn_sure);
                if (btn_sure != null) {
                    btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goMain();
                        }
                    });
                }
            } else if (viewstubId == R.id.auth_fail_stub) {
                View btn_sure = result.findViewById(R.id.btn_sure);
                if (btn_sure != null) {
                    btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showContentView();
                        }
                    });
                }
            }
        }
        result.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the presenter's map itself, not a copy. The presenter replaces that map when a
     * rejected record loads, so a reference taken earlier may not be the map that upload() sends.
     */
    public Map<String, String> getHttpParams() {
        return mPresenter.httpParams;
    }

    public void upload() {
        mPresenter.upload();
    }

    private void goMain() {
        Intent intent = new Intent(AddEducationActivity.this, MainActivity.class);
        // MainActivity receives isHome=true, and this screen finishes so that back does not return
        // to it.
        intent.putExtra("isHome", true);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 单击返回键
            finish();// 直接退出，不再询问
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
