/*
 * Screen for supplying two ID card photos, the card front and a hand-held shot. IdCardPhotoHelper
 * handles saved state, activity results and resumed upload URLs for it. The helper reports back
 * through onPhotosUploaded, which writes "完成" or a please-upload prompt into two status views, and
 * refreshNextButton enables the next button from those texts. onViewCreated must create the helper
 * before the other callbacks use it, and onSubmitted hands result 3 to the hosting activity.
 */
package com.daldetec.loan.framgment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.callback.IntCallback;
import com.daldetec.loan.dialog.TextSwitchDialog;
import com.daldetec.loan.v3.legacy.LegacyLauncher;
import com.daldetec.loan.photoupload.IdCardPhotoCallback;
import com.daldetec.loan.photoupload.IdCardPhotoHelper;

public class AvatarAuthFragment extends BaseFragment2 implements IdCardPhotoCallback {
	
	private LinearLayout frontContainer;
	private LinearLayout handContainer;
	TextView frontStatusView;
	TextView handStatusView;
	private Button nextButton;
	Dialog dialog;
	TextSwitchDialog dialogHelper;
	IdCardPhotoHelper uploader;
	private IntCallback activityListener;
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    LegacyLauncher.launch(activity, "page_start_avatarAuth");
    try {
      // The hosting activity must implement IntCallback; otherwise attaching fails with a
      // ClassCastException that carries the activity's text.
      activityListener = (IntCallback) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnHeadlineSelectedListener");
    }
  }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ppd_fragment_personal_info_portrait, container, false);
		frontContainer = (LinearLayout) view.findViewById(R.id.ll_personal_info_portrait_upload_identity_card_front);
		handContainer = (LinearLayout) view.findViewById(R.id.ll_personal_info_portrait_upload_identity_card_hand);
		frontStatusView = (TextView) view.findViewById(R.id.tv_personal_info_portrait_upload_identity_card_front_status);
		handStatusView  = (TextView) view.findViewById(R.id.tv_personal_info_portrait_upload_identity_card_hand_status);
		nextButton      = (Button) view.findViewById(R.id.btn_personal_info_portrait_next);
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		uploader.saveState(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Passing savedInstanceState lets the helper restore what saveState stored. It must exist
		// before onSaveInstanceState, onActivityResult or onDestroyView run.
		uploader = new IdCardPhotoHelper(getActivity(), this, this, savedInstanceState);
		
		bindListeners();
		
		hideKeyboard(view.getContext(), view);

	  	// dialogHelper is built before resumeUpload, which needs it to create the dialog.
	  	dialogHelper = new TextSwitchDialog(400L);
	  	resumeUpload();
	}
	
	void resumeUpload() {
	  // Pending avatar URLs are read and then cleared at once, so they are used only one time,
	  // even when the check below rejects them.
	  String[] urls = SessionStore.getAvatarUrls(getActivity());
	  SessionStore.clearAvatarUrls(AppContext.getContext());
	  // Resuming needs exactly two non-empty URLs; a pair whose second entry is empty, for
	  // example, is dropped without showing a dialog.
	  if (urls != null && urls.length == 2 && !TextUtils.isEmpty(urls[0])
	      && !TextUtils.isEmpty(urls[1])) {
	    com.daldetec.loan.log.Logger2.debug(urls[0] + " > " + urls[1]);
	    dialog = dialogHelper.createDialog(getActivity(),
          R.array.ppd_array_third_url_upload_dialog_content,
          new ExitOnBackKeyListener(this));
	    dialog.show();
	    // The helper takes both URLs and reports its outcome to UploadResultCallback.
	    uploader.setUploadedUrls(urls[0], urls[1], new UploadResultCallback(this));
	  }
	}
	  
	private static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // The helper sees each result first; only results it does not claim reach the default
	  // Fragment handling.
	  boolean handled = uploader.onActivityResult(requestCode, resultCode, data);
	  if (!handled) {
	    super.onActivityResult(requestCode, resultCode, data);
	  }
	}
	
	private void bindListeners() {
		bindFrontListeners();
		bindHandListeners();
		bindNextListener();
	}
	
	private void bindFrontListeners() {
		frontContainer.setOnClickListener(new FirstNextClickListener(this));
		frontStatusView.addTextChangedListener(new FirstFieldWatcher(this));
	}
	
	private void bindHandListeners() {
		handContainer.setOnClickListener(new SecondNextClickListener(this));
		handStatusView.addTextChangedListener(new SecondFieldWatcher(this));
	}

	private void bindNextListener() {
		nextButton.setOnClickListener(new AvatarNextClickListener(this));
	}
	
	final void refreshNextButton() {
		// Both status texts must be exactly "完成". The please-upload prompt or any other text
		// disables the button.
		boolean enabled =  "完成".equals(frontStatusView.getText().toString())
				   && "完成".equals(handStatusView.getText().toString());
		if (enabled) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

  @Override
  public void onPhotosUploaded(String front, String side, String hand) {
    // An empty or null URL for a photo puts its status back to the please-upload prompt.
    if (!TextUtils.isEmpty(front)) {
      frontStatusView.setText("完成");
    } else {
      frontStatusView.setText(R.string.ppd_string_personal_info_portrait_text_please_upload);
    }
    if (!TextUtils.isEmpty(hand)) {
      handStatusView.setText("完成");
    } else {
      handStatusView.setText(R.string.ppd_string_personal_info_portrait_text_please_upload);
    }
  }

  @Override
  public void onSubmitted() {
    // Submission ends by dismissing the shared loading dialog before the activity is told.
    loadingDialog.dismiss();
    if (activityListener!= null) {
      // Result code 3 is the value the activity receives from this screen.
      activityListener.onResult(3);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The helper is released and any dialog from resumeUpload is dismissed when the view goes
    // away.
    uploader.release();
    dialogHelper.dismissDialog(dialog);
  }
}
