// Stand-in for Glide's RequestBuilder; a resource id is set, a URL is not fetched.
package com.bumptech.glide;

import android.widget.ImageView;

public class RequestBuilder {
    private final Integer resourceId;
    RequestBuilder(Integer resourceId) { this.resourceId = resourceId; }

    public void into(ImageView view) {
        if (resourceId != null) view.setImageResource(resourceId);
    }
}
