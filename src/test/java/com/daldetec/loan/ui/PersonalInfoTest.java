/*
 * Walks the v3 application steps that the apply button on the home opens. These are real name and
 * ID, the two ID photos, and the other data with its area, picked from the location panel or
 * filled from the device position. Each test first prepares the borrower on the server
 * (identified, photoStatus), so the steps open at the step under test. It then drives the views
 * and checks both the screen and the borrower record the server stored.
 */
package com.daldetec.loan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.v3.ui.ProgressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.LoanState;

public class PersonalInfoTest extends LoanTest {

	@Test
	public void realNameCountsTheRejectedTriesAndLeadsToThePortraitStep() {
		Activity steps = apply("13900000301");
		// A Latin name is refused with a toast, the second try uses the ID of a minor, and the
		// third passes and moves the title to the portrait step.
		name(steps, "Zhang San", "110101199003071233");
		assertEquals("请输入正确格式的中文姓名", toast());
		name(steps, "张三", "110101201501011233");
		runUntil(() -> "未满18周岁，暂不能借款".equals(toast()));
		name(steps, "张三", "110101199003071233");
		runUntil(() -> textOf(steps, R.id.title_textview).equals("肖像认证"));
		// errorNum is the count the server keeps; the test waits for it to reach 2 after the three
		// tries.
		runUntil(() -> server.loan().state.borrower("13900000301").errorNum == 2);
		steps.onBackPressed();
		host.run(0);
		// Back on the portrait step asks for confirmation, and the positive button keeps the steps
		// screen open.
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要放弃肖像认证？\n（已填写的资料将无法保存）", shadowOf(leave).getMessage().toString());
		leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 继续
		assertFalse(steps.isFinishing());
	}

	@Test
	public void bothIdPhotosAreTakenUploadedAndSaved() {
		LoanState.Borrower b = identified("13900000302");
		// identified skips the real-name step, and cameras provides the cameras and permissions
		// the camera screen needs.
		cameras();
		Activity steps = apply(b.mobile);
		// Each photograph call waits until the row's status text shows done, which follows the
		// upload.
		photograph(steps, R.id.ll_personal_info_portrait_upload_identity_card_front,
				() -> textOf(steps, R.id.tv_personal_info_portrait_upload_identity_card_front_status).equals("完成"));
		photograph(steps, R.id.ll_personal_info_portrait_upload_identity_card_hand,
				() -> textOf(steps, R.id.tv_personal_info_portrait_upload_identity_card_hand_status).equals("完成"));
		click(steps, R.id.btn_personal_info_portrait_next);
		// After next, the server holds both photos in order, front then hand, with both statuses
		// at 2, and the title moves to the profile step.
		runUntil(() -> b.faceAuthStatus == 2);
		assertEquals(2, b.photoStatus);
		assertEquals(b.uploads, java.util.Arrays.asList(b.frontPhoto, b.handPhoto));
		assertEquals("完善资料", textOf(steps, R.id.title_textview));
	}

	@Test
	public void theOtherDataWithTheAreaPickedFromTheListIsSavedAndTheProgressOpens() {
		LoanState.Borrower b = identified("13900000303");
		// photoStatus 2 makes the steps open at the other-data step.
		b.photoStatus = 2;
		Activity steps = apply(b.mobile);
		type(steps, R.id.et_personal_info_other_email, "zhang.san@example.com");
		click(steps, R.id.ll_personal_info_other_degree_choose);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 本科
		click(steps, R.id.ll_personal_info_other_marital_status_choose);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 已婚
		assertEquals("", textOf(steps, R.id.tv_personal_info_other_province)); // no area chosen yet
		// Without an area chosen, the complete button stays disabled.
		assertFalse(steps.findViewById(R.id.btn_personal_info_other_complete).isEnabled());
		click(steps, R.id.ll_personal_info_other_province_choose);
		host.run(0);
		// The area panel is a DialogFragment found by its tag; its lists fill later, so pick waits
		// for their rows.
		View panel = ((DialogFragment) ((FragmentActivity) steps).getSupportFragmentManager()
				.findFragmentByTag("LocationChoosePanel")).getView();
		pick(panel.findViewById(R.id.province_list), 2); // 广东省
		pick(panel.findViewById(R.id.city_list), 1); // 深圳市
		assertEquals("广东省    深圳市", textOf(steps, R.id.tv_personal_info_other_province));
		assertEquals(View.VISIBLE, steps.findViewById(R.id.ll_personal_info_other_complete_more_info_mobile_auth).getVisibility());
		click(steps, R.id.btn_personal_info_other_complete);
		assertTrue(runUntil(() -> b.profileSaved && host.front() != steps) instanceof ProgressActivity);
		// The stored codes come from the choices: item 1 of each dialog gives education 2 and
		// marriage 2, and the picked rows give province 44 and city 4403.
		assertEquals("2 2 44 4403", b.education + " " + b.marriage + " " + b.provinceId + " " + b.cityId);
	}

	@Test
	public void theAreaComesFromThePositionThroughTheGeocoder() {
		identified("13900000304").photoStatus = 2;
		// After locate, the area field fills without any tap once the geocoder has answered.
		locate();
		Activity steps = apply("13900000304");
		runUntil(() -> !textOf(steps, R.id.tv_personal_info_other_province).isEmpty());
		assertEquals("上海市    上海市", textOf(steps, R.id.tv_personal_info_other_province));
	}

	/**
	 * Signs in, taps the apply button on the home and returns the steps screen that opens.
	 */
	private Activity apply(String mobile) {
		Activity home = signIn(mobile);
		tap(home.getWindow().getDecorView(), "立即申请");
		return after(home);
	}

	/** Waits for the list's rows, then taps the row. */
	private void pick(View list, int row) {
		AdapterView<?> rows = (AdapterView<?>) list;
		// The adapter fills after loading, so this waits until the list has more than row rows.
		runUntil(() -> rows.getCount() > row);
		rows.performItemClick(null, row, 0);
	}

	/**
	 * Fills the name and ID fields and taps next; the caller checks the outcome.
	 */
	private static void name(Activity steps, String name, String id) {
		type(steps, R.id.et_personal_info_real_name_text_name, name);
		type(steps, R.id.et_personal_info_real_name_text_identity, id);
		click(steps, R.id.btn_personal_info_real_name_next);
	}
}
