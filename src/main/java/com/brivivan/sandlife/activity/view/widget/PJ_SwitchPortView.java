/*
 * Drives the ticket-exchange header: it shows a formatted date, the exchangeable count and the
 * chosen port name, and opens a PJ_PortPopWindow when the port row is tapped. The constructor
 * binds the views first and then creates the popup anchored on the port row. setData loads the
 * port list and resets the header text. Selections in the popup are passed on to this class's own
 * listener.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Des：票交换页切换端口
 */

public class PJ_SwitchPortView {

    private PJ_SwitchPortView() {}

    public PJ_SwitchPortView(View view) {
        ButterKnife.bind(this, view);
        // This call must follow the bind, because the popup uses ll_port as its anchor.
        initPopWindow();
    }

    @BindView(R.id.fragment_pj_exchange_date)
    TextView tv_date;
    @BindView(R.id.fragment_pj_exchange_num)
    TextView tv_num;
    @BindView(R.id.fragment_pj_exchange_ll_port)
    LinearLayout ll_port;
    @BindView(R.id.fragment_pj_exchange_name)
    public TextView tv_portName;
    @BindView(R.id.fragment_pj_exchange_port)
    ImageView iv_port;

    private final int ID_PORT = R.id.fragment_pj_exchange_ll_port;

    private final List<String> mPorts = new LinkedList<>();
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final SimpleDateFormat mFormat2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    /**
     * Passes the port list to the popup, which also resets its highlight to the first row, and
     * shows "全部" as the name until a port is picked.
     */
    public void setData(List<String> portNames, String date, String num) {
        mCanShow = true;
        mPorts.clear();
        mPorts.addAll(portNames);
        mPortPopWindow.setData(mPorts);
        tv_date.setText(getDate(date));
        // For example, a num of "12" is shown as 可兑12张票.
        tv_num.setText("可兑" + String.format("%s张票", num));
        tv_portName.setText("全部");
    }

    private boolean mCanShow = false;

    public void init() {
        mCanShow = false;
    }

    private PJ_PortPopWindow mPortPopWindow;

    private void initPopWindow() {
        mPortPopWindow = new PJ_PortPopWindow(ll_port);
        // Forwards each popup selection to mListener, which must be set before the user picks a
        // port.
        mPortPopWindow.setOnItemClickListener((name, position) -> mListener.onItemClick(name, position));
    }

    @OnClick(ID_PORT)
    void choosePort() {
        mPortPopWindow.show();
    }

    /**
     * Converts yyyy-MM-dd text into the 年月日 form. Input that cannot be parsed, including null,
     * gives an empty string instead of an exception.
     */
    private String getDate(String d) {
        try {
            return mFormat2.format(mFormat.parse(d));
        } catch (Exception e) {
            return "";
        }
    }

    public void setPosition(int position) {
        mPortPopWindow.setPosition(position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String name, int position);
    }
}
