// Stand-in for the banner library, written for this project: a Fragment holding a ViewPager of the
// given views with dots below. In cycle mode the views start with a copy of the last picture and end
// with a copy of the first, and reaching a copy jumps to its original; in wheel mode the page turns
// every "time" ms.
package cn.androiddevelop.cycleviewpager.lib;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class CycleViewPager extends Fragment {

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }

    private final Handler handler = new Handler();
    private ViewPager viewPager;
    private LinearLayout indicator;
    private List<ImageView> views;
    private List<ADInfo> infos;
    private ImageCycleViewListener listener;
    private boolean cycle, wheel;
    private int time = 5000;
    private int indicatorGravity = Gravity.END | Gravity.BOTTOM;

    private final Runnable wheelTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && views != null && views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            }
            handler.postDelayed(this, time);
        }
    };

    public static CycleViewPager newInstance() {
        return new CycleViewPager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        root.addView(viewPager);
        indicator = new LinearLayout(getActivity());
        indicator.setPadding(16, 16, 16, 16);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, indicatorGravity));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(realIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int position = viewPager.getCurrentItem();
                if (cycle && state == ViewPager.SCROLL_STATE_IDLE && views.size() > 2) {
                    if (position == 0) {
                        viewPager.setCurrentItem(views.size() - 2, false);
                    } else if (position == views.size() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        show();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(wheelTask);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        this.views = views;
        this.infos = infos;
        this.listener = listener;
        show();
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        handler.removeCallbacks(wheelTask);
        if (wheel) {
            handler.postDelayed(wheelTask, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
        setWheel(wheel);
    }

    public void setIndicatorCenter() {
        indicatorGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        if (indicator != null) {
            indicator.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, indicatorGravity));
        }
    }

    //循环模式下第 0 页和最后一页是副本
    private int realIndex(int position) {
        int size = infos.size();
        return cycle ? (position - 1 + size) % size : position;
    }

    private void show() {
        if (viewPager == null || views == null || infos.isEmpty()) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(infos.get(realIndex(position)), position, v);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getActivity());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.leftMargin = 8;
            indicator.addView(dot, params);
        }
        int first = cycle && views.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(first, false);
        showDot(realIndex(first));
    }

    private void showDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((GradientDrawable) indicator.getChildAt(i).getBackground()).setColor(i == index ? Color.WHITE : Color.GRAY);
        }
    }
}
