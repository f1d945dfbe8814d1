/*
 * Title bar built from header_title_layout, with a back area on the left, a title and an optional
 * right-hand text button, all styled from CustomTitleBar attributes. The constructor inflates and
 * styles the views, pushes the bar below the status bar with a top margin, and hands clicks on the
 * right text and the left area to RightClickForwarder and BackClickForwarder, each given the bar
 * itself. The setters restyle the views after construction, and setBackListener stores the back
 * listener in a public field.
 */
package com.lormevan.lib_base.weight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iwantu.xx.app.R;


import app.ui.BackClickForwarder;
import app.ui.RightClickForwarder;

public class CustomTitleBar extends RelativeLayout {
   public ImageView backIcon;
   public FrameLayout titleBarContainer;
   public TextView titleView;
   public RelativeLayout titleBar;
   public TextView rightView;
   public LinearLayout leftLayout;
   public String title;
   public int titleColor;
   /**
    * Read once, in the constructor, where it still holds its initial value of true.
    */
   public boolean statusBarPadding = true;
   public Context context;
   public View.OnClickListener backListener;
   public View.OnClickListener rightClickListener;

   public CustomTitleBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context=context;
      // Views and styled attributes are set up only when attrs is non-null; without them the bar
      // stays empty and the constructor stops there. The null checks in the setters rely on this.
      if (attrs != null) {
         LayoutInflater.from(context).inflate(R.layout.header_title_layout, this);
         TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
         // Indices are positions in R.styleable.CustomTitleBar. title is null when the attribute
         // is absent, and the title view then shows empty text.
         this.title = typedArray.getString(9);
         this.titleColor = typedArray.getColor(10, Color.BLACK);
         int backIconColor = typedArray.getColor(0, Color.BLACK);
         int titleBackColor = typedArray.getColor(1, Color.WHITE);
         int rightTextColor = typedArray.getColor(6, Color.WHITE);
         String rightText = typedArray.getString(8);
         // The back icon is shown unless the attribute sets it to false.
         boolean showBackIcon = typedArray.getBoolean(3, true);
         typedArray.recycle();
         this.backIcon = this.findViewById(R.id.iv_back);
         this.titleBarContainer = this.findViewById(R.id.frame_layout);
         this.titleView = this.findViewById(R.id.tv_title);
         this.titleBar = this.findViewById(R.id.rl_title_bar);
         this.leftLayout = this.findViewById(R.id.ll_left_layout);
         this.rightView = this.findViewById(R.id.tv_right);
         // Without right text, rightView keeps the visibility it has in the layout; this is the
         // only place that makes it visible.
         if (!TextUtils.isEmpty(rightText)) {
            this.rightView.setVisibility(View.VISIBLE);
            this.rightView.setText(rightText);
            this.rightView.setTextColor(rightTextColor);
         }

         this.titleBarContainer.setBackgroundColor(titleBackColor);
         this.backIcon.setColorFilter(backIconColor);
         this.backIcon.setVisibility(showBackIcon ? View.VISIBLE : View.GONE);
         this.titleView.setText(this.title);
         this.titleView.setTextColor(this.titleColor);
      } else {
         return;
      }

      // Push the bar below the status bar
      ViewGroup.MarginLayoutParams titleBarParams = (FrameLayout.LayoutParams)this.titleBar.getLayoutParams();
      int paddingTop = 0;
      if (this.statusBarPadding) {
         Context ctx = this.context;
         Resources resources;
         // Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when
         // it is missing, and paddingTop then stays 0.
         Integer resId = ctx != null && (resources = ctx.getResources()) != null ? resources.getIdentifier("status_bar_height", "dimen", "android") : null;
         if (resId.intValue() > 0) {
            resources = this.context.getResources();
            paddingTop = resources.getDimensionPixelSize(resId);
         }
      }

      titleBarParams.setMargins(0, paddingTop, 0, 0);
      this.rightView.setOnClickListener(new RightClickForwarder(this));
      this.leftLayout.setOnClickListener(new BackClickForwarder(this));
   }

   public String getTitle() {
      return this.title;
   }

   public void setBackColor(int color) {
      if (this.backIcon != null) {
         this.backIcon.setColorFilter(color);
      }

   }

   public void setBackGroundColor(int color) {
      this.titleBarContainer.setBackgroundColor(color);
   }

   /**
    * Only stores the listener; the click on the back area was already wired in the constructor.
    */
   public void setBackListener(View.OnClickListener listener) {
      this.backListener = listener;
   }

   public void setTitle(String title) {
      // The title is stored even when there is no title view, so getTitle still returns it.
      this.title = title;
      if (this.titleView != null) {
         this.titleView.setText(title);
      }

   }

   /**
    * Unlike setTitle, this does not store the colour, so titleColor keeps the attribute value.
    */
   public void setTitleColor(int color) {
      if (this.titleView != null) {
         this.titleView.setTextColor(color);
      }

   }

   /**
    * Null on a bar that was built without attrs.
    */
   public TextView getTvRight() {
      return this.rightView;
   }
}
