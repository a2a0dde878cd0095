/*
 * Draws a list of strings itself as a vertical column. The line at index sits at mid-height in the
 * dark-yellow paint, and the lines above and below it are spaced DY apart. updateThread runs on
 * its own Thread, moves index forward every 2500 ms and posts invalidate through mHandler, so the
 * centred line steps down the list and wraps around. updateUI starts this loop with index 0.
 * updateStopUI sets index to -1, which ends the loop and leaves onDraw drawing only the
 * background. index is shared between the UI thread and the worker, and both write it under the
 * view's monitor.
 */
package com.ellaza.tiantianle.widget.verticalscrolltextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {


    private Context mContext;
    private Paint mPaint;

    private Paint mPathPaint;
    private float mX;
    private int mY;
    private float middleY;
    /**
     * Line drawn in the middle; -1 stops the worker and hides all lines.
     */
    public int index = 0;
    private List<String> list;

    private updateThread updater;
    private Thread thread;

    private boolean isLiveUpdata;

    public float mTouchHistoryY;
    /**
     * Gap between baselines; init replaces 80 with getPixel(15) plus getPixel(11).
     */
    private int DY = 80;

    public VerticalScrollTextView(Context context) {
        super(context);
        init(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setFocusable(true);

        if (list == null) {
            list = new ArrayList<String>();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(ScreenUtil.dip2px(context, 15));
        mPaint.setColor(Color.parseColor("#303030"));
        mPaint.setTypeface(Typeface.SERIF);

        mPathPaint = new Paint();
        mPathPaint.setAntiAlias(true);
        mPathPaint.setColor(context.getResources().getColor(R.color.dark_yellow));

        mPathPaint.setTextSize(ScreenUtil.dip2px(context, 15));
        mPathPaint.setTypeface(Typeface.SERIF);

        DY = ScreenUtil.getPixel(mContext, 15) + ScreenUtil.getPixel(mContext, 11);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x0EFEFFFF);

        Paint paintUP = mPaint;
        Paint paintDown = mPathPaint;
        paintUP.setTextAlign(Paint.Align.LEFT);

        // index must be below list.size(), or get throws; the worker keeps it in range, but
        // updateIndex accepts any value.
        if (list.size() != 0 && index >= 0) {

            paintDown.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(list.get(index), mX, middleY, paintDown);


            float up = middleY;
            for (int i = index - 1; i >= 0; i--) {

                up -= DY;
                if (up < 0)
                    break;

                if (i % 2 == index % 2)
                    canvas.drawText(list.get(i), mX, up, paintDown);
                else
                    canvas.drawText(list.get(i), mX, up, paintUP);
            }

            float downf = middleY;

            // Mirrors the upward pass, stopping once a baseline passes the view height mY.
            for (int i = index + 1; i < list.size(); i++) {
                downf += DY;
                if (downf > mY)
                    break;

                if (i % 2 == index % 2)
                    canvas.drawText(list.get(i), mX, downf, paintDown);
                else
                    canvas.drawText(list.get(i), mX, downf, paintUP);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A 10-unit left margin and the view height, refreshed on every size change.
        mX = ScreenUtil.getPixel(mContext, 10);
        mY = h;

        middleY = h * 0.5f;
    }

    /**
     * Returns -1 and leaves index as it is when given -1; otherwise it stores content and returns
     * it as a long.
     */
    public  long updateIndex(int content) {
        if (content == -1)
            return -1;
        else {
            index = content;
            return content;
        }
    }

    public List<String> getList() {
        return list;
    }

    /**
     * Repeats the given list ten times in the same list object, so three strings give 30 lines,
     * and getList and the worker see the change.
     */
    public void setList(List<String> lists) {
        list.clear();
        for (int i = 0; i < 10; i++)
            list.addAll(lists);
    }

    /**
     * A new Thread is built once the previous one has finished; a running one is kept.
     */
    public void updateUI() {

        // The single updater is reused, so its counter i carries over, and the first step after a
        // restart shows line i, not 0.
        if (updater == null)
            updater = new updateThread();
        if (thread == null || !thread.isAlive())
            thread = new Thread(updater);

        // index must leave -1 before the thread starts, or the loop would end at its first check.
        synchronized (this) {
            index = 0;
        }
        if (thread.getState() == Thread.State.NEW)
            thread.start();

        isLiveUpdata = true;
    }

    /**
     * The worker notices -1 only at its next check, up to 2500 ms later while it sleeps.
     */
    public void updateStopUI() {
        synchronized (this) {
            index = -1;
        }
        isLiveUpdata = false;
    }

    public boolean isLiveUpdata() {
        return isLiveUpdata;
    }

    /**
     * Created on the constructing thread, so invalidate runs there rather than on the worker.
     */
    Handler mHandler = new Handler();
    Runnable mUpdateResults = new Runnable() {
        public void run() {
            invalidate();
        }
    };

    class updateThread implements Runnable {
        long time = 2500;
        int i = 0;

        public void run() {

            while (index != -1) {

                synchronized (VerticalScrollTextView.this) {
                    // Checked again under the lock, so a stop that lands after the outer check is
                    // not overwritten by updateIndex.
                    if (index == -1)
                        break;
                    updateIndex(i);
                }
                mHandler.post(mUpdateResults);

                try {
                    Thread.sleep(time);
                    // An interrupt skips this advance, and the loop carries on while index is not
                    // -1.
                    i++;
                    // Wraps to the first line once past the last, also while the list is empty.
                    if (i >= getList().size())
                        i = 0;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Cleared once the loop ends, so isLiveUpdata reports false.
            isLiveUpdata = false;
        }

        public void remove() {
            removeCallbacks(this);
        }
    }


}
