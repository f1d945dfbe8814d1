/*
 * ImageView that clips its drawable to a circle, a rounded rectangle or an oval and can stroke a
 * border along the same outline. shapeType picks the shape: 0 is a circle, 1 a rounded rectangle,
 * and any other value an oval, with 2 as the attribute default. onMeasure sets minSize and, for
 * circles, the radius and a square size. onSizeChanged sets rect for shapes 1 and 2. onDraw turns
 * the drawable into a bitmap, scales it through a BitmapShader so it covers the target area, then
 * fills and strokes the outline, so measure and layout must have run before a draw.
 */
package com.lormevan.lib_base.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.iwantu.xx.app.R;

@SuppressLint({"AppCompatCustomView"})
public class CircleImageView extends ImageView {
   public int shapeType;
   public int borderColor;
   public float borderWidth;
   public float topLeftRadius;
   public float bottomLeftRadius;
   public float topRightRadius;
   public float bottomRightRadius;
   // Used for all four corners only when every per-corner radius is zero.
   public float cornerRadius;
   // Read only in the constructor, so calling setUseUnitDip on a view that is already built
   // changes nothing.
   public boolean useUnitDip = true;
   public Path path;
   public RectF rect;
   public Paint borderPaint;
   public Paint bitmapPaint;
   public Matrix matrix;
   public BitmapShader shader;
   // minSize and maxSize are the smaller and larger of the two measure-spec sizes from the last
   // onMeasure.
   public int minSize;
   public int maxSize;
   // Circle radius for shape 0: half of minSize minus half the border.
   public float radius;

   public CircleImageView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
      // Indices are positions in R.styleable.CircleImageView. The border colour defaults to -1,
      // which is opaque white.
      this.shapeType = typedArray.getInt(7, 2);
      this.borderColor = typedArray.getColor(0, Color.WHITE);
      this.borderWidth = typedArray.getDimension(1, 0.0F);
      float defaultRadius = 10;
      if (this.useUnitDip) {
         // Example: at density 2.0, 10dp gives 20 pixels; the int cast drops any fraction, so
         // density 1.5 gives 15.
         defaultRadius = (float)((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, this.getResources().getDisplayMetrics()));
      }

      this.cornerRadius = typedArray.getDimension(2, defaultRadius);
      this.topLeftRadius = typedArray.getDimension(4, 0.0F);
      this.bottomLeftRadius = typedArray.getDimension(3, 0.0F);
      this.topRightRadius = typedArray.getDimension(6, 0.0F);
      this.bottomRightRadius = typedArray.getDimension(5, 0.0F);
      // Recycled once every attribute has been read; the typed array must not be read after this.
      typedArray.recycle();
      this.path = new Path();
      this.rect = new RectF();
      this.matrix = new Matrix();
      this.bitmapPaint = new Paint();
      this.bitmapPaint.setAntiAlias(true);
      this.borderPaint = new Paint();
      this.borderPaint.setAntiAlias(true);
      // A stroke is centred on the outline, half inside and half outside, which is why the circle
      // centre and rect are offset by half the border.
      this.borderPaint.setStyle(Paint.Style.STROKE);
      this.borderPaint.setColor(this.borderColor);
      this.borderPaint.setStrokeWidth(this.borderWidth);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // With no drawable, nothing is drawn at all, not even the border.
      if (this.getDrawable() != null) {
         Drawable drawable = this.getDrawable();
         Bitmap bitmap = null;
         if (drawable != null) {
            // A BitmapDrawable's bitmap is used directly; any other drawable is drawn into a new
            // ARGB_8888 bitmap on every draw.
            if (drawable instanceof BitmapDrawable) {
               bitmap = ((BitmapDrawable)drawable).getBitmap();
            } else {
               int width = drawable.getIntrinsicWidth();
               int height = drawable.getIntrinsicHeight();
               // A drawable without an intrinsic size is rasterised at the view size minus the
               // border on both sides. Example: a 200x100 view with border 4 gives 192x92. A zero
               // or negative result falls back to 40x40.
               if (width <= 0) {
                  width = (int)((float)this.getWidth() - 2 * this.borderWidth);
               }

               if (height <= 0) {
                  height = (int)((float)this.getHeight() - 2 * this.borderWidth);
               }

               if (width <= 0 || height <= 0) {
                  width = 40;
                  height = 40;
               }

               try {
                  bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                  Canvas drawCanvas = new Canvas(bitmap);
                  drawable.setBounds(0, 0, width, height);
                  drawable.draw(drawCanvas);
               } catch (OutOfMemoryError e) {
               }
            }

            if (bitmap != null) {
               // CLAMP repeats the edge pixels beyond the bitmap bounds.
               this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
               this.matrix.setTranslate(0.0F, 0.0F);
               float scale = 1.0F;
               int shape = this.shapeType;
               if (shape == 0) {
                  if (bitmap.getWidth() != this.getWidth() || bitmap.getHeight() != this.getHeight()) {
                     // Circle: scale so that the shorter bitmap side equals minSize, then shift to
                     // centre the crop. Example: a 400x200 bitmap with minSize 100 gives scale
                     // 0.5, a 200x100 image, dx = 50 and dy = 0.
                     float minScale = (float)this.minSize * 1.0F / (float)Math.min(bitmap.getWidth(), bitmap.getHeight());
                     float dx = (bitmap.getWidth() * minScale - (float)this.minSize) / 2.0F;
                     float dy = (bitmap.getHeight() * minScale - (float)this.minSize) / 2.0F;
                     this.matrix.setTranslate(-dx, -dy);
                     scale = minScale;
                  }
               } else if (shape == 1 || shape == 2) {
                  if (bitmap.getWidth() != this.getWidth() || bitmap.getHeight() != this.getHeight()) {
                     // Rounded rectangle and oval: the larger of the two axis ratios makes the
                     // image cover the whole view, cropped about its centre. Example: a 100x100
                     // bitmap in a 200x100 view gives max(2, 1) = 2, a 200x200 image, dx = 0 and
                     // dy = 50.
                     float minScale = Math.max((float)this.getWidth() * 1.0F / (float)bitmap.getWidth(), (float)this.getHeight() * 1.0F / (float)bitmap.getHeight());
                     float dx = (bitmap.getWidth() * minScale - (float)this.getWidth()) / 2.0F;
                     float dy = (bitmap.getHeight() * minScale - (float)this.getHeight()) / 2.0F;
                     this.matrix.setTranslate(-dx, -dy);
                     scale = minScale;
                  }
               }

               // preScale puts the scale before the translate, so points are scaled first and the
               // translation is in view pixels. When the bitmap already matches the view size,
               // scale stays 1 with no shift.
               this.matrix.preScale(scale, scale);
               this.shader.setLocalMatrix(this.matrix);
               this.bitmapPaint.setShader(this.shader);
            }
         }

         int shape = this.shapeType;
         if (shape == 1) {
            this.path.reset();
            // When all per-corner radii are zero, cornerRadius rounds every corner; otherwise each
            // corner takes its own radius, and a zero there leaves that corner square.
            if (this.topLeftRadius == 0.0F && this.bottomLeftRadius == 0.0F && this.topRightRadius == 0.0F && this.bottomRightRadius == 0.0F) {
               this.path.addRoundRect(this.rect, new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius}, Path.Direction.CW);
            } else {
               // Radii go clockwise from the top-left, as top-left, top-right, bottom-right and
               // bottom-left, each given as x then y.
               this.path.addRoundRect(this.rect, new float[]{this.topLeftRadius, this.topLeftRadius, this.topRightRadius, this.topRightRadius, this.bottomRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.bottomLeftRadius}, Path.Direction.CW);
            }

            canvas.drawPath(this.path, this.bitmapPaint);
            if (this.borderWidth > 0.0F) {
               canvas.drawPath(this.path, this.borderPaint);
            }
         } else if (shape == 0) {
            // The centre lies radius plus half the border from the top-left, so the outer edge of
            // the stroke touches the left and top edges. Example: minSize 100 and border 4 give
            // radius 48 and centre (50, 50).
            canvas.drawCircle(this.radius + this.borderWidth / 2.0F, this.radius + this.borderWidth / 2.0F, this.radius, this.bitmapPaint);
            if (this.borderWidth > 0.0F) {
               canvas.drawCircle(this.radius + this.borderWidth / 2.0F, this.radius + this.borderWidth / 2.0F, this.radius, this.borderPaint);
            }
         } else {
            // The oval is inscribed in rect, so a view that is not square gives an ellipse.
            canvas.drawOval(this.rect, this.bitmapPaint);
            if (this.borderWidth > 0.0F) {
               canvas.drawOval(this.rect, this.borderPaint);
            }
         }
      }

   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Sizes come from the specs themselves, not from the dimensions chosen by super.
      this.minSize = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
      this.maxSize = Math.max(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
      if (this.shapeType == 0) {
         this.radius = (float)(this.minSize / 2) - this.borderWidth / 2.0F;
         // Circles override super's result with a minSize square; the other shapes keep super's
         // measurement.
         this.setMeasuredDimension(this.minSize, this.minSize);
      }

   }

   @Override
   public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      int shape = this.shapeType;
      if (shape == 1 || shape == 2) {
         // Inset by half the border so the centred stroke stays inside the view. Example: a
         // 200x100 view with border 4 gives rect (2, 2, 198, 98).
         this.rect.set(this.borderWidth / 2.0F, this.borderWidth / 2.0F, (float)w - this.borderWidth / 2.0F, (float)h - this.borderWidth / 2.0F);
      }

   }

   public void setUseUnitDip(boolean use) {
      this.useUnitDip = use;
   }
}
