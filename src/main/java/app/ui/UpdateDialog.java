/*
 * Dialog that shows an update prompt from an UpDataBean: its description, plus suggestion text
 * that shows only when mode is 1, and two clickable views. onCreate inflates the layout and looks
 * up the views, so bindData must run after the dialog is created, or tvHint and tvTitle are still
 * null. Clicks go to NavigationClickListener and ClickActionHandler, each with this dialog and a
 * code: 9 for the center text and 8 for the cancel icon.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.global.UpDataBean;

import unnamed.ClickActionHandler;
import unnamed.NavigationClickListener;

public final class UpdateDialog extends Dialog {
    public UpDataBean updateInfo;
    public TextView tvHint;
    public TextView tvTitle ;
    public ImageView ivCancel ;
    public TextView tvCenter ;
    public UpdateDialog(Context context) {
        super(context);
    }
    public Activity activity;

    /**
     * Stores the bean in updateInfo and fills the text views; a null bean throws on the first
     * getter.
     */
    public void bindData(UpDataBean data){
        this.updateInfo = data;
        tvHint.setText(data.getDescription());
        tvTitle.setText(data.getSuggest());
        // Mode 1 shows the suggestion title; any other mode, such as 0 or 2, hides it.
        tvTitle.setVisibility(data.getMode() == 1 ?View.VISIBLE:View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_data_dialog_layout);
        Window dialogWindow = getWindow();
        if(dialogWindow != null){
            dialogWindow.setGravity(Gravity.CENTER);
        }
        WindowManager.LayoutParams lp = dialogWindow != null ? dialogWindow.getAttributes() : null;
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // The edited attributes must be set back before the window applies the new size.
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        // These lookups must follow setContentView, since findViewById searches the inflated
        // layout.
        tvHint = findViewById(R.id.tv_updata_hint);
        tvTitle = findViewById(R.id.tv_updata_title);
        ivCancel = findViewById(R.id.iv_updata_cancel);
        tvCenter = findViewById(R.id.tv_updata_center);
        LinearLayout llProgress = findViewById(R.id.ll_updata_progress);
        TextView tvProgress = findViewById(R.id.tv_updata_progress);
        ProgressBar proProgress = findViewById(R.id.pro_updata_progress);
        tvCenter.setOnClickListener(new NavigationClickListener(this, 9));
        ivCancel.setOnClickListener(new ClickActionHandler(this, 8));
    }
}
