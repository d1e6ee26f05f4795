/*
 * Loads the home page data and hands it to a HomeView. attachView stores the view, shows its
 * loading state and at once posts the request with the saved lqtoken. The callback checks the code
 * field, maps the JSON with Gson into HomeBean, and delivers the banner images and the game list.
 * Every callback path (success, non-200 code, JSON error, failure or error) ends in cancelLoading,
 * so whichever one runs, the loading state is closed.
 */
package org.qualaro.module_main.ui.main.home;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.base.BasePresenter;
import org.qualaro.module.common.http.HttpClient;
import org.qualaro.module.common.http.OnResultListener;
import org.qualaro.module.common.utils.ToastUtils;
import org.qualaro.module_main.bean.HomeBean;

public class HomePensenter implements BasePresenter {
    public static final String TAG = HomePensenter.class.getSimpleName();
    private HomeView homeView;
    private List<HomeBean.AdditionalPropertiesBean.LbImgsBean> list;
    private List<HomeBean.DataBean> games;

    public void getHomeDate() {
        // The token is read from SPUtils under "lqtoken" and sent as a post parameter.
        HttpClient client = new HttpClient.Builder().baseUrl("https://test.api.example").url("/appv1001/base/open_match_home").params("lqtoken", SPUtils.getInstance().getString("lqtoken")).build();
        client.post(new OnResultListener() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.d(TAG, "onSuccess: " + o);
                try {
                    JSONObject object = new JSONObject((String) o);
                    // The body is parsed twice: first as a JSONObject to test for code 200, then
                    // by Gson into HomeBean; any other code shows a failure toast instead of
                    // updating the view.
                    if (object.optInt("code") == 200) {
                        Gson gson = new GsonBuilder().create();
                        HomeBean homeBean = gson.fromJson((String) o, HomeBean.class);
                        list = homeBean.getAdditionalProperties().getLbImgs();
                        games = homeBean.getData();
                        homeView.setBannerData(list);
                        homeView.setListData(games);
                        homeView.cancelLoading();
                    } else {
                        ToastUtils.showShortToast("获取首页数据失败。");
                        homeView.cancelLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    homeView.cancelLoading();
                }
            }

            @Override
            public void onFailure(String err) {
                super.onFailure(err);
                homeView.cancelLoading();
            }

            @Override
            public void onError(int errNo, String strMsg) {
                super.onError(errNo, strMsg);
                homeView.cancelLoading();
            }
        });
    }

    @Override
    public void attachView(MvpView view) {
        // The view must implement HomeView or this cast throws; the view is stored before
        // getHomeDate so the callback has a target.
        homeView = (HomeView) view;
        homeView.showLoadView();
        getHomeDate();

    }

    @Override
    public void detachView(boolean retainInstance) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {

    }
}
