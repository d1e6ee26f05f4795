/*
 * Personal-center screen that shows the cached or fetched user's avatar and name and routes its
 * menu taps through MePensenter. Clicks only call presenter jump methods. The presenter decides
 * between the requested destination and login, then calls back startUI with a MeView code, which
 * launches the matching activity. Both screen creation and each onResume trigger getMeInfo, and
 * the presenter pushes results back through setUserInfo. The fragment and presenter share state
 * only through the mePensenter field that createPresenter fills.
 */
package org.qualaro.module_main.ui.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import org.qualaro.module.common.base.BaseMVPFragment;
import org.qualaro.module.common.utils.StringUtils;
import org.qualaro.module.common.widget.CircleImageView;
import org.qualaro.module_main.R;
import org.qualaro.module_main.ui.login.LoginActivity;
import org.qualaro.module_main.ui.setting.SettingActivity;
import org.qualaro.module_main.ui.userinfo.UserInfoActivity;
import org.qualaro.module_main.ui.webview.WebViewActivity;
import org.qualaro.module_main.util.WebUrlUtils;

/**
 * 个人中心
 */
public class MeFragment extends BaseMVPFragment implements MeView {

    public static final String TAG = MeFragment.class.getSimpleName();

    private ImageView iv_finish;
    private AppCompatTextView afet_tv_title;
    private LinearLayout ll_include_title;
    private CircleImageView civ_header;
    private View divider_top;
    private TextView tv_text_content_info;
    private ImageView iv_right_text_info;
    private RelativeLayout ll_root_info;
    private View divider_bottom;
    private TextView tv_text_content_games;
    private ImageView iv_right_text_games;
    private RelativeLayout ll_root_games;
    private TextView tv_text_content_ideas;
    private ImageView iv_right_text_ideas;
    private RelativeLayout ll_root_ideas;
    private TextView tv_text_content_setting;
    private ImageView iv_right_text_setting;
    private RelativeLayout ll_root_setting;
    private LinearLayout ll_title;
    /**
     * Shows the nickname, the phone number or the login prompt text. Tapping it asks the presenter
     * for login, which it ignores when a user is cached.
     */
    private TextView tv_name;
    /**
     * Assigned only in createPresenter. Every click handler and onResume call through it, so they
     * depend on createPresenter having run before any tap or resume.
     */
    private MePensenter mePensenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container; passing the container still lets the layout's root parameters apply.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Views must be bound and listeners attached before the view is returned, or early taps
        // would have no handler.
        initView(view);
        return view;
    }

    private void initView(View view) {
        iv_finish = view.findViewById(R.id.iv_finish);
        afet_tv_title = view.findViewById(R.id.afet_tv_title);
        ll_include_title = view.findViewById(R.id.ll_include_title);
        civ_header = view.findViewById(R.id.civ_header);
        divider_top =  view.findViewById(R.id.divider_top);
        tv_text_content_info = view.findViewById(R.id.tv_text_content_info);
        iv_right_text_info = view.findViewById(R.id.iv_right_text_info);
        ll_root_info = view.findViewById(R.id.ll_root_info);
        divider_bottom =  view.findViewById(R.id.divider_bottom);
        tv_text_content_games = view.findViewById(R.id.tv_text_content_games);
        iv_right_text_games = view.findViewById(R.id.iv_right_text_games);
        ll_root_games = view.findViewById(R.id.ll_root_games);
        tv_text_content_ideas = view.findViewById(R.id.tv_text_content_ideas);
        iv_right_text_ideas = view.findViewById(R.id.iv_right_text_ideas);
        ll_root_ideas = view.findViewById(R.id.ll_root_ideas);
        tv_text_content_setting = view.findViewById(R.id.tv_text_content_setting);
        iv_right_text_setting = view.findViewById(R.id.iv_right_text_setting);
        ll_root_setting = view.findViewById(R.id.ll_root_setting);
        ll_title = view.findViewById(R.id.ll_title);

        tv_name = view.findViewById(R.id.tv_name);


        // The message icon is not kept in a field; it is looked up and wired here only.
        view.findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu tap follows the same path: the presenter picks the target code, or the
                // login code when no user is cached, and calls back startUI.
                mePensenter.jumpToMessages();
            }
        });

        //我的比赛信息点击
        ll_root_games.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mePensenter.jumpToGames();
            }
        });
        //我的idea点击
        ll_root_ideas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mePensenter.jumpToIdea();
            }
        });
        //个人信息点击
        ll_root_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mePensenter.jumpToUserInfo();
            }
        });
        //设置点击
        ll_root_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Me", "onClick: setting");
                mePensenter.jumpToSetting();
            }
        });
        //登录点击
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jumpToLogin returns without calling back when a user is cached, so tapping the
                // name while logged in does nothing.
                mePensenter.jumpToLogin();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads user data each time the screen comes back, so a login or profile change made in
        // a launched activity shows on return.
        mePensenter.getMeInfo();
    }

    @Override
    public MvpPresenter createPresenter() {
        mePensenter = new MePensenter();
        return mePensenter;
    }

    @Override
    public void setUserInfo(String head, String name) {
        Log.d(TAG, "setUserInfo: " + name + "   head:" + head);
        // The launcher icon is shown while any avatar load is in progress.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher);
        // A non-empty head is loaded as a URL; null or "" falls back to the bundled logo drawable.
        if (!StringUtils.isEmpty(head)) {


            Glide.with(getActivity())
                    .applyDefaultRequestOptions(options)
                    .load(head)
                    .into(civ_header);
        } else {

            Glide.with(getActivity())
                    .applyDefaultRequestOptions(options)
                    .load(R.drawable.logo)
                    .into(civ_header);
        }


        // An empty name leaves tv_name unchanged, so setUserInfo("", "") from a failed fetch keeps
        // whatever text it showed before.
        if (!StringUtils.isEmpty(name)) {
            tv_name.setText(name);
        }

    }

    @Override
    public void startUI(int code) {
        // Codes come from MeView; a value matching no case launches nothing.
        switch (code) {
            case CODE_JUMP_SEETING:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case CODE_JUMP_USERINFO:
                startActivity(new Intent(getContext(), UserInfoActivity.class));
                break;
            case CODE_JUMP_IDEA:
                // The idea, games and message destinations all open WebViewActivity and differ
                // only in the URL passed under the "url" extra.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                String url = WebUrlUtils.getIdeaRoportUrl();
                intent.putExtra("url",url);
                startActivity(intent);
                break;
            case CODE_JUMP_GAME:
                Intent intentGame = new Intent(getContext(), WebViewActivity.class);
                String urlGame = WebUrlUtils.getMyGamesUrl();
                intentGame.putExtra("url",urlGame);
                startActivity(intentGame);
                break;
            case CODE_JUMP_LOGIN:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case CODE_JUMP_MESSAGE:
                Intent intentMessage = new Intent(getContext(), WebViewActivity.class);
                String urlMessage = WebUrlUtils.getMessagetUrl();
                intentMessage.putExtra("url",urlMessage);
                startActivity(intentMessage);
                break;
        }

    }
}
