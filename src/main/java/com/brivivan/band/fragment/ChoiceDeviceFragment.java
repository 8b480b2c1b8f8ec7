/*
 * Shows the device choice screen. It builds a fixed list of three band models, displays them in a
 * ZrcListView through MyAdapter, and on a tap opens the search screen and passes the chosen
 * model's type to BraceletActivity. The back icon returns to the main fragment. The screen's own
 * views come from findViewById, while each row binds its views through Holder.
 */
package com.brivivan.band.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.band.po.DevicePo;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 选择设备界面
 */
public class ChoiceDeviceFragment extends BaseFragment {
    private View rootView;
    private ImageView back_ImageView;
    private ZrcListView lv;

    private BraceletActivity mAct;

    private List<DevicePo> mDevicePoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choice_device,container,false);
        mAct = (BraceletActivity)getActivity();
        initData();
        initView();
        return rootView;
    }

    private void initData(){
        // The list is rebuilt on every onCreateView. Its order sets the row positions, and the
        // type values 22, 33 and 11 are passed unchanged to setSearchDeviceType.
        mDevicePoList = new ArrayList<>();
        DevicePo fashionBand = new DevicePo();
        fashionBand.setImage(R.mipmap.icon_shouhuan2);
        fashionBand.setName("杉德智能手环—时尚款");
        fashionBand.setType(22);
        fashionBand.setIntroduce("智能多维度健康手环");
        mDevicePoList.add(fashionBand);
        DevicePo businessBand = new DevicePo();
        businessBand.setImage(R.mipmap.icon_shouhuan);
        businessBand.setName("杉德智能手环—商务款");
        businessBand.setType(33);
        businessBand.setIntroduce("智能多维度健康手环");
        mDevicePoList.add(businessBand);
        DevicePo sportsBand = new DevicePo();
        sportsBand.setImage(R.mipmap.icon_shouhuan3);
        sportsBand.setName("杉德智能手环—运动款");
        sportsBand.setType(11);
        sportsBand.setIntroduce("智能多维度健康手环");
        mDevicePoList.add(sportsBand);
    }
    private void initView(){
        back_ImageView = (ImageView)rootView.findViewById(R.id.choice_device_iv);
        back_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAct.openMainFragment();
            }
        });
        lv = (ZrcListView)rootView.findViewById(R.id.choice_device_lv);

        final MyAdapter adapter = new MyAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // The click position indexes mDevicePoList directly, in the same way getItem and
                // getItemId use the position.
                DevicePo devicePo = mDevicePoList.get(position);
                // The search screen opens first, and the chosen type is handed to the activity
                // after it.
                mAct.openSearchDeviceFragemnt();
                mAct.setSearchDeviceType(devicePo.getType());
            }
        });
    }

    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mDevicePoList.size();
        }
        @Override
        public Object getItem(int position) {
            return mDevicePoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder viewHolder = null;
            // A row view is inflated, and its Holder made and stored as the tag, only when no view
            // can be reused. Reused views take their Holder back from the tag, so each row view is
            // bound once.
            if (convertView == null) {
                convertView = mAct.getLayoutInflater().inflate(R.layout.item_band_device_po, null, false);
                viewHolder = new Holder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Holder) convertView.getTag();
            }

            // Every call resets the icon, name and introduction, so a reused view never keeps the
            // previous row's content.
            DevicePo devicePo = (DevicePo) getItem(position);
            viewHolder.iv_image.setImageResource(devicePo.getImage());
            viewHolder.tv_name.setText(devicePo.getName());
            viewHolder.tv_introduce.setText(devicePo.getIntroduce());

            return convertView;
        }

        class Holder{
            @BindView(R.id.band_device_po_iv)
            ImageView iv_image;//图标
            @BindView(R.id.band_device_po_tv)
            MyTextView tv_name;//名称
            @BindView(R.id.band_device_po_tv1)
            MyTextView tv_introduce;//介绍
            /**
             * Binding assigns the three annotated fields from the given row view, and every lookup
             * must succeed for the holder to be built.
             */
            Holder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
