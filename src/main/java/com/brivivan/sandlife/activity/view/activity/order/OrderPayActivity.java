/*
 * Shows one paged list of orders, whose kind is picked by the static TYPE and ORDER_NAME set
 * before the screen opens. Pull-to-refresh and load-more call refresh() or loadMore(), which
 * choose a page number and ask OrderPresenter for it through getData(). Results arrive in
 * setData(), the OrderContract.View callback. setData() first runs changeData() to write display
 * date, icon, caption and status texts into each OrderPayPo, then replaces or extends mList and
 * drives the list's refresh, load-more and empty-image states. MyAdapter draws mList, and a tap
 * opens a detail screen carrying the tapped order.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.OrderPayPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.oil.OilCardRecordDetailActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyImg;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 订单列表界面
 */
public class OrderPayActivity extends BaseActivity implements ZrcListView.OnItemClickListener, OrderContract.View {
    @BindView(R.id.layout_order_pay_lv)
    ZrcListView lv;
    private MyImg myImg;
    /**
     * Rows drawn by mAdapter. A first-page result replaces it with the very list passed to
     * setData, and later pages are appended to that list.
     */
    private List<OrderPayPo> mList = new ArrayList<>();
    private final MyAdapter mAdapter = new MyAdapter();

    /**
     * Page last asked for, counting from 1. refresh() resets it to 1, loadMore() raises it, and a
     * failed load-more lowers it again.
     */
    private int mPage = 1;
    /**
     * Scratch buffers rebuilt by changeTime and changeState for each row; nothing in them is read
     * from one row to the next.
     */
    private StringBuffer sb;
    private StringBuffer sb_detail;
    private OrderPresenter mPresenter;

    /**
     * 状态值
     */
    public static final int TYPE_ORDER = 1;//全部订单
    public static final int TYPE_NO_PAY = 2;//待付款
    public static final int TYPE_CPS = 3;//CPS订单
    public static final int TYPE_SDKYQ = 5;//生活杉德卡

    public static final int TYPE_QR = 4;//二维码订单,强生叫车
    /**
     * Shared by every instance. Each list keeps its own copy from onCreate and puts it back here
     * in onResume.
     */
    public static int TYPE;

    /**
     * Sent with TYPE_ORDER and TYPE_QR requests. Under TYPE_QR, "0004" and "0005" also choose the
     * 二维码 or 强生叫车 icon and caption.
     */
    public static String ORDER_NAME;
    private int mType;
    private String mOrderName;
    /**
     * True only while a load-more request is out. setData reads and clears it to tell whether a
     * failed result came from load-more.
     */
    private boolean mMoreLoading;
    /**
     * 接单状态
     */
    private String receiveStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_pay);
        ButterKnife.bind(this);
        mPresenter = new OrderPresenter(this, this);
        // Copied before init(), because initTitle and getData read the static TYPE. The opener
        // must therefore set TYPE and ORDER_NAME before this screen is created.
        mType = TYPE;
        mOrderName = ORDER_NAME;
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TYPE = mType;
        ORDER_NAME = mOrderName;
        // A pending refresh runs once, 1.2 s later, and needRefresh is cleared so that later
        // resumes do not repeat it.
        if (needRefresh) {
            needRefresh = false;
            lv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 1200);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void init() {
        initTitle();
        initListView();
        myImg = getImg();
        // The empty-state image offers a retry, which runs the same refresh as a pull.
        myImg.setRefreshListener(new MyImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
    }

    private void initTitle() {
        Toolbar tl = getToolbar(this);
        // For TYPE_CPS the title comes from the "type" extra: "special_user" and "special_order"
        // each pick a title, and any other value leaves it unset. TYPE_QR and TYPE_ORDER share a
        // title.
        switch (TYPE) {
            case TYPE_NO_PAY:
                tl.setCenterText("待支付");
                break;
            case TYPE_CPS:
                Intent cps = getIntent();
                String type = cps.getStringExtra("type");
                if (type.equals("special_user")) {
                    tl.setCenterText("特享用户");
                } else if (type.equals("special_order")) {
                    tl.setCenterText("特享订单");
                }
                break;
            case TYPE_SDKYQ:
                tl.setCenterText("生活杉德卡延期");
                break;
            case TYPE_QR:
                tl.setCenterText("我的订单");
                break;
            case TYPE_ORDER:
                tl.setCenterText("我的订单");
                break;
            default:
                break;
        }
        // The toolbar's right icon scrolls the list back to its first row.
        findViewById(R.id.layout_common_toolbar_tv_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv.setSelection(0);
            }
        });
    }

    private void initListView() {
        zrcListSets(lv);
        lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
        // Called last, once the listeners and adapter are in place.
        lv.refresh();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Without a signed-in user or a network, no request is made; setData(null) runs instead,
        // so the list's spinners stop and the empty state can show.
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            // The page number grows before the request is made. On a failed load, setData(null)
            // lowers it again, so the next load-more asks for the same page.
            mPage++;
            mMoreLoading = true;
            getData(mPage);
        } else {
            setData(null);
        }

    }

    /**
     * 重新刷新
     */
    private void refresh() {
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            mPage = 1;
            getData(mPage);
        } else {
            setData(null);
        }

    }

    /**
     * 调用接口
     */
    private void getData(int page) {

        // Each TYPE maps to one presenter call, and only TYPE_ORDER and TYPE_QR also send
        // ORDER_NAME. Any other TYPE makes no request.
        switch (TYPE) {
            case TYPE_ORDER:
                mPresenter.getMyOrder(page, ORDER_NAME);
                break;
            case TYPE_NO_PAY:
                mPresenter.getOrderPaying(page);
                break;
            case TYPE_CPS:
                mPresenter.getCPS(page);
                break;
            case TYPE_QR:
                mPresenter.getQrOrder(page, ORDER_NAME);
                break;
            case TYPE_SDKYQ:
                mPresenter.getSdkyqOrder(page);
                break;
        }
    }

    @Override
    public void setData(List<OrderPayPo> data) {
        // The flag is taken and cleared at the start, so each result is matched with the request
        // that was out when it arrived.
        boolean moreLoading = mMoreLoading;
        mMoreLoading = false;
        if ((data != null && data.size() != 0)) {
            changeData(data);
            // A first page replaces whatever is shown. Rows already on screen are cleared and the
            // adapter is told before mList is swapped for the new list.
            if (mPage == 1) {
                if (lv.getVisibility() != View.VISIBLE) {
                    lv.setVisibility(View.VISIBLE);
                    myImg.hideImg();
                }
                if (mAdapter.getCount() != 0) {
                    lv.setSelection(0);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mList = data;
                lv.setRefreshSuccess();
                // 20 rows is taken as a full page. A first page of exactly 20 turns load-more on,
                // and any total under 20 turns it off. For example, 12 rows on page 1 skip
                // startLoadMore and then stopLoadMore runs.
                if (data.size() == 20) {
                    lv.startLoadMore();
                }

            } else {
                mList.addAll(data);
            }

            if (mList.size() < 20) {
                lv.stopLoadMore();
            }
            lv.setLoadMoreSuccess();
            mAdapter.notifyDataSetChanged();
        } else {
            // Empty or failed result: both spinners are always stopped. Only a null result from
            // load-more rolls mPage back, so the next pull asks for the same page again.
            lv.setRefreshSuccess();
            lv.setLoadMoreSuccess();
            if (data == null && moreLoading && mPage > 1) {
                mPage--;
            }

            // An empty but successful page means nothing is left, so load-more is turned off.
            if (data != null && data.size() == 0) {
                lv.stopLoadMore();
            }

            // The empty image shows only when page 1 came back with nothing and no rows are on
            // screen. An empty list gives the no-orders text; a null result gives the network text
            // when offline, and otherwise blank text.
            if (mPage == 1 && mAdapter.getCount() == 0) {
                lv.setVisibility(View.GONE);
                myImg.showImg();
                if (data != null) {
                    myImg.setText("你还没有相关的订单");
                } else if (!checkNetWork(myActivity)) {
                    myImg.setText("网络开小差儿了，请点击重试");
                } else {
                    myImg.setText("");
                }
            }

        }
    }

    /**
     * 统一修改数据中的时间、图片、文案和状态
     */
    private void changeData(List<OrderPayPo> data) {
        // Each row gets its date, then its icon and caption, then its status, all written into the
        // same OrderPayPo before it is shown.
        for (OrderPayPo po : data) {
            changeTime(po);
            setImg(po);
            changeState(po);
        }
    }

    /**
     * 修改时间
     */
    private void changeTime(OrderPayPo po) {
        // createtime is used first and create_time when it is blank. The value is read as seconds
        // since the epoch, hence the ×1000.
        String mTime = po.getCreatetime();
        if (StringUtil.isBlank(mTime)) {
            mTime = po.getCreate_time();
        }
        sb = new StringBuffer();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long mTimeL = Long.parseLong(mTime);
            // The formatted stamp is split at its space, and the date and the time are joined by
            // <br/>. fromHtml turns that into a line break, so the date shows on two lines.
            String[] arr = simpleDateFormat.format(new Date(mTimeL * 1000)).split(" ");
            sb.append(arr[0] + "<br/>" + arr[1]);
            po.setZDate(Html.fromHtml(sb.toString()).toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改订单图片和文案
     */
    private void setImg(OrderPayPo po) {
        // QR orders use final_amount, while every other branch below uses total_amount. A QR
        // ORDER_NAME other than "0004" or "0005" sets neither icon nor caption.
        if (TYPE == TYPE_QR) {
            if ("0004".equals(ORDER_NAME)) {
                po.setZImg(R.mipmap.pic_order_erweima);
                po.setZText(Html.fromHtml(MyMoneyUtil.getCurrency(po.getFinal_amount()) + "<br/>二维码").toString());
            } else if ("0005".equals(ORDER_NAME)) {
                po.setZImg(R.mipmap.pic_order_qsjc);
                po.setZText(Html.fromHtml(MyMoneyUtil.getCurrency(po.getFinal_amount()) + "<br/>强生叫车").toString());
            }

            return;
        }
        if (TYPE == TYPE_SDKYQ) {
            po.setZImg(R.mipmap.icon_card_delay);
            po.setZText(Html.fromHtml(MyMoneyUtil.getCurrency(po.getTotal_amount()) + "<br/>生活杉德卡").toString());
            return;
        }
        String order_type = po.getOrder_type();

        // Blank, "b2c" and "cps" order types, and any type not listed below, get no ZImg or ZText.
        if (StringUtil.isBlank(order_type)) return;
        if ("b2c".equals(order_type) || "cps".equals(order_type)) return;

        // The formatted amount goes on the first line and the kind of order on the second, e.g.
        // the amount, a line break, then 电费.
        String mMoney = MyMoneyUtil.getCurrency(po.getTotal_amount()) + "<br/>";

        switch (order_type) {
            case "electricity":
                po.setZImg(R.mipmap.pic_order_dian);
                po.setZText(Html.fromHtml(mMoney + "电费").toString());
                break;
            case "water":
                po.setZImg(R.mipmap.pic_order_shui);
                po.setZText(Html.fromHtml(mMoney + "水费").toString());
                break;
            case "gas":
                po.setZImg(R.mipmap.pic_order_trq);
                String is_safe = po.getIs_safe();
                // Only is_safe equal to "1" marks a gas order as insurance. Any other value, or
                // none, shows the plain gas caption.
                if (StringUtil.isNotBlank(is_safe) && "1".equals(is_safe)) {
                    po.setZText(Html.fromHtml(mMoney + "燃气保险费").toString());
                } else {
                    po.setZText(Html.fromHtml(mMoney + "燃气费").toString());
                }

                break;
            case "mobile":
                po.setZImg(R.mipmap.pic_order_s);
                po.setZText(Html.fromHtml(mMoney + "话费").toString());
                break;
            case "phonecharges":
                po.setZImg(R.mipmap.pic_kd);
                po.setZText(Html.fromHtml(mMoney + getString(R.string.life_net)).toString());
                break;
            case "youcard":
            case "fulecard":
            case "allyoucard":
                po.setZImg(R.mipmap.pic_order_yk);
                po.setZText(Html.fromHtml(mMoney + "油卡").toString());
                break;
            case "movie":
                po.setZImg(R.mipmap.dingdanicon_41);
                po.setZText(Html.fromHtml(mMoney + "电影票").toString());
                break;
            case "flight":
                po.setZImg(R.mipmap.dingdanicon_71);
                po.setZText(Html.fromHtml(mMoney + "飞机票").toString());
                break;
            case "coach":
                po.setZImg(R.mipmap.pic_order_ctkp);
                po.setZText(Html.fromHtml(mMoney + "长途客票").toString());
                break;
            case "boepay":
                po.setZImg(R.mipmap.pic_order_byf);
                po.setZText(Html.fromHtml(mMoney + "宝易付").toString());
                break;
            case "cable":
                po.setZImg(R.mipmap.pic_cable);
                po.setZText(Html.fromHtml(mMoney + "有线电视").toString());
                break;
            case "ecoupon":
                po.setZImg(R.mipmap.pic_order_quan);
                po.setZText(Html.fromHtml(mMoney + "优惠劵").toString());
                break;
            case "mobile_flow":
                po.setZImg(R.mipmap.pic_order_ll);
                // Data-plan orders show face_amount as it comes, without the currency formatting
                // used by the other cases.
                po.setZText(Html.fromHtml(po.getFace_amount() + "<br/>流量").toString());
                break;
            case "pjyl":
                po.setZImg(R.mipmap.pic_order_pj);
                po.setZText(Html.fromHtml(mMoney + "浦江游览").toString());
                break;
            case "qrcode":
                po.setZImg(R.mipmap.pic_order_erweima);
                po.setZText(Html.fromHtml(mMoney + "二维码").toString());
                break;
            case "sdkyq":
                po.setZImg(R.mipmap.icon_card_delay);
                po.setZText(Html.fromHtml(mMoney + "生活杉德卡").toString());
                break;
        }
    }

    /**
     * 订单状态
     */
    private void changeState(OrderPayPo po) {

        // A dead order, and pay_status "0" or "5", each give one fixed text for both fields and
        // skip the handling status.
        if ("dead".equals(po.getStatus())) {
            po.setZStatus("已作废");
            po.setZDetailStatus("已作废");
            return;
        }

        String pay_status = po.getPay_status();

        if ("0".equals(pay_status)) {
            po.setZStatus("等待付款");
            po.setZDetailStatus("等待付款");
            return;
        }

        if ("5".equals(pay_status)) {
            po.setZStatus("已退款");
            po.setZDetailStatus("已退款");
            return;
        }

        String payText = "";

        // pay_status "1" to "4" gives a payment text. Any other value leaves payText empty, so
        // only the handling status, if any, is shown.
        if ("1".equals(pay_status)) {
            payText = "已支付";
        } else if ("2".equals(pay_status)) {
            payText = "已付款至到担保方";
        } else if ("3".equals(pay_status)) {
            payText = "部分付款";
        } else if ("4".equals(pay_status)) {
            payText = "部分退款";
        }

        sb = new StringBuffer();
        sb_detail = new StringBuffer();

        if (StringUtil.isNotBlank(payText)) {
            sb.append(payText);
            sb_detail.append(payText);
        }

        // CPS lists and CPS orders show the payment text alone.
        if (TYPE != TYPE_CPS && !"cps".equals(po.getOrder_type())) {
            if (TYPE == TYPE_SDKYQ) {
                String xq_status = po.getXq_status();
                receiveStatus = "";
                // For card-extension rows a blank xq_status adds no handling text, while any value
                // other than "0", "1" or "2" reads as 处理中.
                if (StringUtil.isNotBlank(xq_status)) {
                    if ("0".equals(xq_status)) {
                        receiveStatus = "未处理";
                    } else if ("1".equals(xq_status)) {
                        receiveStatus = "已处理";
                    } else if ("2".equals(xq_status)) {
                        receiveStatus = "处理失败";
                    } else {
                        receiveStatus = "处理中";
                    }

                }
            } else {
                // For every other kind, a receive_status of null, "3" or anything unknown all read
                // as 处理中, so a handling status is always appended here.
                String receive_status = po.getReceive_status();
                if ("0".equals(receive_status)) {
                    receiveStatus = "未处理";
                } else if ("1".equals(receive_status)) {
                    receiveStatus = "已处理";
                } else if ("2".equals(receive_status)) {
                    receiveStatus = "处理失败";
                } else if ("3".equals(receive_status)) {
                    receiveStatus = "处理中";
                } else {
                    receiveStatus = "处理中";
                }
            }

            // The list cell puts payment and handling status on two lines, while the detail text
            // keeps them on one line, joined by &nbsp;.
            if (StringUtil.isNotBlank(receiveStatus)) {
                sb.append("\n");
                sb.append(receiveStatus);

                sb_detail.append("&nbsp;");
                sb_detail.append(receiveStatus);
            }
        }

        po.setZStatus(sb.toString());
        // fromHtml turns &nbsp; into a non-breaking space, giving for example "已支付 已处理".
        po.setZDetailStatus(Html.fromHtml(sb_detail.toString()).toString());

    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // The position is used directly as an index into mList.
        OrderPayPo po = mList.get(position);
        String order_type = po.getOrder_type();

        Intent intent;
        // Bill, top-up, fuel-card, data-plan and card-extension orders open
        // OilCardRecordDetailActivity; all others open OrderDetailActivity. In both cases the
        // OrderPayPo goes along as the "bean" extra.
        if ("water".equals(order_type) || "electricity".equals(order_type) || "gas".equals(order_type) || "cable".equals(order_type)
                || "phonecharges".equals(order_type) || "fulecard".equals(order_type) || "youcard".equals(order_type) || "allyoucard".equals(order_type) || "mobile".equals(order_type)
                || "mobile_flow".equals(order_type) || "sdkyq".equals(order_type)) {
            intent = new Intent(myActivity, OilCardRecordDetailActivity.class);
        } else {
            intent = new Intent(myActivity, OrderDetailActivity.class);
        }
        intent.putExtra("bean", po);
        startActivity(intent);
    }

    //适配器
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public OrderPayPo getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_order_pay, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            OrderPayPo bean = getItem(i);
            holder.tv_date.setText(bean.getZDate());
            holder.tv_state.setText(bean.getZStatus());
            logo = bean.getLogo();
            // Rows without a logo use the icon and caption from setImg. Rows with a logo load it
            // from the network and show total_amount over short_name, using an empty name when
            // short_name is blank.
            if (StringUtil.isBlank(logo)) {
                // Both image views are set every time, so a recycled row never keeps the other row
                // kind's image visible.
                setImage(true, holder);
                holder.iv_local.setBackgroundResource(bean.getZImg());
                holder.tv_info.setText(bean.getZText());
            } else {
                setImage(false, holder);
                short_name = bean.getShort_name();
                if (StringUtil.isBlank(short_name)) {
                    short_name = "";
                }
                holder.tv_info.setText(Html.fromHtml(MyMoneyUtil.getCurrency(bean.getTotal_amount()) + "<br/>" + short_name));
                // GlideUtil gets iv_net, the logo address and pic_shsd_zwt.
                GlideUtil.loadImage(holder.iv_net, logo, R.mipmap.pic_shsd_zwt);
            }

            return view;
        }

        /**
         * Per-call working values kept as fields; getView sets each of them again before reading
         * it.
         */
        private String logo;
        private String short_name;
        private Holder holder;

        class Holder {
            @BindView(R.id.item_order_pay_date)
            MyTextView tv_date;
            @BindView(R.id.item_order_pay_iv_local)
            ImageView iv_local;
            @BindView(R.id.item_order_pay_iv_net)
            ImageView iv_net;
            @BindView(R.id.item_order_pay_info)
            MyTextView tv_info;
            @BindView(R.id.item_order_pay_state)
            MyTextView tv_state;

            /**
             * Fills the five annotated fields from the row view through Holder_ViewBinding.
             */
            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * 是否显示本地图片
         */
        private void setImage(boolean showLocal, Holder holder) {
            // Exactly one of the two image views is visible after this call.
            if (showLocal) {
                holder.iv_local.setVisibility(View.VISIBLE);
                holder.iv_net.setVisibility(View.GONE);
            } else {
                holder.iv_local.setVisibility(View.GONE);
                holder.iv_net.setVisibility(View.VISIBLE);
            }
        }

        private boolean scrollState = false;

        public void setScrollState(boolean scrollState) {
            this.scrollState = scrollState;
        }

    }
}
