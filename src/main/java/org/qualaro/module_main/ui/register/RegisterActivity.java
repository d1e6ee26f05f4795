/*
 * Registration screen that collects a phone number, an SMS code and a password and hands them to
 * RegisterPresenter. The send-code button checks that the phone is non-empty and a valid mobile
 * number, asks the presenter to send the code and starts the button's countdown. The submit button
 * checks that the agreement box is ticked and that every field is non-empty before calling
 * register. The presenter can close the screen through backToLogin. A checkbox toggles whether the
 * password is shown, and a link opens the user agreement in WebViewActivity.
 */
package org.qualaro.module_main.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.vondear.rxtool.RxRegTool;

import org.qualaro.module.common.base.BaseMVPActivity;
import org.qualaro.module_main.R;
import org.qualaro.module_main.ui.webview.WebViewActivity;
import org.qualaro.module_main.util.WebUrlUtils;
import org.qualaro.module_main.view.CountDownButton;

/**
 * 注册
 */
public class RegisterActivity extends BaseMVPActivity implements View.OnClickListener, RegisterView {

    public static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Created in createPresenter; both onClick paths call through it.
     */
    private RegisterPresenter mPresenter;

    private ImageView iv_finish;
    private AppCompatTextView afet_tv_title;
    private LinearLayout ll_include_title;
    private LinearLayout ll_title;
    private EditText et_username;
    private LinearLayout frag_login_account_ll;
    private EditText et_login_sms;
    private CountDownButton btn_send_sms;
    private LinearLayout ll_login_sms;
    private EditText et_login_password;
    private AppCompatCheckBox tb_show_password;
    private LinearLayout ll_login_password;
    private AppCompatCheckBox ck_agree;
    private TextView tv_read_user;
    private LinearLayout ll_agree;
    private Button btn_login;

    private String username;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since its findViewById lookups search this
        // content.
        setContentView(R.layout.activity_resister);
        initView();
    }

    @Override
    public MvpPresenter createPresenter() {
        mPresenter = new RegisterPresenter();
        return mPresenter;
    }



    private void initView() {

        iv_finish = findViewById(R.id.iv_finish);

        afet_tv_title = findViewById(R.id.afet_tv_title);

        ll_include_title = findViewById(R.id.ll_include_title);

        ll_title = findViewById(R.id.ll_title);

        et_username = findViewById(R.id.et_username);

        frag_login_account_ll = findViewById(R.id.frag_login_account_ll);

        et_login_sms = findViewById(R.id.et_login_sms);

        btn_send_sms = findViewById(R.id.btn_send_sms);

        ll_login_sms = findViewById(R.id.ll_login_sms);

        et_login_password = findViewById(R.id.et_login_password);

        tb_show_password = findViewById(R.id.tb_show_password);

        ll_login_password = findViewById(R.id.ll_login_password);

        ck_agree = findViewById(R.id.ck_agree);

        tv_read_user = findViewById(R.id.tv_read_user);

        ll_agree = findViewById(R.id.ll_agree);

        btn_login = findViewById(R.id.btn_login);


        //显示隐藏密码
        tb_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {//isChecked为true，输入框内容可见
                    // The checked state picks the visible or hidden password variation; both keep
                    // the text class, so only how the characters are displayed changes.
                    et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {//否则，输入框内容不可见
                    et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        //点击查看用户协议
        tv_read_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement page opens in the shared web view, with its URL passed under the
                // "url" extra.
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);

                String url = WebUrlUtils.getUserAgreeUrl();
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });


        // Both buttons route to this activity's onClick, which tells them apart by view id.
        btn_send_sms.setOnClickListener(this);
        btn_login.setOnClickListener(this);

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



    }




    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_send_sms) {// 获取验证码
            String username = et_username.getText().toString().trim();
            // The emptiness check comes first, so a blank field gets the "enter phone number"
            // toast rather than the format error.
            if (TextUtils.isEmpty(username)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!RxRegTool.isMobile(username)) {
                Toast.makeText(this, "请输入正确的手机", Toast.LENGTH_SHORT).show();
                return;
            }

            // The countdown starts as soon as the request is handed off, without waiting for a
            // send result.
            mPresenter.sendSms(username);
            //启动计时器
            btn_send_sms.start();
        } else if (id == R.id.btn_login) {
            submit();
        }
    }


    private void submit() {
        // The agreement box is checked before any field, so with it unticked and all fields blank
        // only the agreement toast appears.
        if (!ck_agree.isChecked()) {
            Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();

            return;
        }

        // validate
        String username = et_username.getText().toString().trim();
        // From here on the fields are only checked for emptiness, in phone, code, password order,
        // and the first blank one stops the submit.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        String sms = et_login_sms.getText().toString().trim();
        if (TextUtils.isEmpty(sms)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Trimming drops leading and trailing spaces, so " abc1 " is registered as "abc1".
        String password = et_login_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }


        // Reached only when all four checks above pass.
        mPresenter.register(username, sms, password);
    }

    /**
     * The countdown is already started in onClick, so this callback changes nothing on screen.
     */
    @Override
    public void showCountDown() {

    }

    @Override
    public void backToLogin() {
        // Closes this screen so the previous one on the back stack shows again.
        finish();
    }

}
