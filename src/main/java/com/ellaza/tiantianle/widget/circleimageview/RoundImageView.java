/*
 * Each draw paints the drawable into an offscreen square bitmap as large as the smaller padded
 * side. It then paints that bitmap through a shader as a circle centred in the padded area. The
 * bitmap, its canvas and the shader are kept and reused while that size stays the same.
 */
package com.ellaza.tiantianle.widget.circleimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle: the picture fills the circle (scaled to cover it, centred) and the
 * corners outside stay transparent. Used for the head picture.
 */
public class RoundImageView extends ImageView {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 图片先画到这里, 再用它作着色器画圆 */
	private Bitmap mBitmap;
	private Canvas mBitmapCanvas;
	private Rect mOldBounds = new Rect();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		int size = Math.min(width, height);
		// The bitmap is always square, so comparing the width is enough; a new bitmap needs a new
		// shader, or the circle would show the old one.
		if (mBitmap == null || mBitmap.getWidth() != size) {
			mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			mBitmapCanvas = new Canvas(mBitmap);
			mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		// Clears the last frame so transparent parts of a new picture show nothing left over from
		// before.
		mBitmap.eraseColor(Color.TRANSPARENT);

		// 按比例放大到盖满正方形, 居中
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		mOldBounds.set(drawable.getBounds());
		// 借用图片时改动它的边界不应让本控件再次重画
		Drawable.Callback callback = drawable.getCallback();
		drawable.setCallback(null);
		// A drawable with no size of its own, such as a plain colour, is stretched over the whole
		// square.
		if (drawableWidth <= 0 || drawableHeight <= 0) {
			drawable.setBounds(0, 0, size, size);
		} else {
			// The larger ratio makes the picture cover the square: a 200x100 picture in a 100
			// square gets scale max(0.5, 1) = 1 and left = -50, so its middle half shows.
			float scale = Math.max((float) size / drawableWidth, (float) size / drawableHeight);
			int scaledWidth = Math.round(drawableWidth * scale);
			int scaledHeight = Math.round(drawableHeight * scale);
			int left = (size - scaledWidth) / 2;
			int top = (size - scaledHeight) / 2;
			drawable.setBounds(left, top, left + scaledWidth, top + scaledHeight);
		}
		drawable.draw(mBitmapCanvas);
		// Puts back the bounds and callback so the drawable is left as the view found it.
		drawable.setBounds(mOldBounds);
		drawable.setCallback(callback);

		float radius = size / 2f;
		float centerX = getPaddingLeft() + width / 2f;
		float centerY = getPaddingTop() + height / 2f;
		canvas.save();
		// The shader reads the bitmap from (0,0), so the canvas moves to the square's top-left
		// before the circle is drawn.
		canvas.translate(centerX - radius, centerY - radius);
		canvas.drawCircle(radius, radius, radius, mPaint);
		canvas.restore();
	}
}
