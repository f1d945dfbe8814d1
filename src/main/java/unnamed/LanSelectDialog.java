/*
 * Shows a centred, full-width list of languages taken from LanUtils. An ActionDispatcher of kind 0
 * handles a tap on a row: it reads lanList by position, saves the chosen language, dismisses this
 * dialog and restarts the app. lanList is filled in onCreate and shared with that dispatcher, so
 * it must stay the same list the adapter displays.
 */
package unnamed;

import adapter.GroupAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.user.LanBean;
import com.lormevan.lib_base.utils.LanUtils;

import java.util.List;

import device.GroupListHelper;

public final class LanSelectDialog extends Dialog {

  /**
   * Set from LanUtils in onCreate and null until then, and a null result there throws Kotlin's
   * uninitialized-property exception.
   */
  public List<LanBean> lanList;

  public RecyclerView rvLan;
  
  @Override
  public void onCreate(Bundle bundle) {
    final var lanUtils = LanUtils.INSTANCE;
    super.onCreate(bundle);
    setContentView(R.layout.lan_select_layout);
    final var window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.CENTER);
    }
    final var lp = window != null ? window.getAttributes() : null;
    kotlin.jvm.internal.Intrinsics.checkNotNull(window);
    window.setWindowAnimations(R.style.BottomDialog_Animation);
    if (lp != null) {
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    window.setAttributes(lp);
    final var dialogDivider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
    if (dialogDivider != null) {
      dialogDivider.setBackgroundColor(Color.TRANSPARENT);
    }
    final var findViewById = findViewById(R.id.rv_lan);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.rv_lan)");
    rvLan = (RecyclerView) findViewById;
    GroupListHelper.initRecyclerView(rvLan, getContext());
    lanList = lanUtils.getLanList();
    if (lanList == null) {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lanList");
      throw null;
    }
    // The adapter shows the same lanList object that the click handler indexes by position.
    final var groupAdapter = new GroupAdapter(lanList, 0);
    final var recyclerView = rvLan;
    if (recyclerView != null) {
      recyclerView.setAdapter(groupAdapter);
      // The listener is attached after the adapter is set on rvLan, and a tap calls
      // LanUtils.setLan and then this dialog's dismiss.
      groupAdapter.setOnItemClickListener(new ActionDispatcher(this, 0));
    } else {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rvLan");
      throw null;
    }
  }

  /**
   * Clears the host activity's window background before closing, but only when the dialog's
   * context is itself an Activity; with any other context it just closes.
   */
  @Override
  public void dismiss() {
    final var context = getContext();
    Activity activity;
    if (context instanceof Activity) {
      activity = (Activity) context;
    } else {
      activity = null;
    }
    if (activity != null) {
      final var window = activity.getWindow();
      if (window != null) {
        window.setBackgroundDrawable(null);
      }
    }
    super.dismiss();
  }

  public LanSelectDialog(Context context) {
    super(context);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
  }
}
