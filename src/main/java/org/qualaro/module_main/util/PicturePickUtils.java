/*
 * Opens the PictureSelector gallery so the user can pick a single image, either from an Activity
 * or from a Fragment, and the choice comes back to that caller under the given request code. Both
 * overloads follow the same order: they build the main dark style, then build the crop style from
 * it, and then chain the gallery options before calling forResult. The main style must exist first
 * because the crop style copies its status bar font flag. Both style builders are public, so other
 * pickers can reuse the same look.
 */
package org.qualaro.module_main.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;

import org.qualaro.module_main.R;

public class PicturePickUtils {

    /**
     * 打开图片界面，Activity
     *
     * @param mContext
     * @param code
     */
    public static void ShowPicture(Activity mContext, int code) {

        // Built first because getPictureCropParameterStyle reads isChangeStatusBarFontColor from
        // this object.
        PictureParameterStyle mPictureParameterStyle = getPictureParameterStyle(mContext);
        PictureCropParameterStyle mCropParameterStyle = getPictureCropParameterStyle(mContext, mPictureParameterStyle);
        // Picks images only, at most one, compressed, with cropping turned off. The result goes to
        // this Activity's result callback with the given code.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .enableCrop(false)
                .maxSelectNum(1)
                .freeStyleCropEnabled(true)
                .setPictureStyle(mPictureParameterStyle)
                .setPictureCropStyle(mCropParameterStyle)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(code);
    }

    /**
     * 打开图片界面 ，Fragmnet
     *
     * @param fragment
     * @param mContext
     * @param code
     */
    public static void ShowPicture(Fragment fragment, Context mContext, int code) {

        // The Context is needed here only to resolve colours, since a Fragment alone is not used
        // for that.
        PictureParameterStyle mPictureParameterStyle = getPictureParameterStyle(mContext);
        PictureCropParameterStyle mCropParameterStyle = getPictureCropParameterStyle(mContext, mPictureParameterStyle);
        // Creating the selector from the Fragment sends the result to the Fragment's own result
        // callback rather than its Activity's. The options are otherwise the same as in the
        // Activity overload.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .enableCrop(false)
                .maxSelectNum(1)
                .freeStyleCropEnabled(true)
                .setPictureStyle(mPictureParameterStyle)
                .setPictureCropStyle(mCropParameterStyle)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(code);
    }


    public static PictureCropParameterStyle getPictureCropParameterStyle(Context mContext, PictureParameterStyle mPictureParameterStyle) {
        // The first two colours are the same app grey, the third is the dark grey used for the
        // main style's bars, and the fourth is white. The flag copies the main style, so both
        // screens agree on status bar font colour.
        PictureCropParameterStyle mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(mContext, R.color.app_color_grey),
                ContextCompat.getColor(mContext, R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(mContext, R.color.app_color_white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
        return mCropParameterStyle;
    }


    /**
     * Returns a dark gallery theme with numbered selection badges. Colours come from app resources
     * resolved through the given Context, and drawables are given as resource ids.
     */
    public static PictureParameterStyle getPictureParameterStyle(Context mContext) {
        // 相册主题, 注意: 如果要分别自定义里面标题颜色或者右上角文字颜色, 标题等的背景色等, 则使用这种主题
        // 相册主题
        // 动态自定义相册主题
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(mContext, R.color.app_color_black);
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 相册文件夹列表选中图标样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(mContext, R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色  废弃 改用.pictureRightDefaultTextColor和.pictureRightDefaultTextColor
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(mContext, R.color.picture_color_53575e);
        // 相册列表右侧（预览、完成）按钮字体默认颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(mContext, R.color.picture_color_53575e);
        // 相册列表右侧（预览、完成）按钮字体选中颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(mContext, R.color.picture_color_white);
        // 相册列表右侧（预览、完成）按钮background
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        // Paired with the unselected background above: this drawable is set for the button once
        // its state is complete.
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        // 选择图片样式0/9
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 相册标题背景样式 , 如果不设置默认是灰色
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 微信样式 选择勾选样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 微信样式标题栏左侧返回按钮
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(mContext, R.color.picture_color_grey);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(mContext, R.color.picture_color_white);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(mContext, R.color.picture_color_9b);
        // 相册列表已完成色值(已完成 可点击色值)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(mContext, R.color.picture_color_white);
        // 相册列表未完成色值(请选择 不可点击色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(mContext, R.color.picture_color_53575e);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(mContext, R.color.picture_color_half_grey);
        // 原图按钮勾选样式  需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色 需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(mContext, R.color.app_color_white);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // Uses the same dark grey as the status bar and title bar, matching the third colour in
        // the crop style.
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");

        // A new object is built on every call, so a caller can change its copy without affecting
        // other pickers.
        return mPictureParameterStyle;
    }
}
