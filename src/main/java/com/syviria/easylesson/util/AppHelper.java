/*
 * Gathers app-wide helpers behind a lazily created singleton: bitmap decoding, caching, rotation
 * and saving; share setup for the QZONE, WECHAT, QMOMENTS and SINA share types through ShareSDK;
 * dispatch over AR event maps; StoreBook JSON parsing and screen launches; and small settings
 * values. Image loading runs loadCachedBitmap, then loadBitmap, then decodeBitmap, with ImageCache
 * as the shared store. Sharing runs from a shareTo method into buildShareParams, which calls
 * buildShareUrl and buildShareText. The settings getters and savers share one SharedPreferences
 * file named "ecnu" and must use matching keys. Many methods guard null or empty input by
 * returning null, an empty string or false, or by doing nothing.
 */
package com.syviria.easylesson.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.BookDetailActivity;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.constant.MXRConstant.ACTION_TYPE;
import com.syviria.easylesson.constant.MXRConstant.SHARE_TYPE;
import com.syviria.easylesson.model.BaseAction;
import com.syviria.easylesson.model.BaseEvent;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.CustomBaseAction;
import com.syviria.easylesson.model.Group;
import com.syviria.easylesson.model.IOldBookInterface;
import com.syviria.easylesson.model.Size;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.model.Vector2D;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 工具集合类
 */
public class AppHelper {

    /**
     * Fixed download target for a new app package, shared by downloadApk, which deletes it and
     * then downloads to it; it is built once from MXRConstant.ROOT_PATH when the class loads.
     */
    static final String apkPath = MXRConstant.ROOT_PATH + "Iyike.apk";
    /**
     * 单例
     */
    private static AppHelper instance = null;

    /**
     * 私有化构造函数
     */
    private AppHelper() {
    }

    /**
     * 获得单例
     *
     * @return
     */
    public static synchronized AppHelper getInstance() {
        // getInstance is synchronized, so two threads calling it at the same time cannot each
        // build an instance; after the first call the same object is always returned.
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * 安装apk
     *
     * @param result    apk文件
     * @param mActivity
     */
    void installApk(File result, Context mActivity) {
        // A null file is ignored, so the call does nothing at all.
        if (result != null) {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the install screen start from a Context that is not an
            // Activity, for example an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // The package-archive MIME type with a file Uri makes the system route the intent to
            // the package installer.
            intent.setDataAndType(Uri.fromFile(result),
                    "application/vnd.android.package-archive");
            // If no activity can handle the intent, ActivityNotFoundException is caught and
            // dropped, so the caller sees no error and nothing opens.
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    /**
     * 根据角度旋转Bitmap
     *
     * @param bm    bitmap
     * @param orientationDegree    旋转的角度
     * @return
     */
    public Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {
        // A zero angle or a null bitmap skips all work and returns the input unchanged.
        if (orientationDegree != 0 && bm != null) {
            Matrix m = new Matrix();
            // The rotation pivot is the bitmap's centre, so, for example, a 200x100 bitmap turns
            // about (100, 50) and the result then comes out 100x200.
            m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
            try {
                // Passing true turns on filtering, which smooths pixels during the transform.
                Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
                // The source is recycled only when createBitmap returned a different object, so
                // the bitmap that is returned is never a recycled one.
                if (bm != bm1) {
                    bm.recycle();
                    bm = bm1;
                }
            } catch (OutOfMemoryError ex) {
                // We have no memory to rotate. Return the original bitmap.
                Log.e("EasyLessson", "ARUtil rotate OutOfMemoryError error.");
            } catch (Exception ex) {
                // On any failure bm still points at the untouched original, so the caller gets the
                // unrotated bitmap back.
                Log.e("EasyLessson", "ARUtil rotate Exception error.");
            }
        }
        return bm;
    }


    /**
     * 获取Bitmap
     *
     * @param urlPath 图片的路径
     * @return Bitmap 图片的Bitmap对象
     */
    public Bitmap loadCachedBitmap(String urlPath) {
        // The path is both the file to decode and the cache key.
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }

        // A cache hit returns the shared cached Bitmap directly, without decoding again.
        bitmap = ImageCache.getInstance().getBitmap(urlPath);

        // 缓存中没有则从文件解码
        if (bitmap == null) {
            // loadBitmap decodes at full quality (ARGB) with the size-based sampling in
            // decodeBitmap.
            bitmap = loadBitmap(urlPath);
            // A failed decode is not cached, so the next call for the same path tries the file
            // again.
            if (bitmap != null) {
                // 加入到缓存中
                ImageCache.getInstance().putBitmap(urlPath, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * decode图片
     * @param urlPath 图片路径
     * @return
     */
    public Bitmap decodeBitmap(String urlPath, boolean needHighQuality) {
        // An empty or null path returns null before the file is touched.
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(urlPath, options);
        // If the file cannot be decoded, outWidth and outHeight stay at -1, no sample size is set,
        // and the second decode simply returns null.
        int minWidth = Math.min(options.outWidth, options.outHeight);
        int maxWidth = Math.max(options.outWidth, options.outHeight);
        // 图片的宽或者高超过 1000
        if (minWidth > 1000) {
            // Sample size 4 keeps one pixel in four per side. For example, a 1200x3000 image
            // decodes to about 300x750, because its max of 3000 does not pass 4000.
            options.inSampleSize = 4;
            // 图片的宽或者高超过 500
        } else if (minWidth > 500) {
            options.inSampleSize = 2;
        }
        // 超长图
        if (maxWidth > 4000) {
            // This check runs after the width checks and overrides them. For example, a 600x5000
            // image first gets 2 and then 8, so it decodes to about 75x625.
            options.inSampleSize = 8;
        }
        if (!needHighQuality) {
            // RGB_565 uses two bytes per pixel instead of four and drops alpha, which halves
            // memory at lower colour depth.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels with the chosen sample size and config.
        bitmap = BitmapFactory.decodeFile(urlPath, options);
        return bitmap;
    }

    /**
     * 构造分享参数
     * @param bm             缩略图bitmap
     * @param share_type     分享的平台
     * @param guid           文件夹GUID
     * @param bookName       OldBook名字
     * @return
     */
    public ShareParams buildShareParams(Bitmap bm, SHARE_TYPE share_type, String guid, String bookName) {
        // Each SHARE_TYPE fills a different set of fields. A share type that has no case leaves
        // the params empty.
        ShareParams shareParams = new ShareParams();
        String shareText = null;
        String shareUrl = null;
        switch (share_type) {
        // QZONE uses the title link and the site link, both pointing at the share URL, plus fixed
        // body text and the optional thumbnail.
        case QZONE:
            shareText = buildShareText(bookName);
            shareUrl = buildShareUrl(guid);
            shareParams.setTitle("爱一课");
            shareParams.setTitleUrl(shareUrl);
            shareParams.setText("快来安装爱一课体验增强现实的惊喜吧！");// 内容
            if (bm != null) {
                shareParams.setImageData(bm);
            }
            shareParams.setSite("示例公司");
            shareParams.setSiteUrl(shareUrl);
            Log.i("TAG", "QQ空间分享");
            break;
        // WECHAT sets share type 4 with the URL and image. The body text becomes a book-note line
        // when bookName is non-empty, or a fixed slogan otherwise.
        case WECHAT:
            if (bm != null) {
                shareParams.setImageData(bm);
            }
            shareUrl = buildShareUrl(guid);
            shareParams.setShareType(4);
            shareParams.setTitle("爱一课");
            if(!TextUtils.isEmpty(bookName)) {
                // For example, bookName "Physics" gives 来自《Physics》图书的笔记分享.
                shareText = "来自《" + bookName + "》图书的笔记分享";
                shareParams.setText(shareText);
            }
            else {
                shareParams.setText("历时五年，精心打造\n教与学的改变，尽在您的指尖");// 内容
            }
            shareParams.setUrl(shareUrl);
            break;
        // QMOMENTS mirrors WECHAT, but the book-note line or the slogan goes into the title
        // instead of the text.
        case QMOMENTS:
            if (bm != null) {
                shareParams.setImageData(bm);
            }
            shareUrl = buildShareUrl(guid);
            shareParams.setShareType(4);
            if(!TextUtils.isEmpty(bookName)) {
                shareText = "来自《" + bookName + "》图书的笔记分享";
                shareParams.setTitle(shareText);
            }
            else{
                shareParams.setTitle("历时五年，精心打造\n教与学的改变，尽在您的指尖");
            }
            shareParams.setUrl(shareUrl);
            break;
        // SINA sends no image. Its text is the download sentence, a newline, then the URL, so the
        // link appears in the posted text.
        case SINA:
            shareParams.setTitle("爱一课");
            shareText = buildShareText(bookName);
            shareUrl = buildShareUrl(guid);
            shareParams.setUrl(shareUrl); // 内容链接
            shareParams.setText(shareText + "\n" + shareUrl);
            break;
        }
        return shareParams;
    }

    /**
     * 处理事件
     *
     * @param context
     * @param event          触发的事件
     * @param eventMap       事件集合
     * @return
     */
    public CustomBaseAction triggerEvent(Context context, String event, HashMap<String, BaseEvent> eventMap) {
        // A null is returned when the event name is empty, the map is null, the event is absent,
        // or the event has no instance group or actions.
        if (TextUtils.isEmpty(event) || null == eventMap) {
            return null;
        }
        CustomBaseAction cba = null;
        BaseEvent baseEvent = eventMap.get(event);
        if (baseEvent != null) {
            Group instanceGroup = baseEvent.getInstanceGroup();
            if (instanceGroup != null) {
                ArrayList<BaseAction> actionList = instanceGroup.getActions();
                if (actionList != null && actionList.size() > 0) {
                    // A single action is handed back with a count of 1. With several actions the
                    // returned object carries no action, only the count, so callers can tell the
                    // two cases apart.
                    if (actionList.size() == 1) {
                        cba = new CustomBaseAction(actionList.get(0), actionList.size());
                    }
                    else{
                        cba = new CustomBaseAction(null, actionList.size());
                    }
                    // Every non-null action gets the caller's Context before responseEvent runs,
                    // so the Context is set first. Null entries are skipped but still counted in
                    // the size.
                    for (BaseAction baseAction : actionList) {
                        if (baseAction != null) {
                            baseAction.setContext(context);
                            baseAction.responseEvent();
                        }
                    }
                }
            }
        }
        return cba;
    }

    /**
     * 创建StoreBook对象
     *
     * @param json json串
     * @return
     */
    public StoreBook parseStoreBook(JSONObject json) {
        // A null JSON object gives null. Otherwise every field is read with opt* calls, so missing
        // keys fall back to defaults instead of throwing.
        StoreBook sb = null;
        if (json != null) {
            sb = new StoreBook();
            sb.setBookId(json.optString("book_id"));
            sb.setGUID(json.optString("book_guid"));
            sb.setBookName(json.optString("book_name"));
            sb.setBookDesc(json.optString("book_desc", ""));
            // The defaults are book type "1", size and price "0", ISBN "0", AR true, and empty
            // strings for the description, file list, publisher, layer and major. Keys with no
            // default give an empty string.
            sb.setBookType(json.optString("book_type", "1"));
            sb.setBookIconPath(json.optString("book_icon"));
            sb.setBookSize(json.optString("book_size", "0"));
            sb.setPrice(json.optString("book_price", "0"));
            sb.setCreateDate(json.optString("modi_time"));
            sb.setFileListURL(json.optString("file_list", ""));
            sb.setISBN(json.optString("ISBN", "0"));
            // The publisher field is filled from the JSON key "author".
            sb.setPublisher(json.optString("author", ""));
            sb.setIsAR(json.optBoolean("modelType", true));
            sb.setLayer(json.optString("degreeName", ""));
            sb.setMajor(json.optString("majorName", ""));
        }
        return sb;
    }

    /**
     * 计算映射到屏幕的点 ,横屏
     *
     * @param screenSize 显示区域的大小
     * @param imageSize  照片大小
     * @param ndc        Normalized Device Coordinates映射前的点
     * @return screenPoint 映射到屏幕的点
     */
    public Vector2D convertToScreenPoint(Size screenSize, Size imageSize, Vector2D ndc) {
        if (screenSize == null || imageSize == null || ndc == null) {
            return null;
        }
        // fxs and fys are how much the image must grow to fill the screen along each axis. The
        // smaller one is used so the whole image fits, letterboxed on the other axis.
        float fxs = (float) screenSize.getWidth() / (float) imageSize.getWidth();
        float fys = (float) screenSize.getHeight() / (float) imageSize.getHeight();
        float x;
        float y;
        // 按宽度方向的比例缩放
        if (fxs < fys) {
            x = (imageSize.getWidth() * (ndc.getX() + 1) * fxs) / 2;
            y = (screenSize.getHeight() + imageSize.getHeight() * ndc.getY() * fxs) / 2;
        }
        // 按高度方向的比例缩放
        else {
            // Height limits the scale. For example, a 1920x1080 screen with a 640x480 image gives
            // fxs 3.0 and fys 2.25. With ndc (0,0), x is (1920+0)/2 = 960 and y is 480*1*2.25/2 =
            // 540. With ndc (1,1) the point is (1680,1080).
            x = (screenSize.getWidth() + imageSize.getWidth() * ndc.getX() * fys) / 2;
            y = (imageSize.getHeight() * (ndc.getY() + 1) * fys) / 2;

        }
        return new Vector2D(x, y);
    }

    /**
     * 获取图片绝对路径
     *
     * @param mActivity
     * @param photoUri  photo的uri地址
     */
    @SuppressLint("NewApi")
    public String getImagePath(Activity mActivity, Uri photoUri) {
        // The method returns null for a null Uri, for an unmatched row, and for schemes other than
        // content and file.
        String picturePath = null;
        if (null != photoUri) {
            int sdkVersion = Build.VERSION.SDK_INT; // 取得sdk版本

            // The first branch handles document Uris (API 19 and up) whose document id has a
            // "type:id" form. All other Uris fall through to the scheme checks.
            if (sdkVersion >= 19 && DocumentsContract.isDocumentUri(mActivity, photoUri)
                    && DocumentsContract.getDocumentId(photoUri).contains(":")) {
                // {@link android.provider.DocumentsProvider}
                String wholeID = DocumentsContract.getDocumentId(photoUri);

                // The part after the first colon is the MediaStore row id. For example, "image:42"
                // gives "42".
                String id = wholeID.split(":")[1];
                String[] projection = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";

                // The DATA column of the external images table is looked up by _ID, with the id
                // bound as a selection argument.
                Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, sel,
                        new String[]{id}, null);

                int columnIndex = cursor.getColumnIndex(projection[0]);

                // An empty cursor leaves picturePath null.
                if (cursor.moveToFirst()) {
                    picturePath = cursor.getString(columnIndex);
                }

                cursor.close();
            }
            // MediaStore (and general)
            else {
                // Content Uris are queried directly for their DATA column. Any exception is
                // printed and yields null, and finally closes the cursor.
                if ("content".equalsIgnoreCase(photoUri.getScheme())) {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = null;
                    try {
                        int column_index;
                        cursor = mActivity.getContentResolver().query(photoUri, projection, null, null, null);
                        column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.moveToFirst()) {
                            picturePath = cursor.getString(column_index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // File
                else if ("file".equalsIgnoreCase(photoUri.getScheme())) {
                    // File Uris already hold the filesystem path.
                    picturePath = photoUri.getPath();
                }
            }
        }
        return picturePath;
    }

    /**
     * 获取本地存储的邀请码
     * @param context
     * @return 邀请码
     */
    public String getInviteCode(Context context) {
        // The empty string stands for no saved code. The value is written by saveInviteCode under
        // the same "inviteCode" key.
        SharedPreferences settings = context.getSharedPreferences("ecnu", Context.MODE_PRIVATE);
        return settings.getString("inviteCode", "");
    }

    /**
     * 构造跳转页面的url
     * @return
     */
    public String buildJumpUrl(String userID, String oldBookID, String userProvince) {
        // userID and userProvince are required and give null when empty. A missing book id becomes
        // an empty BookID parameter rather than the text "null".
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userProvince)) {
            return null;
        }
        oldBookID = TextUtils.isEmpty(oldBookID) ? "" : oldBookID;
        StringBuffer url = new StringBuffer();
        url.append("http://app.example/").append("Training/JumpPage.aspx?userid=").append(userID)
                .append("&bookType=").append(userProvince)
                .append("&BookID=").append(oldBookID);
        return url.toString();
    }

    public void saveNeedUpdate(Context context, int needUpdate) {
        // The "needUpdate" flag is opened through the application context with MODE_MULTI_PROCESS
        // and is read back by getNeedUpdate the same way. commit writes synchronously.
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("needUpdate", needUpdate);
        edit.commit();
    }

    /**
     * 分享到QQ空间
     * @param context
     * @param listener
     * @param userName
     * @param ocName
     */
    public void shareToQzone(Context context, PlatformActionListener listener, String userName, String ocName) {
        // A share screenshot is used only when the caller is an MXRARActivity that has one.
        // Otherwise the launcher icon is decoded, so a thumbnail is always supplied.
        Bitmap bm = null;
        if (context instanceof MXRARActivity) {
            bm = ((MXRARActivity) context).getShareBitmap();
        }
        if (bm == null) {
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        }
        // userName is passed in the guid slot, so buildShareUrl puts it into the GUID query value.
        ShareParams sp = AppHelper.getInstance().buildShareParams(bm, SHARE_TYPE.QZONE, userName, ocName);
        Platform qzone = ShareSDK.getPlatform(context.getApplicationContext(), QZone.NAME);
        // The listener must be set before share so it receives the platform's result callbacks.
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    /**
     * 打开图书详情页面
     * @param context 上下文
     * @param sb 图书信息
     */
    public void openBookDetail(Context context, StoreBook sb) {
        if (context != null && sb != null) {
            // Every StoreBook field is passed as a separate string extra, except isAR, which is a
            // boolean. BookDetailActivity must read the same keys. A null context or book means
            // nothing opens.
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("bookID", sb.getBookId());
            intent.putExtra("bookIconPath", sb.getBookIconPath());
            intent.putExtra("bookGUID", sb.getGUID());
            intent.putExtra("bookName", sb.getBookName());
            intent.putExtra("bookDesc", sb.getBookDesc());
            intent.putExtra("bookSize", sb.getBookSize());
            intent.putExtra("bookType", sb.getBookType());
            intent.putExtra("createTime", sb.getCreateDate());
            intent.putExtra("fileListURL", sb.getFileListURL());
            intent.putExtra("bookPrice", sb.getPrice());
            intent.putExtra("bookPublisher", sb.getPublisher());
            intent.putExtra("bookIsbn", sb.getISBN());
            intent.putExtra("bookLayer", sb.getLayer());
            intent.putExtra("bookMajor", sb.getMajor());
            intent.putExtra("bookIsAR", sb.isAR());
            context.startActivity(intent);
        }
    }

    /**
     * 保存邀请邀请码
     * @param context
     * @param inviteCode 邀请码
     */
    public void saveInviteCode(Context context, String inviteCode) {
        // commit blocks until the value is written. The "inviteCode" key must match getInviteCode.
        SharedPreferences settings = context.getSharedPreferences("ecnu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("inviteCode", inviteCode);
        editor.commit();
    }

    /**
     * 保存Oldbook是否正在下载的状态
     * @param context
     * @param isUpdate 是否正在下载
     */
    public void saveUpdating(Context context, boolean isUpdate) {
        // Uses the same MODE_MULTI_PROCESS access as isUpdating, which reads "isUpdating" and
        // defaults to false.
        SharedPreferences pref = context.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("isUpdating", isUpdate);
        edit.commit();
    }

    /**
     * 开始动画
     * @param backgroundView
     */
    public void startAnimation(View backgroundView) {
        // Only a background that is an AnimationDrawable is started. Any other background, or a
        // null view, is ignored.
        if (backgroundView != null && backgroundView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) backgroundView.getBackground();
            animationDrawable.start();
        }
    }

    /**
     * 根据book的配置文件判断是打开旧的图书还是常规图书
     * @param book  图书
     * @param activity
     */
    public void openBook(Book book, Context activity) {
        if (activity != null && book != null) {
            // The lesson config is expected at the app path for the GUID plus
            // "/others/config.xml".
            String path = AppHelper.getInstance().getAppPath(book.getGUID()) + "/others/config.xml";
            // When LessonParser reports the lesson empty, the book is treated as an old-format
            // book and the hosting screen is asked to show its dialog. A context that does not
            // implement IOldBookInterface gets nothing.
            if (LessonParser.getInstance().isLessonEmpty(path)) {
                if (activity instanceof IOldBookInterface) {
                    ((IOldBookInterface) activity).showOldBookDialog();
                }
            }
            else {
                // 跳到ARActivity
                Intent i = new Intent(activity, MXRARActivity.class);
                // The AR screen receives the book only by its GUID, under the "guid" extra.
                i.putExtra("guid", book.getGUID());
                activity.startActivity(i);
            }
        }
    }

    /**
     * 下载新版本
     * @param fileUrl 下载地址
     * @param context
     */
    public void downloadApk(final String fileUrl, Context context) {
        // Any earlier file at apkPath is removed before the download, so the download writes to a
        // fresh target.
        FileUtils.deleteFile(apkPath);
        ServiceClient.getInstance().getHttpClient()
                .download(fileUrl, apkPath, true, new ApkDownloadCallback(this, context));
    }

    /**
     * 保存Bitmap到指定路径
     *
     * @param path 保存的路径
     * @param bm   Bitmap
     */
    public void savePicture(String path, Bitmap bm) {
        // An empty path or a null bitmap skips writing entirely.
        if (!TextUtils.isEmpty(path) && bm != null) {
            BufferedOutputStream bos = null;
            try {
                FileOutputStream fos = new FileOutputStream(path);
                bos = new BufferedOutputStream(fos);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                Log.e("EasyLessson", "savePicture error");
            } finally {
                // The finally block closes the stream when an exception skipped the close in the
                // try block. Failures are only logged, so the caller cannot tell whether the save
                // succeeded.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        Log.e("EasyLessson", "savePicture close error");
                    }
                }
            }
        }
    }


    /**
     * 停止事件
     */
    public void stopEvent(String event, HashMap<String, BaseEvent> eventMap) {
        // This mirrors triggerEvent but calls noResponseEvent on each non-null action. It sets no
        // Context and returns nothing.
        if (TextUtils.isEmpty(event) || null == eventMap) {
            return;
        }
        BaseEvent baseEvent = eventMap.get(event);
        if (baseEvent != null) {
            Group instanceGroup = baseEvent.getInstanceGroup();
            if (instanceGroup != null) {
                ArrayList<BaseAction> actionList = instanceGroup.getActions();
                if (actionList != null && actionList.size() > 0) {
                    for (BaseAction baseAction : actionList) {
                        if (baseAction != null) {
                            baseAction.noResponseEvent();
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断是否有音频播放事件，只读取传入的event，不会触发事件
     * @param eventMap
     * @param buttonId
     * @return
     */
    public boolean hasAudioAction(HashMap<String, BaseEvent> eventMap, String buttonId) {
        boolean hasAudioAction = false;
        if (null == eventMap || TextUtils.isEmpty(buttonId)) {
            return hasAudioAction;
        }
        // Touch-button events are keyed as "DE_EVENT_TOUCH_BUTTON+" plus the id. For example, id
        // "7" gives the key "DE_EVENT_TOUCH_BUTTON+7".
        BaseEvent baseEvent = eventMap.get("DE_EVENT_TOUCH_BUTTON+" + buttonId);
        if (baseEvent != null) {
            Group instanceGroup = baseEvent.getInstanceGroup();
            if (instanceGroup != null) {
                ArrayList<BaseAction> actionList = instanceGroup.getActions();
                if (actionList != null && actionList.size() > 0) {
                    for (BaseAction baseAction : actionList) {
                        if (baseAction != null) {
                            // The loop returns at the first audio action. An absent event, an
                            // empty list or all-null entries give false.
                            if (baseAction.getActionType() == ACTION_TYPE.DE_ACTION_AUDIO) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return hasAudioAction;
    }

    /**
     * 根据path解析出Bitmap
     *
     * @param urlPath 图片的路径
     * @return Bitmap 图片的Bitmap对象
     */
    public Bitmap loadBitmap(String urlPath) {
        // Always asks for high quality, which keeps the ARGB config while still applying the
        // size-based sample size.
        return decodeBitmap(urlPath, true);
    }

    /**
     * 取得图书的存储路径
     *
     * @return
     */
    public String getBookStoragePath() {
        // Returns APP_ROOT_PATH plus "bookstoreData" with a trailing separator, so callers can
        // append a file name directly.
        StringBuffer cacheDir = new StringBuffer();
        cacheDir.append(MXRConstant.APP_ROOT_PATH);
        cacheDir.append("bookstoreData");
        cacheDir.append(File.separator);
        return cacheDir.toString();
    }

    /**
     * 获取用户所在省份
     * @param context
     * @return 省份名字
     */
    public String getProvinces(Context context) {
        // Reads the "provinces" key written by saveProvinces. An empty string means nothing has
        // been saved.
        SharedPreferences settings = context.getSharedPreferences("ecnu", Context.MODE_PRIVATE);
        return settings.getString("provinces", "");
    }

    /**
     * 分享到微信朋友圈
     * @param context   上下文
     * @param listener  监听
     * @param userName  userID
     * @param ocName    OldBook名字
     */
    public void shareToWechatMoments(Context context, PlatformActionListener listener, String userName, String ocName) {
        // Same flow as shareToQzone, but with the QMOMENTS params, so the book-note line or slogan
        // is sent as the title.
        Bitmap bm = null;
        if (context instanceof MXRARActivity) {
            bm = ((MXRARActivity) context).getShareBitmap();
        }
        if (bm == null) {
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        }
        ShareParams sp = AppHelper.getInstance().buildShareParams(bm, SHARE_TYPE.QMOMENTS, userName, ocName);
        Platform weChatMoments = ShareSDK.getPlatform(context.getApplicationContext(), WechatMoments.NAME);
        weChatMoments.setPlatformActionListener(listener);
        weChatMoments.share(sp);
    }

    /**
     * 保存用户所在省份
     * @param context
     * @param province 省份
     */
    public void saveProvinces(Context context, String province) {
        // The key "provinces" must match getProvinces. commit writes synchronously.
        SharedPreferences settings = context.getSharedPreferences("ecnu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("provinces", province);
        editor.commit();
    }

    /**
     * 停止动画
     * @param backgroundView
     */
    public void stopAnimation(View backgroundView) {
        // stop is called only while the animation is running, and non-animation backgrounds are
        // ignored.
        if (backgroundView != null && backgroundView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) backgroundView.getBackground();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }


    /**
     * 判断是否有3d模型播放事件，只读取传入的event，不会触发事件
     * @param eventMap
     * @param buttonId
     * @return
     */
    public boolean hasModel3DAction(HashMap<String, BaseEvent> eventMap, String buttonId) {
        boolean has3DModelAction = false;
        if (null == eventMap || TextUtils.isEmpty(buttonId)) {
            return has3DModelAction;
        }
        // Uses the same key scheme and walk as hasAudioAction, but matches the 3D model action
        // type instead.
        BaseEvent baseEvent = eventMap.get("DE_EVENT_TOUCH_BUTTON+" + buttonId);
        if (baseEvent != null) {
            Group instanceGroup = baseEvent.getInstanceGroup();
            if (instanceGroup != null) {
                ArrayList<BaseAction> actionList = instanceGroup.getActions();
                if (actionList != null && actionList.size() > 0) {
                    for (BaseAction baseAction : actionList) {
                        if (baseAction != null) {
                            if (baseAction.getActionType() == ACTION_TYPE.DE_ACTION_3D_MODEL) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return has3DModelAction;
    }

    public int getNeedUpdate(Context context) {
        // Returns 0 when saveNeedUpdate has never stored a value. It uses the same application
        // context and mode as the writer.
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
        return pref.getInt("needUpdate", 0);
    }

    /**
     * 取得头像的存储路径
     *
     * @return
     */
    public String getAvatarPath() {
        // Returns APP_ROOT_PATH plus "avatars" with a trailing separator, built fresh on each
        // call.
        StringBuffer cacheDir = new StringBuffer();
        cacheDir.append(MXRConstant.APP_ROOT_PATH);
        cacheDir.append("avatars");
        cacheDir.append(File.separator);
        return cacheDir.toString();
    }

    /**
     * 获得APP的路径
     *
     * @param fileName
     * @return new String String
     */
    public String getAppPath(String fileName) {
        // An empty or null name gives null instead of the bare root path.
        if (!TextUtils.isEmpty(fileName)) {
            return MXRConstant.APP_ROOT_PATH + fileName;
        }
        return null;
    }

    /**
     * 分享到微信好友
     * @param context   上下文
     * @param listener  监听
     * @param userName  userID
     * @param ocName    OldBook名字
     */
    public void shareToWechat(Context context, PlatformActionListener listener, String userName, String ocName) {
        // Same flow as the other share methods, with the WECHAT params, which put the book-note
        // line or slogan into the text.
        Bitmap bm = null;
        if (context instanceof MXRARActivity) {
            bm = ((MXRARActivity) context).getShareBitmap();
        }
        if (bm == null) {
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher);
        }
        ShareParams sp = AppHelper.getInstance().buildShareParams(bm, SHARE_TYPE.WECHAT, userName, ocName);
        Platform wechat = ShareSDK.getPlatform(context.getApplicationContext(), Wechat.NAME);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);

    }

    /**
     * 保存用户的degrees信息
     * @param context
     * @param degree degrees信息
     */
    public void saveDegrees(Context context, String degree) {
        // Stores the "degrees" value in the shared "ecnu" file with MODE_PRIVATE access.
        SharedPreferences settings = context.getSharedPreferences("ecnu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("degrees", degree);
        editor.commit();
    }

    /**
     * 规范化text,将括号均转换为中文格式
     * @param text 待处理文本
     * @return
     */
    public String normalizeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Both ASCII parentheses become full-width ones before trimming. For example, " Math (A) "
        // gives "Math （A）". Null or empty input gives an empty string, never null.
        text = text.replace("(", "（");
        text = text.replace(")", "）");
        text = text.trim();
        return text;
    }

    /**
     * 保存登录页面的用户token
     * @param context
     * @param token
     */
    public void saveUserToken(Context context, String token) {
        // Stores the token under "userToken". getUserToken reads the same key and defaults to an
        // empty string.
        SharedPreferences settings = context.getSharedPreferences("ecnu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userToken", token);
        editor.commit();
    }

    /**
     * 图书是否正在下载
     * @param context
     * @return
     */
    public boolean isUpdating(Context context) {
        // Returns false when saveUpdating has never written "isUpdating".
        SharedPreferences pref = context.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
        return pref.getBoolean("isUpdating", false);
    }

    /**
     * 读取指定图片宽高，不解析图片
     *
     * @param path 图片的绝对路径
     * @return 图片的宽高
     */
    public Size readImageSize(String path) {
        Size size = null;
        if (!TextUtils.isEmpty(path)) {
            // The decode reads bounds only. An undecodable file leaves the sizes non-positive, so
            // null is returned instead of a zero-sized Size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outHeight > 0 && options.outWidth > 0) {
                size = new Size();
                size.setWidth(options.outWidth);
                size.setHeight(options.outHeight);
            }
        }
        return size;
    }

    /**
     * 获取登录页面的用户token
     * @param context
     * @return token
     */
    public String getUserToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences("ecnu", Context.MODE_PRIVATE);
        return settings.getString("userToken", "");
    }

    /**
     * 根据指定图片绝对路径得到图片旋转的角度
     *
     * @param path 图片的绝对路径
     * @return 图片旋转的角度
     */
    public int getImageRotation(String path) {
        int rotation = 0;
        try {
            // A null path makes the File constructor throw NullPointerException, and an unreadable
            // file makes ExifInterface throw IOException. Both are caught and give 0.
            File exifOutFile = new File(path);
            ExifInterface exif = new ExifInterface(exifOutFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three plain rotation tags map to degrees. Every other orientation value,
            // including the flipped ones, leaves 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException ex) {
            Log.e("EasyLessson", "ARUtil getImageOrientation IOException error.");
        } catch (Exception ex) {
            Log.e("EasyLessson", "ARUtil getImageOrientation Exception error.");
        }
        return rotation;
    }

    /**
     * 构造分享url
     * @param guid（userID或bookGUID）
     * @return
     */
    public String buildShareUrl(String guid) {
        // A non-empty guid gives the book share page with GUID appended. An empty or null guid
        // gives the generic download page.
        StringBuffer url = new StringBuffer();
        if (!TextUtils.isEmpty(guid)) {
            url.append("http://app.example/SharePage/book.html?userid=123(123加密)&");
            url.append("GUID=").append(guid);
        }
        else {
            url.append("http://app.example/HTML/DownLoad.html");
        }
        return url.toString();
    }

    /**
     * 构造分享内容
     * @param bookName OldBook名称
     * @return
     */
    public String buildShareText(String bookName) {
        StringBuffer text = new StringBuffer();
        // A null name leaves an empty pair of title marks, 快来下载《》吧！.
        text.append("快来下载《").append(bookName == null ? "" : bookName).append("》吧！");
        return text.toString();
    }

    /**
     * 构建查询字符串，并去除空格
     *
     * @return new String
     */
    public String buildQueryString(String queryString) {
        if (TextUtils.isEmpty(queryString)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Every space is removed, not only the outer ones. For example, "a=1 & b=2" gives
        // "?a=1&b=2", and empty input gives "" with no question mark.
        sb.append("?").append(queryString.replace(" ", ""));
        return sb.toString();
    }
}
