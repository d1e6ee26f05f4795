/*
 * Builds the education-verification form: it binds the form's widgets, lets the user pick a
 * school, two dates, a degree level and a student-card photo, and fills the widgets from a stored
 * AuthBean when setBean is called. Picker results are kept both as visible text and as view tags,
 * where the tags hold the codes and keys the server expects. When the submit label is tapped,
 * checkFill reads these back in a fixed order and copies each field into the host
 * AddEducationActivity's HTTP parameter map, then calls the activity's upload. The photo goes to
 * the server as a Base64 data URI first, and the key it returns becomes the image tag. Field
 * errors from the server come back through setError and land on the view registered for each field
 * name.
 */
package org.qualaro.module_main.ui.add_education.education;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxFileTool;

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
import org.qualaro.module_main.MainDelegate;
import org.qualaro.module_main.R;
import org.qualaro.module_main.bean.AuthBean;
import org.qualaro.module_main.bean.AuthErrorBean;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;
import org.qualaro.module_main.ui.add_education.AddEducationActivity;
import org.qualaro.module_main.util.PicturePickUtils;

public class EducationFragment extends BaseMVPFragment implements EducationView {
    private static final String TAG = EducationFragment.class.getSimpleName();
    private RelativeLayout ll_root_school;
    private AppCompatImageView iv_selected_idcard;
    private TextView tv_upload_idcard;
    private RelativeLayout rl_idcard_first_upload;
    private TextView tv_upload_edu_exprice;
    private TextView tv_school;
    private ImageView iv_right_study_school;
    private TextView tv_study_school;
    private LinearLayout rl_study_school;
    private EditText et_school_no;
    private ImageView iv_right_in_school_date;
    private TextView tv_in_school_date;
    private ImageView iv_right_out_school_date;
    private TextView tv_out_school_date;
    private EditText et_departments;
    private EditText et_educationProfession;
    private ImageView iv_right_educational_background;
    private TextView tv_educational_background;
    private TimePickerView pvTime;
    private TextView tv_upload_idcard_error;
    private EditText tv_in_school_date_error;
    private EditText tv_out_school_date_error;
    /**
     * Maps server field names to the views that show their errors, so setError can place each
     * message. Filled once by initViewMap after initView has bound the views. Fields with no
     * entry, such as univCode and educationTypeId, get no error shown.
     */
    public Map<String, TextView> textViewMap = new HashMap<>();
    private EditText tv_educational_background_error;
    /**
     * Degree-level labels keyed by the type id as a string, "1" through "5". The LinkedHashMap
     * keeps insertion order, but the code only uses it for lookups in initData.
     */
    private static HashMap<String, String> dict = new LinkedHashMap<>();


    static {
        dict.put("1", "博士");
        dict.put("2", "硕士");
        dict.put("3", "重点本科");
        dict.put("4", "普通本科");
        dict.put("5", "高职高专");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViewMap must run after initView, because it stores the view references that initView
        // assigns and would otherwise store nulls.
        View root = inflater.inflate(R.layout.fragment_add_education, container, false);
        initView(root);
        initViewMap();
        return root;
    }

    @Override
    public MvpPresenter createPresenter() {
        return new EducationPresenter();
    }


    /**
     * The two date keys and the image key point at separate error views rather than at the visible
     * date and upload labels. Selecting a date clears its date error view.
     */
    private void initViewMap() {
        textViewMap.put("educationNumber", et_school_no);
        textViewMap.put("educationStartDate", tv_in_school_date_error);
        textViewMap.put("educationEndDate", tv_out_school_date_error);
        textViewMap.put("educationCollege", et_departments);
        textViewMap.put("educationImage", tv_upload_idcard_error);
        textViewMap.put("educationProfession", et_educationProfession);
    }

    public void initView(View rootView) {
        tv_school = rootView.findViewById(R.id.tv_school);
        ll_root_school = rootView.findViewById(R.id.ll_root_school);

        iv_right_study_school = rootView.findViewById(R.id.iv_right_study_school);
        tv_study_school = rootView.findViewById(R.id.tv_study_school);
        rl_study_school = rootView.findViewById(R.id.rl_study_school);
        et_school_no = rootView.findViewById(R.id.et_school_no);

        iv_right_in_school_date = rootView.findViewById(R.id.iv_right_in_school_date);
        tv_in_school_date = rootView.findViewById(R.id.tv_in_school_date);
        tv_in_school_date_error = rootView.findViewById(R.id.tv_in_school_date_error);
        tv_out_school_date_error = rootView.findViewById(R.id.tv_out_school_date_error);

        iv_right_out_school_date = rootView.findViewById(R.id.iv_right_out_school_date);
        tv_out_school_date = rootView.findViewById(R.id.tv_out_school_date);

        et_departments = rootView.findViewById(R.id.et_departments);
        et_educationProfession = rootView.findViewById(R.id.et_educationProfession);

        iv_right_educational_background = rootView.findViewById(R.id.iv_right_educational_background);
        tv_educational_background = rootView.findViewById(R.id.tv_educational_background);

        iv_selected_idcard = rootView.findViewById(R.id.iv_selected_idcard);
        tv_upload_idcard = rootView.findViewById(R.id.tv_upload_idcard);
        rl_idcard_first_upload = rootView.findViewById(R.id.rl_idcard_first_upload);
        tv_upload_edu_exprice = rootView.findViewById(R.id.tv_upload_edu_exprice);

        tv_upload_idcard_error = rootView.findViewById(R.id.tv_upload_idcard_error);
        // The shared time picker is built once, before the row listeners that call pvTime.show are
        // set.
        initTimePicker();

        rootView.findViewById(R.id.rl_study_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCardTpye(tv_educational_background);
            }
        });


        rl_study_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView();
            }
        });


        rootView.findViewById(R.id.rl_in_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One picker serves both date rows. The view passed to show is the one the select
                // callback gets back as v, so the chosen date is written to that row.
                pvTime.show(tv_in_school_date);
            }
        });


        rootView.findViewById(R.id.rl_out_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show(tv_out_school_date);
            }
        });


        rl_idcard_first_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10009 must match the check in onActivityResult, or the picked image
                // is ignored.
                PicturePickUtils.ShowPicture(EducationFragment.this, getActivity(), 10009);
            }
        });

        // The empty listener still makes the area clickable, so taps on it are consumed here and
        // do nothing.
        ll_root_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_upload_edu_exprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkFill fills the activity's parameter map as a side effect, so upload only
                // runs after every field has passed and been added. The cast requires the host to
                // be AddEducationActivity.
                if (checkFill()) {
                    ((AddEducationActivity) getActivity()).upload();
                }
            }
        });

    }

    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = "";
                // The province name only feeds the toast text, so an empty province list still
                // gives a school name. The school lookup below still indexes getSchools by
                // options1.
                if (MainDelegate.getProvinces().size() > 0) {
                    opt1tx = MainDelegate.getProvinces().get(options1).getCitiesProvinceName();
                }
                // The schools list is nested per province: options1 picks the province's list and
                // options2 picks the school inside it.
                String opt2tx = MainDelegate.getSchools().get(options1).get(options2).getUnivName();
                long univcode = MainDelegate.getSchools().get(options1).get(options2).getUnivCode();
                String tx = opt1tx + opt2tx;
                tv_study_school.setText(opt2tx);
                // The university code is kept as a String tag, and checkFill reads it back with a
                // String cast as univCode.
                tv_study_school.setTag(String.valueOf(univcode));
                Toast.makeText(getActivity(), tx, Toast.LENGTH_SHORT).show();
            }
        }).setTitleText("院校选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();

        // Provinces form the first column and the per-province school lists the second. Both lists
        // have to line up by index for the callback's lookups to match.
        pvOptions.setPicker(MainDelegate.getProvinces(), MainDelegate.getSchools());//二级选择器
        pvOptions.show();
    }


    private void initTimePicker() {//Dialog 模式下，居中弹出
        // The listener formats the date twice, once for the toast and once for the row. The v it
        // receives is whichever row view was passed to show.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Toast.makeText(getActivity(), getTime(date), Toast.LENGTH_SHORT).show();
                ((TextView) v).setText(getTime(date));
                Log.i("pvTime", "onTimeSelect");
                // Any view other than the entry-date row is treated as the leaving-date row, so
                // only those two views should ever be passed to show.
                if (v.equals(tv_in_school_date)) {
                    tv_in_school_date_error.setError(null);
                } else {
                    tv_out_school_date_error.setError(null);
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(8) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // With isDialog(true) the picker owns a Dialog. The null check covers the case where none
        // was created.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Makes the picker content span the full width, centered, with zero side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The window is centered, with its own slide animation and a 0.3 dim behind it.
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    //学历层次选择
    private void showCardTpye(View view) {
        // The popup is anchored to the given view, but the selection is always written to
        // tv_educational_background.
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        //设置菜单弹出的方向
        popupMenu.setGravity(Gravity.CENTER);
        //添加菜单项
        popupMenu.getMenuInflater().inflate(R.menu.pv_grade, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                //具体点击事件处理
                tv_educational_background.setText(menuItem.getTitle());
                Log.d(TAG, "onMenuItemClick: " + menuItem.getOrder());

                // The item's order value becomes the educationTypeId that checkFill sends.
                // initData maps an id back to a label through dict, so menu orders and dict keys
                // need to use the same numbering.
                tv_educational_background.setTag(String.valueOf(menuItem.getOrder()));

                return true;
            }
        });
        //关闭PopupMenu的时候的回调监听
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
    }

    @Override
    public void setBean(AuthBean authBean) {
        initData(authBean);
    }

    /**
     * Besides the visible text, it restores the tags checkFill depends on: the university code,
     * the type id and the image key. This lets a stored record be resubmitted without picking
     * anything again.
     */
    private void initData(AuthBean authBean) {
        tv_study_school.setText(authBean.getUnivName());
        // The code is stored as returned by getUnivCode, while checkFill casts this tag to String.
        tv_study_school.setTag(authBean.getUnivCode());
        et_school_no.setText(authBean.getEducationNumber());
        tv_in_school_date.setText(authBean.getEducationStartDate());
        tv_out_school_date.setText(authBean.getEducationEndDate());
        et_departments.setText(authBean.getEducationCollege());
        // An id missing from dict (outside "1" to "5") gives a null label and an empty text, so
        // checkFill will ask for the level again.
        tv_educational_background.setTag(String.valueOf(authBean.getEducationTypeId()));
        tv_educational_background.setText(dict.get(String.valueOf(authBean.getEducationTypeId())));
        // Both the memory cache and the disk cache are skipped, so the stored image is fetched
        // fresh on every load.
        Glide.with(this).load("https://test.static.campus-files.example/api/appfile/authImage/" + authBean.getEducationImage()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_selected_idcard);
        // The stored image key becomes the tag, which satisfies the photo check in checkFill
        // without a new upload.
        iv_selected_idcard.setTag(authBean.getEducationImage());
    }

    /**
     * Checks fields in order and returns false at the first empty one, after a toast. Each field
     * is written to the activity's parameter map as soon as it passes, so a failed check leaves
     * earlier fields in the map. Empty-ness is tested on trimmed text, and the trimmed values are
     * what get sent.
     */
    private boolean checkFill() {
        String tvSchool = tv_study_school.getText().toString().trim();
        if (StringUtils.isEmpty(tvSchool)) {
            ToastUtils.showShortToast("请选择学校");
            return false;
        }
        // The school text was checked, not this tag. A null tag is sent as the string "null" by
        // String.valueOf.
        String univCode = (String) tv_study_school.getTag();
        addParams("univCode", String.valueOf(univCode));

        String educationNumber = et_school_no.getText().toString().trim();
        if (StringUtils.isEmpty(educationNumber)) {
            ToastUtils.showShortToast("请填入学号");
            return false;
        }
        addParams("educationNumber", educationNumber);
        String educationStartDate = tv_in_school_date.getText().toString().trim();
        if (StringUtils.isEmpty(educationStartDate)) {
            ToastUtils.showShortToast("请选择入学时间");
            return false;
        }
        addParams("educationStartDate", educationStartDate);


        String educationEndDate = tv_out_school_date.getText().toString().trim();
        if (StringUtils.isEmpty(educationEndDate)) {
            ToastUtils.showShortToast("请选择入学时间");
            return false;
        }
        addParams("educationEndDate", educationEndDate);

        String educationCollege = et_departments.getText().toString().trim();
        if (StringUtils.isEmpty(educationCollege)) {
            ToastUtils.showShortToast("请填写院系");
            return false;
        }
        addParams("educationCollege", educationCollege);


        String educationProfession = et_educationProfession.getText().toString().trim();
        if (StringUtils.isEmpty(educationProfession)) {
            ToastUtils.showShortToast("请填写专业");
            return false;
        }
        addParams("educationProfession", educationProfession);


        // A missing tag is turned into "" so the empty check catches it. The tag is only set after
        // a successful upload or by initData.
        String educationImage = (String) (iv_selected_idcard.getTag() == null ? "" : iv_selected_idcard.getTag());
        if (StringUtils.isEmpty(educationImage)) {
            ToastUtils.showShortToast("请上传学生证");
            return false;
        }
        addParams("educationImage", educationImage);


        String tvStudyBackground = tv_educational_background.getText().toString().trim();


        if (StringUtils.isEmpty(tvStudyBackground)) {
            ToastUtils.showShortToast("请选择学历");
            return false;
        }
        // The type id comes from the tag, set by the popup or by initData, and the label text only
        // gates it.
        String educationTypeId = (String) tv_educational_background.getTag();
        addParams("educationTypeId", educationTypeId);

        return true;
    }


    /**
     * Writes straight into the host activity's shared parameter map, so the host must be
     * AddEducationActivity. A repeated key overwrites the earlier value.
     */
    public void addParams(String key, String value) {
        ((AddEducationActivity) getActivity()).getHttpParams().put(key, value);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected media item is used, and it is uploaded right away.
        if (resultCode == Activity.RESULT_OK && requestCode == 10009) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && result.size() > 0) {
                final LocalMedia localMedia = result.get(0);
                upLoadImage(localMedia, iv_selected_idcard);
            }
        }
    }


    public void upLoadImage(final LocalMedia localMedia, final AppCompatImageView imageView) {
        // Reads the compressed file, so the picker must have produced a compressed path.
        String imageStr = RxFileTool.file2Base64(localMedia.getCompressPath());
        String label;
        // The MIME prefix is chosen by a substring test on the whole path. "a.png" gets the png
        // prefix, "a.jpg" gets the jpeg one, and any path containing "png" anywhere is labelled
        // png.
        if (localMedia.getCompressPath().contains("png")) {
            label = "data:image/png;base64,";
        } else {
            label = "data:image/jpeg;base64,";
        }
        // The request body is the data URI prefix followed by the Base64 text.
        HttpUtils.upLoadImg(label + imageStr, new HttpResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.optInt("resultCode");
                    // On resultCode 0 the local file is shown, and the server's staticfileKey (as
                    // a string) becomes the tag that checkFill sends as educationImage. Any other
                    // code, or a JSON parse failure, leaves the old image and tag in place. picUrl
                    // is only logged.
                    if (resultCode == 0) {
                        String picUrl = jsonObject.optJSONObject("resultData").optString("staticfileRelativepath2");
                        long picId = jsonObject.optJSONObject("resultData").optLong("staticfileKey");
                        Log.d(TAG, "onSuccess: " + picUrl);
                        Glide.with(EducationFragment.this).load(localMedia.getCompressPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                        imageView.setTag(String.valueOf(picId));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Keeps only the date part: a four-digit year, a two-digit month and a two-digit day joined by
     * hyphens, in the default locale and time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    /**
     * Each server error whose field name has an entry in textViewMap shows on that view. Unknown
     * field names are skipped silently.
     */
    public void setError(List<AuthErrorBean> errorMsg) {
        for (AuthErrorBean authErrorBean : errorMsg) {
            TextView textView = textViewMap.get(authErrorBean.getErrorField());
            if (textView != null) {
                setTextViewError(textView, authErrorBean.getErrorMsg());
            }
        }
    }

    /**
     * Uses the standard TextView error indicator, so the message shows as a popup icon on the
     * view.
     */
    public void setTextViewError(TextView textView, String message) {
        textView.setError(message);
    }
}
