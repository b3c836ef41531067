/*
 * Small working replacement for the intro library, which is not served: the slides in a ViewPager
 * above a bar of back, next and call-to-action buttons, on the current slide's dark colour. The
 * pager moves only through the buttons, which ask the navigation policy first.
 */
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides from addSlide feed the pager's adapter, which builds a fresh view for each page it needs.
 * Touches on the pager are ignored, so only the back and next buttons change the slide, and each
 * move goes through move, which asks the navigation policy or tells every blocked-navigation
 * listener. Each page change recolours the button bar and shows the call-to-action only on the
 * last slide. The button setters use views made in onCreate, so they must come after
 * super.onCreate.
 */
public class IntroActivity extends AppCompatActivity {
    public static final int BUTTON_BACK_FUNCTION_BACK = 1;
    public static final int BUTTON_BACK_FUNCTION_SKIP = 2;
    public static final int BUTTON_NEXT_FUNCTION_NEXT = 1;
    public static final int BUTTON_NEXT_FUNCTION_NEXT_FINISH = 2;
    public static final int BUTTON_CTA_TINT_MODE_TEXT = 2;

    private final List<SimpleSlide> slides = new ArrayList<>();
    private final List<OnNavigationBlockedListener> navigationBlockedListeners = new ArrayList<>();
    private NavigationPolicy navigationPolicy;
    private boolean fullscreen;
    private int buttonBackFunction = BUTTON_BACK_FUNCTION_BACK;
    private int buttonNextFunction = BUTTON_NEXT_FUNCTION_NEXT;
    private boolean buttonCtaVisible = true;
    private ViewPager pager;
    private LinearLayout buttonBar;
    private Button back;
    private Button next;
    private Button cta;

    /** Takes effect only when called before super.onCreate. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        pager = new ViewPager(this) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return false;
            }
        };
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = slides.get(position).createView(IntroActivity.this);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
        buttonBar = new LinearLayout(this);
        back = addButton("Back");
        back.setOnClickListener(view -> {
            if (buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP) {
                finish();
            } else {
                move(-1);
            }
        });
        cta = addButton("Get started");
        cta.setOnClickListener(view -> finish());
        next = addButton("Next");
        next.setOnClickListener(view -> {
            if (pager.getCurrentItem() < slides.size() - 1) {
                move(1);
            } else if (buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH) {
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(buttonBar);
        setContentView(layout);
    }

    private Button addButton(String word) {
        Button button = new Button(this);
        button.setText(word);
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void move(int direction) {
        int position = pager.getCurrentItem();
        boolean allowed = navigationPolicy == null
                || (direction > 0 ? navigationPolicy.canGoForward(position) : navigationPolicy.canGoBackward(position));
        if (allowed) {
            pager.setCurrentItem(position + direction);
        } else {
            for (OnNavigationBlockedListener listener : navigationBlockedListeners) {
                listener.onNavigationBlocked(position, direction);
            }
        }
    }

    /** The call-to-action button shows on the last slide only. */
    private void updateButtons() {
        int position = pager.getCurrentItem();
        cta.setVisibility(buttonCtaVisible && position == slides.size() - 1 ? View.VISIBLE : View.GONE);
        if (position < slides.size()) {
            buttonBar.setBackgroundColor(ContextCompat.getColor(this, slides.get(position).getBackgroundDark()));
        }
    }

    public void setButtonBackFunction(int function) {
        buttonBackFunction = function;
        back.setText(function == BUTTON_BACK_FUNCTION_SKIP ? "Skip" : "Back");
    }

    public void setButtonNextFunction(int function) {
        buttonNextFunction = function;
    }

    public void setButtonBackVisible(boolean visible) {
        back.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonNextVisible(boolean visible) {
        next.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonCtaVisible(boolean visible) {
        buttonCtaVisible = visible;
        updateButtons();
    }

    /** This stand-in gives the call-to-action button one look, whatever the tint mode. */
    public void setButtonCtaTintMode(int tintMode) {
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        pager.getAdapter().notifyDataSetChanged();
        updateButtons();
    }

    public SimpleSlide getSlide(int position) {
        return slides.get(position);
    }

    public void setNavigationPolicy(NavigationPolicy navigationPolicy) {
        this.navigationPolicy = navigationPolicy;
    }

    public void addOnNavigationBlockedListener(OnNavigationBlockedListener listener) {
        navigationBlockedListeners.add(listener);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }
}
