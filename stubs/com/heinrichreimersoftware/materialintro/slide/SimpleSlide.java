/*
 * Part of the small working replacement for the intro library, which is not served (see IntroActivity):
 * a slide shows its title, image and description on its background colour.
 */
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Keeps the builder's values and makes a new view tree on each createView call, with title, image
 * and description stacked on the background colour, wrapped in a filling ScrollView only when
 * scrollable is set.
 */
public class SimpleSlide {
    private final Builder builder;

    private SimpleSlide(Builder builder) {
        this.builder = builder;
    }

    public int getBackgroundDark() {
        return builder.backgroundDark;
    }

    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(ContextCompat.getColor(context, builder.background));
        TextView title = new TextView(context);
        title.setText(builder.title);
        ImageView image = new ImageView(context);
        image.setImageResource(builder.image);
        TextView description = new TextView(context);
        description.setText(builder.description);
        layout.addView(title);
        layout.addView(image);
        layout.addView(description);
        if (!builder.scrollable) {
            return layout;
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        scroll.addView(layout);
        return scroll;
    }

    public static class Builder {
        private CharSequence title;
        private CharSequence description;
        private int image;
        private int background;
        private int backgroundDark;
        private boolean scrollable;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder image(int image) {
            this.image = image;
            return this;
        }

        public Builder background(int background) {
            this.background = background;
            return this;
        }

        public Builder backgroundDark(int backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder scrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
