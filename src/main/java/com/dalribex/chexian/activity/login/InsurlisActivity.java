/*
 * Shows five collapsible text sections, each opened by tapping its header row. A tap animates the
 * body TextView's height between 0 and its measured height over 600 ms, and when the animation
 * ends it swaps that section's two indicator images. Taps go from onClick to expand, which either
 * opens the tapped section (satrted through satrted5) or calls end, which replays the section
 * stored in num and so closes it. The fields flag, isExpand and num are shared by all five
 * sections, so only one section is treated as open at a time, and the next tap on any header
 * closes it.
 */
package com.dalribex.chexian.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tendcloud.tenddata.TCAgent;

/**
 * Registers itself as the click listener for the five header rows; the back button has its own
 * listener.
 */
public class InsurlisActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;

    @InjectView(R.id.in_layout)
    TextView in_layout;
    @InjectView(R.id.in_layout2)
    TextView in_layout2;
    @InjectView(R.id.in_layout3)
    TextView in_layout3;
    @InjectView(R.id.in_layout4)
    TextView in_layout4;
    @InjectView(R.id.in_layout5)
    TextView in_layout5;


    @InjectView(R.id.inmy_layout)
    LinearLayout inmy_layout;
    @InjectView(R.id.inmy_layout2)
    LinearLayout inmy_layout2;
    @InjectView(R.id.inmy_layout3)
    LinearLayout inmy_layout3;
    @InjectView(R.id.inmy_layout4)
    LinearLayout inmy_layout4;
    @InjectView(R.id.inmy_layout5)
    LinearLayout inmy_layout5;


    @InjectView(R.id.imag)
    ImageView imag;
    @InjectView(R.id.imag2)
    ImageView imag2;
    @InjectView(R.id.imag3)
    ImageView imag3;
    @InjectView(R.id.imag4)
    ImageView imag4;
    @InjectView(R.id.imag5)
    ImageView imag5;

    @InjectView(R.id.myimag)
    ImageView myimag;
    @InjectView(R.id.myimag2)
    ImageView myimag2;
    @InjectView(R.id.myimag3)
    ImageView myimag3;
    @InjectView(R.id.myimag4)
    ImageView myimag4;
    @InjectView(R.id.myimag5)
    ImageView myimag5;


    /**
     * Supplies the layout for this screen; every id bound by the injector must exist in it.
     */
    @Override
    public int getContentViewResId() {
        return R.layout.accident;
    }

    /**
     * Height range for the animation being built; doStart writes it and the satrted methods read
     * it straight after.
     */
    int startHeight;
    int endHeight;
    /**
     * Number, 1 to 5, of the last section animated; it is 0 until the first tap, so end does
     * nothing before then.
     */
    int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the analytics page; onDestroy ends the same page name, so the two strings must
        // stay equal.
        TCAgent.onPageStart(this, "insurlis_data");

        // All five header rows go to this activity's onClick; the body TextViews get no listener.
        inmy_layout.setOnClickListener(InsurlisActivity.this);
        inmy_layout2.setOnClickListener(InsurlisActivity.this);
        inmy_layout3.setOnClickListener(InsurlisActivity.this);
        inmy_layout4.setOnClickListener(InsurlisActivity.this);
        inmy_layout5.setOnClickListener(InsurlisActivity.this);
        // Bodies start at height 0 so every section is collapsed. This runs in onCreate, before
        // layout, so changing the params in place without setLayoutParams is enough.
        in_layout.getLayoutParams().height = 0;
        in_layout2.getLayoutParams().height = 0;
        in_layout3.getLayoutParams().height = 0;
        in_layout4.getLayoutParams().height = 0;
        in_layout5.getLayoutParams().height = 0;
        nav_titil_text.setText("事故类型");
        // The back button closes this screen.
        nav_back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InsurlisActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click that reaches here comes from a header row, so all of them go through expand.
        expand(view);
    }

    /**
     * One direction flag for all sections. doStart flips it on each call, and the animation end
     * listeners read it to choose which image shows.
     */
    boolean isExpand = false;

    /**
     * 展开或者隐藏布局
     */
    private void doStart(int textlines, int flag) {
        // Flips direction and sets the height range. When a section is open it animates from the
        // measured height down to 0; otherwise it animates from 0 up to that height. The flag
        // argument picks which body getMeasureLongHeight measures.
        if (isExpand) {
            startHeight = getMeasureLongHeight(textlines, flag);
            endHeight = 0;
            isExpand = false;

        } else {
            startHeight = 0;
            endHeight = getMeasureLongHeight(textlines, flag);
            isExpand = true;

        }
    }

    /**
     * Opens or closes section 1, depending on isExpand, then records 1 in num so end can reverse
     * it. doStart must run before ofInt because it sets startHeight and endHeight.
     */
    private void satrted() {
        doStart(6, 1);
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                ViewGroup.LayoutParams ap = in_layout.getLayoutParams();
                // The animator was built with ofInt, so the animated value is an Integer between
                // startHeight and endHeight.
                int h = (int) animation.getAnimatedValue();
                ap.height = h;

                // Re-applying the params makes the new height take effect in layout on every
                // frame.
                in_layout.setLayoutParams(ap);
                // Each frame measures the body again and scrolls its content to that offset.
                in_layout.scrollTo(0, getMeasureLongHeight(8, 1));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // isExpand was set when the animation started, so true here means the section has
                // just opened: imag is hidden and myimag shown. On close the pair swaps back.
                if (isExpand) {
                    imag.setVisibility(View.GONE);
                    myimag.setVisibility(View.VISIBLE);
                } else {
                    imag.setVisibility(View.VISIBLE);
                    myimag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Each open or close takes 600 ms. num is only read on a later tap, so setting it after
        // start() still records this section.
        animator.setDuration(600);
        animator.start();
        num = 1;
    }


    /**
     * Same steps as satrted, for section 2: body in_layout2, images imag2 and myimag2, and num 2.
     */
    private void satrted2() {
        doStart(14, 2);
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                ViewGroup.LayoutParams ap = in_layout2.getLayoutParams();
                int h = (int) animation.getAnimatedValue();
                ap.height = h;
                in_layout2.setLayoutParams(ap);
                in_layout2.scrollTo(0, getMeasureLongHeight(8, 2));

            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (isExpand) {
                    imag2.setVisibility(View.GONE);
                    myimag2.setVisibility(View.VISIBLE);
                } else {
                    imag2.setVisibility(View.VISIBLE);
                    myimag2.setVisibility(View.GONE);

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(600);
        animator.start();
        num = 2;
    }

    /**
     * Section 3 version of satrted, using in_layout3, imag3 and myimag3, and num 3.
     */
    private void satrted3() {
        doStart(6, 3);
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                ViewGroup.LayoutParams ap = in_layout3.getLayoutParams();
                int h = (int) animation.getAnimatedValue();
                ap.height = h;
                in_layout3.setLayoutParams(ap);
                in_layout3.scrollTo(0, getMeasureLongHeight(8, 3));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (isExpand) {
                    imag3.setVisibility(View.GONE);
                    myimag3.setVisibility(View.VISIBLE);
                } else {
                    imag3.setVisibility(View.VISIBLE);
                    myimag3.setVisibility(View.GONE);

                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(600);
        animator.start();
        num = 3;
    }

    /**
     * Section 4 version of satrted, using in_layout4, imag4 and myimag4, and num 4.
     */
    private void satrted4() {
        doStart(17, 4);
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                    ViewGroup.LayoutParams ap = in_layout4.getLayoutParams();
                    int h = (int) animation.getAnimatedValue();
                    ap.height = h;
                    in_layout4.setLayoutParams(ap);
                    in_layout4.scrollTo(0,getMeasureLongHeight(8,4));

            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (isExpand) {
                    imag4.setVisibility(View.GONE);
                    myimag4.setVisibility(View.VISIBLE);
                } else {
                    imag4.setVisibility(View.VISIBLE);
                    myimag4.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(600);
        animator.start();
        num = 4;
    }

    /**
     * Section 5 version of satrted, using in_layout5, imag5 and myimag5, and num 5.
     */
    private void satrted5() {
        doStart(16, 5);
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                ViewGroup.LayoutParams ap = in_layout5.getLayoutParams();
                int h = (int) animation.getAnimatedValue();
                ap.height = h;

                in_layout5.setLayoutParams(ap);
                in_layout5.scrollTo(0, getMeasureLongHeight(8, 5));

            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (isExpand) {
                    imag5.setVisibility(View.GONE);
                    myimag5.setVisibility(View.VISIBLE);
                } else {
                    imag5.setVisibility(View.VISIBLE);
                    myimag5.setVisibility(View.GONE);

                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(600);
        animator.start();
        num = 5;
    }

    /**
     * Replays the animation of the section stored in num. isExpand is still true from the opening,
     * so doStart reverses the range and the section closes. With num at 0 no case matches and
     * nothing happens.
     */
    private void end() {
        switch (num) {
            case 1:
                satrted();
                break;
            case 2:
                satrted2();
                break;
            case 3:
                satrted3();
                break;
            case 4:
                satrted4();
                break;
            case 5:
                satrted5();
                break;
        }
    }

    /**
     * Nearest ScrollView ancestor of the header rows, looked up on the first tap and kept after
     * that.
     */
    ScrollView scrollView;

    private void expand(View view) {
        if (scrollView == null)
            scrollView = getScrollView(inmy_layout);

        // Example: tap row 2 with flag false. satrted2 runs, isExpand becomes true, the body grows
        // from 0 to its measured height (say 300) and num becomes 2. Then tap row 4: flag is true,
        // so end runs satrted2 again, which animates from 300 to 0 and closes row 2, and flag goes
        // back to false. Row 4 opens only on the tap after that.
        switch (view.getId()) {
            case R.id.inmy_layout:
                if (flag) {
                 end();
                    flag = false;
                } else {
                    satrted();
                    flag = true;
                }
                break;

            case R.id.inmy_layout2:
                if (flag) {
                    end();
                     flag = false;
                } else {
                    satrted2();
                    flag = true;
                }
                break;

            case R.id.inmy_layout3:
                if (flag) {
                    end();
                     flag = false;
                } else {
                    satrted3();
                    flag = true;
                }
                break;

            case R.id.inmy_layout4:
                if (flag) {
                    end();
                     flag = false;
                } else {
                    satrted4();
                    flag = true;
                }
                break;
            case R.id.inmy_layout5:
                if (flag) {
                    end();
                     flag = false;
                } else {
                    satrted5();
                    flag = true;
                }
                break;
        }

    }

    /**
     * 查找外层的ScrollView
     */
    public ScrollView getScrollView(View view) {
        // Walks up the parent chain recursively and returns the nearest ScrollView. The walk stops
        // when a parent is not a ViewGroup, for example at the top of the view hierarchy.
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent instanceof ScrollView) {
                return (ScrollView) parent;

            } else {
                ScrollView scrollView = getScrollView(parent);
                if (scrollView != null)
                    return scrollView;
            }

        }

        // Reached when no ScrollView ancestor was found.
        return null;
    }

    /**
     * True while a section is open. The next tap then closes that section through end instead of
     * opening the tapped one.
     */
    boolean flag = false;

    /**
     * 测量指定TextView的完整高度（最多1000像素）
     */
    private int getMeasureLongHeight(int textlines, int flag) {

        // Width is fixed to in_layout's current measured width for all five bodies, so results
        // depend on in_layout having been laid out; before its first layout that width is 0.
        int w = View.MeasureSpec.makeMeasureSpec(
                in_layout.getMeasuredWidth(),
                View.MeasureSpec.EXACTLY);
        // Height may grow to at most 1000 px, so text taller than that is reported as 1000.
        int h = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        int measuredHeight = 0;
        // The parameter flag shadows the field of the same name and picks the body to measure, 1
        // to 5. Any other value leaves the result at 0.
        switch (flag) {
            case 1:

                in_layout.measure(w, h);
                measuredHeight = in_layout.getMeasuredHeight();
                break;
            case 2:
                in_layout2.measure(w, h);
                measuredHeight = in_layout2.getMeasuredHeight();

                break;
            case 3:
                in_layout3.measure(w, h);
                measuredHeight = in_layout3.getMeasuredHeight();
                break;
            case 4:
                in_layout4.measure(w, h);
                measuredHeight = in_layout4.getMeasuredHeight();
                break;
            case 5:
                in_layout5.measure(w, h);
                measuredHeight = in_layout5.getMeasuredHeight();
                break;
        }

        // Calling measure() also updates the view's stored measured size, which the next
        // getMeasuredHeight reads.
        return measuredHeight;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analytics page started in onCreate.
        TCAgent.onPageEnd(this, "insurlis_data");
    }
}
