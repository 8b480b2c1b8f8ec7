/*
 * Runs the utility bill screens against the test backend. The first test goes from
 * HomeRechargeActivity through the life tiles to the electricity form and waits for the company to
 * load. It searches an account with no bills, then one with bills. Tapping a bill shows a notice
 * dialog until the receipt row is clicked, and after that the pay-method dialog shows 86.50. The
 * second test recreates the form and counts its visible fragments. The third starts the second
 * form version from its start helper, searches the same account and presses pay on the pager's
 * page.
 */
package com.brivivan.sandlife.activity.view.activity.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.life2.LifeRechargeActivity2;
import com.brivivan.sandlife.activity.view.activity.phone.HomeRechargeActivity;
import com.brivivan.sandlife.activity.view.fragment.life.LifeFragment;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * 生活缴费 from its start helpers: the electricity tile opens the bill form, which loads the
 * city's companies, finds the bills of an account (none for one that owes nothing), and orders the
 * payment of one once the payment notice is ticked, and shows one page when the phone is turned;
 * the second version shows each bill on a page of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeRechargeActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void billIsFoundAndItsPaymentOrderedOnlyOnceTheNoticeIsTicked() throws Exception {
        // MyProtocol.startLifeActivity records its intent on this screen's shadow, which is where
        // the next lines pick it up.
        HomeRechargeActivity home = Robolectric.buildActivity(HomeRechargeActivity.class).setup().get();
        ScreenBackend.logIn();
        MyProtocol.startLifeActivity();
        Intent tiles = shadowOf(home).getNextStartedActivity();
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class, tiles).setup().get();
        // Taps closer than 800 ms apart count as one.
        PayFlow.pause();
        life.findViewById(R.id.layout_life_electricity).performClick();
        Intent form = shadowOf(life).getNextStartedActivity();
        assertEquals(LifeRechargeActivity.class.getName(), form.getComponent().getClassName());
        // The tile leaves the static LifeFragment.TYPE set, and this check confirms that the
        // electricity tile set it to the electricity type.
        assertEquals(LifeFragment.TYPE_ELECTRICITY, LifeFragment.TYPE);

        LifeRechargeActivity activity = Robolectric.buildActivity(LifeRechargeActivity.class, form).setup().get();
        TextView company = activity.findViewById(R.id.layout_life_recharge_tv_company);
        // The company name is filled in only after the city's companies load, so non-empty text
        // marks the form as ready.
        ScreenBackend.waitUntil(() -> company.getText().length() > 0);
        // tv_title is read directly as a field of the activity.
        assertEquals("生活缴费", activity.tv_title.getText().toString());

        RecyclerView fields = activity.findViewById(R.id.rv_item);
        // Laying out the RecyclerView creates its view holders; without this,
        // findViewHolderForAdapterPosition(0) would return null.
        ScreenBackend.layOut(fields);
        EditText account = fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_input);
        // Bills follow the account: one that owes nothing has none.
        account.setText("1000999999");
        activity.findViewById(R.id.layout_life_recharge_search).performClick();
        // The wait is on the toast text itself, since an empty result leaves no other mark on the
        // screen.
        ScreenBackend.waitUntil(() -> "未查询到待缴账单".equals(ShadowToast.getTextOfLatestToast()));
        account.setText("1000123456");
        // The pause keeps this search tap from counting as one with the earlier tap.
        PayFlow.pause();
        activity.findViewById(R.id.layout_life_recharge_search).performClick();
        ListView bills = activity.findViewById(R.id.layout_life_recharge_lv_bill);
        ScreenBackend.waitUntil(() -> bills.getAdapter().getCount() > 0);

        PayFlow.pause();
        bills.performItemClick(bills.getAdapter().getView(0, null, bills), 0, 0);
        // With the notice not yet ticked, the dialog a bill tap opens is the notice rather than
        // the pay-method dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(notice instanceof ChoicePayMethodDialog);
        // getLatestDialog still returns this dialog after dismissal, so the later wait tells the
        // new one apart by its type.
        notice.dismiss();

        // Clicking the receipt row ticks the payment notice, so the next bill tap goes on to
        // payment.
        activity.findViewById(R.id.ll_life_receipt).performClick();
        PayFlow.pause();
        bills.performItemClick(bills.getAdapter().getView(0, null, bills), 0, 0);
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        // dialogSays checks that the pay-method dialog shows the first bill's amount.
        assertTrue(ScreenBackend.dialogSays("86.50"));
    }

    @Test
    public void formTurnedWithThePhoneShowsOnePage() {
        // The form is built with no intent, so it starts without any tile's extras.
        ActivityController<LifeRechargeActivity> form = Robolectric.buildActivity(LifeRechargeActivity.class).setup();
        PayFlow.settle();
        // A turn of the phone makes the screen again from its saved state.
        form.recreate();
        PayFlow.settle();
        int shown = 0;
        // recreate restores the manager's fragments from saved state, so the count covers those as
        // well as any the form adds again; only one may be visible.
        for (Fragment page : form.get().getSupportFragmentManager().getFragments()) {
            shown += page.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void secondVersionPaysABillFromItsPage() throws Exception {
        HomeRechargeActivity home = Robolectric.buildActivity(HomeRechargeActivity.class).setup().get();
        ScreenBackend.logIn();
        // The intent this helper records is used to build the second form version directly,
        // without the tile screen.
        MyProtocol.startElectricityActivity();
        Intent form = shadowOf(home).getNextStartedActivity();
        LifeRechargeActivity2 activity = Robolectric.buildActivity(LifeRechargeActivity2.class, form).setup().get();
        // The name line reading 电费 shows that the helper's intent opened the electricity form.
        assertEquals("电费", ((TextView) activity.findViewById(R.id.layout_life_recharge_name)).getText().toString());
        TextView company = activity.findViewById(R.id.layout_life_recharge_tv_company);
        ScreenBackend.waitUntil(() -> company.getText().length() > 0);

        ((EditText) activity.findViewById(R.id.layout_life_recharge_et_account)).setText("1000123456");
        PayFlow.pause();
        activity.findViewById(R.id.layout_life_recharge_search).performClick();
        CustomViewpager pages = activity.findViewById(R.id.activity_life_recharge2_vp);
        // The adapter is set only once bills arrive, so the wait needs both its presence and a
        // non-zero count.
        ScreenBackend.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        // The pager makes its pages when it is laid out, which a phone does at once.
        ScreenBackend.layOut(activity.getWindow().getDecorView());
        PayFlow.pause();
        // Layout may post work to the main looper, and idling it runs that work before the button
        // is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById on the pager searches the pages it has made and returns the first pay
        // button found among them.
        pages.findViewById(R.id.layout_life_recharge_pay).performClick();
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
