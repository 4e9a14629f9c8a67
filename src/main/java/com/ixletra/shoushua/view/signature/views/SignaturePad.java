/*
 * Collects touch strokes into one path, drawn with a round-capped black pen. It counts finished
 * strokes and tells the listener at the end of each stroke and on clear. The same path and paint
 * draw both the view and the exported bitmap, so the export matches the screen.
 */
package com.ixletra.shoushua.view.signature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：记录笔画并计数，可取出白底黑字的签名图片
 */
public class SignaturePad extends View {
	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Rises by one on each ACTION_UP and returns to 0 only in clear, so 0 means an empty pad.
	 */
	private int drawLineNumber;
	private SignatureListener listener;

	public SignaturePad(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnSignedListener(SignatureListener listener) {
		this.listener = listener;
	}

	/**
	 * 已画的笔画数
	 */
	public int getDrawLineNumber() {
		return drawLineNumber;
	}

	public void clear() {
		path.reset();
		drawLineNumber = 0;
		invalidate();
		if (listener != null) {
			listener.onClear();
		}
	}

	public Bitmap getSignatureBitmap() {
		// Width and height are raised to at least 1 because createBitmap rejects zero sizes, which
		// a view has before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// White is filled first because a new ARGB_8888 bitmap starts transparent.
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// moveTo starts a new stroke so it is not joined to the previous one.
				path.moveTo(event.getX(), event.getY());
				// A dot is drawn even if the finger does not move.
				path.lineTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(event.getX(), event.getY());
				drawLineNumber++;
				if (listener != null) {
					listener.onSigned();
				}
				break;
			default:
				// Other actions, such as ACTION_CANCEL, leave the path unchanged and cause no
				// redraw.
				return false;
		}
		invalidate();
		return true;
	}
}
