/*
 * Shows the user's stored identity details. On creation it shows a progress dialog and asks the
 * presenter to query, and the queryInfo callback fills the name, ID number and validity date. A
 * blank value leaves that field's text unchanged, and an 8-character date is split 4-2-2 with
 * dashes, so "20301231" becomes "2030-12-31".
 */
package com.brivivan.sandlife.activity.view.activity.certification;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class CertificationAlreadyActivity extends BaseActivity implements CertificateContract.QueryInfoView {

    @BindView(R.id.activity_certification_success_name)
    TextView tv_name;
    @BindView(R.id.activity_certification_success_id)
    TextView tv_id;
    @BindView(R.id.activity_certification_success_date)
    TextView tv_date;

    /**
     * Only the query callback is registered, because this screen does not scan.
     */
    private final CertificateContract.Presenter mPresenter = CertificateContract.getPresenter()
            .setQueryInfoView(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_success);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initToolbar();
        getData();
    }

    /**
     * The progress dialog is shown before the query starts.
     */
    private void getData() {
        showProgressDialog();
        mPresenter.queryInfo();
    }

    private void initToolbar() {
        getToolbar(this).setCenterTextBold("实名信息").hideLine().getLeftBackLL()
                .setOnClickListener(v -> finish());
    }


    @Override
    public void queryInfo(boolean isCertified, String name, String idCard, String validDate, boolean complemented) {
        if (StringUtil.isNotBlank(name)) {
            tv_name.setText(name);
        }
        if (StringUtil.isNotBlank(idCard)) {
            tv_id.setText(idCard);
        }
        if (StringUtil.isNotBlank(validDate)) {
            String date = validDate.trim();
            if (date.length() == 8) {
                date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
            }
            tv_date.setText(date);
        }
    }
}
