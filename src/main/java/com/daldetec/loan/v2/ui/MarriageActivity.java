/*
 * Marital-status form with three radio buttons that share one MarriageRadioListener. On button
 * press, initServices turns the checked option into 1, 2 or 3. It posts that value as
 * marriageStatusId to the save endpoint, and MarriageSubmitHandler receives the reply.
 */
package com.daldetec.loan.v2.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class MarriageActivity extends BaseActivity {

  RadioButton radioOption1;
  RadioButton radioOption2;
  RadioButton radioOption3;

  /**
   * Created as a field initializer, so it exists before onCreate attaches it to the three buttons.
   */
  CompoundButton.OnCheckedChangeListener checkedListener = new MarriageRadioListener(this);


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.ppd_v2_activity_marriage);

    radioOption1 = (RadioButton) findViewById(R.id.marriage_radio_1);
    radioOption2 = (RadioButton) findViewById(R.id.marriage_radio_2);
    radioOption3 = (RadioButton) findViewById(R.id.marriage_radio_3);

    radioOption1.setOnCheckedChangeListener(checkedListener);
    radioOption2.setOnCheckedChangeListener(checkedListener);
    radioOption3.setOnCheckedChangeListener(checkedListener);

    initTitleBar();
    titleName = "婚姻状况";
  }

  @Override
  protected String getTitleText() {
    return "金桥信用";
  }

  public void onBtnClick(View v) {
    initServices();
  }

  private void initServices() {
    Map<String, String> params = new HashMap<String, String>();

    // Options are tested in order, so if more than one is checked the lowest number wins. With
    // none checked, a toast is shown and nothing is sent.
    int selectedId = 0;
    if (radioOption1.isChecked()) {
      selectedId = 1;
    } else if (radioOption2.isChecked()) {
      selectedId = 2;
    } else if (radioOption3.isChecked()) {
      selectedId = 3;
    } else {
      mafManager.showToast("请选择婚姻状况");
      return;
    }

    // The id is sent as a string, for example "2" for the second option.
    params.put("marriageStatusId", "" + selectedId);
    // sessionManager is shown only after a valid choice, so the early return never leaves it
    // showing.
    sessionManager.show(this);
    String url = ApiEndpoints.getInstance().saveUserMarriageStatusUrl;
    appConfig.request(this, url, params, new MarriageSubmitHandler(this));
  }
}
