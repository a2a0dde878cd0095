/*
 * Shows a list of ScrollTextBean entries in the first child TextView one at a time, each with a
 * coloured span from the entry's start to its end. The show runnable slides the text in from below
 * over mDuration and sets the next entry's text when the slide begins. When the slide ends it
 * posts dismiss 2000 ms later, which slides the text up out of view and, as that starts, posts
 * show again after mDuration. onFinishInflate must run before setTextArray, because it takes the
 * TextView that setTextArray writes to. onLayout supplies the height both slides move by.
 */
package com.ellaza.tiantianle.widget.scrolltextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.bean.ScrollTextBean;

import java.util.ArrayList;
import java.util.List;

public class ScrollTextViewLayout extends LinearLayout {

    private TextView mTextView;
    private String[] mTextArray;
    private int mDuration = 1000;
    /**
     * Height of the TextView, read on every layout pass; both slides travel this many pixels plus
     * 10.
     */
    private int mTextHight;
    /**
     * Index of the next entry to show; it is taken modulo the list size when a show starts and
     * raised by one after the text is set.
     */
    private int mIndex = 0;
    private int start;
    private int end;
    private List<ScrollTextBean> mScrollList = new ArrayList<ScrollTextBean>();
    /**
     * Set once the show/dismiss cycle runs. The cycle reads mScrollList each time, so it serves
     * every later list too.
     */
    private boolean mCycling;

    public ScrollTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scrollText);
        // Index 0 of the scrollText styleable gives the slide-in time, with a default of 1000 ms.
        mDuration = a.getInteger(0, 1000);
    }

    public String[] getTextArray() {
        return mTextArray;
    }

    /**
     * The list must hold at least one entry, since get(0) throws on an empty list. One entry is
     * shown still. Two or more start the cycle after mDuration; a cycle that already runs goes on
     * with the new list from its first entry.
     */
    public void setTextArray(List<ScrollTextBean> mList) {
        mScrollList = mList;
        mIndex = 0;

        if (mScrollList.size() < 2) {
            // A lone entry is drawn with the text_dark colour; the cycling entries use text_normal
            // instead.
            SpannableStringBuilder sb = new SpannableStringBuilder(mScrollList.get(0).getText());
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_dark));
            sb.setSpan(span, mScrollList.get(0).getStart(), mScrollList.get(0).getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextView.setText(sb);
        } else if (!mCycling) {
            mCycling = true;
            mHandler.postDelayed(show, mDuration);
        }

    }

    public String getText() {
        return mTextView.getText().toString();
    }

    /**
     * Gives the entry shown last, because mIndex has already moved past it; after showing entry 0,
     * mIndex is 1 and this returns 0. Right after setTextArray it returns -1.
     */
    public int getPosition() {
        return mIndex - 1;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Before the first layout this is 0, so an early slide moves only 10 px.
        mTextHight = mTextView.getHeight();
    }

    protected void animationOpen() {
        post(show);
    }

    protected void animationClose() {
        post(dismiss);
    }

    Runnable show = new Runnable() {

        @Override
        public void run() {
            float start = 0;
            // The y offset runs from end to start, so the text rises into place; with a height of
            // 40 it moves from 50 down to 0.
            float end = mTextHight + 10;
            TranslateAnimation mShowAction = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, end, Animation.ABSOLUTE, start);
            mShowAction.setDuration(mDuration);
            mShowAction.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Wraps past the last entry or into a shorter new list; with 3 entries, mIndex
                    // 3 becomes 0.
                    mIndex = mIndex % mScrollList.size();
                    SpannableStringBuilder sb = new SpannableStringBuilder(mScrollList.get(mIndex).getText());
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_normal));
                    sb.setSpan(span, mScrollList.get(mIndex).getStart(), mScrollList.get(mIndex).getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mTextView.setText(sb);
                    mTextView.setVisibility(View.VISIBLE);
                    mIndex++;

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The text holds still for 2000 ms before it leaves.
                    mHandler.postDelayed(dismiss, 2000);
                }
            });
            startAnimation(mShowAction);
        }
    };

    Runnable dismiss = new Runnable() {

        @Override
        public void run() {
            float start = 0;
            // Moves from 0 to -(height + 10), up out of view, always over 1000 ms rather than
            // mDuration.
            float end = 0 - 10 - mTextHight;
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, start, Animation.ABSOLUTE, end);
            mHiddenAction.setDuration(1000);
            mHiddenAction.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The next show is timed from the start of the slide-out. A new startAnimation
                    // on this view replaces the running one, so an mDuration under 1000 cuts the
                    // slide-out short.
                    mHandler.postDelayed(show, mDuration);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            startAnimation(mHiddenAction);
        }
    };

    /**
     * postDelayed on this handler drives the cycle; a message is acted on only when arg1 is 1
     * (show) or 2 (dismiss), and other values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    animationOpen();
                    break;
                case 2:
                    animationClose();
                    break;
            }
        }
    };

}
