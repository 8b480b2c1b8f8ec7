/*
 * Checks how ChoosePayTypeActivity reacts to the pay plugin's reply, without a backend, plus two
 * rules of the pay and limit screens. choosePay fills PayForActivity's static fields (code,
 * account list, selected index, amount) and sets the plugin reply in paySPS.json, all before the
 * sheet is built, since the sheet acts on them while it is set up. A "100000" reply leads to
 * FreePwdSuccessActivity and clears the reply; a "100001" reply keeps the sheet and shows a
 * dialog. The last tests pin the amount check and how the daily limit follows the single limit.
 */
package com.brivivan.sandlife.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.sandbao.paySPS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scan-to-pay after the code: the pay plugin's reply decides the result page, the amount rule, and
 * the password-free limits.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPayTest {

    /**
     * Must run before the sheet is built; the sheet reads this static state during setup, not on a
     * click.
     */
    private static void choosePay(String reply) {
        PayForActivity.mScanPo = GsonUtil.create().fromJson("{\"order_id\":\"SC1\",\"bn\":\"M001\"}", ScanPo.class);
        // One account, which index 0 selects.
        PayForActivity.mList = new ArrayList<>(Arrays.asList(
                GsonUtil.create().fromJson("{\"id\":\"0016\",\"name\":\"通用账户\",\"money\":\"100.00\"}", PayTypePo.class)));
        PayForActivity.mSelectIndex = 0;
        PayForActivity.mMoney = "12.50";
        // The reply the sheet will read in place of a real plugin call.
        paySPS.json = reply;
    }

    @Test
    public void paidReplyShowsTheAmountAndDoneReturnsToTheMainScreen() {
        choosePay("{\"responseCode\":\"100000\"}");
        ChoosePayTypeActivity sheet = Robolectric.buildActivity(ChoosePayTypeActivity.class).setup().get();
        // The sheet acts during setup, so the result page is already started without any click.
        Intent result = shadowOf(sheet).getNextStartedActivity();
        assertEquals(FreePwdSuccessActivity.class.getName(), result.getComponent().getClassName());
        // The reply is consumed, so a later sheet does not act on it again.
        assertNull(paySPS.json);

        // Built from the very intent the sheet started, so its extras carry the paid amount.
        FreePwdSuccessActivity page = Robolectric.buildActivity(FreePwdSuccessActivity.class, result).setup().get();
        assertEquals("支付成功", ((TextView) page.findViewById(R.id.free_pwd_success_result_tv)).getText().toString());
        // The amount 12.50 from mMoney, shown with the currency sign.
        assertEquals("¥12.50", ((TextView) page.findViewById(R.id.free_pwd_success_money_tv)).getText().toString());
        page.findViewById(R.id.free_pwd_success_done).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(SlidingActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings back the main screen already in the stack and closes the screens above
        // it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedReplyStaysOnTheSheetWithATip() {
        choosePay("{\"responseCode\":\"100001\"}");
        ChoosePayTypeActivity sheet = Robolectric.buildActivity(ChoosePayTypeActivity.class).setup().get();
        // A null next activity means the sheet stayed put.
        assertNull(shadowOf(sheet).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void amountsArePositiveWithAtMostTwoDecimals() {
        // Accepted only when positive with at most two decimals: "0" and "-1" fail as not
        // positive, "1.234" has three decimals, and the Chinese text is not a number.
        assertTrue(PayForActivity.isAmount("12.5"));
        assertTrue(PayForActivity.isAmount("0.01"));
        assertFalse(PayForActivity.isAmount("0"));
        assertFalse(PayForActivity.isAmount("-1"));
        assertFalse(PayForActivity.isAmount("1.234"));
        assertFalse(PayForActivity.isAmount("十元"));
    }

    @Test
    public void dailyLimitsBelowTheSingleLimitCannotBePicked() {
        // Clears earlier choices kept in static fields; with both null the picks start at the
        // first options, 50 and 100.
        FreePasswordActivity.mSingle = null;
        FreePasswordActivity.mDay = null;
        FreePwdLimitActivity activity = Robolectric.buildActivity(FreePwdLimitActivity.class).setup().get();
        // Single options 50, 100, 200 and daily options 100, 500.
        activity.limitList(limits(50, 100, 200), limits(100, 500));
        assertEquals("50", activity.getSingle());
        assertEquals("100", activity.getDay());

        // Picking 200 as the single limit leaves the daily 100 below it, so the daily pick moves
        // to 500, the one option not below 200.
        activity.selectSingle(2);
        assertEquals("200", activity.getSingle());
        assertEquals("500", activity.getDay());
    }

    /**
     * One UserLimitPo per value, in the given order, which is the order the picker offers them.
     */
    private static List<UserLimitPo> limits(int... values) {
        List<UserLimitPo> list = new ArrayList<>();
        for (int value : values) {
            UserLimitPo po = new UserLimitPo();
            po.setLimit(value);
            list.add(po);
        }
        return list;
    }
}
