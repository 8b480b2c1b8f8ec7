/*
 * Fills a TraceListAdapter.ViewHolder's eight view fields from one inflated trace row and clears
 * them again in unbind, which can run only once per binding.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class TraceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TraceListAdapter.ViewHolder target;

  public TraceListAdapter$ViewHolder_ViewBinding(TraceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The id must exist and the view must be a MyTextView, or the lookup throws with the quoted
    // field name in the message.
    target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tvAcceptTime, "field 'tvAcceptTime'", MyTextView.class);
    target.tvAcceptStation = Utils.findRequiredViewAsType(source, R.id.tvAcceptStation, "field 'tvAcceptStation'", MyTextView.class);
    // TopLine, Line_null and bottomLine are fetched as plain View with no cast, since the adapter
    // only changes their visibility.
    target.TopLine = Utils.findRequiredView(source, R.id.TopLine, "field 'TopLine'");
    target.Line_null = Utils.findRequiredView(source, R.id.line_null, "field 'Line_null'");
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
    target.img_Dot = Utils.findRequiredViewAsType(source, R.id.img_Dot, "field 'img_Dot'", ImageView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    target.img_dotted = Utils.findRequiredViewAsType(source, R.id.img_dotted, "field 'img_dotted'", ImageView.class);
  }

  @Override
  public void unbind() {
    TraceListAdapter.ViewHolder target = this.target;
    // Once target has been nulled below, any further unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAcceptTime = null;
    target.tvAcceptStation = null;
    target.TopLine = null;
    target.Line_null = null;
    target.ll_line = null;
    target.img_Dot = null;
    target.bottomLine = null;
    target.img_dotted = null;
  }
}
