/*
 * Builds and tracks two kinds of dialog for one context: a loading ProgressDialog and one prompt
 * Dialog slot, promptDlg, which the rich-text and edit dialogs share, so showing either closes
 * whatever prompt is up. Sizes come from the display size, with the portrait or landscape branch
 * chosen from the orientation read once in the constructor. The edit dialog wires an on-screen
 * digit keypad, handled in onClick, to one EditText. In amount mode a TextWatcher reformats every
 * change, using value limits that showEditDialog stores in fields before it builds the dialog.
 */
package com.brivivan.sandaoodevices.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.sandaoodevices.interfaces.DlgInterface;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.util.EventUtil;

public class MDialog implements View.OnClickListener {
    /**
     * Limits of the latest edit dialog, overwritten by each showEditDialog call; the amount
     * watcher reads lMinValue and lMaxValue and treats a negative value as no bound.
     */
    private int iMinLen;
    private int iMaxLen;
    private long lMinValue;
    private long lMaxValue;


    /**
     * Set only for portrait or landscape; for any other orientation value it stays null.
     */
    private LinearLayout.LayoutParams loading_params;
    /**
     * Divisors for the rich-text dialog in landscape: a third of the width and a third of the
     * usable height.
     */
    private int land_height_scale = 3;
    private int land_width_scale = 3;

    public MDialog(Context context) {
        this.context = context;
        orientation = context.getResources().getConfiguration().orientation; //获取屏幕方向
        // Multiplying before dividing keeps integer precision. For example, a 1920 display with a
        // 60 status bar gives 1860 * 300 / 959 = 581, the portrait base height the edit dialog
        // also uses.
        port_height = (Util.getDisplayHeight(context) - Util.getStatusBarHeight(context)) * 300 / 959;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The portrait loading box is half the width by that height, e.g. 540 x 581 on a
            // 1080-wide screen; landscape takes a quarter of the width and 430/959 of the usable
            // height.
            loading_params = new LinearLayout.LayoutParams(Util.getDisplayWidth(context) / 2,
                    (Util.getDisplayHeight(context) - Util.getStatusBarHeight(context)) * 300 / 959);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loading_params = new LinearLayout.LayoutParams(Util.getDisplayWidth(context) / 4,
                    (Util.getDisplayHeight(context) - Util.getStatusBarHeight(context)) * 430 / 959);
        }
    }


    private Context context;
    private int orientation;
    private int port_height;

    private ProgressDialog loadingDialog;

    private Dialog promptDlg;
    /**
     * The input field of the most recent edit dialog; the keypad and the amount watcher both write
     * to it, so they act on whichever edit dialog was built last.
     */
    private EditText editText;

    public void showLoadingDialog(String msg, String CardType) {
        // Closing the previous loading dialog first keeps at most one on screen before the field
        // is overwritten with the new instance.
        dismissLoadingDialog();
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.loading1_dialog, null);
        TextView tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        tv_loading.setText(msg);
        loadingDialog = new ProgressDialog(context, R.style.new_circle_progress);

        loadingDialog.setCancelable(false);// 设置不可取消
        loadingDialog.setCanceledOnTouchOutside(false);
        // setContentView runs after show() because a ProgressDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        loadingDialog.show();
        loadingDialog.setContentView(view, loading_params);


    }


    /**
     * 显示加载对话框
     *
     * @param msg
     */
    public void showLoadingDialog(String msg) {
        // Builds the non-cancelable dialog and then relaxes it, so the back key closes it while
        // outside touches still do not.
        showLoadingDialog(msg, null);
        loadingDialog.setCancelable(true);// 设置可取消
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 直接消去对话框
     */
    public void dismissPromptDlg() {
        if (promptDlg != null && promptDlg.isShowing()) {
            promptDlg.dismiss();
        }
    }


    /**
     * Portrait takes 4/5 of the width by 2/5 of the usable height, e.g. 864 x 744 for 1080 x 1860.
     * A null title keeps the layout's own title, and a null button label hides that button. A
     * button closes the dialog when there is no listener or when sure or cancle returns false;
     * true keeps it open, the reverse of the edit dialog's positive button.
     */
    public void showRichTextDlg(String title, String strText,
                                final DlgInterface dlg, String yes, String no) {
        // A prompt that is already up is closed, and the new text is shown in its place.
        if (promptDlg != null && promptDlg.isShowing()) {
            promptDlg.dismiss();
        }

        View v = LayoutInflater.from(context).inflate(
                R.layout.dlg_item_richtext, null);
        promptDlg = new android.app.Dialog(context, R.style.FullDialog);
        promptDlg.setContentView(v);
        promptDlg.getWindow().setGravity(Gravity.CENTER);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.promptdlg_ll);
        ViewGroup.LayoutParams lp = ll.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = Util.getDisplayWidth(context) * 4 / 5;
            lp.height = (Util.getDisplayHeight(context) - Util.getStatusBarHeight(context)) * 2 / 5;
        } else {

            lp.width = Util.getDisplayWidth(context) / land_width_scale;
            lp.height = (Util.getDisplayHeight(context) - Util.getStatusBarHeight(context)) / land_height_scale;

        }
        ll.setLayoutParams(lp);
        if (title != null)
            ((TextView) v.findViewById(R.id.tv_dlg_title))
                    .setText(title);

        ((TextView) v.findViewById(R.id.tv_dlg)).setText(strText);
        Button positive = (Button) v.findViewById(R.id.bt_sure);
        if (yes != null) {
            positive.setText(yes);
            positive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dlg == null || !dlg.sure(null))
                        promptDlg.dismiss();
                }
            });
        } else
            positive.setVisibility(View.GONE);
        Button negative = (Button) v.findViewById(R.id.bt_cancel);
        if (no != null) {
            negative.setText(no);
            negative.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dlg == null || !dlg.cancle(null))
                        promptDlg.dismiss();
                }
            });
        } else
            negative.setVisibility(View.GONE);

        // Neither the back key nor an outside touch closes the prompt, so only its buttons or
        // dismissPromptDlg do.
        promptDlg.setCanceledOnTouchOutside(false);
        promptDlg.setCancelable(false);
        promptDlg.show();
    }

    /**
     * Keypad buttons bound by initView; onClick appends each button's label text, so a digit
     * button's label must be its digit.
     */
    private Button one, two, three, four, five, six, seven, eight, night, zero, reset, delete;

    /**
     * The layout must contain all twelve ids, since each lookup is used without a null check;
     * every button reports to this object's onClick.
     */
    public void initView(View view) {
        one = view.findViewById(R.id.one);
        two = view.findViewById(R.id.two);
        three = view.findViewById(R.id.three);
        four = view.findViewById(R.id.four);
        five = view.findViewById(R.id.five);
        six = view.findViewById(R.id.six);
        seven = view.findViewById(R.id.seven);
        eight = view.findViewById(R.id.eight);
        night = view.findViewById(R.id.night);
        zero = view.findViewById(R.id.zero);
        reset = view.findViewById(R.id.reset);
        delete = view.findViewById(R.id.delete);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        night.setOnClickListener(this);
        zero.setOnClickListener(this);
        reset.setOnClickListener(this);
        delete.setOnClickListener(this);
    }


    public void showInputPasswordDialog(String strPrefix, int iMinLen, int iMaxLen, DlgInterface dlg) {
        // Type 2 makes the field a numeric password; iMaxLen caps the length, and the value limits
        // are off (-1).
        showEditDialog(strPrefix, dlg, "确定", "取消", "", 2, iMinLen, iMaxLen, -1, -1);
    }

    public void showInputNumberDialog(String strPrefix, int iMinLen, int iMaxLen, DlgInterface dlg) {
        // Type 0 has no case in showEditDialog's switch, so the field keeps the input type set in
        // the layout.
        showEditDialog(strPrefix, dlg, "确定", "取消", "", 0, iMinLen, iMaxLen, -1, -1);
    }

    public void showInputAmountDialog(String strPrefix, long lMinValue, long lMaxValue, DlgInterface dlg) {
        // Type 3 is amount mode: length limits are off (-1), and the watcher applies lMinValue and
        // lMaxValue.
        showEditDialog(strPrefix, dlg, "确定", "取消", "", 3, -1, -1, lMinValue, lMaxValue);
    }


    /**
     * 输入对话框
     *
     * @param strTitle   标题及输入提示
     * @param dlg        按键响应
     * @param positive   确定按键文字
     * @param negative   取消按键文字
     * @param strContent 未使用
     * @param strType    类型：1 数字，2 数字密码，3 金额
     * @param iMinLen    最短长度
     * @param iMaxLen    最长长度
     * @param lMinValue  最小值
     * @param lMaxValue  最大值
     */
    public void showEditDialog(final String strTitle, final DlgInterface dlg, String positive, String negative, String strContent, int strType, int iMinLen, int iMaxLen, long lMinValue, long lMaxValue) {
        // As in showRichTextDlg, an open prompt is closed and the new one is still shown.
        if (promptDlg != null && promptDlg.isShowing()) {
            promptDlg.dismiss();
        }

        // Stored before the views exist so that the amount watcher, which reads these fields,
        // applies this dialog's limits.
        this.iMinLen = iMinLen;
        this.iMaxLen = iMaxLen;
        this.lMinValue = lMinValue;
        this.lMaxValue = lMaxValue;

        View v = LayoutInflater.from(context).inflate(
                R.layout.dlg_item_reset, null);
        promptDlg = new android.app.Dialog(context, R.style.FullDialog);
        promptDlg.setContentView(v);
        promptDlg.getWindow().setGravity(Gravity.CENTER);

        LinearLayout ll = v.findViewById(R.id.promptdlg_ll);
        ViewGroup.LayoutParams lp = ll.getLayoutParams();

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = Util.getDisplayWidth(context) * 4 / 5;
            // Portrait height is one and a half times port_height, e.g. 581 * 3 / 2 = 871.
            lp.height = port_height * 3 / 2;
        } else {
            lp.width = Util.getDisplayWidth(context) / 2;
            lp.height = Util.getDisplayHeight(context) - Util.getStatusBarHeight(context) * 4 / 2;
        }

        ll.setLayoutParams(lp);

        editText = v.findViewById(R.id.et_dlg);
        initView(v);
        editText.setHint(strTitle);
        // A non-positive iMaxLen, such as the -1 passed in amount mode, adds no length filter.
        if (iMaxLen > 0)
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(iMaxLen)});
        switch (strType) {
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3://TYPE_CLASS_AMOUNT
                ((TextView) v.findViewById(R.id.tv_dlg_title))
                        .setText(strTitle);
                editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                editText.setCursorVisible(false);
                // The starting text is set before the watcher is attached, so it is not
                // reformatted, while every later edit is.
                editText.setText("0.00");
                editText.setSelection(editText.getText().length());
                editText.addTextChangedListener(textWatcher);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            default:
                break;
        }
        Button positiveButton = v.findViewById(R.id.bt_sure);
        positiveButton.setText(positive);
        positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored whenever EventUtil.eventCount(800) returns true.
                if (EventUtil.eventCount(800) == false) {
                    // sure receives the entered text. False keeps the dialog open and resets the
                    // text to 0.00 unless the field's input type is the numeric password type. No
                    // listener, or a true result, hides the keyboard and closes the dialog.
                    if (dlg != null
                            && !dlg.sure(editText.getText().toString())) {
                        if (!(editText.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)))
                            editText.setText("0.00");
                    } else {
                        Util.hideIme(context, editText);
                        promptDlg.dismiss();
                    }
                }
            }
        });
        Button negativeButton = (Button) v.findViewById(R.id.bt_cancel);
        negativeButton.setText(negative);
        negativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancle returning true keeps the dialog open; otherwise the keyboard is hidden
                // before the dialog closes.
                if (dlg == null || !dlg.cancle(null)) {
                    Util.hideIme(context, editText);
                    promptDlg.dismiss();
                }
            }
        });

        Button eventDetail = (Button) v.findViewById(R.id.bt_reset);
        eventDetail.setVisibility(View.GONE);
        promptDlg.setCanceledOnTouchOutside(false);
        promptDlg.setCancelable(false);
        promptDlg.show();
    }

    /**
     * Reports only the prompt dialog; the loading dialog is not checked.
     */
    public boolean isShowing() {
        if (promptDlg != null) {
            return promptDlg.isShowing();
        }
        return false;
    }


    /**
     * Reformats amount text on every change. Dots are removed and the digits read as a long:
     * "0.00" plus keypad 5 gives "0.005", then 5, which is written back through Util.amountFormat.
     * Above lMaxValue the last character is dropped and the rest reparsed, so max 1000 and
     * "10.005" give 1000. Below lMinValue the value is raised to it, and empty text counts as 0.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private boolean isChange = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChange)
                return;
            String text = s.toString();
            if (TextUtils.isEmpty(text))
                text = "0.00";
            long lValue = Long.parseLong(text.replace(".", ""));
            if (lMaxValue >= 0 && lValue > lMaxValue) {
                lValue = Long.parseLong(text.substring(0, text.length() - 1).replace(".", ""));
            } else if (lMinValue >= 0 && lValue < lMinValue) {
                lValue = lMinValue;
            }
            // setText calls afterTextChanged again at once; the isChange flag makes that nested
            // call return, so the watcher does not recurse.
            isChange = true;
            editText.setText(Util.amountFormat(lValue));
            isChange = false;
            editText.setSelection(editText.length());
        }
    };

    /**
     * Rebuilt from the field's current text on every click, so it carries no state between clicks.
     */
    private StringBuffer sb;

    /**
     * 数字键盘按键处理
     */
    @Override
    public void onClick(View v) {
        // Each branch writes the whole text back with setText; in amount mode this fires the
        // watcher, which reformats the result.
        sb = new StringBuffer(editText.getText().toString());
        switch (v.getId()) {

            case R.id.one:
                sb.append(one.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.two:
                sb.append(two.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.three:
                sb.append(three.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.four:
                sb.append(four.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.five:
                sb.append(five.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.six:
                sb.append(six.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.seven:
                sb.append(seven.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.eight:
                sb.append(eight.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.night:
                sb.append(night.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.zero:
                sb.append(zero.getText().toString().trim());
                editText.setText(sb.toString().trim());
                break;
            case R.id.reset:
                // Clearing leaves empty text, which the amount watcher treats as 0 and then raises
                // to lMinValue if that is larger.
                sb.replace(0, sb.length(), "");
                editText.setText(sb.toString().trim());
                break;


            case R.id.delete:
                if ((sb.length() - 1) >= 0) {
                    sb.delete(sb.length() - 1, sb.length());
                    editText.setText(sb.toString().trim());
                }
                break;
        }
    }


}
