/*
 * Checks the person tab of the send-codes screen against the test backend. personTab asks the
 * order presenter for the logged-in user's orders and picks the first paid one with unused codes.
 * It loads that order's detail and starts BindSendActivity with the order's amounts and first item
 * id. The tests then type an account number and press send. A known account leads to a
 * confirmation dialog whose 确定 finishes the screen and opens BindSendSuccActivity. An unknown
 * account only raises a toast, and the screen stays open with its button enabled.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.model.po.byf.ByfOrderPo;
import com.brivivan.sandlife.activity.model.po.byf.Byf_OrderDetailPo;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.fragment.byfu.SendPersonFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * 一码通: the unused codes of a paid order are sent to a person's account, which is checked for its
 * registered name and confirmed first; an account the backend does not know gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BindSendActivityTest {

    private BackendServer server;
    private ScreenBackend.Screen home;
    /**
     * Set only inside personTab, so personFragment and the tests can read it only after personTab
     * has run.
     */
    private BindSendActivity send;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
        // home is kept because personTab later reads the intent that actionStart records from this
        // screen's shadow.
        home = ScreenBackend.screen();
        ScreenBackend.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The person tab of the send screen for the codes of the user's first paid, unused order. */
    private View personTab() {
        List<ByfOrderPo> orders = new ArrayList<>();
        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final; a callback with a null list adds nothing to orders.
        boolean[] answered = new boolean[1];
        Byf_Contract.getPresenter().setOrderListView((list, isMore) -> {
            answered[0] = true;
            if (list != null) orders.addAll(list);
        }).getOrderList("1", "10", "all");
        // The wait is on the flag, not on orders being non-empty, so an empty answer still ends
        // the wait and falls through to the assertNotNull below.
        ScreenBackend.waitUntil(() -> answered[0]);
        String orderId = null;
        // Only page 1 with 10 rows of the "all" list is searched, and the first order in
        // STATU_FINISH_NOT_USE wins; such an order beyond the first ten is not seen.
        for (ByfOrderPo po : orders) {
            if (ByfOrderPo.STATU_FINISH_NOT_USE.equals(po.getCustomStatu())) {
                orderId = po.getOrder_id();
                break;
            }
        }
        assertNotNull("the test user has a paid order with unused codes", orderId);
        Byf_OrderDetailPo[] detail = new Byf_OrderDetailPo[1];
        Byf_Contract.getPresenter().setOrderDetailView((ok, po) -> detail[0] = po).getOrderDetail(orderId);
        // The wait goes on while the callback delivers null, so it ends only once a detail object
        // has arrived.
        ScreenBackend.waitUntil(() -> detail[0] != null);
        List<String> items = new ArrayList<>();
        // Only the first order item's id is passed on, so the send covers that one item.
        items.add(detail[0].order_items.get(0).item_id);

        // face_amount is turned into a String by concatenation with an empty string, while
        // gift_amount is passed as it is.
        BindSendActivity.actionStart(detail[0].face_amount + "", items, detail[0].gift_amount);
        send = Robolectric.buildActivity(BindSendActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Both the fragment and its view must exist, because the tab's inputs are looked up on the
        // view.
        ScreenBackend.waitUntil(() -> personFragment() != null && personFragment().getView() != null);
        return personFragment().getView();
    }

    private Fragment personFragment() {
        // Returns the first SendPersonFragment the manager holds, or null while none is attached,
        // which is what the wait in personTab polls on.
        for (Fragment f : send.getSupportFragmentManager().getFragments()) {
            if (f instanceof SendPersonFragment) return f;
        }
        return null;
    }

    /** The send confirmation on screen, or null. */
    private static View confirmDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing is checked as well; a
        // showing dialog without 确认转让 also counts as absent.
        if (dialog == null || !dialog.isShowing()) return null;
        View root = dialog.getWindow().getDecorView();
        return ScreenBackend.withText(root, "确认转让") != null ? root : null;
    }

    @Test
    public void codesAreSentToAPersonsAccountAfterConfirming() {
        View person = personTab();
        ((EditText) person.findViewById(R.id.et_account_no)).setText(ScreenBackend.TEST_MOBILE);
        person.findViewById(R.id.btn_send).performClick();
        // The account's registered name is shown for confirming.
        ScreenBackend.waitUntil(() -> confirmDialog() != null);

        // The dialog is looked up again instead of being kept from the wait, and its 确定 button is
        // found by its text.
        ScreenBackend.withText(confirmDialog(), "确定").performClick();
        // The method reference is polled until the screen finishes after the send goes through.
        ScreenBackend.waitUntil(send::isFinishing);
        assertEquals(BindSendSuccActivity.class.getName(),
                shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownAccountGetsNothing() {
        View person = personTab();
        ((EditText) person.findViewById(R.id.et_account_no)).setText("13900009999");
        person.findViewById(R.id.btn_send).performClick();
        // For an unknown account the toast is the only visible result, so the wait ends once that
        // text is the latest toast.
        ScreenBackend.waitUntil(() -> "查无此账号信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(confirmDialog());
        assertFalse(send.isFinishing());
        // An enabled button shows that a failed lookup leaves the form ready for another try.
        assertTrue(person.findViewById(R.id.btn_send).isEnabled());
    }
}
