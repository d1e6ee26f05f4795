/*
 * Shows the home page: an image banner and a vertical list of games. Both are filled only when
 * HomePensenter calls back through the HomeView methods. The presenter made in createPresenter
 * loads the data once the view is attached, so the banner has no adapter until setBannerData runs.
 * Banner taps open the login screen, and the request icon opens a web page.
 */
package org.qualaro.module_main.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import org.qualaro.module.common.base.BaseMVPFragment;
import org.qualaro.module_main.R;
import org.qualaro.module_main.adapter.HomeGamesItemAdapter;
import org.qualaro.module_main.bean.HomeBean;
import org.qualaro.module_main.ui.login.LoginActivity;
import org.qualaro.module_main.ui.webview.WebViewActivity;
import org.qualaro.module_main.util.WebUrlUtils;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseMVPFragment implements OnBannerListener, OnPageChangeListener, HomeView {
    private RecyclerView.Adapter homeAdapter;
    private Banner banner;
    private HomePensenter homePensenter;
    private RecyclerView rcv_games;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        banner = view.findViewById(R.id.banner);
        rcv_games = view.findViewById(R.id.rcv_games);
        // Opens WebViewActivity and passes the address from WebUrlUtils.getRequestUrl under the
        // "url" extra.
        view.findViewById(R.id.iv_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", WebUrlUtils.getRequestUrl());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Keeps the created presenter in a field as well as returning it to the base class.
        homePensenter = new HomePensenter();
        return homePensenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        if (banner.getAdapter() != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        if (banner.getAdapter() != null) {
            banner.stop();
        }
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // Every banner item leads to LoginActivity; data and position are ignored.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    public void onBannerChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setBannerData(List<HomeBean.AdditionalPropertiesBean.LbImgsBean> lbImgs) {
        // The indicator, adapter and listeners are installed together when data arrives; this
        // fragment receives both the click and the page-change callbacks, and its page methods do
        // nothing.
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setAdapter(new ImageNetAdapter(lbImgs, getActivity()));
        banner.setOnBannerListener(this).addOnPageChangeListener(this);

    }

    @Override
    public void setListData(List<HomeBean.DataBean> games) {
        // Builds a vertical list with a divider from R.drawable.divider between rows, then
        // attaches HomeGamesItemAdapter over the games list.
        rcv_games.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        homeAdapter = new HomeGamesItemAdapter(getActivity(), games);
        //分割线
        DividerItemDecoration decor = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.divider));
        rcv_games.addItemDecoration(decor);
        rcv_games.setAdapter(homeAdapter);
    }

}
