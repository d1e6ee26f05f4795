/*
 * Shows a login screen where the user signs in with either a password or a texted verification
 * code, chosen by a radio group. initView binds the layout's widgets and wires their listeners.
 * Switching the radio group swaps which input row is visible, and the show-password box flips the
 * password field between masked and visible text. Taps go through onClick: the send button checks
 * the phone number and asks the presenter for a code, and the login button runs submit, which
 * validates the fields for the selected mode and calls the presenter's password or SMS login. The
 * register and forgotten-password links open their own activities.
 */
package org.qualaro.module_main.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.vondear.rxtool.RxRegTool;

import org.qualaro.module.common.base.BaseMVPActivity;
import org.qualaro.module_main.R;
import org.qualaro.module_main.ui.SelectRoleActivity;
import org.qualaro.module_main.ui.foundpwd.FoundPasswordActivity;
import org.qualaro.module_main.view.CountDownButton;

/**
 * * MVP模式<br>
 * * View(Activity/Fragment/Dialog/Service)<br>
 * * Presenter 使用MvpActivity去关联对应的Presenter<br>
 * * Model 实体模型<br>
 */

public class LoginActivity extends BaseMVPActivity<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {

    public static final String TAG = LoginActivity.class.getSimpleName();

    private ImageView iv_finish;
    private AppCompatTextView afet_tv_title;
    private LinearLayout ll_include_title;
    private LinearLayout ll_title;
    private AppCompatRadioButton rb_password_login;
    private AppCompatRadioButton rb_sms_login;
    private EditText et_username;
    private LinearLayout frag_login_account_ll;
    private EditText et_login_password;
    private AppCompatCheckBox tb_show_password;
    private LinearLayout ll_login_password;
    private EditText et_login_sms;
    private CountDownButton btn_send_sms;
    private LinearLayout ll_login_sms;
    private RelativeLayout rl_psw_yzm;
    private Button btn_login;
    private TextView btn_forget_psw;
    private TextView btn_register;
    private RadioGroup rg_login_type;


    /**
     * Assigned only in createPresenter; onClick and submit call it directly.
     */
    LoginPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // initView must run after setContentView, because every findViewById in it looks up views
        // in the layout inflated here and would return null before that.
        setContentView(R.layout.activity_login);
        initView();
    }


    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        // The instance is also kept in mPresenter, which the click handlers call for sendSms and
        // the two login methods.
        mPresenter = new LoginPresenter(this);
        return mPresenter;
    }

    @Override
    public void showLoginSuccessView(String avatar, String nickname) {

    }

    @Override
    public void showFailureView() {

    }

    @Override
    public void changeToSMS() {

    }

    @Override
    public void changeToPassword() {

    }

    @Override
    public void goRegister() {

    }

    @Override
    public void showPassword() {

    }

    @Override
    public void back() {
        // The presenter calls this once the user-info request that follows a login returns code
        // 200, so a completed login closes this screen.
        finish();
    }

    private void initView() {
        // Each id must exist in activity_login; a missing id leaves its field null, and the
        // listener calls below would then throw.
        iv_finish = findViewById(R.id.iv_finish);
        afet_tv_title = findViewById(R.id.afet_tv_title);
        ll_include_title = findViewById(R.id.ll_include_title);
        ll_title = findViewById(R.id.ll_title);
        rb_password_login = findViewById(R.id.rb_password_login);
        rb_sms_login = findViewById(R.id.rb_sms_login);
        et_username = findViewById(R.id.et_username);
        frag_login_account_ll = findViewById(R.id.frag_login_account_ll);
        et_login_password = findViewById(R.id.et_login_password);
        tb_show_password = findViewById(R.id.tb_show_password);
        ll_login_password = findViewById(R.id.ll_login_password);
        et_login_sms = findViewById(R.id.et_login_sms);
        btn_send_sms = findViewById(R.id.btn_send_sms);
        ll_login_sms = findViewById(R.id.ll_login_sms);
        rl_psw_yzm = findViewById(R.id.rl_psw_yzm);
        btn_login = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);

        // These views share this activity as their listener, and onClick dispatches on the view
        // id, so any clickable view added here also needs a branch there.
        tb_show_password.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The show-password state is applied here rather than in onClick: checked switches the
        // field to the visible-password variation, and unchecked switches it back to the masked
        // one.
        tb_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                }else{
                    et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        rg_login_type = findViewById(R.id.rg_login_type);
        // Any checked id other than the password button, including -1 when nothing is checked,
        // shows the SMS row, so exactly one of the two rows is visible after each change.
        rg_login_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_password_login){
                    ll_login_password.setVisibility(View.VISIBLE);
                    ll_login_sms.setVisibility(View.GONE);
                }else{
                    ll_login_password.setVisibility(View.GONE);
                    ll_login_sms.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_forget_psw = findViewById(R.id.btn_forget_psw);
        btn_forget_psw.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Nothing happens here; the checkbox's effect comes from the OnCheckedChangeListener set
        // in initView.
        if(id == R.id.tb_show_password){


        }else if (id == R.id.btn_send_sms) {
            //发送短信
            String username = et_username.getText().toString().trim();
            // The number is trimmed first, so input of only spaces counts as empty;
            // RxRegTool.isMobile must then accept it before any request is sent.
            if(TextUtils.isEmpty(username)) {
                Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                return;
            }
            if(!RxRegTool.isMobile(username)){
                Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                return;
            }
            // The countdown button is started as soon as sendSms returns, without waiting for any
            // reply from the server.
            mPresenter.sendSms(username);
            btn_send_sms.start();
        }else if(id == R.id.btn_login){
            submit();
        }else if(id == R.id.btn_register){
            // The new activity opens on top of this one without finishing it, so Back returns to
            // the login screen.
            startActivity(new Intent(this, SelectRoleActivity.class));
        }else if(id == R.id.btn_forget_psw){
            startActivity(new Intent(this, FoundPasswordActivity.class));
        }
    }

    private void submit(){
        // Unlike the send-code path, submit only checks that the number is non-empty and does not
        // check that it is a valid mobile number.
        int checkedId = rg_login_type.getCheckedRadioButtonId();
        String username = et_username.getText().toString().trim();
        if(TextUtils.isEmpty(username)) {
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }

        // Both fields are read whatever the mode; only the one for the checked mode is validated
        // and sent.
        String password = et_login_password.getText().toString().trim();
        String sms = et_login_sms.getText().toString().trim();

        if(checkedId == R.id.rb_password_login){
            if(TextUtils.isEmpty(password)){
                Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                return;
            }
            // Both login calls from this screen pass user type 0.
            mPresenter.passwordLogin(username,password,0);
        }else{

            // This branch covers every id except the password button, matching the row the radio
            // listener shows. For example, with rb_sms_login checked, an empty code shows a toast
            // and returns, while a code of "1234" leads to smsLogin(username, "1234", 0).
            if(TextUtils.isEmpty(sms)){
                Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                return;
            }
            mPresenter.smsLogin(username,sms,0);
        }
    }

}
