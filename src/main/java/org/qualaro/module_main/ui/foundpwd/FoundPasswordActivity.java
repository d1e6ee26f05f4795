/*
 * Runs a password reset screen with two panels. The user enters a mobile number, requests an SMS
 * code and has it checked, then types a new password twice. onClick checks the input locally and
 * passes each request to FoundPasswordPensenter, which answers through the FoundPasswordView
 * callbacks. nextStep swaps the code panel for the password panel, and resetSuccess closes the
 * screen. mPresenter is assigned only in createPresenter, so that method must have run before any
 * button is pressed.
 */
package org.qualaro.module_main.ui.foundpwd;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.vondear.rxtool.RxRegTool;

import org.qualaro.module.common.base.BaseMVPActivity;
import org.qualaro.module.common.utils.ToastUtils;
import org.qualaro.module_main.R;
import org.qualaro.module_main.view.CountDownButton;

/**
 * Serves as the presenter's view and as the one click listener for the three action buttons, which
 * it tells apart by view id.
 */
public class FoundPasswordActivity extends BaseMVPActivity implements FoundPasswordView, View.OnClickListener {
    private ImageView iv_finish;
    private AppCompatTextView afet_tv_title;
    private LinearLayout ll_include_title;
    private LinearLayout ll_title;
    private EditText et_username;
    private LinearLayout frag_login_account_ll;
    private EditText et_login_sms;
    private CountDownButton btn_send_sms;
    private LinearLayout ll_login_sms;
    private RelativeLayout rl_psw_yzm;
    private Button btn_vaild_input_code;
    private RelativeLayout rl_get_yzm;
    private EditText et_login_password;
    private AppCompatCheckBox tb_show_password;
    private LinearLayout ll_input_password_first;
    private EditText et_login_password_2nd;
    private AppCompatCheckBox tb_show_password_2nd;
    private LinearLayout ll_input_password_2nd;
    private Button btn_ensure_password;
    private RelativeLayout rl_input_password;
    /**
     * Kept as the concrete presenter type so that onClick can call sendSms, validSmsCode and
     * resetPassword, which MvpPresenter does not declare.
     */
    FoundPasswordPensenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        // initView has to run after setContentView, because every findViewById lookup searches the
        // layout inflated there.
        initView();
    }

    @Override
    public MvpPresenter createPresenter() {
        // The presenter is stored in the field before it is returned, so the click handlers and
        // the base class use the same instance.
        mPresenter = new FoundPasswordPensenter();
        return mPresenter;
    }

    @Override
    public void nextStep() {
        // Both panels live in one layout. GONE hides the code panel but keeps its fields' text,
        // which submit reads back later.
        rl_get_yzm.setVisibility(View.GONE);
        rl_input_password.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetSuccess() {
        // The presenter calls this only when the reset reply carries code 200. finish then drops
        // back to the activity that opened this screen.
        ToastUtils.showLongToast("密码重置成功，请返回登录。");
        finish();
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
        rl_psw_yzm = findViewById(R.id.rl_psw_yzm);
        btn_vaild_input_code = findViewById(R.id.btn_vaild_input_code);
        rl_get_yzm = findViewById(R.id.rl_get_yzm);
        et_login_password = findViewById(R.id.et_login_password);
        tb_show_password = findViewById(R.id.tb_show_password);
        ll_input_password_first = findViewById(R.id.ll_input_password_first);
        et_login_password_2nd = findViewById(R.id.et_login_password_2nd);
        tb_show_password_2nd = findViewById(R.id.tb_show_password_2nd);
        ll_input_password_2nd = findViewById(R.id.ll_input_password_2nd);
        btn_ensure_password = findViewById(R.id.btn_ensure_password);
        rl_input_password = findViewById(R.id.rl_input_password);


        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FoundPasswordActivity.this.finish();
            }
        });

        tb_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The visible variation is ORed with TYPE_CLASS_TEXT because a text variation only
                // has meaning inside the text class.
                if (isChecked) {
                    //显示密码实现
                    et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //隐藏密码
                    et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // Works the same way for the confirmation field, so each field can be revealed on its own.
        tb_show_password_2nd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //显示密码实现
                    et_login_password_2nd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //隐藏密码
                    et_login_password_2nd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });


        // These three buttons share onClick below, while iv_finish and the checkboxes have their
        // own anonymous listeners.
        btn_send_sms.setOnClickListener(this);
        btn_vaild_input_code.setOnClickListener(this);
        btn_ensure_password.setOnClickListener(this);
    }

    /**
     * Each branch reads and trims its fields, then shows a short toast and returns at the first
     * failed check, so the presenter only ever receives non-empty values.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        //第一步-发送验证码
        if (id == R.id.btn_send_sms) {
            String mobile = et_username.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty number is caught first with its own message, so isMobile only judges the
            // format of a non-empty string.
            if (!RxRegTool.isMobile(mobile)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            mPresenter.sendSms(mobile);
            // start is called as soon as sendSms returns, not from the presenter's success
            // callback, so it does not depend on the server's reply.
            btn_send_sms.start();
        //第二步-验证验证码
        } else if (id == R.id.btn_vaild_input_code) {
            // The number is read again here, so if it was edited after the code was sent,
            // validation uses the new number.
            String phone = et_username.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            String sms = et_login_sms.getText().toString().trim();
            if (TextUtils.isEmpty(sms)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The switch to the password panel waits until the presenter calls nextStep after a
            // code 200 reply.
            mPresenter.validSmsCode(phone, sms);
        } else if (id == R.id.btn_ensure_password) {
            // Trimming changes what is compared and sent. For example, " abc " and "abc" count as
            // a match, and "abc" is submitted.
            String psw = et_login_password.getText().toString().trim();
            if (TextUtils.isEmpty(psw)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            String psw_2nd = et_login_password_2nd.getText().toString().trim();
            if (TextUtils.isEmpty(psw_2nd)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (psw_2nd.equals(psw)) {
                submit();
            } else {
                Toast.makeText(this, "两次输入密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Reads every field again, including the phone and code from the hidden first panel. It passes
     * them in the presenter's order: phone, new password, code.
     */
    private void submit() {
        String phone = et_username.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String sms = et_login_sms.getText().toString().trim();
        if (TextUtils.isEmpty(sms)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String psw = et_login_password.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String psw_2nd = et_login_password_2nd.getText().toString().trim();
        if (TextUtils.isEmpty(psw_2nd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (psw_2nd.equals(psw)) {
            //提交请求
            mPresenter.resetPassword(phone, psw, sms);
        } else {
            Toast.makeText(this, "两次输入密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
