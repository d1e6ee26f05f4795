/*
 * Drives the user-info screen and the two-step authentication form under Robolectric, against the
 * backend reached through call(). Tests that need an existing record post it directly with
 * submitRecord() and set its outcome with review() before opening a screen. The form tests instead
 * fill step one, move on, fill step two, and then read back what the backend stored through
 * /appv1001/audit/stu_info. UI steps end with idle() so that work posted to the paused main looper
 * runs, while answers that arrive on other threads are awaited with waitUntil. Views that both
 * form fragments define are looked up through in().
 */
package org.qualaro.module_main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.qualaro.module_main.AppTest;
import org.qualaro.module_main.MainDelegate;
import org.qualaro.module_main.R;
import org.qualaro.module_main.bean.UserInfo;
import org.qualaro.module_main.service.InitService;
import org.qualaro.module_main.ui.add_education.AddEducationActivity;
import org.qualaro.module_main.ui.add_education.add_userinfo.AddUserInfoFragment;
import org.qualaro.module_main.ui.add_education.education.EducationFragment;
import org.qualaro.module_main.ui.add_education.education.EducationFragment_bak;
import org.qualaro.module_main.ui.main.MainActivity;
import org.qualaro.module_main.ui.userinfo.UserInfoActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * User info and the two-step student authentication.
 */
public class AuthenticationTest extends AppTest {

    /**
     * The form derives the birthday 2000-01-15 from this number, and the form test asserts it; the
     * invalid-number test changes only its last digit to get a number the form refuses.
     */
    private static final String ID_NUMBER = "110101200001150013";

    private static void idle() {
        // Runs every task already due on the paused main looper without advancing its clock;
        // callbacks from clicks, dialogs and fragment transactions wait for this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String token() {
        // Every backend call below passes the stored session token as lqtoken, so the record
        // belongs to the logged-in user.
        return SPUtils.getInstance().getString("lqtoken");
    }

    private static void submitRecord() {
        // Uses the birthday that ID_NUMBER carries, so the record agrees with what the form itself
        // would compute.
        submitRecord("2000-01-15");
    }

    /** An authentication record submitted straight to the stand-in, as an earlier run of the form would. */
    private static void submitRecord(String birthday) {
        // Uploads PNG as a data URL first; the returned staticfileKey is reused for all five
        // picture fields, so one upload serves every image in the record.
        JsonObject image = call("/appv1001/upload/img", "data", "data:image/png;base64," + PNG, "lqtoken", token());
        String key = image.getAsJsonObject("resultData").get("staticfileKey").getAsString();
        // Sends every field the audit endpoint takes, with identityEmail empty and every image
        // pointing at the one uploaded key.
        call("/appv1001/audit/auth", "lqtoken", token(), "identityRealname", "李四", "identityCertificateType", "1",
                "identityCertificateNumber", ID_NUMBER, "identityBirthday", birthday, "identitySex", "1",
                "identityEmail", "", "identityPhoto", key, "identityCertificateFrontImage", key,
                "identityCertificateBackImage", key, "univCode", "10001", "educationNumber", "2018001",
                "educationStartDate", "2018-09-01", "educationEndDate", "2022-07-01", "educationCollege", "计算机学院",
                "educationProfession", "软件工程", "educationImage", key, "educationTypeId", "4");
    }

    /** The stand-in's reviewer: passes the record, or rejects it with (field, comment) pairs. */
    private static void review(String phone, String... fieldsAndComments) {
        // With no pairs the status is "4" (pass), otherwise "5" (reject); for example review(p,
        // "a", "x") sends loginname p, status 5, field a, comment x.
        List<String> form = new ArrayList<>(Arrays.asList("loginname", phone, "status", fieldsAndComments.length == 0 ? "4" : "5"));
        // Steps by two, so the arguments must come in pairs; with an odd count the read at i + 1
        // runs past the end and throws.
        for (int i = 0; i < fieldsAndComments.length; i += 2) {
            form.addAll(Arrays.asList("field", fieldsAndComments[i], "comment", fieldsAndComments[i + 1]));
        }
        call("/stub/review", form.toArray(new String[0]));
    }

    /**
     * Adds an idle() after the result so the form handles the picture before the next step; the
     * three-argument form leaves that to its caller.
     */
    private static void pickPicture(Activity activity, View opener) throws IOException, InterruptedException {
        pickPicture(activity, opener, ".png");
        idle();
    }

    /** Hands a picked picture back to whoever opened the gallery, as PictureSelector returns it. */
    private static void pickPicture(Activity activity, View opener, String suffix) throws IOException, InterruptedException {
        Thread.sleep(850); // the gallery ignores a second tap within 800 ms of the wall clock
        opener.performClick();
        idle();
        // Takes the request the click queued; receiveResult must get this same intent so the
        // result reaches the requester with its request code.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The file's path is given as both path and compress path, and the item is marked
        // compressed, so the result carries a ready file whichever path the receiver reads.
        File file = imageFile(suffix);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        // Packs the single item the way PictureSelector packs its own result, so the activity
        // parses a normal pick.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** Chooses an item of the popup menu the last click opened. */
    private static void choosePopupItem(String title) {
        // Idles first so the popup's window is attached before it is looked up.
        idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The last root view name belongs to the most recently added window, which is the popup
        // the click opened; its first ListView holds the menu items.
        ListView list = viewsOf(windows.getRootView(names[names.length - 1]), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Titles must match exactly; the first match is clicked, with its position used as
            // both position and id.
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no title matched, so a renamed entry fails here.
        throw new AssertionError("no menu item " + title);
    }

    private static void pickDate(View opener, int year, int month, int day) {
        opener.performClick();
        // Assumes the click showed a DatePickerDialog and that it is the latest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2018, 8, 1) is 1 September 2018 and shows as
        // 2018-09-01.
        dialog.getDatePicker().updateDate(year, month, day);
        // The positive button hands the date to the form's listener; idle() lets the listener's
        // update of the date text run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void loadSchools(Activity activity) {
        // Runs InitService by hand and waits until its provinces arrive, because the school dialog
        // has nothing to list before then.
        Robolectric.buildService(InitService.class, new Intent(activity, InitService.class)).create().startCommand(0, 1);
        waitUntil(() -> MainDelegate.getProvinces().size() > 0);
    }

    private static AddEducationActivity openForm() {
        AddEducationActivity activity = Robolectric.buildActivity(AddEducationActivity.class).setup().get();
        // The form shows a dialog while it loads the user's record; waiting until the latest
        // dialog closes means any record has been applied. This assumes such a dialog was shown.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static View in(Activity activity, Class<? extends Fragment> type, int id) {
        // Fragments are found by their simple class name as tag. Both fragments use ids such as
        // rl_idcard_first_upload and iv_selected_idcard, so an activity-wide lookup would return
        // only the first match; this searches one fragment's views.
        Fragment fragment = ((AddEducationActivity) activity).getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return fragment.getView().findViewById(id);
    }

    @Test
    public void authenticatedUserSeesTheRecordAndARowDoesNotReopenTheForm() {
        // Passing the record before the screen opens means UserInfoActivity loads an authenticated
        // record.
        String phone = loggedInUser();
        submitRecord();
        review(phone);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        // The fields fill when the backend answers on another thread, so the name is awaited
        // before any field is read.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("李四", name.getText().toString());
        // Sex "1" shows as 男, univCode 10001 as 示例理工大学 and educationTypeId 4 as 普通本科, all as sent
        // by submitRecord().
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("2000-01-15", ((TextView) info.findViewById(R.id.tv_birthda)).getText().toString());
        assertEquals("示例理工大学", ((TextView) info.findViewById(R.id.tv_school)).getText().toString());
        assertEquals("普通本科", ((TextView) info.findViewById(R.id.tv_xueli)).getText().toString());
        info.findViewById(R.id.ll_root_school).performClick();
        // Once the user is authenticated, the school row starts nothing; getNextStartedActivity
        // returns null when no activity was started.
        assertNull(shadowOf(info).getNextStartedActivity());
        info.findViewById(R.id.civ_header).performClick();
        // The avatar opens an activity whose url extra is https.
        assertTrue(shadowOf(info).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void approvedRecordWithoutABirthdayShowsTheRest() {
        String phone = loggedInUser();
        submitRecord("");
        review(phone);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        waitUntil(() -> name.getText().length() > 0);
        // The name is awaited first, so the empty birthday is the applied result and not a screen
        // still loading.
        assertEquals("", ((TextView) info.findViewById(R.id.tv_birthda)).getText().toString());
    }

    @Test
    public void newAvatarIsUploadedAndCachedAlsoAfterTheScreenClosesAndARowOpensAuthentication() throws IOException, InterruptedException {
        loggedInUser();
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        // Without an authenticated record, the name row opens the authentication form.
        info.findViewById(R.id.ll_root_name).performClick();
        assertEquals(AddEducationActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        pickPicture(info, info.findViewById(R.id.ll_set_header), ".png");
        // Destroying the screen right after the pick checks that the upload's answer is still
        // handled and cached when no screen is left.
        controller.pause().stop().destroy(); // closed before the upload answers
        // The new face url is read from the locally cached user and must point at the backend's
        // /files/ path.
        waitUntil(() -> UserInfo.getUserLocal().getUser().getFaceUrl() != null);
        String faceUrl = UserInfo.getUserLocal().getUser().getFaceUrl();
        assertTrue(faceUrl.startsWith(backend.baseUrl() + "/files/"));
    }

    @Test
    public void newAccountFillsBothStepsAndSubmitsToTheWaitPage() throws IOException, InterruptedException {
        loggedInUser();
        AddEducationActivity form = openForm();
        // Schools must be loaded before step two's school dialog opens.
        loadSchools(form);

        ((EditText) form.findViewById(R.id.et_realname)).setText("张三");
        form.findViewById(R.id.rl_select_card_type).performClick();
        // The card type is chosen before the number is typed; entering the number then fills the
        // birthday.
        choosePopupItem("身份证");
        ((EditText) form.findViewById(R.id.et_idcard)).setText(ID_NUMBER);
        assertEquals("2000-01-15", ((TextView) form.findViewById(R.id.tv_birthday)).getText().toString());
        form.findViewById(R.id.rb_sex_man).performClick();
        pickPicture(form, form.findViewById(R.id.rl_photo_upload));
        // rl_idcard_first_upload exists in both fragments, so this one is taken from
        // AddUserInfoFragment.
        pickPicture(form, in(form, AddUserInfoFragment.class, R.id.rl_idcard_first_upload));
        pickPicture(form, form.findViewById(R.id.rl_idcard_second_upload));
        View back = form.findViewById(R.id.iv_selected_idcard_second);
        // The picture view gets a tag only once its upload answers, so next is pressed only after
        // that.
        waitUntil(() -> back.getTag() != null);
        form.findViewById(R.id.tv_next_step).performClick();
        idle();
        // Step one's next button is no longer shown, so the form has moved to step two.
        assertFalse(in(form, AddUserInfoFragment.class, R.id.tv_next_step).isShown());

        form.findViewById(R.id.tv_upload_edu_exprice).performClick();
        // Submitting step two before a school is chosen only shows a toast.
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_study_school).performClick();
        // The school dialog's list is clicked twice at position 0 before the school text is set.
        ListView schools = viewsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        schools.performItemClick(null, 0, 0);
        schools.performItemClick(null, 0, 0);
        assertEquals("示例理工大学", ((TextView) form.findViewById(R.id.tv_study_school)).getText().toString());
        ((EditText) form.findViewById(R.id.et_school_no)).setText("2018001");
        pickDate(form.findViewById(R.id.rl_in_school), 2018, 8, 1);
        pickDate(form.findViewById(R.id.rl_out_school), 2022, 6, 1);
        assertEquals("2018-09-01", ((TextView) form.findViewById(R.id.tv_in_school_date)).getText().toString());
        ((EditText) form.findViewById(R.id.et_departments)).setText("计算机学院");
        ((EditText) form.findViewById(R.id.et_educationProfession)).setText("软件工程");
        form.findViewById(R.id.rl_study_background).performClick();
        choosePopupItem("普通本科");
        View card = in(form, EducationFragment.class, R.id.iv_selected_idcard);
        // This picture is sent as .jpg, the others as .png.
        pickPicture(form, in(form, EducationFragment.class, R.id.rl_idcard_first_upload), ".jpg");
        // Submission is pressed only after this upload has answered as well.
        waitUntil(() -> card.getTag() != null);
        form.findViewById(R.id.tv_upload_edu_exprice).performClick();

        // btn_sure appears once the submit answers; auth_wait_stub being null means that ViewStub
        // has been inflated and replaced.
        waitUntil(() -> form.findViewById(R.id.btn_sure) != null && form.findViewById(R.id.btn_sure).isShown());
        assertNull(form.findViewById(R.id.auth_wait_stub));
        JsonObject data = call("/appv1001/audit/stu_info", "lqtoken", token()).getAsJsonObject("data");
        // authStatusId 2 is what a fresh submission reads back before any review.
        assertEquals(2, data.get("authStatusId").getAsInt());
        assertEquals("张三", data.get("identityRealname").getAsString());
        assertEquals(1, data.get("identityCertificateType").getAsInt());
        JsonObject education = data.getAsJsonArray("educationList").get(0).getAsJsonObject();
        assertEquals(10001, education.get("univCode").getAsInt());
        assertEquals(4, education.get("educationTypeId").getAsInt());
        // The picked end date comes back with a midnight time part.
        assertEquals("2022-07-01 00:00:00", education.get("educationEndDate").getAsString());
    }

    @Test
    public void passedRecordOpensOnTheSuccessPageWhoseButtonGoesHome() {
        String phone = loggedInUser();
        submitRecord();
        review(phone);
        AddEducationActivity form = openForm();
        // For a passed record the form opens on the success page: that ViewStub is gone once
        // inflated, while the wait stub stays uninflated.
        waitUntil(() -> form.findViewById(R.id.auth_success_viewstub) == null);
        assertNotNull(form.findViewById(R.id.auth_wait_stub));
        form.findViewById(R.id.btn_sure).performClick();
        Intent home = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // isHome tells MainActivity to switch to its Home tab, which StartScreensTest checks.
        assertTrue(home.getBooleanExtra("isHome", false));
        assertTrue(form.isFinishing());
    }

    @Test
    public void rejectedRecordShowsFieldErrorsWithTheFormFilledAndIsResubmitted() {
        String phone = loggedInUser();
        submitRecord();
        // Two fields are rejected, each with its own comment.
        review(phone, "identityRealname", "姓名与证件不符", "educationNumber", "学号有误");
        AddEducationActivity form = openForm();
        EditText realname = form.findViewById(R.id.et_realname);
        waitUntil(() -> realname.getText().length() > 0);
        assertEquals("李四", realname.getText().toString());
        // Each comment is set as the error of its field, while the saved values stay filled in.
        assertEquals("姓名与证件不符", realname.getError().toString());
        assertEquals("学号有误", ((EditText) form.findViewById(R.id.et_school_no)).getError().toString());
        assertEquals("2018001", ((EditText) form.findViewById(R.id.et_school_no)).getText().toString());
        // the saved photos load from the fixed https image hosts, which the tests' https handler sends to the stand-in
        List<View> photos = Arrays.asList(form.findViewById(R.id.iv_selected_photo),
                in(form, AddUserInfoFragment.class, R.id.iv_selected_idcard), form.findViewById(R.id.iv_selected_idcard_second),
                in(form, EducationFragment.class, R.id.iv_selected_idcard));
        // Each view keeps its Glide request under Glide's view-target tag; waiting until all four
        // complete lets the saved pictures finish loading before the form is resubmitted.
        waitUntil(() -> photos.stream().allMatch(photo -> ((Request) photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete()));

        // Only the name changes; the rest, pictures included, is resubmitted from the loaded
        // record.
        realname.setText("李四四");
        form.findViewById(R.id.tv_next_step).performClick();
        idle();
        ((EditText) form.findViewById(R.id.et_educationProfession)).setText("软件工程");
        form.findViewById(R.id.tv_upload_edu_exprice).performClick();
        waitUntil(() -> form.findViewById(R.id.btn_sure) != null && form.findViewById(R.id.btn_sure).isShown());
        JsonObject data = call("/appv1001/audit/stu_info", "lqtoken", token()).getAsJsonObject("data");
        assertEquals(2, data.get("authStatusId").getAsInt());
        // Resubmission puts the record back at authStatusId 2 with the new name.
        assertEquals("李四四", data.get("identityRealname").getAsString());
    }

    @Test
    public void theSpareEducationListStartsWithOneBlankForm() {
        AddEducationActivity form = openForm();
        EducationFragment_bak spare = new EducationFragment_bak();
        // The spare fragment is added over the activity's content view, outside the two-step flow.
        form.addFragment(spare, android.R.id.content);
        idle();
        // The list starts with exactly one item.
        assertEquals(1, ((RecyclerView) spare.getView().findViewById(R.id.rv_homework)).getAdapter().getItemCount());
    }

    @Test
    public void invalidIdNumberAndMissingPhotoStopTheFirstStep() {
        loggedInUser();
        AddEducationActivity form = openForm();
        ((EditText) form.findViewById(R.id.et_realname)).setText("张三");
        form.findViewById(R.id.rl_select_card_type).performClick();
        choosePopupItem("身份证");
        ((EditText) form.findViewById(R.id.et_idcard)).setText("110101200001150010");
        form.findViewById(R.id.tv_next_step).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_idcard)).setText(ID_NUMBER);
        form.findViewById(R.id.tv_next_step).performClick();
        // With a valid number, the next missing item is the ID photo, and the form stays on step
        // one.
        assertEquals("请上传证件照", ShadowToast.getTextOfLatestToast());
        assertTrue(in(form, AddUserInfoFragment.class, R.id.tv_next_step).isShown());
    }
}
