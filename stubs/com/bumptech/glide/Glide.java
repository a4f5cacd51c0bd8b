// Stand-in for Glide's entry class.
package com.bumptech.glide;

import android.view.View;

public class Glide {
    public static RequestManager with(View view) { return new RequestManager(); }
}
