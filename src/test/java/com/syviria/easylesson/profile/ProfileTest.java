/*
 * Tests the profile screen: each editable field is changed through its dialog and checked on
 * screen, on the server and again after reopening, and an invalid nickname or password is refused.
 * The static helpers are shared with the other profile tests. They find the last shown dialog of a
 * type, gather the texts of every message dialog, pick a list row in a dialog, click a view and
 * settle, and type into or read text views. Dialog lookups read Robolectric's record of shown
 * dialogs, so a dialog can still be found after the click that opened it.
 */
package com.syviria.easylesson.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.view.CityPickerDialog;
import com.syviria.easylesson.view.EditInfoDialog;
import com.syviria.easylesson.view.EditPasswordDialog;
import com.syviria.easylesson.view.MajorPickerDialog;
import com.syviria.easylesson.view.ProvincePickerDialog;
import com.syviria.easylesson.view.QualificationDialog;
import com.syviria.easylesson.view.SchoolDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Profile: MenuActivity → AccountEditActivity, each field edited, stored and shown again. */
public class ProfileTest extends AppTestCase {

    /** The last shown dialog of this type. */
    static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking from the end returns the newest match; the result is null when no dialog of that
        // type was shown, which SettingTest relies on.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** The texts of every message dialog shown so far. */
    static List<String> messages() {
        List<String> texts = new ArrayList<String>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose layout has txt_toastcontent count as messages; other dialogs give
            // null and are skipped. The list covers the whole test run so far, so callers check it
            // with contains.
            TextView text = (TextView) d.findViewById(R.id.txt_toastcontent);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    static void pick(Dialog dialog, int listId, int position) {
        ListView list = (ListView) dialog.findViewById(listId);
        // A row view is made with the adapter's getView and passed to performItemClick, with the
        // position given as both the position and the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // settle lets the pick's follow-up finish, such as the next picker opening, before the
        // caller looks for it.
        settle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editsEachFieldAndShowsItAgain() throws Exception {
        String userId = login("13900000001", "123456", false);
        MenuActivity menu = start(MenuActivity.class, new Intent());
        menu.findViewById(R.id.btn_personal_information).performClick();
        AccountEditActivity edit = (AccountEditActivity) next(menu);
        // getUserInfo fills the fields; GetInvitationCode the invite code
        until(() -> text(edit, R.id.tv_invite_code).matches("\\d{6}"));
        assertEquals("13900000001", text(edit, R.id.tv_edit_myphonenumber));
        String code = text(edit, R.id.tv_invite_code);
        assertTrue(code, code.matches("\\d{6}"));
        // The invite button copies the shown code to the clipboard.
        click(edit, R.id.btn_invite_code);
        ClipboardManager clipboard = (ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(edit, R.id.ll_edit_nickname);
        EditInfoDialog nickname = dialog(EditInfoDialog.class);
        type(nickname, R.id.et_edit_my_info, "小周老师");
        nickname.findViewById(R.id.btn_edit_my_info_finish).performClick();
        settle();
        assertEquals("小周老师", text(edit, R.id.tv_edit_nickname));

        click(edit, R.id.ll_edit_password);
        EditPasswordDialog password = dialog(EditPasswordDialog.class);
        type(password, R.id.et_previouspassword, "123456");
        type(password, R.id.et_newpassword, "abcdef");
        type(password, R.id.et_confirmpassword, "abcdef");
        password.findViewById(R.id.btn_editpassword_finish).performClick();
        settle();
        // The server must accept the new password with the same back code, 0, that the second test
        // expects for the unchanged password.
        assertEquals(0, ServiceClient.getInstance().login(new String[] {"13900000001", "abcdef", ""}).getUserBackCode());

        click(edit, R.id.ll_edit_school);
        // Province, city and school pickers open one after another; rows 0, 0 and 1 give the
        // school checked below.
        pick(dialog(ProvincePickerDialog.class), R.id.lv_myprovince, 0);
        pick(dialog(CityPickerDialog.class), R.id.lv_city, 0);
        pick(dialog(SchoolDialog.class), R.id.lv_school, 1);
        assertEquals("南京师范专科学校", text(edit, R.id.tv_edit_myschool));

        click(edit, R.id.ll_edit_major);
        // Qualification and major both use the lv_school list id; the screen shows them joined as
        // qualification/major while the server holds only the major, as the assertions below show.
        pick(dialog(QualificationDialog.class), R.id.lv_school, 1);
        pick(dialog(MajorPickerDialog.class), R.id.lv_school, 1);
        assertEquals("本科/音乐教育", text(edit, R.id.tv_edit_mymajor));

        // the avatar: a picked image, cropped, uploaded and shown
        click(edit, R.id.ll_img);
        click(edit, R.id.btn_gallery_get);
        // The gallery request is answered with a content URI, which makes the screen start a crop
        // request; the crop result carries the bitmap in the "data" extra.
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Bitmap picked = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        settle();
        // The very bitmap returned by the crop must be the one shown as the avatar.
        assertEquals(picked, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.editinfo_img)).getDrawable()).getBitmap());

        // stored on the server ...
        User stored = ServiceClient.getInstance().getUserInfo(new String[] {userId});
        assertEquals("小周老师", stored.getNickName());
        assertEquals("南京师范专科学校", stored.getSchoolName());
        assertEquals("音乐教育", stored.getMajorName());
        // The stored avatar URL must start with the avatars path followed by the user id.
        assertTrue(stored.getAvatar(), stored.getAvatar().startsWith("http://service.example/Avatars/" + userId));
        // ... and shown again after reopening
        edit.finish();
        menu.findViewById(R.id.btn_personal_information).performClick();
        AccountEditActivity again = (AccountEditActivity) next(menu);
        assertEquals("小周老师", text(again, R.id.tv_edit_nickname));
        assertEquals("南京师范专科学校", text(again, R.id.tv_edit_myschool));
        assertEquals("本科/音乐教育", text(again, R.id.tv_edit_mymajor));
    }

    @Test
    public void refusesShortNicknameAndWrongPassword() throws Exception {
        String userId = login("13900000002", "123456", false);
        AccountEditActivity edit = start(AccountEditActivity.class, new Intent());
        settle();
        click(edit, R.id.ll_edit_nickname);
        EditInfoDialog nickname = dialog(EditInfoDialog.class);
        type(nickname, R.id.et_edit_my_info, "周");
        nickname.findViewById(R.id.btn_edit_my_info_finish).performClick();
        settle();
        click(edit, R.id.ll_edit_password);
        EditPasswordDialog password = dialog(EditPasswordDialog.class);
        type(password, R.id.et_previouspassword, "654321");
        type(password, R.id.et_newpassword, "abcdef");
        type(password, R.id.et_confirmpassword, "abcdef");
        password.findViewById(R.id.btn_editpassword_finish).performClick();
        settle();
        assertTrue(messages().contains("昵称长度至少为2个字符"));
        assertTrue(messages().contains("输入的原密码不正确"));
        // The refused nickname never reached the server, and the old password still logs in.
        assertFalse("周".equals(ServiceClient.getInstance().getUserInfo(new String[] {userId}).getNickName()));
        assertEquals(0, ServiceClient.getInstance().login(new String[] {"13900000002", "123456", ""}).getUserBackCode());
    }

    @Test
    public void offlineInviteCodeTapShowsTheErrorAndLeavesTheButtonUsable() throws Exception {
        login("13900000002", "123456", false);
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AccountEditActivity edit = start(AccountEditActivity.class, new Intent());
        settle();
        click(edit, R.id.btn_invite_code);
        assertTrue(messages().contains("网络异常"));
        // After the error, the button must stay enabled so that a later tap can retry.
        assertTrue(edit.findViewById(R.id.btn_invite_code).isEnabled());
    }
}
