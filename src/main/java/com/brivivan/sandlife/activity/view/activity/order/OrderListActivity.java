/*
 * Shows a paged list of orders whose source is chosen by the static TYPE and ORDER_NAME, which are
 * read as soon as the activity is created. onCreate binds views, builds an OrderPresenter and
 * calls refresh. refresh and loadMore pick a presenter call through getData, and results come back
 * through setData. setData fills each OrderPayPo's display fields (date, icon, caption, status)
 * via changeData, then replaces or extends mList and hands it to the adapter. The flags canRefresh
 * and canLoadMore keep a pull gesture or bottom scroll from sending another request until setData
 * has run, and tapping a row opens one of two detail screens.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.OrderPayPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.adapter.OrderListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyImg;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListActivity extends BaseActivity implements OrderContract.View {

    /**
     * ORDER_NAME and TYPE are static, so every instance shares them and sees the last values
     * written before the screen opens.
     */
    public static String ORDER_NAME;
    public static int TYPE;
    /**
     * TYPE picks the title text in initTitle, the presenter call in getData, and the caption rules
     * in setImg and changeState.
     */
    public static final int TYPE_ORDER = 1;//全部订单
    public static final int TYPE_NO_PAY = 2;//未支付
    public static final int TYPE_CPS = 3;
    public static final int TYPE_QR = 4;//二维码订单
    public static final int TYPE_SDKYQ = 5;//卡延期
    public static final int TYPE_HISTORY = 6;

    @BindView(R.id.layout_order_list_pf)
    PtrClassicFrameLayout frameLayout;
    @BindView(R.id.layout_order_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.include_title_first_view)
    RelativeLayout rl_title;
    @BindView(R.id.include_title_first_title)
    TextView tv_title;

    private MyImg myImg;
    private List<OrderPayPo> mList = new ArrayList<>();
    private final OrderListAdapter adapter = new OrderListAdapter();

    private OrderPresenter mPresenter;
    /**
     * refresh resets this to 1 and loadMore increments it before requesting; setData uses mPage ==
     * 1 to decide between replacing the list and appending to it.
     */
    private int mPage = 1;//当前的分页
    /**
     * Holds the processing-state text last computed by changeState; being a field, it is
     * overwritten by each order in turn.
     */
    private String receiveStatus = "";
    /**
     * Set to true only when setData holds at least 20 orders, and cleared as soon as loadMore
     * sends a request.
     */
    private boolean canLoadMore = false;
    /**
     * Cleared when refresh sends a request and set again at the start of setData, so a pull
     * gesture while a request is pending does nothing.
     */
    private boolean canRefresh = true;
    private final int ID_VIEW_TITLE = R.id.include_title_first_view;
    private final int ID_BACK = R.id.include_title_first_left;

    /**
     * Rebuilt for each order in changeState: sb separates pay and processing state with a newline,
     * sb_detail with an HTML non-breaking-space entity.
     */
    private StringBuffer sb;
    private StringBuffer sb_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_list);
        ButterKnife.bind(this);
        mPresenter = new OrderPresenter(this, this);
        init();
    }

    private void init() {
        initTitle();
        initRefreshLayout();
        // The placeholder's refresh callback reruns refresh, which is how the retry text shown by
        // setData leads to a new request.
        myImg = getImg();
        myImg.setRefreshListener(new MyImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
        refresh();
    }

    private void initTitle() {
        // Header background by ORDER_NAME; a name not listed here keeps the layout's own
        // background.
        switch (ORDER_NAME) {
            case "water":
                rl_title.setBackgroundResource(R.mipmap.life_water_bg_header);
                break;
            case "electricity":
                rl_title.setBackgroundResource(R.mipmap.life_electricity_bg_header);
                break;
            case "gas":
                rl_title.setBackgroundResource(R.mipmap.life_gas_bg_header);
                break;
            case "cable":
                rl_title.setBackgroundResource(R.mipmap.life_net_bg_header);
                break;
            case "phonecharges":
                rl_title.setBackgroundResource(R.mipmap.life_net_bg_header);
                break;
            case "mobile":
                rl_title.setBackgroundResource(R.mipmap.phone_recharge_bg_header);
                break;
        }
        // TYPE_ORDER and TYPE_QR share the same title; any other value leaves the layout's title
        // text.
        switch (TYPE) {
            case TYPE_ORDER:
            case TYPE_QR:
                tv_title.setText("我的订单");
                break;
            case TYPE_NO_PAY:
                tv_title.setText("待支付");
                break;
            case TYPE_CPS:
                tv_title.setText("特享用户");
                break;
            case TYPE_SDKYQ:
                tv_title.setText("生活杉德卡延期");
                break;
            case TYPE_HISTORY:
                tv_title.setText("充值记录");
                break;
        }
    }

    @OnClick({R.id.include_title_first_left, R.id.include_title_first_view})
    void titleClick(View v) {
        // Tapping the title bar scrolls the list back to the top, and the left view closes the
        // screen.
        switch (v.getId()) {
            case R.id.include_title_first_view:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.include_title_first_left:
                finish();
                break;
        }
    }

    private void initRefreshLayout() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(myActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        frameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While a request is pending, the pull is ignored and the header stays until that
                // request's setData calls refreshComplete.
                if (canRefresh) {
                    refresh();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //表示已经划到了最底部，此时需要去加载更多
                if (!(recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        < recyclerView.computeVerticalScrollRange()) && canLoadMore) {
                    loadMore();
                }
            }
        });


        adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderPayPo po) {
                Intent intent;
                String order_type = po.getOrder_type();
                // A null order_type becomes "" so the string switch cannot throw. The listed
                // utility, card, mobile and sdkyq types open OrderDetailActivity2; any other type,
                // including "b2c" and "cps", opens OrderDetailActivity.
                switch (order_type == null ? "" : order_type) {
                    case "water":
                    case "electricity":
                    case "cable":
                    case "gas"://天然气 订单详情
                    case "phonecharges":
                    case "fulecard":
                    case "youcard":
                    case "allyoucard":
                    case "mobile"://移动充值 订单详情
                    case "mobile_flow"://流量充值 订单详情
                    case "sdkyq"://延期 订单详情
                        intent = new Intent(myActivity, OrderDetailActivity2.class);
                        break;
                    default:
                        intent = new Intent(myActivity, OrderDetailActivity.class);
                        break;
                }
                // The whole order travels as the "bean" extra, so the detail screens read it from
                // the intent rather than fetching it again.
                intent.putExtra("bean", po);
                OrderListActivity.this.startActivity(intent);
            }
        });

    }

    private void refresh() {
        // If the user or network check fails, setData(null) runs instead, which closes the refresh
        // header and, when nothing is shown yet, shows the placeholder with the matching text.
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            mPage = 1;
            getData(mPage);
            // From here until setData, pull-to-refresh is ignored.
            canRefresh = false;
        } else {
            setData(null);
        }
    }

    private void loadMore() {
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            // For example, after page 1 has filled mList with 20 orders, a bottom scroll requests
            // page 2, whose rows setData appends.
            mPage++;
            getData(mPage);
            canLoadMore = false;
        } else {
            setData(null);
        }
    }

    private void getData(int page) {
        // TYPE_ORDER and TYPE_HISTORY share one presenter call, both filtered by ORDER_NAME, and
        // TYPE_QR also passes ORDER_NAME. Any other TYPE sends no request.
        switch (TYPE) {
            case TYPE_ORDER:
            case TYPE_HISTORY:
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
                mPresenter.getSdkyqOrder(page);//卡延期
                break;
        }
    }

    @Override
    public void setData(List<OrderPayPo> list) {
        canRefresh = true;
        // A null list comes from a failed check in refresh or loadMore, while an empty list is a
        // page with no orders. Both close the header, but only an empty list stops further paging.
        if (list == null || list.size() == 0) {
            frameLayout.refreshComplete();
            if (list != null && list.size() == 0) {
                canLoadMore = false;
            }
            // An empty first page from a refresh removes the rows shown before.
            if (mPage == 1 && list != null) {
                mList = new ArrayList<>();
                adapter.setData(mList);
                adapter.notifyDataSetChanged();
            }
            // The placeholder replaces the list only for an empty first page; an empty later page
            // keeps the rows already loaded.
            if (mPage == 1 && adapter.getItemCount() == 0) {
                frameLayout.setVisibility(View.GONE);
                myImg.showImg();
                if (list != null) {
                    myImg.setText("你还没有相关的订单");
                } else {
                    // For a null list the network is checked again: with no network the retry text
                    // is shown, otherwise the text is cleared.
                    if (!checkNetWork(myActivity)) {
                        myImg.setText("网络开小差儿了，请点击重试");
                    } else {
                        myImg.setText("");
                    }
                }
            }
            return;
        }

        // Display fields are filled before the list is stored, so the adapter only receives orders
        // whose date, icon, caption and status are already set.
        changeData(list);

        if (mPage == 1) {
            if (frameLayout.getVisibility() != View.VISIBLE) {
                frameLayout.setVisibility(View.VISIBLE);
                myImg.hideImg();
            }
            // On a refresh with rows on screen, the list scrolls to the top, and the old rows are
            // cleared and notified before mList is swapped for the new page.
            if (adapter.getItemCount() != 0) {
                recyclerView.smoothScrollToPosition(0);
                mList.clear();
                adapter.notifyDataSetChanged();
            }
            // mList becomes the received list object itself, so later pages are appended into that
            // same list.
            mList = list;
        } else {
            mList.addAll(list);
        }
        // Twenty rows count as a full page. With 20 orders after page 1, paging stays open; with
        // 12 it closes. The check uses the total loaded so far, so 35 after page 2 keeps it open.
        canLoadMore = mList.size() >= 20;
        frameLayout.refreshComplete();
        adapter.setData(mList);
        adapter.notifyDataSetChanged();
    }

    private void changeData(List<OrderPayPo> list) {
        // Each order gets its date, then icon and caption, then status text, all written back into
        // the same OrderPayPo.
        for (OrderPayPo po : list) {
            changeTime(po);
            setImg(po);
            changeState(po);
        }
    }

    //转换为 月/日 时:分
    private void changeTime(OrderPayPo po) {
        // Uses create_time when createtime is blank.
        String createtime = po.getCreatetime();
        if (StringUtil.isBlank(createtime)) {
            createtime = po.getCreate_time();
        }
        sb = new StringBuffer();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
            // The value is read as seconds and multiplied by 1000 for Date, so "90" becomes 90000
            // ms. A missing or non-numeric value makes parseLong throw; the exception is caught
            // and ZDate is left unset.
            Long time = Long.parseLong(createtime);
            po.setZDate(simpleDateFormat.format(new Date(time * 1000L)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setImg(OrderPayPo po) {
        // For TYPE_QR, ORDER_NAME picks the icon and final_amount the caption; any other
        // ORDER_NAME leaves ZImg and ZText unset.
        if (TYPE == TYPE_QR) {
            if ("0004".equals(ORDER_NAME)) {
                po.setZImg(R.mipmap.pic_order_erweima);
                po.setZText(Html.fromHtml(MyMoneyUtil.getCurrency(po.getFinal_amount()) + " 二维码").toString());
            } else if ("0005".equals(ORDER_NAME)) {
                po.setZImg(R.mipmap.pic_order_qsjc);
                po.setZText(Html.fromHtml(MyMoneyUtil.getCurrency(po.getFinal_amount()) + " 强生叫车").toString());
            }
        } else if (TYPE == TYPE_SDKYQ) {
            po.setZImg(R.mipmap.icon_card_delay);
            po.setZText(Html.fromHtml(MyMoneyUtil.getCurrency(po.getTotal_amount()) + " 生活杉德卡").toString());
        } else {
            String order_type = po.getOrder_type();//订单类型
            // A blank order_type, "b2c", "cps" or any type not listed below leaves ZImg and ZText
            // unchanged.
            if (StringUtil.isBlank(order_type)) {
                return;
            }
            switch (order_type) {
                case "b2c":
                case "cps":
                    break;
                default:
                    // change is the formatted total plus a space and starts each caption below,
                    // except mobile_flow, which uses face_amount instead.
                    String change = MyMoneyUtil.getCurrency(po.getTotal_amount()) + " ";
                    switch (order_type) {
                        case "mobile":
                            po.setZImg(R.mipmap.pic_order_s);
                            po.setZText(Html.fromHtml(change + "话费").toString());
                            break;
                        case "mobile_flow":
                            po.setZImg(R.mipmap.pic_order_ll);
                            po.setZText(Html.fromHtml(po.getFace_amount() + " 流量").toString());
                            break;
                        case "phonecharges":
                            po.setZImg(R.mipmap.pic_kd);
                            po.setZText(Html.fromHtml(change + getString(R.string.life_net)).toString());
                            break;
                        case "gas":
                            po.setZImg(R.mipmap.pic_order_trq);
                            String is_safe = po.getIs_safe();
                            // Only is_safe equal to "1" selects the gas-insurance caption; any
                            // other value, including blank, gives the plain gas-fee caption.
                            if (StringUtil.isNotBlank(is_safe) && "1".equals(is_safe)) {
                                po.setZText(Html.fromHtml(change + "燃气保险费").toString());
                            } else {
                                po.setZText(Html.fromHtml(change + "燃气费").toString());
                            }
                            break;
                        case "cable":
                            po.setZImg(R.mipmap.pic_cable);
                            po.setZText(Html.fromHtml(change + "有线电视").toString());
                            break;
                        case "electricity":
                            po.setZImg(R.mipmap.pic_order_dian);
                            po.setZText(Html.fromHtml(change + "电费").toString());
                            break;
                        case "water":
                            po.setZImg(R.mipmap.pic_order_shui);
                            po.setZText(Html.fromHtml(change + "水费").toString());
                            break;
                        case "youcard":
                        case "allyoucard":
                        case "fulecard":
                            po.setZImg(R.mipmap.pic_order_yk);
                            po.setZText(Html.fromHtml(change + "油卡").toString());
                            break;
                        case "qrcode":
                            po.setZImg(R.mipmap.pic_order_erweima);
                            po.setZText(Html.fromHtml(change + "二维码").toString());
                            break;
                        case "movie":
                            po.setZImg(R.mipmap.dingdanicon_41);
                            po.setZText(Html.fromHtml(change + "电影票").toString());
                            break;
                        case "sdkyq":
                            po.setZImg(R.mipmap.icon_card_delay);
                            po.setZText(Html.fromHtml(change + "生活杉德卡").toString());
                            break;
                        case "ecoupon":
                            po.setZImg(R.mipmap.pic_order_quan);
                            po.setZText(Html.fromHtml(change + "优惠劵").toString());
                            break;
                        case "flight":
                            po.setZImg(R.mipmap.dingdanicon_71);
                            po.setZText(Html.fromHtml(change + "飞机票").toString());
                            break;
                        case "coach":
                            po.setZImg(R.mipmap.pic_order_ctkp);
                            po.setZText(Html.fromHtml(change + "长途客票").toString());
                            break;
                    }
                    break;
            }
        }
    }

    private void changeState(OrderPayPo po) {
        // A "dead" status takes precedence over pay state. pay_status "0" and "5" each return
        // early with one fixed label; every other value builds a pay label plus a processing
        // label.
        if ("dead".equals(po.getStatus())) {
            po.setZStatus("已作废");
            po.setZDetailStatus("已作废");
        } else {
            String pay_status = po.getPay_status();
            if ("0".equals(pay_status)) {
                po.setZStatus("等待付款");
                po.setZDetailStatus("等待付款");
                return;
            } else if ("5".equals(pay_status)) {
                po.setZStatus("已退款");
                po.setZDetailStatus("已退款");
                return;
            }
            String payStatus = "";//支付的状态
            // An unlisted or null pay_status leaves payStatus empty, so the text may hold only the
            // processing line.
            switch (pay_status == null ? "" : pay_status) {
                case "1":
                    payStatus = "已支付";
                    break;
                case "2":
                    payStatus = "已付款至到担保方";
                    break;
                case "3":
                    payStatus = "部分付款";
                    break;
                case "4":
                    payStatus = "部分退款";
                    break;
            }
            String receive_status;
            sb = new StringBuffer();
            sb_detail = new StringBuffer();
            if (StringUtil.isNotBlank(payStatus)) {
                sb.append(payStatus);
                sb_detail.append(payStatus);
            }
            // A CPS list, or any order whose type is "cps", shows the pay label alone.
            if (TYPE != TYPE_CPS && !"cps".equals(po.getOrder_type())) {
                // TYPE_SDKYQ (card delay) reads xq_status; a blank value leaves receiveStatus empty,
                // so no processing line is shown for that order.
                if (TYPE == TYPE_SDKYQ) {
                    String xq_status = po.getXq_status();//获取卡延期的status
                    receiveStatus = "";
                    if (StringUtil.isNotBlank(xq_status)) {
                        switch (xq_status) {
                            case "0":
                                receiveStatus = "未处理";
                                break;
                            case "1":
                                receiveStatus = "已处理";
                                break;
                            case "2":
                                receiveStatus = "处理失败";
                                break;
                            default:
                                receiveStatus = "处理中";
                                break;
                        }
                    }
                } else {
                    receive_status = po.getReceive_status();
                    // A null receive_status becomes "" and, like any value other than 0, 1 or 2,
                    // shows the in-progress label.
                    switch (receive_status == null ? "" : receive_status) {
                        case "0":
                            receiveStatus = "未处理";
                            break;
                        case "1":
                            receiveStatus = "已处理";
                            break;
                        case "2":
                            receiveStatus = "处理失败";
                            break;
                        case "3":
                            receiveStatus = "处理中";
                            break;
                        default:
                            receiveStatus = "处理中";
                            break;
                    }
                }

                // Example: pay_status "1" and receive_status "1" give ZStatus "已支付\n已处理", while
                // the detail text joins the same two labels with a non-breaking space.
                if (StringUtil.isNotBlank(receiveStatus)) {
                    sb.append("\n");
                    sb.append(receiveStatus);

                    sb_detail.append("&nbsp;");
                    sb_detail.append(receiveStatus);
                }
            }

            po.setZStatus(sb.toString());
            // Only the detail text passes through Html.fromHtml, which turns the &nbsp; entity
            // into a real non-breaking space; ZStatus keeps its newline.
            po.setZDetailStatus(Html.fromHtml(sb_detail.toString()).toString());
        }
    }
}
