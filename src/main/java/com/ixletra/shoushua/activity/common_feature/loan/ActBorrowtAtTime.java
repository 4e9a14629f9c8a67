/*
 * Shows a credit-score header and a fixed list of five loan entries, and sends taps on them to
 * other screens. initData attaches the adapter and click listeners to views that initViews looked
 * up, so it relies on initViews having run first. List taps are dispatched by position, so the
 * order in which initData adds entries must match the cases in onItemClick. The two header icons
 * open the score explanation screen and the credit enhancement screen through onClick.
 */
package com.ixletra.shoushua.activity.common_feature.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldetec.loan.b_2;
import com.ixletra.shoushua.adapter.LoanAdapter;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.model.Loan;
import com.ixletra.shoushua.view.ScrollListview;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 随时借贷
 *
 */
public class ActBorrowtAtTime extends BaseTopActivity implements AdapterView.OnItemClickListener {

    private ProgressBar progressBar;
    private TextView scoreText;
    private TextView creditLevelText;
    private TextView evaluationTimeText;
    private ScrollListview loanListView;


    private LoanAdapter loanAdapter;
    /**
     * Raw list of Loan entries shown by the adapter; an entry's index here is the position that
     * onItemClick switches on.
     */
    private List loanItems;

    @Override
    public String getTopTitle() {
        return "随时借贷";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ppd_borrowtattime;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        progressBar = (ProgressBar) findViewById(R.id.pb_credit_score);
        scoreText = (TextView) findViewById(R.id.tv_score);
        creditLevelText = (TextView) findViewById(R.id.tv_credit_lv);
        evaluationTimeText = (TextView) findViewById(R.id.tv_evaluation_time);
        loanListView = (ScrollListview) findViewById(R.id.lv_daikuan);

        // The header starts at a zero score with a not-yet-assessed label, and nothing in this
        // file updates these views afterwards.
        progressBar.setProgress(0);
        scoreText.setText("0");
        creditLevelText.setText("暂未评估");
        evaluationTimeText.setText("评估时间：2016.11.06");


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Each entry gets an icon resource, a title and a subtitle. The entries are added at
        // indexes 0 to 4, so reordering or inserting one here changes which target each row opens.
        loanItems = new ArrayList();
        Loan huanbei = new Loan();
        huanbei.setIvId(R.mipmap.ppd_huanbei);
        huanbei.setTitle("还呗");
        huanbei.setSubtitle("三分钟信用卡满血复活");
        loanItems.add(huanbei);

        Loan daldetec = new Loan();
        daldetec.setIvId(R.mipmap.ppd_daldetec);
        daldetec.setTitle("拍拍贷");
        daldetec.setSubtitle("闪电下款神器");
        loanItems.add(daldetec);

        Loan xinye = new Loan();
        xinye.setIvId(R.mipmap.ppd_xinye);
        xinye.setTitle("兴业喔想贷");
        xinye.setSubtitle("征信无问题，百分百下款");
        loanItems.add(xinye);

        Loan dongfang = new Loan();
        dongfang.setIvId(R.mipmap.ppd_dongfang);
        dongfang.setTitle("东方融资网");
        dongfang.setSubtitle("大额贷款中心");
        loanItems.add(dongfang);

        Loan shanhuan = new Loan();
        shanhuan.setIvId(R.mipmap.ppd_shanhuan);
        shanhuan.setTitle("闪还");
        shanhuan.setSubtitle("信用卡代还必备");
        loanItems.add(shanhuan);


        loanAdapter = new LoanAdapter(context, loanItems);
        loanListView.setAdapter(loanAdapter);
        loanAdapter.notifyDataSetChanged();
        loanListView.setOnItemClickListener(this);
        // This activity is registered as the click listener, so taps on both icons arrive in
        // onClick below.
        findViewById(R.id.iv_integral_interpretation).setOnClickListener(this);
        findViewById(R.id.iv_credit_enhancement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids that match no case in the switch are ignored
        // here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_integral_interpretation:
                startActivity(new Intent(context, ActIntegralInterpretation.class));
                break;
            case R.id.iv_credit_enhancement:

                startActivity(new Intent(context, ActCreditEnhancement.class));

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Positions outside 0 to 4 match no case and do nothing. Cases 0, 3 and 4 open
        // HuanbeiWebActivity with the two extras its initData reads: the page address and the top
        // title.
        switch (position) {
            case 0://还呗
                startActivity(new Intent(context, HuanbeiWebActivity.class).putExtra("web_url", "http://c.lattebank.com/hbzc/i?p=j&channel=wosha_landing01&utm_campaign=hb").putExtra("web_title", "还呗"));

                break;
            case 1://拍拍贷
                // Reads three system properties, each falling back to its default text when unset,
                // and passes them to b_2.a().a before the next call passes this activity; no
                // screen is started from this class.
                b_2.a().a(System.getProperty("loan.appId", "YOUR_DALDETEC_APP_ID"), System.getProperty("loan.publicKey", "YOUR_DALDETEC_PUBLIC_KEY"), System.getProperty("loan.privateKey", "YOUR_DALDETEC_PRIVATE_KEY"));
                b_2.a().a(this);
                break;
            case 2://兴业喔想贷
                // This entry opens the card application screen instead of a web page.
                startActivity(new Intent(context, ActDoCard.class));
                break;
            case 3://东方融资网
                startActivity(new Intent(context, HuanbeiWebActivity.class).putExtra("web_url", "http://m.rongzi.com/lp/onekey/?hmsr=woshua&utm_source=48&utm_medium=cpc&utm_term=woshua&utm_content=woshua&utm_campaign=woshua").putExtra("web_title", "东方融资网"));
                break;
            case 4://闪还
                startActivity(new Intent(context, HuanbeiWebActivity.class).putExtra("web_url", "https://www.chnloan.com/share/flashrepay?s=cc14162d2744eae946ce1d2f3971ffc3,879df0aa0c94bdf138cfbba9b09ef9ee&from=singlemessage&isappinstalled=0").putExtra("web_title", "闪还"));

                break;
        }
    }
}
