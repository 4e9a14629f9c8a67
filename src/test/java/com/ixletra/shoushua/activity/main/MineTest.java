/*
 * Exercises the mine tab. It covers profile fields taken from the server user, loading the avatar
 * and replacing it through the camera, and the verification, feedback, about, instructions and
 * exit entries. It also covers changing the password with its local and server checks. Server user
 * fields are set before main signs in, so the tab shows those values.
 */
package com.ixletra.shoushua.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.activity.common_feature.ActAboutUs;
import com.ixletra.shoushua.activity.common_feature.ActInstructionsForUse;
import com.ixletra.shoushua.activity.login.LoginActivity;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.woshua.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MineTest extends MainScreenTest {

	private static void confirmDialog() {
		// Presses the positive button of the newest AlertDialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private Drawable avatar(MainActivity main) {
		return main.mineFragment.avatarView.getDrawable();
	}

	@Test
	public void profileAvatarServiceAndExit() throws IOException {
		account("13800000104", "secret1");
		server.state().user("13800000104").trueName = "张三";
		server.state().user("13800000104").trueNameStatus = "2";
		// The photo points at an image on the test server, so the avatar is fetched over HTTP.
		server.state().user("13800000104").photo = server.baseUrl() + "banner/1.png";
		MainActivity main = main("13800000104");
		click(main, R.id.tab_rb_mine);
		assertEquals("张三", textOf(main, R.id.tv_name));
		assertEquals("13800000104", textOf(main, R.id.tv_phone));
		runUntil(() -> avatar(main) != null);
		assertEquals(330, avatar(main).getIntrinsicWidth());

		click(main, R.id.img_ModifyAvatar);
		host.run(0);
		Intent camera = host.external().get(0);
		// The camera's output is supplied by writing a 1440x960 JPEG to Constants.CameraImagePath,
		// after creating its folder.
		new File(Constants.CameraImagePath).getParentFile().mkdirs();
		try (FileOutputStream photo = new FileOutputStream(Constants.CameraImagePath)) {
			Bitmap.createBitmap(1440, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		shows("头像修改成功");
		// After the upload, the server and UserSession hold the same /files/ address.
		String photo = server.state().user("13800000104").photo;
		assertTrue(photo.contains("/files/"));
		assertEquals(photo, UserSession.getInstance().getPhoto());
		// Switching to home and back makes the tab show the new image. The wait ends once the
		// width differs from the old 330, and it must then be 480.
		click(main, R.id.tab_rb_index);
		click(main, R.id.tab_rb_mine);
		runUntil(() -> avatar(main).getIntrinsicWidth() != 330);
		assertEquals(480, avatar(main).getIntrinsicWidth());

		// Status "2", set above, makes the verified entry show the under-review toast.
		click(main, R.id.iv_verified);
		assertEquals("实名认证审核中", toast());
		click(main, R.id.iv_feedback);
		confirmDialog();
		// The feedback confirmation starts a dial intent, the second external intent after the
		// camera's.
		host.run(0);
		assertEquals("tel:400-000-0000", host.external().get(1).getDataString());
		click(main, R.id.iv_about_us);
		assertTrue(host.run(0) instanceof ActAboutUs);
		host.front().finish();
		click(main, R.id.iv_use);
		assertTrue(host.run(0) instanceof ActInstructionsForUse);
		host.front().finish();
		host.run(0);
		click(main, R.id.iv_exit);
		confirmDialog();
		// Confirming exit brings LoginActivity to the front and finishes the main screen.
		assertTrue(host.run(0) instanceof LoginActivity);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aChangedPasswordEndsTheSessionAndIsTheOneToLogInWith() {
		MainActivity main = main("13800000105");
		click(main, R.id.tab_rb_mine);
		click(main, R.id.tv_change_pwd);
		Activity change = host.run(0);
		// Mismatched new passwords fail locally with a toast, while a wrong original password is
		// refused by the server and shown through shows.
		type(change, R.id.edt_original, "wrong1");
		type(change, R.id.edt_chgone, "newpass1");
		type(change, R.id.edt_chgtwo, "newpass2");
		click(change, R.id.bt_change);
		assertEquals("两次密码不一致,请重新输入", toast());
		type(change, R.id.edt_chgtwo, "newpass1");
		click(change, R.id.bt_change);
		shows("原始密码错误");
		type(change, R.id.edt_original, "secret1");
		click(change, R.id.bt_change);
		// The correct original password ends the session: both the main and the change screens
		// finish, and LoginActivity comes to the front.
		assertTrue(runUntil(main::isFinishing) instanceof LoginActivity);
		assertTrue(change.isFinishing());
		// After the change, the old password is refused and the new one logs in.
		login("13800000105", "secret1");
		shows("手机号或密码错误");
		login("13800000105", "newpass1");
		assertTrue(runUntil(() -> host.front() instanceof MainActivity) instanceof MainActivity);
	}
}
