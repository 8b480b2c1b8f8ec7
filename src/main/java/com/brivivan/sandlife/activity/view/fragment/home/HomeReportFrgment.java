/*
 * Rotating news ticker. setData builds one single-line marquee TextView per item inside a
 * ViewFlipper, and mList holds the items in the same order as the flipper's children. Tapping the
 * flipper logs the displayed item and opens its url in the share web activity. Tapping delete
 * removes that item from both the flipper and mList, and passes its content value to the IMessage
 * callback. isShow tells the host whether any items are left to show.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.po.home.HomeReportPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页快报滚动条，条目由ViewFlipper展示
 */
public class HomeReportFrgment extends Fragment {

  @BindView(R.id.layout_home_page_report_vf)
  ViewFlipper viewFlipper;
  @BindView(R.id.layout_home_page_report_ll)
  LinearLayout ll_report;

  private final int ID_VF = R.id.layout_home_page_report_vf;

  private final int ID_DELETE = R.id.layout_home_page_rl_report_delete;

  private View mView;

  /**
   * Index-aligned with viewFlipper's children: the displayed child index is used directly as an
   * index into this list.
   */
  private final List<HomeReportPo> mList = new ArrayList<>();

  /**
   * cancleMessage receives the content value of a deleted item; isShow reports whether the ticker
   * has items to show.
   */
  interface IMessage {
    void cancleMessage(String id);

    void isShow(boolean isShow);
  }

  private IMessage iMessage;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_home_report, container, false);
      ButterKnife.bind(this, mView);
      init();
    }
    return mView;
  }

  /**
   * Old views are removed and flipping stops first. On null or empty input the flipper stays
   * empty, the host is told to hide, and the method returns.
   */
  public void setData(List<HomeReportPo> mData) {
    clearViewFlipper();
    stopFlipping();
    if (mData == null || mData.size() == 0) {
      isShowCallBack(false);
      return;
    }
    mList.clear();
    mList.addAll(mData);
    for (HomeReportPo bean : mList) {
      TextView tv = new TextView(BaseActivity.myActivity);
      tv.setSingleLine(true);
      tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      tv.setTextSize(12);
      tv.setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
      // A limit of -1 repeats the marquee forever; setSelected(true) is needed because a TextView
      // marquee only scrolls while selected or focused.
      tv.setMarqueeRepeatLimit(-1);
      tv.setText(bean.getTitle());
      tv.setSelected(true);
      viewFlipper.addView(tv);
    }
    startFlipping();
    isShowCallBack(true);
  }

  @OnClick({ID_VF, ID_DELETE})
  public void onClick(View view) {
    // With no flipper or no children the tap is ignored, so the displayed index below always
    // points at an existing item.
    if (viewFlipper == null || getSize() == 0) {
      return;
    }
    // For example, a displayed child of 2 selects mList.get(2).
    int postion = viewFlipper.getDisplayedChild();
    switch (view.getId()) {
      case ID_VF:
        HomeReportPo po = mList.get(postion);
        Map<String, String> map = new HashMap<>();
        map.put("title", po.getTitle());
        map.put("url", po.getUrl());
        MyProtocol.UMaccount("shanderibao", map);
        BaseActivity.startShareWebActivity(po.getUrl(), po.getTitle());
        break;
      case ID_DELETE:
        deleteMethod(postion);
        break;
    }
  }

  private void deleteMethod(int postion) {
    // The same index is removed from both the flipper and the list to keep them aligned; removing
    // index 1 of 3 moves the old item 2 to index 1 in both.
    viewFlipper.removeViewAt(postion);
    // keep mList in step with the flipper's children
    String id = mList.remove(postion).getContent();
    // Requires setCallBack to have been called before any delete tap, since iMessage is used here
    // without a check.
    iMessage.cancleMessage(id);
    if (getSize() == 0) {
      isShowCallBack(false);
    }
  }

  public void setCallBack(IMessage iMessage) {
    this.iMessage = iMessage;
  }

  private void startFlipping() {
    if (getSize() > 0) {
      viewFlipper.startFlipping();
    }
  }

  private void stopFlipping() {
    if (viewFlipper.isFlipping()) {
      viewFlipper.stopFlipping();
    }
  }

  //清理ViewFlipper
  private void clearViewFlipper() {
    // Counts come from the flipper's children, not from mList.
    if (getSize() > 0) {
      viewFlipper.removeAllViews();
    }
  }

  private int getSize() {
    return viewFlipper.getChildCount();
  }

  private void isShowCallBack(boolean isShow) {
    // The null check lets setData run before a callback is set.
    if (iMessage != null) {
      iMessage.isShow(isShow);
    }
  }

  private void init() {

  }

}
