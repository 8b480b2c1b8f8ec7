package com.brivivan.sandlife.activity.view.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.fragment.phone.PhoneFragment;
import com.brivivan.sandlife.activity.view.fragment.phone.PhoneFragment2;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import backend.BackendServer;

/**
 * 话费充值 from the recharge centre: the user's own number is filled in, its amounts are looked up,
 * and with one picked and the notice ticked the top-up is ordered and offered for payment, on
 * either version of the screen; on both, the 流量充值 page lists the data packs offered for the
 * number. A data pack ordered after a fare is offered at its own price. Each page shows its own
 * questions, and 更多 opens the 话费 page's 常见问题. Back on either version's 常见问题 leaves its screen
 * open and returns to the 话费 page. A contact's number picked with its country code, or on the
 * second version with a dialing prefix, is filled in without it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A pager makes its pages when it is laid out, which a phone does at once. */
    private static void layOut(Activity activity) {
        ScreenBackend.layOut(activity.getWindow().getDecorView());
    }

    @Test
    public void amountOfTheUsersNumberIsOrderedAndOfferedForPaymentAndItsDataPacksListed() throws Exception {
        HomeRechargeActivity home = Robolectric.buildActivity(HomeRechargeActivity.class).setup().get();
        ScreenBackend.logIn();
        home.findViewById(R.id.activity_home_recharge_phone).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), intent.getComponent().getClassName());

        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();
        layOut(phone);
        TextView fareQa = PhoneFragment.vp.getChildAt(0).findViewById(R.id.fragment_qa_inner_tv);
        ScreenBackend.waitUntil(() -> fareQa.getText().toString().contains("话费充值多久到账"));
        GridView amounts = phone.findViewById(R.id.layout_phone_info_call_gv);
        ScreenBackend.waitUntil(() -> amounts.getAdapter().getCount() > 0);
        amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);
        phone.findViewById(R.id.ll_life_receipt).performClick();
        // Taps closer than 800 ms apart count as one.
        PayFlow.pause();
        shadowOf(Looper.getMainLooper()).idle();
        phone.findViewById(R.id.layout_phone_info_recharge).performClick();
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ScreenBackend.dialogSays("29.90"));
        ShadowDialog.getLatestDialog().dismiss();

        phone.findViewById(R.id.layout_phone_tv_traffic).performClick();
        layOut(phone);
        View flow = PhoneFragment.vp.getChildAt(1);
        GridView packs = flow.findViewById(R.id.layout_phone_info_traffic_gv);
        ScreenBackend.waitUntil(() -> packs.getAdapter().getCount() > 0);
        assertEquals("500M", packs.getAdapter().getItem(0));
        // The data pack ordered next is offered at its own price, not at the fare's.
        packs.performItemClick(packs.getAdapter().getView(0, null, packs), 0, 0);
        flow.findViewById(R.id.ll_life_receipt).performClick();
        PayFlow.pause();
        shadowOf(Looper.getMainLooper()).idle();
        flow.findViewById(R.id.layout_phone_info_recharge).performClick();
        ScreenBackend.waitUntil(() -> ScreenBackend.dialogSays("10.00"));
        // The 流量 page's questions are its own; the 话费 page's 更多 opens its whole 常见问题.
        TextView flowQa = flow.findViewById(R.id.fragment_qa_inner_tv);
        ScreenBackend.waitUntil(() -> flowQa.getText().toString().contains("流量包何时生效"));
        ShadowDialog.getLatestDialog().dismiss();
        PhoneFragment.vp.getChildAt(0).findViewById(R.id.fragment_qa_inner_more).performClick();
        PhoneActivity qa = Robolectric.buildActivity(PhoneActivity.class, shadowOf(phone).getNextStartedActivity()).setup().get();
        TextView page = qa.findViewById(R.id.fragment_qa_tv);
        ScreenBackend.waitUntil(() -> page.getText().toString().contains("哪些号码可以充话费"));
    }

    @Test
    public void contactNumberPickedWithItsCountryCodeIsFilledInWithoutIt() {
        assertEquals("13900000000", pickedOnTheFarePage(PhoneActivity.class, () -> PhoneFragment.vp, "+86 139 0000 0000"));
    }

    @Test
    public void secondVersionFillsInAContactNumberPickedWithADialingPrefixWithoutIt() {
        assertEquals("13900000000", pickedOnTheFarePage(PhoneActivity2.class, () -> PhoneFragment2.vp, "17951 13900000000"));
    }

    /** Picks a contact with number through 通讯录 on the screen's 话费 page; returns what the page's number field shows. */
    private static String pickedOnTheFarePage(Class<? extends Activity> screen, Supplier<ViewGroup> pages, String number) {
        Intent contact = ScreenBackend.pickedContact(number);
        Activity phone = Robolectric.buildActivity(screen, new Intent().putExtra("phone", true)).setup().get();
        layOut(phone);
        View fare = pages.get().getChildAt(0);
        fare.findViewById(R.id.layout_phone_info_contact).performClick();
        shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivity(), Activity.RESULT_OK, contact);
        return ((TextView) fare.findViewById(R.id.layout_phone_info_et)).getText().toString();
    }

    @Test
    public void backOnTheQuestionsReturnsToThePhonePageWithoutClosingTheScreen() {
        backOnTheQuestions(PhoneActivity.class);
        backOnTheQuestions(PhoneActivity2.class);
    }

    /** Presses back on the screen's 常见问题, as 更多 on its 话费 page opens them. */
    private static void backOnTheQuestions(Class<? extends Activity> screen) {
        Intent intent = new Intent(ScreenBackend.screen(), screen).putExtra("qa", true).putExtra("from", "phone")
                .putExtra("mobile", true);
        Activity qa = Robolectric.buildActivity(screen, intent).setup().get();
        qa.onBackPressed();
        assertFalse(qa.isFinishing());
        assertTrue(shadowOf(qa).getNextStartedActivity().getBooleanExtra("phone", false));
    }

    @Test
    public void secondVersionOrdersAnAmountAndListsTheDataPacksOfTheUsersNumber() throws Exception {
        HomeRechargeActivity home = Robolectric.buildActivity(HomeRechargeActivity.class).setup().get();
        ScreenBackend.logIn();
        Intent intent = new Intent(home, PhoneActivity2.class).putExtra("phone", true);
        PhoneActivity2 phone = Robolectric.buildActivity(PhoneActivity2.class, intent).setup().get();
        layOut(phone);
        // The fare page comes first; the data page has its own grid, filled once it is shown.
        GridView amounts = phone.findViewById(R.id.layout_phone_info_call_gv);
        ScreenBackend.waitUntil(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() > 0);
        assertEquals(2, PhoneFragment2.vp.getAdapter().getCount());
        amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);
        // This page takes no tap closer than 2500 ms to the one before.
        Thread.sleep(2550);
        phone.findViewById(R.id.layout_phone_info_recharge).performClick();
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        PhoneFragment2.vp.setCurrentItem(1);
        layOut(phone);
        GridView packs = PhoneFragment2.vp.getChildAt(1).findViewById(R.id.layout_phone_info_traffic_gv);
        ScreenBackend.waitUntil(() -> packs.getAdapter() != null && packs.getAdapter().getCount() > 0);
        assertEquals("500M", packs.getAdapter().getItem(0));
    }
}
