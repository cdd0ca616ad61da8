/*
 * Shows one sentence as a colored box that can be placed, dragged and drawn on a Canvas. The
 * constructor measures the text once at 24dp and adds padding, so width and height stay fixed
 * afterwards. Each new bubble takes the next color from a cycle shared by all bubbles. moveWithin
 * and draw return early until setPosition has created bounds.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;

import com.iflytek.elpmobile.utils.DisplayUtils;

public class SentenceBubble {
	static final int[] COLORS = new int[]{0xFF1ABC9C, 0xFFEC7063, 0xFFFFB95B};
	/**
	 * Shared by every bubble and advanced before each read, so the first bubble built gets
	 * COLORS[1], the second COLORS[2] and the third COLORS[0].
	 */
	static int colorIndex = 0;
	private Context context;
	private String text;
	private TextPaint paint;
	private int width;
	private int height;
	private Rect bounds;
	private int color;
	int padding = 10;
	
	public SentenceBubble(Context context, String sentence) {
		super();
		this.context = context;
		this.text = sentence;
		padding = DisplayUtils.dpToPx(this.context, 10.0F);
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(DisplayUtils.dpToPx(this.context, 24.0F));
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// The measured text size plus padding on both sides; for example, 200x30 px text with 15
		// px padding gives a 230x60 box.
		width = rect.width() + padding * 2;
		height = rect.height() + padding * 2;
		
		color = nextColor();
	}
	
	private static int nextColor()
	{
		colorIndex++;
		// The modulus keeps the index within the three colors however many bubbles are built.
		return COLORS[colorIndex % 3];
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public void moveWithin(int dx, int dy, Rect bound)
	{
		if(bounds == null) return;
		bounds.left += dx;
		bounds.right += dx;
		bounds.top += dy;
		bounds.bottom += dy;
		// An edge that overflows drags the opposite edge with it, so the box keeps its size. Left
		// is corrected before right, so a box wider than the area ends flush with the right edge.
		if(bounds.left < bound.left)
		{
			bounds.right += bound.left - bounds.left;
			bounds.left = bound.left;
		}
		if(bounds.right > bound.right)
		{
			bounds.left -= bounds.right - bound.right;
			bounds.right = bound.right;
		}
		if(bounds.bottom > bound.bottom)
		{
			bounds.top -= bounds.bottom - bound.bottom;
			bounds.bottom = bound.bottom;
		}
	}
	
	public void draw(Canvas canvas)
	{
		if(bounds == null) return;
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(color);
		canvas.drawRect(bounds, paint);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(0xFF000000);
		// Drawing the text at bottom minus padding keeps it inside the padded box.
		canvas.drawText(text, bounds.left + padding, bounds.bottom - padding, paint);
	}
	
	public void setPosition(Point p)
	{
		if(bounds == null) bounds = new Rect();
		bounds.left = p.x;
		bounds.top = p.y;
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;
	}
	
	public int getHeight() {
		return height;
	}
	
	public String getText() {
		return text;
	}

	public Rect getBounds() {
		return bounds;
	}

}
