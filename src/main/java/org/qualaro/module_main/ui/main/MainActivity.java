/*
 * Hosts the main screen, where a two-tab bottom bar switches between a home fragment and a me
 * fragment that share one container. onCreate adds both fragments and shows home, and lastfragment
 * records the current tab so onClick acts only on a real change. An intent carrying isHome returns
 * to the home tab, and the back key needs two presses within two seconds to close the activity.
 */
package org.qualaro.module_main.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import org.qualaro.module.common.base.BaseMVPActivity;
import org.qualaro.module_main.R;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;
import org.qualaro.module_main.ui.main.home.HomeFragment;
import org.qualaro.module_main.ui.main.me.MeFragment;

/**
 * 首页activity
 */
public class MainActivity extends BaseMVPActivity implements View.OnClickListener {
    HomeFragment homeFragment;
    MeFragment meFragment;
    private LinearLayout ll_tab_menu_home, ll_bottom;
    private LinearLayout ll_tab_menu_me;
    private TextView tv_me_title;
    private TextView tv_home_title;
    private Fragment[] fragments;
    /**
     * 0 means the home tab is showing, 1 the me tab.
     */
    private int lastfragment = 0; //用于记录上个选择的Fragment


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        homeFragment= new HomeFragment();
        meFragment=new MeFragment();
        fragments=new Fragment[]{homeFragment,meFragment};
        // Home is added last and then shown, which matches lastfragment starting at 0 and the home
        // tab being selected in initView.
        addFragment(meFragment,R.id.fl_container);
        addFragment(homeFragment,R.id.fl_container);
        showFragment(homeFragment);
        ll_tab_menu_home.setOnClickListener(this);
        ll_tab_menu_me.setOnClickListener(this);
        // The result of this request is only logged.
        HttpUtils.getCollages(new HttpResultListener<String>() {
            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                Log.d("MainActivity", "onSuccess: "+o);
            }
        });
        Log.d("MainActivity", "onCreate: "+ SizeUtils.dp2px(1.0f));
    }

    @Override
    public MvpPresenter createPresenter() {
        return new MainPensenter();
    }

    private void initView() {
        ll_tab_menu_home = findViewById(R.id.ll_tab_menu_home);
        ll_tab_menu_home.setOnClickListener(this);
        ll_tab_menu_me = findViewById(R.id.ll_tab_menu_me);
        ll_tab_menu_me.setOnClickListener(this);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        ll_tab_menu_home.setSelected(true);
        tv_home_title = findViewById(R.id.tv_home_title);
        tv_me_title = findViewById(R.id.tv_me_title);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_tab_menu_home) {
            // Hides the me fragment, shows home, records 0 and swaps the selected state of the two
            // tab views; tapping home while it is current does nothing.
            if (lastfragment!=0) {
                hideFragment(meFragment);
                showFragment(homeFragment);
                lastfragment=0;
                ll_tab_menu_me.setSelected(false);
                ll_tab_menu_home.setSelected(true);
                ll_tab_menu_home.requestLayout();
                ll_tab_menu_me.requestLayout();
            }
        } else if (id == R.id.ll_tab_menu_me) {
            if (lastfragment!=1) {
                hideFragment(homeFragment);
                showFragment(meFragment);
                lastfragment=1;
                ll_tab_menu_me.setSelected(true);
                ll_tab_menu_home.setSelected(false);
                ll_tab_menu_home.requestLayout();
                ll_tab_menu_me.requestLayout();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as false; true runs the home-tab branch of onClick, which does
        // nothing if home is already current.
        boolean isHome = intent.getBooleanExtra("isHome", false);
        if (isHome) {
            onClick(ll_tab_menu_home);
        }
    }

    private boolean mIsExit = false;

    //点击两次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press shows a toast and sets mIsExit, which a delayed task clears after 2000
        // ms; a press while it is set finishes the activity. Presses at 0 s and 1.5 s exit, while
        // presses at 0 s and 2.5 s only show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mIsExit) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not run;
            // other keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
