/*
 * Shows the balance of the general or the store account, chosen by WalletActivity.ACCOUNT_TYPE,
 * and prepares the pay tools that the recharge dialog offers. On each onResume the presenter is
 * asked for the accounts. When it reports the main account, login() starts a chain of background
 * steps, and each step posts a result code to the main-thread handler. The steps run in this
 * order: session login, business call 00030010, picking the matching target account from the
 * returned map, business call 00030002, then SetPayTools. The last code, 5, builds payArrayList
 * and shows the recharge row, while any failing step posts code 2, which shows the response
 * message. Intermediate results live in static Protocol and Sps fields.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.Account;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RechargeDialog;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sps.Sps;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SandAccountActivity extends BaseActivity implements View.OnClickListener, SandAccountContract.View {
  private SandAccountPresenter mPresenter;

  @BindView(R.id.layout_account_ll_store)
  LinearLayout ll_store;
  @BindView(R.id.layout_account_info)
  MyTextView tv_info;

  private RechargeDialog mDialog;
  private Toolbar toolbar;
  /**
   * Set in initLogin to 1 for the general account and 4 for the store account, and matched against
   * target keys by initSandBaoSwitch. Any other ACCOUNT_TYPE leaves it at 0, so no key matches.
   */
  private int type;
  /**
   * Static, so the target account chosen by initSandBaoSwitch outlives this instance; getAccount
   * only moves on to RechReady when it is non-null.
   */
  private static Account account;
  /**
   * Pay tool labels in the order ShowJson finds them; list position k lines up with Sps.ptPaths[k]
   * and Sps.payTools_Text[k].
   */
  private ArrayList<String> payArrayList;

  private static final int ID_RECHARGE = R.id.layout_account_rl;
  private static final int ID_JD = R.id.layout_account_ll_jd;
  private static final int ID_FEINIU = R.id.layout_account_ll_feiniu;

  @BindView(R.id.layout_account_sand_tv_money)
  TextView tv_money;

  @BindView(R.id.layout_account_rl)
  RelativeLayout rl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_account);
    ButterKnife.bind(this);

    // The presenter reports back through the SandAccountContract.View callbacks setMainAccount,
    // setStoreAccount and setSandCoinAccount.
    mPresenter = new SandAccountPresenter(this, this);
    mDialog = new RechargeDialog(myActivity);

    init();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The progress dialog stays up until code 5, a failure or a parse error dismisses it, because
    // the accounts are queried again each time the screen resumes.
    showProgressDialog(myActivity);
    mPresenter.getAccount();
  }

  private void init() {
    initTitle();
    // Must come after initTitle, because initLogin writes the centre text into the toolbar that
    // initTitle fetches.
    initLogin();
    findViewById(R.id.layout_account_rl).setOnClickListener(this);
    findViewById(R.id.layout_account_ll_jd).setOnClickListener(this);
    findViewById(R.id.layout_account_ll_feiniu).setOnClickListener(this);
  }

  private void initLogin() {
    switch (WalletActivity.ACCOUNT_TYPE) {
      case WalletActivity.ACCOUNT_SAND:
        type = 1;
        toolbar.setCenterText("通用账户");
        // Passing null only redraws the balance already cached in Protocol, before the presenter
        // returns fresh data.
        setMainAccount(null);
        tv_info.setText("可在生活杉德网站购买任意商品和服务支付费用");
        break;
      case WalletActivity.ACCOUNT_STORE:
        type = 4;
        toolbar.setCenterText("商超账户");
        setStoreAccount(null);
        tv_info.setText("可在生活杉德网站购买指定商品和服务支付费用");
        break;
    }
  }

  private void initTitle() {
    toolbar = getToolbar(this);
    int white = getResources().getColor(R.color.bg_white);
    toolbar.getRightView().setTextColor(white);
    toolbar.getCenterText().setTextColor(white);
    toolbar.getBackButton().setImageResource(R.mipmap.icon_fh_b);
    toolbar.getView().setBackgroundResource(R.color.bg_232329);
    toolbar.hideLine();
    toolbar
        .getRightView("账单明细")
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Opening the bill details needs a logged-in user, as the clicks below do.
                if (!checkUser(myActivity)) return;
                Intent intent = new Intent(myActivity, AccountDetailAcivity.class);
                startActivity(intent);
              }
            });
  }

  @Override
  public void onClick(View v) {
    if (!checkUser(myActivity)) {
      return;
    }
    switch (v.getId()) {
      case ID_RECHARGE:
        if (getCurrentUser() != null) {
          // A user whose pwd_flag is not "1" is sent to the account-opening dialog instead of
          // recharging.
          if ("1".equals(getCurrentUser().getPwd_flag())) {
            initRecharge();
          } else {
            openAccountDialog();
          }
        } else {
          showAlertDialog("请登录");
        }
        break;
    }
  }

  private void initRecharge() {
    // Recharging needs the activated account. The store account also needs sandbao_proper_actived,
    // and otherwise the presenter runs the store-opening dialog.
    if (!Protocol.sandbao_actived) {
      openAccountDialog();
      return;
    }
    switch (WalletActivity.ACCOUNT_TYPE) {
      case WalletActivity.ACCOUNT_SAND:
        mDialog.show();
        break;
      case WalletActivity.ACCOUNT_STORE:
        if (Protocol.sandbao_proper_actived) {
          mDialog.show();
        } else {
          openStoreAccountDialog(mPresenter);
        }
        break;
    }
  }

  private void login() {
    // Runs off the main thread through App.start and restores the session from the current user's
    // id and session id; code 1 continues the chain and code 2 reports failure.
    App.getInstance()
        .start(
            new Runnable() {
              public void run() {

                UserLoginResultPo po = getCurrentUser();
                if (po != null) {
                  Protocol.sps.LocalLoginWithSid(po.getUserid(), po.getSession_id());
                  Message message = new Message();
                  if (Protocol.sps.ReturnCode == 0) {
                    message.what = 1;
                    handler.sendMessage(message);
                  } else {
                    message.what = 2;
                    handler.sendMessage(message);
                  }
                }
              }
            });
  }

  /**
   * Walks the pay core tree by index i, j, k1 and l and records one entry per usable pay tool.
   * Because k counts across all i, Sps.ptPaths[k], Sps.payTools_Text[k] and payArrayList position
   * k stay aligned.
   */
  private void ShowJson() {
    payArrayList = new ArrayList<>();
    int k = 0;
    for (int i = 0; i < Protocol.sps.payCore.kidsLen(); i++) {
      // The first pass counts the valid (j, k1) pairs under i, so an i with none of them is
      // skipped.
      int count = 0;
      for (int j = 0; j < Protocol.sps.payCore.tidsLen(i); j++)
        for (int k1 = 0; k1 < Protocol.sps.payCore.orgidsLen(i, j); k1++) {
          if (Protocol.sps.payCore.xvalid(i, j, k1)) {
            count++;
          }
        }
      if (count == 0) continue;
      for (int j = 0; j < Protocol.sps.payCore.tidsLen(i); j++)
        for (int k1 = 0; k1 < Protocol.sps.payCore.orgidsLen(i, j); k1++)
          if (Protocol.sps.payCore.xvalid(i, j, k1)) {
            // A positive cardaccs length gives one entry per l. Exactly -1 gives a single entry
            // with l = -1, and 0 or any other negative value gives none.
            if (Protocol.sps.payCore.cardaccsLen(i, j, k1) > 0) {
              for (int l = 0; l < Protocol.sps.payCore.cardaccsLen(i, j, k1); l++) {
                Sps.ptPaths[k] = new Sps.PayToolPath();
                Sps.ptPaths[k].i = i;
                Sps.ptPaths[k].j = j;
                Sps.ptPaths[k].k = k1;
                Sps.ptPaths[k].l = l;
                String src = Protocol.sps.payCore.payservciexdescription(i, j, k1);
                String medium = Protocol.sps.payCore.medium(i, j, k1, l);
                // For tid A01 the medium is masked down to its first and last four characters,
                // e.g. 1234567890123456 becomes 1234****3456; a medium shorter than four
                // characters makes substring throw.
                if (Protocol.sps.payCore.tid(i, j).equals("A01")) {
                  src = src + "(" + medium.substring(0, 4) + "****" + medium.substring(medium.length() - 4) + ")";
                } else if (!StringUtil.isBlank(Protocol.sps.payCore.accBal(i, j, k1, l))) {
                  src = (src + "<font size=18sp color=red>(余额:"
                      + Integer.valueOf(Protocol.sps.payCore.accBal(i, j, k1, l)) / 100.0
                      + "元)</font>");
                }
                Sps.payTools_Text[k] = src;
                payArrayList.add(src);
                k++;
              }
            } else {
              if (Protocol.sps.payCore.cardaccsLen(i, j, k1) == -1) {
                Sps.ptPaths[k] = new Sps.PayToolPath();
                Sps.ptPaths[k].i = i;
                Sps.ptPaths[k].j = j;
                Sps.ptPaths[k].k = k1;
                Sps.ptPaths[k].l = -1;
                String src = Protocol.sps.payCore.payservciexdescription(i, j, k1);
                Sps.payTools_Text[k] = src;
                payArrayList.add(src);
                k++;
              }
            }
          }
    }
  }

  /**
   * Runs on the main thread after code 3. It reads the targets map that the 00030010 call left in
   * payCore, lets initSandBaoSwitch pick the account for this screen's type, then starts
   * RechReady. A parse error only dismisses the progress dialog, and no failure dialog is shown.
   */
  private void getAccount() {
    try {
      JSONObject json =
          new JSONObject(Protocol.sps.payCore.GetValue("b3t10_targetsMap"));
      Iterator keys = json.keys();
      while (keys.hasNext()) {
        initSandBaoSwitch(json, keys.next().toString());
      }
      if (account != null && !account.equals("")) {
        RechReady();
      }
    } catch (Exception e) {
      e.printStackTrace();
      dismissDialog();
    }
  }

  /**
   * Copies the chosen account into the b3t2 inputs, with fixed medium type 2 and sub-account type
   * 4, then runs business call 00030002 on a new thread. On success it starts initlogic directly
   * rather than through the handler.
   */
  public void RechReady() {
    new Thread(
            new Runnable() {
              public void run() {
                Protocol.payCore.SetValue("b3t2_tgid", account.getId());
                Protocol.payCore.SetValue("b3t2_tgmid", account.getMid());
                Protocol.payCore.SetValue("b3t2_tgtgid", account.getTargetid());
                Protocol.payCore.SetValue("b3t2_tgtgtp", account.getTargettype());
                Protocol.payCore.SetValue("b3t2_tgpid", account.getPayid());
                Protocol.payCore.SetValue("b3t2_mediumType", "2");
                Protocol.payCore.SetValue("b3t2_medium", account.getMedium());
                Protocol.payCore.SetValue("b3t2_subAccType", "4");
                Protocol.sps.BizGo("00030002");
                Message message = new Message();
                if (Protocol.sps.ReturnCode == 0) {
                  initlogic();
                } else {
                  message.what = 2;
                  handler.sendMessage(message);
                }
              }
            })
        .start();
  }

  /**
   * Loads the pay tools that ShowJson reads later; success posts code 5.
   */
  private void initlogic() {
    new Thread(
            new Runnable() {
              public void run() {
                Protocol.sps.payCore.SetPayTools();
                Message message = new Message();
                if (Protocol.sps.ReturnCode == 0) {
                  message.what = 5;
                  handler.sendMessage(message);
                } else {
                  message.what = 2;
                  handler.sendMessage(message);
                }
              }
            })
        .start();
  }

  /**
   * First business step after login: passes Protocol.b3t10_an and Protocol.rechargemid into
   * 00030010, whose result getAccount reads on code 3.
   */
  private void Rechinit() {
    new Thread(
            new Runnable() {
              public void run() {
                Protocol.payCore.SetValue("b3t10_an", Protocol.b3t10_an);
                Protocol.payCore.SetValue("b3t10_rechargemid", Protocol.rechargemid);
                Protocol.sps.BizGo("00030010");
                Message message = new Message();
                if (Protocol.sps.ReturnCode == 0) {
                  message.what = 3;
                  handler.sendMessage(message);
                } else {
                  message.what = 2;
                  handler.sendMessage(message);
                }
              }
            })
        .start();
  }

  /**
   * Created on the main thread, so the background steps post here and every view update in the
   * chain happens on the main thread.
   */
  private final Handler handler =
      new Handler() {
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            // Code 1 comes from login success and starts the chain at Rechinit.
            case 1:
              Rechinit();
              break;
            case 2:
              fail();
              break;
            case 3:
              getAccount();
              break;
            case 4:
              initlogic();
              break;
            case 5:
              dismissDialog();
              // Code 5 ends the chain: the pay tool labels are rebuilt and handed to the recharge
              // dialog, and only then is the recharge row made visible.
              ShowJson();
              rl.setVisibility(View.VISIBLE);
              mDialog.initData(payArrayList);
              break;
          }
        }
      };

  /**
   * Reads only the key that matches the current type and the Protocol.typeUrl setting. Its value
   * is a JSON array string, and each element is deserialized into Account, so the last element
   * wins and an empty array keeps the previous account.
   */
  private void initSandBaoSwitch(JSONObject json, String key) throws JSONException {
    if (Protocol.typeUrl) {
      if (type == 1 && key.equals("02_888002189990019_00")) {
        JSONArray data = new JSONArray(json.getString(key));
        for (int j = 0; j < data.length(); j++) {
          JSONObject dataList = new JSONObject(data.get(j).toString());
          account = GsonUtil.create().fromJson(dataList.toString(), Account.class);
        }
      }
      if (type == 4 && key.equals("02_888002189990019_01")) {
        JSONArray data = new JSONArray(json.getString(key));
        for (int j = 0; j < data.length(); j++) {
          JSONObject dataList = new JSONObject(data.get(j).toString());
          account = GsonUtil.create().fromJson(dataList.toString(), Account.class);
        }
      }
    } else {
      if (type == 1 && key.equals("02_888002199990020_00")) {
        JSONArray data = new JSONArray(json.getString(key));
        for (int j = 0; j < data.length(); j++) {
          JSONObject dataList = new JSONObject(data.get(j).toString());
          account = GsonUtil.create().fromJson(dataList.toString(), Account.class);
        }
      }
      if (type == 4 && key.equals("02_888002199990020_01")) {
        JSONArray data = new JSONArray(json.getString(key));
        for (int j = 0; j < data.length(); j++) {
          JSONObject dataList = new JSONObject(data.get(j).toString());
          account = GsonUtil.create().fromJson(dataList.toString(), Account.class);
        }
      }
    }
  }

  /**
   * Dismisses the progress dialog and shows getSpsRespMsg() in a dialog, unless ReturnCode is 1.
   */
  private void fail() {
    dismissDialog();
    final MaterialDialog dialog = new MaterialDialog(myActivity);
    dialog.setMessage(getSpsRespMsg());
    dialog.setPositiveButton(
        "确定",
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });
    if (Protocol.sps.ReturnCode != 1) {
      dialog.show();
    }
  }

  @Override
  public void setMainAccount(SandAccountPo po) {

    // Only a reported account updates Protocol and starts login, so the call from initLogin with
    // null just draws the cached balance.
    if (po != null) {
      Protocol.mainAccNo = po.getAccNo();
      Protocol.mainAccMoney = po.getAccBal();
      login();
    }

    // Protocol is updated on both screens, but the main balance is drawn only on the general
    // account screen; a blank formatted amount shows 0.00.
    switch (WalletActivity.ACCOUNT_TYPE) {
      case WalletActivity.ACCOUNT_SAND:
        String money = MoneyUtil.getMoney(Protocol.mainAccMoney);
        if (StringUtil.isBlank(money)) {
          tv_money.setText("0.00");
        } else {
          tv_money.setText(money);
        }
        break;
    }
  }

  @Override
  public void setStoreAccount(SandAccountPo po) {
    // Unlike setMainAccount, this does not start the login chain; the store balance is drawn only
    // on the store account screen.
    if (po != null) {
      Protocol.properAccNo = po.getAccNo();
      Protocol.properAccMoney = po.getAccBal();
    }

    switch (WalletActivity.ACCOUNT_TYPE) {
      case WalletActivity.ACCOUNT_STORE:
        String money = MoneyUtil.getMoney(Protocol.properAccMoney);
        if (StringUtil.isBlank(money)) {
          tv_money.setText("0.00");
        } else {
          tv_money.setText(money);
        }
        break;
    }
  }

  @Override
  public void setSandCoinAccount(SandAccountPo po) {
    // Only caches the coin account in Protocol, including its held balance; nothing on this screen
    // displays it.
    if (po != null) {
      Protocol.coinAccNo = po.getAccNo();
      Protocol.coinAccMoney = po.getAccBal();
      Protocol.coinAccHoldMoney = po.getAccHoldBal();
    }
  }
}
