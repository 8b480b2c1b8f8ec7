/*
 * Shows one showcase block: a header title, an info line and a grid of recommended items, all
 * filled by setData. The view is inflated and bound once and then reused, so setData only works
 * after onCreateView has run. Tapping a grid item passes the click guard, then goes to jump. jump
 * picks the first or second set of fields on the item by position and logs an analytics event. It
 * then opens a web page, an article, a category screen, a goods page or a zone list, depending on
 * the type.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.po.home.HomeRecommendPo;
import com.brivivan.sandlife.activity.model.po.home.ShowcasePo;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.view.activity.MenuThirdFloorActivity;
import com.brivivan.sandlife.activity.view.adapter.home.HomeRecommendAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.main.discovery.ArticalDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.main.discovery.ZoneGoodListFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;

import java.util.HashMap;
import java.util.Map;

import net.masonliu.gridviewpager.WrapContentGridView;

/**
 * 首页楼层物品按钮布局
 */
public class HomeRecommendFragment extends BaseFragment {

  @BindView(R.id.fragment_home_recommend_rv)
  WrapContentGridView gridView;
  @BindView(R.id.tv_home_new)
  TextView tv_home_new;
  @BindView(R.id.tv_home_new_info)
  TextView tv_home_new_info;

  private View mView;
  /**
   * Created with the fragment so that setData can always reach it; init attaches it to the grid
   * once.
   */
  private final HomeRecommendAdapter adapter = new HomeRecommendAdapter();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating, binding and init run only on the first call; later calls return the cached view,
    // so the click listener is never registered twice.
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_home_recommend, container, false);
      ButterKnife.bind(this, mView);
      init();
    }
    return mView;
  }

  private void init() {
    gridView.setAdapter(adapter);
    // When BaseActivity.isNotClickable() is true the tap is dropped before anything is logged or
    // opened.
    adapter.setOnItemClickListener((po, position) -> {
      if(BaseActivity.isNotClickable())
        return;
      jump(po, position);
    });
  }

  /**
   * Writes into bound views, so it needs onCreateView to have run first.
   */
  public void setData(ShowcasePo po) {
    tv_home_new.setText(po.getTitle());
    tv_home_new_info.setText(po.getText());
    adapter.setData(po.getList());
  }

  private void jump(HomeRecommendPo po,int pos){
    String title = po.getTitle();
    Map<String, String> map = new HashMap<>();
    String type = "", link = "", desc = "";
    // Only position 1 reads the "1" fields; any other position, 0 included, reads the "2" fields.
    if(pos==1){
      type = po.getType1();
      link = po.getLink1();
      desc = po.getDescribe1();
    }else{
      type = po.getType2();
      link = po.getLink2();
      desc = po.getDescribe2();
    }
    map.put("type", type);
    map.put("link", link);
    map.put("describe", desc);
    map.put("title", title);
    // The event is logged before the type switch, so it is recorded even when the type opens
    // nothing.
    MyProtocol.UMaccount("首页杉德权益",map);
    // A null or unknown type only logs the event and opens nothing.
    switch (type == null ? "" : type) {
      // Both "h5" and "link" open the plain link in the web activity.
      case "h5":
      case "link":
        BaseActivity.startWebActivity(link);
        break;
      case "article":
        if(pos==1)
          ArticalDetailFragment.actionStartFromArtical(link,po.getArticle_link1(),desc);
        else
          ArticalDetailFragment.actionStartFromArtical(link,po.getArticle_link2(),desc);
        break;
      // The link value is used as the category id, and hideMenu is set to true for the third-floor
      // menu screen.
      case "cat":
        Map<String, Object> maps = new HashMap<>();
        maps.put("catId", link);
        maps.put("hideMenu", true);
        IntentUtil.startActivity(MenuThirdFloorActivity.class, maps);
        break;
      case "sku":
        // The goods id is prefixed with "z:", so goods id 123 becomes "z:123"; the item title and
        // a fixed source label go with it.
        GoodDetailFragment.actionStart("z:" + (pos==1?po.getGoods_id1():po.getGoods_id2()), title, "杉德权益");
        break;
      case "special":
        String special_link = "";
        String special_type = "";
        if(pos==1){
          special_link = po.getSpecial_link1();
          special_type = po.getSpecial_type1();
        }else{
          special_link = po.getSpecial_link2();
          special_type = po.getSpecial_type2();
        }
        // A special_type of "0" opens the zone goods list; any other value, null included, opens
        // the link as a web page titled with desc.
        if("0".equals(special_type)){
          ZoneGoodListFragment.actionStart(special_link, desc);
        }else{
          BaseActivity.startWebActivity(special_link,desc);
        }
        break;
      case "active":
        String active_link = "";
        String active_type = "";
        if(pos==1){
          active_link = po.getActive_link1();
          active_type = po.getActive_type1();
        }else{
          active_link = po.getActive_link2();
          active_type = po.getActive_type2();
        }
        // Same split as "special", except that a non-"0" type opens the shareable web activity.
        if("0".equals(active_type)){
          ZoneGoodListFragment.actionStart(active_link, desc);
        }else{
          BaseActivity.startShareWebActivity(active_link,desc);
        }
        break;
    }
  }
}
