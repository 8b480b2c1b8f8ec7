/*
 * Static helpers for the screens: logging and toasts, pixel and display metrics, the version
 * lookup, keyboard and network checks, NFC and pay-password prompts that lead to settings or the
 * QS screens, hashing and bar codes, view sizing, and enabling a button from text watchers. The
 * only field is the log tag; everything else comes from the arguments or from BaseActivity and
 * App. All setEditTextChangedListener overloads pass their fields and lengths, as parallel arrays,
 * to watch, which builds a single watcher.
 */
package com.brivivan.sandlife.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.view.activity.qs.QsPayActivity;
import com.brivivan.sandlife.activity.view.activity.qs.QsUpdatePasswordActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.security.MessageDigest;

/**
 * Helpers shared by the screens: logging, screen sizes, keyboard, network state, input checks.
 */
public class Util {

    private static final String TAG = "sandlife";

    /** Debug output; goes to logcat. */
    public static void print(Object msg) {
        // String.valueOf turns a null message into "null", so it still logs.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void sendToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 gives 27.5 + 0.5, so 28 px, not 27.
        return (int) (dp * density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The version code as text, e.g. "6100"; "0" when it can't be read. */
    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null PackageInfo from getPackageInfo's not-found branch gives "0".
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /** The app's own version code, as the requests send it ({@link Protocol#appVersion}). */
    public static int getVersionCode() {
        // Reads Protocol.appVersion rather than the installed package; Integer.parseInt throws
        // NumberFormatException if that text is not a whole number.
        return Integer.parseInt(Protocol.appVersion);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can be null, and then "" is returned.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask only for basic package info; NameNotFoundException becomes null for both
            // version getters.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void hidKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The keyboard is hidden through the focused view's window token; with no focused view
        // there is no token, and nothing is done.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isConnectInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNotConnectInternet(Context context) {
        return !isConnectInternet(context);
    }

    /**
     * true when the device has NFC and it is on; otherwise tells the user why, and offers the NFC
     * settings when it is off.
     */
    public static boolean isNFC(Context context) {
        // getDefaultAdapter returns null on a device without NFC hardware.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        if (adapter == null) {
            BaseActivity.showAlertDialog("您的手机不支持NFC功能");
            return false;
        }
        if (!adapter.isEnabled()) {
            // The button lambdas capture the dialog so that each can dismiss it before acting.
            final MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle("提示")
                    .setMessage("请在系统设置中打开NFC功能")
                    .setPositiveButton("去设置", v -> {
                        dialog.dismiss();
                        context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    })
                    .setNegativeButton("取消", v -> dialog.dismiss())
                    .show();
            // Returns false at once; the user's choice in the dialog doesn't change this result.
            return false;
        }
        return true;
    }

    /**
     * Opens the QS collection account; a logged-in user without a pay password is asked to set one
     * first.
     */
    public static void jumpToQS(Context context) {
        // A non-Activity context, or a false answer from BaseActivity.checkUser, stops here
        // without a message.
        if (!(context instanceof Activity) || !BaseActivity.checkUser((Activity) context)) {
            return;
        }
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        // Only the exact text "1" counts as a set pay password; null or any other value shows the
        // prompt, because equals is called on the literal.
        if (!"1".equals(user.getIsSetPayPwd())) {
            showQSPassWordDialog((Activity) context);
            return;
        }
        context.startActivity(new Intent(context, QsPayActivity.class));
    }

    public static void showQSPassWordDialog(final Activity activity) {
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle("提示")
                .setMessage("您还未设置支付密码，请先设置支付密码")
                .setPositiveButton("去设置", v -> {
                    dialog.dismiss();
                    // The positive button closes the dialog before opening the password screen;
                    // the negative button only closes it.
                    activity.startActivity(new Intent(activity, QsUpdatePasswordActivity.class));
                })
                .setNegativeButton("取消", v -> dialog.dismiss())
                .show();
    }

    /** Lower-case hex SHA-1 of the UTF-8 text. */
    public static String SHA1Digest(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // The broad catch turns any failure into "", from the checked
            // UnsupportedEncodingException, a missing algorithm or a null data string alike.
            byte[] digest = md.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0–255, so -1 becomes 255 and is written "ff";
                // %02x keeps the leading zero, so 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A CODE_128 bar code of the text, width x height pixels. */
    public static Bitmap CreateOneDCode(String content, int width, int height) throws WriterException {
        // A WriterException from encode, such as for characters CODE_128 can't carry, goes to the
        // caller.
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
        return ZxingUtil.toBitmap(matrix);
    }

    /** The drawable resource scaled to width x height pixels. */
    public static Drawable zoomDrawable(int resId, int width, int height) {
        // Resolves the resource against the activity that BaseActivity holds when there is one,
        // otherwise against the application.
        Context context = BaseActivity.myActivity != null ? BaseActivity.myActivity : App.getInstance();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // A null drawable or a size of zero or less is returned unscaled, since
        // Bitmap.createBitmap rejects non-positive sizes.
        if (drawable == null || width <= 0 || height <= 0) {
            return drawable;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // Bounds covering the whole bitmap make draw stretch the drawable to width x height.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static void setViewSize(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params gets plain ViewGroup.LayoutParams; existing params are
        // changed in place and set again so the view lays out anew.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Without params the width defaults to MATCH_PARENT; existing params keep their width.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Lets a layer swallow the taps, so that nothing under it reacts. */
    public static void setEmptyClick(View view) {
        if (view != null) {
            // Setting any click listener also makes the view clickable, so the empty one consumes
            // taps that would reach views below.
            view.setOnClickListener(v -> {
            });
        }
    }

    /** {@link #setEmptyClick(View)} for the view and every view inside it. */
    public static void setEmptyClicks(View view) {
        // Depth-first over the whole tree: every descendant gets its own empty listener and
        // becomes clickable.
        setEmptyClick(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEmptyClicks(group.getChildAt(i));
            }
        }
    }

    /** Makes a list inside a scroll view as tall as all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row; measure(0, 0) is UNSPECIFIED
            // in both directions, so each row reports its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: rows of 100, 120 and 100 px with a 2 px divider give 320 + 2 x 2 = 324.
        // Math.max keeps an empty list at 0 instead of minus one divider.
        params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // Same as the two-argument form with no spacing between rows.
        setGridViewHeightBasedOnChildren(gridView, 0);
    }

    /** Makes a grid as tall as its rows, with spacing pixels between rows. */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int spacing) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Clamped to at least 1, so the division below and the loop step always move forward.
        int columns = Math.max(gridView.getNumColumns(), 1);
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int total = 0;
        // Only the first item of each row is measured and taken as the row's height; with 3
        // columns these are items 0, 3 and 6.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Example: three rows of 150 px with spacing 10 give 450 + 2 x 10 = 470.
        params.height = total + spacing * Math.max(rows - 1, 0);
        gridView.setLayoutParams(params);
    }

    /**
     * Enables the button once every given field holds more characters than its length: e.g. 10
     * for an 11-digit phone number, 0 for any text. Unused fields are passed as null.
     */
    public static void setEditTextChangedListener(EditText e1, int len1, View button, EditText e2, int len2,
                                                  EditText e3, int len3, int bgOff, int bgOn) {
        // Index i of the field array goes with index i of the length array; 0 for both colours
        // leaves the text colour alone.
        watch(button, bgOff, bgOn, 0, 0, new EditText[]{e1, e2, e3}, new int[]{len1, len2, len3});
    }

    /** As above, also switching the button's text colour between textColorOff and textColorOn. */
    public static void setEditTextChangedListener(EditText e1, int len1, View button, EditText e2, int len2,
                                                  EditText e3, int len3, int bgOff, int bgOn,
                                                  int textColorOff, int textColorOn) {
        // The colours are resource ids, resolved with ContextCompat.getColor when the state
        // changes.
        watch(button, bgOff, bgOn, textColorOff, textColorOn, new EditText[]{e1, e2, e3}, new int[]{len1, len2, len3});
    }

    public static void setEditTextChangedListener(EditText e1, int len1, View button, EditText e2, int len2,
                                                  EditText e3, int len3, EditText e4, int len4,
                                                  int bgOff, int bgOn) {
        // Four fields; only the background is switched.
        watch(button, bgOff, bgOn, 0, 0, new EditText[]{e1, e2, e3, e4}, new int[]{len1, len2, len3, len4});
    }

    /**
     * Two fields; with isMoney the first one takes an amount, at most two decimals.
     */
    public static void setEditTextChangedListener(EditText e1, int len1, View button, EditText e2, int len2,
                                                  int bgOff, int bgOn, boolean isMoney) {
        // The trimming watcher is added to e1 before the one from watch; the two-decimal limit
        // applies only to e1.
        if (isMoney) {
            e1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: "12.345" has its dot at 2, and 6 - 2 - 1 = 3 decimals, so
                    // characters from index 5 on are deleted, leaving "12.34". The deletion fires
                    // the watchers again with the shorter text, which then passes.
                    int dot = s.toString().indexOf('.');
                    if (dot >= 0 && s.length() - dot - 1 > 2) {
                        s.delete(dot + 3, s.length());
                    }
                }
            });
        }
        watch(button, bgOff, bgOn, 0, 0, new EditText[]{e1, e2}, new int[]{len1, len2});
    }

    /**
     * fields and lengths have the same length; a null field counts as satisfied.
     */
    private static void watch(final View button, final int bgOff, final int bgOn, final int textColorOff,
                              final int textColorOn, final EditText[] fields, final int[] lengths) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts enabled and switches off if any non-null field fails; with every field
                // null the button is enabled.
                boolean enabled = true;
                for (int i = 0; i < fields.length; i++) {
                    // A field needs strictly more characters than its length: a length of 10 needs
                    // 11 characters, and 0 needs at least one.
                    if (fields[i] != null && fields[i].getText().length() <= lengths[i]) {
                        enabled = false;
                    }
                }
                button.setEnabled(enabled);
                button.setClickable(enabled);
                int bg = enabled ? bgOn : bgOff;
                // A background id of 0 means that state leaves the background unchanged.
                if (bg != 0) {
                    button.setBackgroundResource(bg);
                }
                int color = enabled ? textColorOn : textColorOff;
                // The colour changes only when its id is non-zero and the view is a TextView,
                // which includes Button.
                if (color != 0 && button instanceof TextView) {
                    ((TextView) button).setTextColor(ContextCompat.getColor(button.getContext(), color));
                }
            }
        };
        // Only the first field is watched: each screen makes one call per field.
        if (fields[0] != null) {
            // The button's state is first set on an edit of this field; until then it keeps
            // whatever state the layout gave it.
            fields[0].addTextChangedListener(watcher);
        }
    }
}
