/*
 * Collects a user's identity details for the add-education flow: name, certificate type and
 * number, birthday, sex, optional email and three uploaded images. Server data arrives through
 * setData and fills the form. Server validation errors come back through setError, which uses
 * textViewMap to mark the matching field. Each picked image is uploaded at once as base64, and the
 * file key the server returns is kept in that image view's tag. The next-step button runs
 * checkFill, which validates fields in a fixed order and writes each accepted value into the
 * hosting AddEducationActivity's parameter map before asking it to advance.
 */
package org.qualaro.module_main.ui.add_education.add_userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.PopupMenu;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxRegTool;
import com.vondear.rxui.view.dialog.RxDialogTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.base.BaseMVPFragment;
import org.qualaro.module.common.utils.StringUtils;
import org.qualaro.module.common.utils.ToastUtils;
import org.qualaro.module_main.R;
import org.qualaro.module_main.bean.AuthBean;
import org.qualaro.module_main.bean.AuthErrorBean;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;
import org.qualaro.module_main.ui.add_education.AddEducationActivity;
import org.qualaro.module_main.util.PicturePickUtils;

public class AddUserInfoFragment extends BaseMVPFragment implements AddUserInfoView{

    public final static String TAG = AddUserInfoFragment.class.getSimpleName();
    /**
     * Built once in initTimePicker and reused; the birthday row's click handler only calls show(),
     * so initTimePicker must have run before that row can be tapped.
     */
    private TimePickerView pvTime;
    private EditText et_realname, et_idcard, et_email;
    private AppCompatRadioButton rb_sex_man, rb_sex_woman;
    private ImageView iv_right_text_card_type, iv_right_text_birthday;
    private LinearLayout rl_select_card_type;
    private TextView tv_card_id, tv_birthday, tv_select_photo_title, tv_upload_photo, tv_idCard_first,
            tv_upload_idcard, tv_idCard_second, tv_upload_idcard_second, tv_next_step,tv_birthday_error
            ,tv_upload_idcard_second_error,tv_upload_idcard_error,tv_upload_photo_error;
    private RelativeLayout rl_photo_upload, rl_idcard_first_upload, rl_idcard_second_upload;
    private AppCompatImageView iv_selected_photo, iv_selected_idcard, iv_selected_idcard_second;

    public Map<String,String> params = new LinkedHashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_authentication_first, container, false);
        initView(root);
        return root;
    }

    /**
     * Request codes passed to the picture picker and matched again in onActivityResult to decide
     * which image view receives the upload; they must stay distinct.
     */
    public final static int CHOOSE_PHOTO = 10001;
    public final static int CHOOSE_IDCARD_FIRST = 10002;
    public final static int CHOOSE_IDCARD_SECOND = 10003;

    /**
     * Holds the last data handed in by setData; the form fields, not this object, are what
     * checkFill reads.
     */
    private AuthBean authBean;


    @Override
    public MvpPresenter createPresenter() {
        return new AddUserInfoPresenter();
    }


    private void initView(View root) {
        et_realname = root.findViewById(R.id.et_realname);
        et_email = root.findViewById(R.id.et_email);
        et_idcard = root.findViewById(R.id.et_idcard);
        rb_sex_man = root.findViewById(R.id.rb_sex_man);
        rb_sex_woman = root.findViewById(R.id.rb_sex_woman);
        iv_right_text_card_type = root.findViewById(R.id.iv_right_text_card_type);
        tv_card_id = root.findViewById(R.id.tv_card_id);
        rl_select_card_type = root.findViewById(R.id.rl_select_card_type);
        iv_right_text_birthday = root.findViewById(R.id.iv_right_text_birthday);
        tv_birthday = root.findViewById(R.id.tv_birthday);
        tv_select_photo_title = root.findViewById(R.id.tv_select_photo_title);
        iv_selected_photo = root.findViewById(R.id.iv_selected_photo);
        tv_upload_photo = root.findViewById(R.id.tv_upload_photo);
        rl_photo_upload = root.findViewById(R.id.rl_photo_upload);
        tv_idCard_first = root.findViewById(R.id.tv_idCard_first);
        iv_selected_idcard = root.findViewById(R.id.iv_selected_idcard);
        tv_upload_idcard = root.findViewById(R.id.tv_upload_idcard);
        rl_idcard_first_upload = root.findViewById(R.id.rl_idcard_first_upload);
        tv_idCard_second = root.findViewById(R.id.tv_idCard_second);
        iv_selected_idcard_second = root.findViewById(R.id.iv_selected_idcard_second);
        tv_upload_idcard_second = root.findViewById(R.id.tv_upload_idcard_second);
        rl_idcard_second_upload = root.findViewById(R.id.rl_idcard_second_upload);
        tv_next_step = root.findViewById(R.id.tv_next_step);

        tv_birthday_error = root.findViewById(R.id.tv_birthday_error);
        tv_upload_idcard_second_error = root.findViewById(R.id.tv_upload_idcard_second_error);
        tv_upload_idcard_error = root.findViewById(R.id.tv_upload_idcard_error);
        tv_upload_photo_error = root.findViewById(R.id.tv_upload_photo_error);

        // Must run after the findViewById calls above, because the map stores the references they
        // return; called earlier it would store nulls.
        initViewMap();

        et_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Birthday is auto-filled only while the selected type's title is the ID-card
                // entry and the whole number passes the ID-card check, so partial typing leaves
                // the birthday text untouched.
                if ("身份证".equals(tv_card_id.getText().toString().trim())){
                    String idcard = et_idcard.getText().toString().trim();
                    if (!StringUtils.isEmpty(idcard)){
                        if (RxRegTool.isIDCard(idcard)){
                            tv_birthday.setText(birthday(idcard));
                        }
                    }

                }
            }
        });

        initTimePicker();

        tv_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be AddEducationActivity; nextStep is
                // reached only when every check in checkFill passes.
                if (checkFill()){
                    ((AddEducationActivity)getActivity()).nextStep();
                }
            }
        });


        rl_select_card_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCardTpye(tv_card_id);
            }
        });

        root.findViewById(R.id.rl_birthday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });

        rl_photo_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code identifies the target, so the same picker call serves all three
                // image rows.
                PicturePickUtils.ShowPicture(AddUserInfoFragment.this,getActivity(),CHOOSE_PHOTO);
            }
        });

        rl_idcard_first_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PicturePickUtils.ShowPicture(AddUserInfoFragment.this,getActivity(),CHOOSE_IDCARD_FIRST);
            }
        });

        rl_idcard_second_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PicturePickUtils.ShowPicture(AddUserInfoFragment.this,getActivity(),CHOOSE_IDCARD_SECOND);
            }
        });
    }

    /**
     * Keys are the server's error field names; birthday and the three images have no editable
     * field, so their errors go to dedicated error TextViews instead.
     */
    public Map<String,TextView> textViewMap = new HashMap<>();
    private void initViewMap(){
        textViewMap.put("identityRealname",et_realname);
        textViewMap.put("identityCertificateNumber",et_idcard);
        textViewMap.put("identityBirthday",tv_birthday_error);
        textViewMap.put("identityEmail", et_email);
        textViewMap.put("identityCertificateBackImage",tv_upload_idcard_second_error);
        textViewMap.put("identityCertificateFrontImage",tv_upload_idcard_error);
        textViewMap.put("identityPhoto",tv_upload_photo_error);
    }

    /**
     * Shows the certificate-type choices from R.menu.popup_demo anchored to the given view.
     */
    private void showCardTpye(View view) {

        PopupMenu popupMenu = new PopupMenu(getActivity(), view);

        popupMenu.setGravity(Gravity.CENTER);

        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_demo, popupMenu.getMenu());

        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The title drives the ID-card checks in the text watcher and checkFill, while the
                // tag (the item's order as a string) is what checkFill sends as
                // identityCertificateType.
                tv_card_id.setText(item.getTitle()); // 把该项的title显示在TextView中
                tv_card_id.setTag(String.valueOf(item.getOrder()));
                return true;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });


    }

    /**
     * Builds a dialog-style date picker; setType shows only year, month and day and hides hour,
     * minute and second.
     */
    private void initTimePicker() {

        //时间选择器
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Toast.makeText(getActivity(), getTime(date), Toast.LENGTH_SHORT).show();
                // getTime yields the same year-month-day form that birthday() builds, so
                // tv_birthday holds one format whichever way it was filled.
                tv_birthday.setText(getTime(date));
                Log.i("pvTime", "onTimeSelect");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(8)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();


        // getDialog returns a dialog only because isDialog(true) was set; the null checks guard
        // the layout tweaks.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Full-width, zero-margin params make the picker container span the dialog
            // horizontally while staying centred.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // Centres the dialog window and dims the screen behind it to 30%.
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }


    /**
     * Formats as year-month-day with zero-padded month and day, in the device's default time zone,
     * with a new formatter each call.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The view-state callbacks from BaseView are left empty, so load, empty and error states show
     * nothing in this fragment.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void showloadErrorView() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void showContextView() {

    }

    @Override
    public void setData(AuthBean authBean) {
        this.authBean = authBean;

        initData(authBean);
    }

    /**
     * Routes each server error to its view through textViewMap; fields not in the map are skipped,
     * and a later error for the same field replaces the earlier text.
     */
    public void setError(List<AuthErrorBean> authErrorBeans){
        for (AuthErrorBean authErrorBean:authErrorBeans){
            TextView textView = textViewMap.get(authErrorBean.getErrorField());
            if (textView != null){
                setTextViewError(textView,authErrorBean.getErrorMsg());
            }
        }

    }

    /**
     * Besides filling the text fields, stores each image's server key in its view's tag, so
     * checkFill accepts previously uploaded images without a new upload.
     */
    public void initData(AuthBean authBean) {
        Log.d(TAG, "initData: " + authBean);
        et_realname.setText(String.valueOf(authBean.getIdentityRealname()));
        tv_birthday.setText(String.valueOf(authBean.getIdentityBirthday()));
        et_idcard.setText(String.valueOf(authBean.getIdentityCertificateNumber()));
        tv_card_id.setTag(authBean.getIdentityCertificateType());
        // Any sex value other than 1 selects the woman button, matching checkFill, which sends 2
        // whenever the man button is unchecked.
        if (authBean.getIdentitySex() == 1){
            rb_sex_man.setChecked(true);
        }else {
            rb_sex_woman.setChecked(true);
        }
        et_email.setText(authBean.getIdentityEmail());

        iv_selected_photo.setTag(authBean.getIdentityPhoto());
        iv_selected_idcard.setTag(authBean.getIdentityCertificateFrontImage());
        iv_selected_idcard_second.setTag(authBean.getIdentityCertificateBackImage());


        // Each image URL is the fixed base followed by the stored key; the placeholder shows until
        // the load finishes.
        Glide.with(this)
                .load("https://images.example/api/appfile/authImage/" + authBean.getIdentityPhoto())
                .placeholder(R.drawable.dkplayer_progress_loading)
                .into(iv_selected_photo);

        Glide.with(this)
                .load("https://images.example/api/appfile/authImage/" + authBean.getIdentityCertificateFrontImage())
                .placeholder(R.drawable.dkplayer_progress_loading)
                .into(iv_selected_idcard);

        Glide.with(this)
                .load("https://images.example/api/appfile/authImage/" + authBean.getIdentityCertificateBackImage())
                .placeholder(R.drawable.dkplayer_progress_loading)
                .into(iv_selected_idcard_second);
    }


    private void choosePhoto() {
        PicturePickUtils.ShowPicture(getActivity(), CHOOSE_PHOTO);
    }

    /**
     * Only RESULT_OK is handled, and only the first of the returned images is uploaded; an empty
     * or null list does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_PHOTO) {
                //相册选择
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                if (images != null && images.size() > 0) {
                    LocalMedia image = images.get(0);
                    upLoadImage(image,iv_selected_photo);
                }

            } else if (requestCode == CHOOSE_IDCARD_FIRST) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                if (images != null && images.size() > 0) {
                    LocalMedia image = images.get(0);
                    upLoadImage(image,iv_selected_idcard);
                }
            } else if (requestCode == CHOOSE_IDCARD_SECOND) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                if (images != null && images.size() > 0) {
                    LocalMedia image = images.get(0);
                    upLoadImage(image,iv_selected_idcard_second);
                }
            }
        }
    }

    /**
     * Encodes the compressed file as a base64 data URI and uploads it; getCompressPath must be
     * non-null, because both the encoding and the type test read it.
     */
    public void upLoadImage(LocalMedia image,AppCompatImageView imageView){
        String base64 = RxFileTool.file2Base64(image.getCompressPath());
        String label;
        // The MIME label depends only on whether the path contains "png" anywhere; every other
        // path is labelled JPEG.
        if (image.getCompressPath().contains("png")) {
            label = "data:image/png;base64,";
        } else {
            label = "data:image/jpeg;base64,";
        }


        // Each of the three callbacks closes this loading dialog, so it stays up until the request
        // settles.
        RxDialogTool.loading(getActivity(), "图片上传中...");

        HttpUtils.upLoadImg(label + base64, new HttpResultListener<String >() {
            @Override
            public void onSuccess(String  result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                RxDialogTool.loadingCancel();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // Only resultCode 0 updates the view; on any other code, or on a parse
                    // failure, the tag keeps its previous key, and checkFill then sees the old
                    // image or none.
                    if (jsonObject.optInt("resultCode") == 0) {
                        String picUrl  = jsonObject.optJSONObject("resultData").optString("staticfileRelativepath2");
                        long picId  = jsonObject.optJSONObject("resultData").optLong("staticfileKey");
                        Log.d(TAG, "onSuccess: " + picUrl );

                        // Skipping both caches makes Glide read the local file again, so a new
                        // image at a reused path is not replaced by a stale cached copy.
                        Glide.with(AddUserInfoFragment.this).load(image.getCompressPath())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(imageView);
                        // The tag, not the displayed image, is what checkFill submits, so only a
                        // successful upload makes an image count as provided.
                        imageView.setTag(String.valueOf(picId));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                RxDialogTool.loadingCancel();


            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                RxDialogTool.loadingCancel();

            }
        });
    }

    /**
     * Writes directly into the host activity's shared parameter map; the cast requires that host
     * to be AddEducationActivity.
     */
    public void addParams(String key,String value){
        ((AddEducationActivity) getActivity()).getHttpParams().put(key,value);
    }

    /**
     * Checks run in display order and stop at the first failure with a toast. Each passing field
     * is written to the activity's map immediately, so values from an earlier attempt stay there
     * until a later call overwrites them.
     */
    private boolean checkFill() {
        String user_name = et_realname.getText().toString().trim();
        if (StringUtils.isEmpty(user_name)) {
            ToastUtils.showShortToast("请输入姓名");
            return false;
        }
        addParams("identityRealname",user_name);

        // The type tag is set by the popup menu or initData; an empty or missing tag means no type
        // was chosen.
        String card_id = tv_card_id.getTag() == null ? "" : (String) tv_card_id.getTag();
        if (StringUtils.isEmpty(card_id)) {
            ToastUtils.showShortToast("请选择证件类型");
            return false;
        }
        addParams("identityCertificateType",card_id);
        String IDCardNo =  et_idcard.getText().toString().trim();
        if (StringUtils.isEmpty(IDCardNo)) {
            ToastUtils.showShortToast("请输入正确的证件号码");
            return false;
        }
        // Only the ID-card type gets full number validation; every other certificate type merely
        // has to be non-empty.
        if ("身份证".equals(tv_card_id.getText().toString().trim())){
            String IDCardPass = RxRegTool.IDCardValidate(IDCardNo);
            if (!IDCardPass.equals("有效")) {
                ToastUtils.showShortToast("请输入正确的身份证号码");
                return false;
            }
        }
        addParams("identityCertificateNumber",IDCardNo);


        String identityBirthday = tv_birthday.getText().toString().trim();
        if (StringUtils.isEmpty(identityBirthday)) {
            ToastUtils.showShortToast("请选择生日");
            return false;
        }
        addParams("identityBirthday",identityBirthday);

        // Sex is sent as 1 when the man button is checked and 2 otherwise, so an unset pair still
        // submits 2.
        int identitySex;
        if (rb_sex_man.isChecked()){
            identitySex = 1;
        }else {
            identitySex = 2;
        }
        addParams("identitySex",String.valueOf(identitySex));

        String identityEmail = et_email.getText().toString().trim();
        // Email is optional: an empty value skips the format check and is still written as an
        // empty string.
        if (!StringUtils.isEmpty(identityEmail)) {
            if (!RxRegTool.isEmail(identityEmail)){
                ToastUtils.showShortToast("请输入正确的邮箱地址");
                return false;
            }
        }
        addParams("identityEmail",identityEmail);

        // Each image tag holds a server file key, set after a successful upload or by initData;
        // without one the step cannot advance.
        String identityPhoto = iv_selected_photo.getTag() == null ? "" : (String) iv_selected_photo.getTag();
        if (StringUtils.isEmpty(identityPhoto)) {
           ToastUtils.showShortToast("请上传证件照");
            return false;
        }
        addParams("identityPhoto",identityPhoto);

        String identityCertificateFrontImage = iv_selected_idcard.getTag() == null ? "" : (String) iv_selected_idcard.getTag();
        if (StringUtils.isEmpty(identityCertificateFrontImage)) {
            ToastUtils.showShortToast("请上传身份证正面照片");
            return false;
        }
        addParams("identityCertificateFrontImage",identityCertificateFrontImage);

        String identityCertificateBackImage = iv_selected_idcard_second.getTag() == null ? "" : (String) iv_selected_idcard_second.getTag();
        if (StringUtils.isEmpty(identityCertificateBackImage)) {
            ToastUtils.showShortToast("请上传身份证反面照片");
            return false;
        }
        addParams("identityCertificateBackImage",identityCertificateBackImage);

        return true;
    }

    /**
     * For an 18-character number, characters 6–9 give the year, 10–11 the month and 12–13 the day.
     * For a 15-character number, the year is "19" followed by characters 6–7, then 8–9 for the
     * month and 10–11 for the day. Any other length returns an empty string.
     */
    private String birthday(String identityCard){
        String birthday = "";
        if (identityCard.length() == 18){ //18位身份证号
            birthday = identityCard.substring(6,10) + "-" + identityCard.substring(10,12) + "-"  + identityCard.substring(12,14);
        }
        if (identityCard.length() == 15){  //15位身份证号
            birthday = "19" + identityCard.substring(6,8) + "-"  + identityCard.substring(8,10) + "-" + identityCard.substring(10,12);
        }

        return birthday;
    }


    /**
     * The error icon is bounded to 30×30 pixels so TextView.setError draws it at a fixed size next
     * to the message.
     */
    public void setTextViewError(TextView textView, String errorText) {
        Drawable error = getResources().getDrawable(R.drawable.icon_error_tip);
        error.setBounds(0, 0, 30, 30);
        textView.setError(errorText, error);
    }
}
