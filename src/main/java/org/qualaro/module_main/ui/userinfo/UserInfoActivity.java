/*
 * Shows the signed-in user's profile: avatar, name, sex, birthday, school and education level. On
 * open it builds the picker styles, loads the avatar from the locally cached UserInfo and asks
 * HttpUtils.getUserDetail for the details. The detail fields are filled only when authStatusId is
 * 4, and the same value decides whether tapping a row opens AddEducationActivity. Picking a
 * gallery image returns through onActivityResult. There the image is Base64-encoded and uploaded,
 * and on success the avatar view and the cached "user_info" entry in SPUtils both get the new URL.
 */
package org.qualaro.module_main.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.vondear.rxtool.RxFileTool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.qualaro.module.common.base.BaseActivity;
import org.qualaro.module.common.widget.CircleImageView;
import org.qualaro.module_main.R;
import org.qualaro.module_main.bean.UserInfo;
import org.qualaro.module_main.http.HttpResultListener;
import org.qualaro.module_main.http.HttpUtils;
import org.qualaro.module_main.ui.add_education.AddEducationActivity;
import org.qualaro.module_main.ui.login.LoginActivity;
import org.qualaro.module_main.ui.webview.WebViewActivity;
import org.qualaro.module_main.util.GlideEngine;

/**
 * @Description 修改个人信息页面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = UserInfoActivity.class.getSimpleName();
    private ImageView iv_finish;
    private AppCompatTextView afet_tv_title;
    private LinearLayout ll_include_title;
    private CircleImageView civ_header;
    private LinearLayout ll_set_header;
    private View divider_top;
    private TextView tv_name;
    private RelativeLayout ll_root_name;
    private View divider_bottom;
    private TextView tv_sex;
    private RelativeLayout ll_root_sex;
    private TextView tv_birthda;
    private RelativeLayout ll_root_birthday;
    private TextView tv_school;
    private RelativeLayout ll_root_school;
    private TextView tv_xueli;
    private RelativeLayout ll_root_xueli;
    private UserInfo userInfo;
    private LinearLayout ll_title;
    private Context mContext;
    /**
     * Stays 0 until the detail response arrives, so a row tapped before then is treated as not yet
     * approved.
     */
    private int authStatusId;

    /**
     * Both styles are built in getWeChatStyle and must exist before the avatar picker is opened.
     */
    private PictureCropParameterStyle mCropParameterStyle;
    private PictureParameterStyle mPictureParameterStyle;
    /**
     * Maps educationTypeId values "1" to "5" to display labels. An id outside that range, or a
     * missing one (optInt gives 0), finds no entry.
     */
    private static HashMap<String, String> dict = new LinkedHashMap<>();

    static {
        dict.put("1", "博士");
        dict.put("2", "硕士");
        dict.put("3", "重点本科");
        dict.put("4", "普通本科");
        dict.put("5", "高职高专");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Read from the local cache and not from the network; the avatar URL in initData comes
        // from this cache too.
        userInfo = UserInfo.getUserLocal();

        // This must be set before initView, because getWeChatStyle, reached through initView and
        // initData, reads colours through mContext.
        mContext = this;

        initView();

    }

    private void initView() {
        iv_finish = findViewById(R.id.iv_finish);
        afet_tv_title = findViewById(R.id.afet_tv_title);
        ll_include_title = findViewById(R.id.ll_include_title);
        civ_header = findViewById(R.id.civ_header);
        ll_set_header = findViewById(R.id.ll_set_header);
        divider_top = findViewById(R.id.divider_top);
        tv_name = findViewById(R.id.tv_name);
        ll_root_name = findViewById(R.id.ll_root_name);
        divider_bottom = findViewById(R.id.divider_bottom);
        tv_sex = findViewById(R.id.tv_sex);
        ll_root_sex = findViewById(R.id.ll_root_sex);
        tv_birthda = findViewById(R.id.tv_birthda);
        ll_root_birthday = findViewById(R.id.ll_root_birthday);
        tv_school = findViewById(R.id.tv_school);
        ll_root_school = findViewById(R.id.ll_root_school);
        tv_xueli = findViewById(R.id.tv_xueli);
        ll_root_xueli = findViewById(R.id.ll_root_xueli);
        ll_title = findViewById(R.id.ll_title);

        //点击查看照片
        civ_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored lqtoken from SPUtils is appended as a query parameter of the page
                // opened in WebViewActivity.
                Intent intent = new Intent(UserInfoActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://apph.example/test/test.html?lqtoken=" + SPUtils.getInstance().getString("lqtoken"));
                startActivity(intent);
            }
        });


        //初始化数据
        initData();

        //给各项信息布局添加点击事件
        ll_root_birthday.setOnClickListener(this);
        // All five rows share this activity's onClick, which only checks authStatusId.
        ll_root_sex.setOnClickListener(this);
        ll_root_name.setOnClickListener(this);
        ll_root_school.setOnClickListener(this);
        ll_root_xueli.setOnClickListener(this);


    }

    private void initData() {
        // This runs first so the picker styles are ready before the avatar row can be tapped.
        getWeChatStyle();
        //设置头像
        ll_set_header.setOnClickListener(new View.OnClickListener() {
            // It selects one image with compression on. The result comes back to onActivityResult
            // under PictureConfig.CHOOSE_REQUEST.
            @Override
            public void onClick(View view) {
                //设置头像 打开相册
                PictureSelector.create(UserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .setPictureStyle(mPictureParameterStyle)
                        .setPictureCropStyle(mCropParameterStyle)
                        .compress(true)
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .cropImageWideHigh(300, 300)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .enableCrop(false)
                        .maxSelectNum(1)
                        .withAspectRatio(1, 1)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        //发送信息 查询学生学历信息 然后进行赋值处理
        HttpUtils.getUserDetail(new HttpResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 fills the page. Any other code shows the server's msg as a
                    // toast.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        //成功
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // getInt throws when authStatusId is missing, which jumps to the catch and
                        // leaves every field unfilled.
                        authStatusId = dataObject.getInt("authStatusId");
                        // Only status 4 shows personal details. Any other status leaves the fields
                        // empty and makes row clicks open AddEducationActivity.
                        if (authStatusId == 4) {
                            //审核已经通过了可以展示内容
                            tv_name.setText(dataObject.optString("identityRealname"));
                            // identitySex 1 shows the first label. Any other value, including a
                            // missing field (0), shows the second.
                            tv_sex.setText(dataObject.optInt("identitySex") == 1 ? "男" : "女");
                            // A value longer than 10 characters is cut to its first 10, so a
                            // 19-character value keeps 10. Shorter values are shown unchanged.
                            String birhtda = dataObject.optString("identityBirthday");
                            //截取
                            tv_birthda.setText(birhtda.length() > 10 ? birhtda.substring(0, 10) : birhtda);
                            JSONArray education = dataObject.optJSONArray("educationList");
                            // Only the first entry of educationList is shown. An absent or empty
                            // list leaves school and education level blank.
                            if (education != null && education.length() > 0) {
                                JSONObject eduobj = education.optJSONObject(0);
                                if (eduobj != null) {
                                    tv_school.setText(eduobj.optString("univName"));
                                    tv_xueli.setText(dict.get("" + eduobj.optInt("educationTypeId")));

                                }

                            }

                        }
                    } else {
                        showToastShort(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // The avatar is loaded from the cached user, independently of the detail request, so it
        // appears even if that request fails.
        Log.d(TAG, "initData: " + UserInfo.getUserLocal().getUser().getFaceUrl());
        Glide.with(UserInfoActivity.this)
                .load(UserInfo.getUserLocal().getUser().getFaceUrl())
                .into(civ_header);

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            //设置头像 通过网络上传头像
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker allows one image, so this loop normally runs once, with one upload per
            // selected image.
            for (LocalMedia media : selectList) {
                Log.d(TAG, "onActivityResult: " + media.getCompressPath());
                // The compressed file is the one uploaded, not the original pick.
                String imgBase64 = RxFileTool.file2Base64(media.getCompressPath());
                //取出来文件的后缀名 也就是文件格式 jpg jpeg png
                String[] imgstrs = media.getCompressPath().split("\\.");
                // The part after the last dot of the compressed path becomes the extension.
                // "a/b.png" gives "png", and "jpg" stays only as the starting value.
                String fileext = "jpg";
                if (imgstrs != null) {
                    if (imgstrs.length > 0) {
                        fileext = imgstrs[imgstrs.length - 1];
                    }
                }

                // "jpeg" is sent as "jpg", so the server receives a single spelling for that
                // format.
                final String finalFileExt = fileext.equals("jpeg") ? "jpg" : fileext;

                //开始上传
                HttpUtils.upLoadHead(imgBase64, finalFileExt, new HttpResultListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.d(TAG, "onSuccess: " + result);

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // The new URL is read from the top level of the response, beside
                                // code.
                                String faceUrl = jsonObject.optString("faceUrl");
                                //将原来的图片替换一下(页面已关闭时不再加载)
                                if (!isDestroyed()) {
                                    Glide.with(UserInfoActivity.this)
                                            .load(faceUrl)
                                            .into(civ_header);
                                }
                                //维护缓存里面的url信息
                                UserInfo userInfo = UserInfo.getUserLocal();
                                // The freshly read cached user gets the new URL and is written
                                // back under "user_info", so later reads of UserInfo.getUserLocal
                                // show the new avatar.
                                userInfo.getUser().setFaceUrl(faceUrl);
                                SPUtils.getInstance().put("user_info", userInfo.toString());
                                // Called after the cache write, with no listener.
                                HttpUtils.getUserInfo();
                            } else if (code == 202) {
                                // Code 202 shows the server message, opens LoginActivity and
                                // closes this page. Other codes are ignored silently.
                                showToastShort(jsonObject.optString("msg"));
                                startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    /**
     * Fills mPictureParameterStyle with dark bars, white text and check-number selection. The crop
     * style built at the end reuses the same title-bar colour and status-bar font flag, so the
     * crop screen matches the gallery.
     */
    private void getWeChatStyle() {
        //标题
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;

        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 图片列表背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(mContext, R.color.app_color_black);
        // 设置标题栏箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        // The two arrows show whether the album list below the title is open or closed.
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 专辑列表勾选图标
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 标题文字颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(mContext, R.color.picture_color_white);
        // 取消按钮颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(mContext, R.color.picture_color_53575e);
        // 确定按钮文字颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(mContext, R.color.picture_color_53575e);
        // 确定按钮选中文字颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(mContext, R.color.picture_color_white);
        // 确定按钮背景色
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        // The send button has one background for "nothing selected" and another for "ready to
        // finish".
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        // 选择图片样式0/9
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 微信 底部背景色
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 微信 勾选样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 微信 相册标题 主题色标识
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        // 底部已选数量=样式
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(mContext, R.color.picture_color_grey);

        // 微信样式 选择数字样式背景
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 微信样式 预览文字色值
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(mContext, R.color.picture_color_white);
        // 微信样式 不可预览文字色值
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(mContext, R.color.picture_color_9b);
        // 微信样式 图片已完成数色值
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(mContext, R.color.picture_color_white);
        // 微信样式 图片完成按钮可点击色值
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(mContext, R.color.picture_color_53575e);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(mContext, R.color.picture_color_half_grey);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;

        // 原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(mContext, R.color.app_color_white);
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 设置NavBar Color
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");

        //裁剪主题 也是调用的微信的样式
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.app_color_grey),
                ContextCompat.getColor(this, R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.app_color_white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }

    /**
     * Shared by all five info rows. Once approved (status 4) the rows do nothing, and before that
     * every row leads to AddEducationActivity.
     */
    @Override
    public void onClick(View view) {
        //还没有认证通过时去编辑
        if (authStatusId != 4) {
            //跳转到添加认证学历的页面
            startActivity(new Intent(UserInfoActivity.this, AddEducationActivity.class));
        }
    }
}
