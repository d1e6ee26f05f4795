/*
 * Drives login, role choice, registration and password reset through the real activities against
 * the shared BackendServer. Each test starts with a fresh lqtoken stored in preferences, which the
 * server binds logins to. Accounts come from AppTest.register with password secret1, and SMS codes
 * are read back from the server's inbox. Screens move on through typed text and clicks, each next
 * activity is built from the intent Robolectric recorded, and outcomes are checked through toasts,
 * finishing state, preferences and direct login calls.
 */
package org.qualaro.module_main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.qualaro.module_main.AppTest;
import org.qualaro.module_main.R;
import org.qualaro.module_main.bean.UserInfo;
import org.qualaro.module_main.ui.foundpwd.FoundPasswordActivity;
import org.qualaro.module_main.ui.login.LoginActivity;
import org.qualaro.module_main.ui.register.RegisterActivity;
import org.qualaro.module_main.ui.webview.WebViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login, role choice, registration and password reset, driven through the screens. */
public class AccountScreensTest extends AppTest {

    /**
     * The token this test's logins use, and the value expected inside the agreement URL.
     */
    private String token;

    /** As the splash does: an lqtoken the stand-in binds logins to. */
    @Before
    public void appHasAToken() {
        token = call("/api/outer/createtoken").get("lqtoken").getAsString();
        SPUtils.getInstance().put("lqtoken", token);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Fails if the next started activity targets another class; the activity is built from the
     * intent itself so its extras reach it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Logs in directly with secret1, expecting the server to return the same appuuid the app
     * stored, then checks the stored user's phone.
     */
    private void assertLoggedInAs(String phone) {
        String appuuid = call("/api/user/login", "loginname", phone, "userpass", "secret1", "lqtoken", token)
                .getAsJsonObject("data").get("appuuid").getAsString();
        assertEquals(appuuid, SPUtils.getInstance().getString("appuuid"));
        assertEquals(phone, UserInfo.getUserLocal().getUser().getUserPhone());
    }

    @Test
    public void passwordLoginAndCodeLoginStoreTheUserAndCloseTheScreen() {
        String phone = register("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login);
        // The screen finishes only after the server has answered, so the test waits for it.
        waitUntil(login::isFinishing);
        assertLoggedInAs(phone);

        // Removing both keys means the second check can pass only if the code login stores them
        // again.
        SPUtils.getInstance().remove("appuuid");
        SPUtils.getInstance().remove("user_info");
        LoginActivity byCode = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(byCode, R.id.rb_sms_login);
        type(byCode, R.id.et_username, phone);
        click(byCode, R.id.btn_send_sms);
        // The inbox gains an entry for this phone only once the app's send-code request has
        // reached the server.
        waitUntil(() -> call("/stub/sms?phone=" + phone).has("phone"));
        type(byCode, R.id.et_login_sms, smsCode(phone));
        click(byCode, R.id.btn_login);
        waitUntil(byCode::isFinishing);
        assertLoggedInAs(phone);
    }

    @Test
    public void emptyPhoneAndWrongPasswordToastAndKeepTheScreen() {
        String phone = register("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login);
        // The empty phone is refused with a toast before any request, so no wait is needed.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_username, phone);
        type(login, R.id.et_login_password, "wrong");
        click(login, R.id.btn_login);
        // The wrong-password toast comes from the server's answer and is awaited; the appuuid
        // stays the empty string that SPUtils returns for a missing key.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("appuuid"));
    }

    @Test
    public void registerLinkOffersRolesWhereStudentOpensRegistrationAndTeacherToasts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_register);
        SelectRoleActivity roles = follow(login, SelectRoleActivity.class);

        // The teacher tile only toasts and leaves the role screen open, whereas the student tile
        // opens registration and closes it.
        click(roles, R.id.rl_teacher_role);
        assertEquals("老师身份注册请登录电脑端操作", ShadowToast.getTextOfLatestToast());
        assertFalse(roles.isFinishing());

        click(roles, R.id.rl_student_role);
        follow(roles, RegisterActivity.class);
        assertTrue(roles.isFinishing());
    }

    @Test
    public void registrationWithTheInboxCodeClosesOnlyOnceTheAgreementIsTicked() {
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_read_user);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://app.contest.example/agreement/agreement_login.html?lqtoken=" + token,
                agreement.getStringExtra("url"));

        type(register, R.id.et_username, phone);
        click(register, R.id.btn_send_sms);
        // The send button is disabled right after the click, before any answer arrives.
        assertFalse(register.findViewById(R.id.btn_send_sms).isEnabled());
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_login_sms, smsCode(phone));
        type(register, R.id.et_login_password, "secret1");
        click(register, R.id.tb_show_password); // shown as plain text, still a text field
        // Showing the password changes the input type to the visible-password variation while
        // keeping the text class.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) register.findViewById(R.id.et_login_password)).getInputType());
        click(register, R.id.btn_login);
        // Until the agreement box is ticked, submitting is refused locally with a toast and the
        // screen stays.
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        click(register, R.id.ck_agree);
        click(register, R.id.btn_login);
        waitUntil(register::isFinishing);
        // Code 200 from a direct login shows the account was created with this password.
        assertEquals(200, call("/api/user/login", "loginname", phone, "userpass", "secret1", "lqtoken", token)
                .get("code").getAsInt());
    }

    @Test
    public void forgotLinkResetsThePasswordInThreeStepsAndTheNewOneLogsIn() {
        String phone = register("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_forget_psw);
        FoundPasswordActivity reset = follow(login, FoundPasswordActivity.class);

        type(reset, R.id.et_username, phone);
        click(reset, R.id.btn_send_sms);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = smsCode(phone);
        // Changes only the sixth character, to '1' if it was '0' and to '0' otherwise, so "482917"
        // becomes "482910" and can never equal the real code.
        String wrong = code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
        type(reset, R.id.et_login_sms, wrong);
        click(reset, R.id.btn_vaild_input_code);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the password section stays hidden.
        assertEquals(View.GONE, reset.findViewById(R.id.rl_input_password).getVisibility());

        type(reset, R.id.et_login_sms, code);
        click(reset, R.id.btn_vaild_input_code);
        // The correct code reveals the password section and hides the code section.
        waitUntil(() -> reset.findViewById(R.id.rl_input_password).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.findViewById(R.id.rl_get_yzm).getVisibility());

        type(reset, R.id.et_login_password, "newpass2");
        type(reset, R.id.et_login_password_2nd, "newpass3");
        click(reset, R.id.btn_ensure_password);
        // Mismatched entries are refused locally and the screen stays open.
        assertEquals("两次输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        type(reset, R.id.et_login_password_2nd, "newpass2");
        click(reset, R.id.btn_ensure_password);
        waitUntil(reset::isFinishing);
        assertEquals("密码重置成功，请返回登录。", ShadowToast.getTextOfLatestToast());
        // Code 200 from a direct login with newpass2 shows the reset reached the server.
        assertEquals(200, call("/api/user/login", "loginname", phone, "userpass", "newpass2", "lqtoken", token)
                .get("code").getAsInt());
    }
}
