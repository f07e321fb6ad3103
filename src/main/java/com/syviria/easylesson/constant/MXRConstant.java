/*
 * Holds app-wide constants: file paths built under the external storage directory, keys for the
 * SMS verification SDK, message codes for a Handler, one mutable static flag, and enums that name
 * states and kinds used elsewhere. The paths are computed once when the class is loaded, so they
 * reflect the storage directory at that moment.
 */
package com.syviria.easylesson.constant;

import java.io.File;

/**
 * 全局常量：存储路径、第三方SDK的key、Handler消息码以及各类型枚举
 */
public class MXRConstant {

	// 外部存储根目录
	public static final String ROOT_PATH = android.os.Environment.getExternalStorageDirectory().getPath() + File.separator;
	// 应用数据目录（图书、头像等都在此目录下）
	public static final String APP_ROOT_PATH = ROOT_PATH + "EasyLesson" + File.separator;
	// 相机拍照保存的文件
	public static final String PHOTO_TAKE_NAME = APP_ROOT_PATH + "photo_take.jpg";
	// 分享时使用的封面图片
	public static final String COVER_IMAGE_PATH = APP_ROOT_PATH + "cover.png";

	// 短信验证SDK的key（占位值）
	public static final String APPKEY = "easylesson-sms-appkey";
	public static final String APPSECRET = "easylesson-sms-appsecret";

	// MyFragment中Handler的消息码
	public static final int SHOW_AVATAR_MSG = 0x101;
	/**
	 * These codes follow SHOW_AVATAR_MSG in sequence, as 0x102 and 0x103. A handler switching on
	 * msg.what needs all three to stay distinct.
	 */
	public static final int SHOW_INVITE_CODE = 0x102;
	public static final int DOWNLOAD_INVITE_CODE_FAILURE = 0x103;

	// 将要退出应用（更新时置为true）
	public static boolean exist = false;

	// 阅读方式
	public enum READ_TYPE {
		ONLINE, OFFLINE
	}

	// 网络请求状态
	public enum HTTP_STATE_TYPE {
		UN_KNOW, GETTING, SUCCESS
	}

	// 图书下载状态
	public enum BOOK_STATE_TYPE {
		/**
		 * Reordering these constants changes the ordinal() value of each one.
		 */
		UN_KNOW, NO_DATA, WAIT, DOWNLOADING, PAUSE, DOWNLOADED
	}

	// 页面类型
	public enum FRAGMENT_TYPE {
		UN_KNOW, BOOKSHELF, BOOKSTORE, BOOKMY, PAY_SORT, POPULAR_SORT, FREE_SORT, SEND_MSG, SEND_NO_MSG, TO_BE_CONTINUED
	}

	// 广告类型
	public enum AD_TYPE {
		UN_KNOW, WEBSITE, APP
	}

	// 动作类型
	public enum ACTION_TYPE {
		UN_KNOW, DE_ACTION_2D_VIDEO, DE_ACTION_AUDIO, DE_ACTION_3D_MODEL, DE_ACTION_WEBSITE, DE_ACTION_2D_IMAGE, DE_ACTION_3D_BUTTON
	}

	// 音频类型
	public enum AUDIO_TYPE {
		UN_KNOW, DEFAULT, CUSTOM
	}

	// 模板类型
	public enum TEMPLATE_TYPE {
		UN_KNOW, EasyLessson, WORD_RECOGNITION
	}

	// 组切换方式
	public enum SWITCH_TYPE {
		EVENT, TIMER
	}

	// 事件类型
	public enum EVENT_TYPE {
		DE_EVENT_TRACKED, DE_EVENT_TOUCH_BUTTON, DE_EVENT_TOUCH_MODEL
	}

	// 编辑状态
	public enum EDIT_TYPE {
		UN_EDIT, EDIT
	}

	// 帮助页
	public enum HELP_TYPE {
		HELP_01, HELP_02, HELP_03, HELP_04
	}

	// 图书模式
	public enum BOOK_MODE_TYPE {
		OLD_BOOK, NEW_BOOK
	}

	// 识别模式
	public enum TRACK_MODE_TYPE {
		NFT, REGION, TEXT
	}

	// 视频类型
	public enum VIDEO_TYPE {
		NO_TRANSPARENT, TRANSPARENT, WEB
	}

	// 分享平台
	public enum SHARE_TYPE {
		QZONE, WECHAT, QMOMENTS, SINA
	}

	// 出现方式
	public enum APPEAR_TYPE {
		DIRECTLY, UP_DOWN, LEFT_RIGHT, FADE_IN_OUT
	}

	// 账号类型
	public enum ACCOUNT_TYPE {
		UN_KNOW, ECNU_ACCOUNT
	}
}
