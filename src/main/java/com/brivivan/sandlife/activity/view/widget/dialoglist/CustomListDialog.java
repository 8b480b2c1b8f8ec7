/*
 * Builds a dialog in code: a bold, centered title over a ListView of the given strings, shown full
 * width at the bottom of the screen. init must be called after construction to create the content.
 * A row click dismisses the dialog and then reports the row's position to the listener.
 */
package com.brivivan.sandlife.activity.view.widget.dialoglist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom dialog with a title and a list of choices; picking one closes the dialog and reports
 * its position.
 */
public class CustomListDialog extends Dialog {

    public CustomListDialog(Context context) {
        super(context);
        // Has to come before setContentView, which init calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void init(List<String> items, String title, final DialogListListener listener) {
        Context context = getContext();
        // 16dp in pixels; at density 3 this is 48.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(0xFF222222);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(pad, pad, pad, pad);
        root.addView(titleTv);

        ListView listView = new ListView(context);
        // Each row shows its string in the platform's one-line list item, so a position equals the
        // index in items.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is dismissed first, so the listener may open another dialog; with a null
            // listener a click only closes it.
            dismiss();
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // The window's own background is cleared, so only the white root shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
