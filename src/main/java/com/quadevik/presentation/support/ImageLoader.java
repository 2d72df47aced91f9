/*
 * Loads images into ImageViews with Glide, always circle-cropped. The public helpers differ only
 * in the drawable they pass. A non-empty URL is loaded with that drawable as its placeholder,
 * while a null or empty URL shows the drawable itself through loadResourceImage.
 */
package com.quadevik.presentation.support;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quadevik.presentation.R;

public class ImageLoader {

    public static void loadDefault(String url, ImageView iv) {
        loadImageWithPlaceholder(iv, url, R.drawable.btn_white_circle);
    }

    public static void loadLeaguePlaceholder(String url, ImageView iv) {
        loadImageWithPlaceholder(iv, url, R.drawable.plaseholder_league);
    }

    public static void loadUserAvatar(String url, ImageView iv) {
        loadImageWithPlaceholder(iv, url, R.drawable.placeholder_user_avatar);
    }

    public static void loadAvatar(String url, ImageView iv) {
        loadImageWithPlaceholder(iv, url, R.drawable.ic_avatar);
    }

    /**
     * Disk caching is turned off for resource loads, while URL loads cache every variant. Both
     * paths apply the same circle crop, so an avatar looks the same whichever path draws it.
     */
    public static void loadResourceImage(ImageView iv, int resId) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.IMMEDIATE)
                .circleCrop();

        RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext()).load(resId);
        requestBuilder.apply(requestOptions);

        requestBuilder.into(iv);
    }



    /**
     * TextUtils.isEmpty treats both null and "" as no URL, so neither reaches Glide as a URL.
     */
    private static void loadImageWithPlaceholder(ImageView iv, String url, int resId) {
        if (!TextUtils.isEmpty(url)) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext()).load(url);

            requestBuilder.apply(buildPlaceholderOptions(resId));

            requestBuilder.into(iv);
        } else {
            loadResourceImage(iv, resId);
        }
    }


    /**
     * DiskCacheStrategy.ALL keeps both the downloaded data and the circle-cropped result on disk.
     * The placeholder drawable shows while the request is in flight.
     */
    private static RequestOptions buildPlaceholderOptions(int resId) {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .placeholder(resId)
                .circleCrop();
    }
}
