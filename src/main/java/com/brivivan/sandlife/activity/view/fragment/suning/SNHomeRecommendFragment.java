/*
 * Shows recommendation images in a grid inside the store home page. The parent fragment creates
 * it, and its presenter callback pushes the list in through setData, which replaces the rows and
 * resizes the grid. Each cell loads its image from the item's URL and, on tap, opens that item's
 * web page.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.suning.SNRecommendPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SNHomeRecommendFragment extends BaseFragment {

    private View mView;

    @BindView(R.id.adapter_su_home_gv_recommon)
    GridView gv;

    private List<SNRecommendPo> mList;
    private MyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound once and then reused, so init runs only on the first
        // call.
        if (mView==null){
            mView=inflater.inflate(R.layout.fragment_sn_home_recommend,container,false);
            ButterKnife.bind(this,mView);

            init();
        }
        return mView;
    }

    private void init(){
        mList=new ArrayList<>();
        adapter=new MyAdapter();
        gv.setAdapter(adapter);
        gv.setFocusable(false);
    }

    public void setData(List<SNRecommendPo> result) {
        // Needs init to have run, since mList and adapter are created there. A null or empty list
        // leaves the current images in place.
        if (result==null||result.size()==0)return;
        mList.clear();
        mList.addAll(result);
        adapter.notifyDataSetChanged();
        // The grid height is reset after the data change so the new cells are counted.
        Util.setGridViewHeightBasedOnChildren(gv);
    }

    class MyAdapter extends BaseAdapter{
        private Holder holder;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SNRecommendPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                convertView=LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_su_home_recommend,parent,false);
                holder=new Holder(convertView);
                convertView.setTag(holder);
            }else {
                holder=(Holder)convertView.getTag();
            }

            // Shows the preloading image until the item's image loads.
            GlideUtil.loadImage(holder.iv,getItem(position).getImg_url(),R.mipmap.preloading_big);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the item's URL in a web page with a fixed title, reading the item from
                    // mList at tap time.
                    BaseActivity.startWebActivity(getItem(position).getUrl(),"苏宁商城");
                }
            });

            return convertView;
        }

        class Holder{
            @BindView(R.id.adapter_su_home_recommon_iv)
            ImageView iv;

            Holder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
