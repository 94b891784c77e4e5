/*
 * Shows a single image loaded from a URL that is supplied when the fragment is created.
 * newInstance stores the URL in the argument bundle, and onCreate reads it back and builds an
 * ImageHelper. onCreateView inflates the layout and keeps the image and progress views.
 * onActivityCreated then starts the load, and the loader callbacks show and hide the progress bar.
 * A tap anywhere on the root view finishes the host activity.
 */
package com.solvero.exejia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvero.exejia.R;
import com.solvero.exejia.util.ImageHelper;
import com.solvero.exejia.util.MyToast;

public class ImageDetailFragment extends Fragment implements View.OnClickListener{

    private String mImageUrl;
    private ImageView mImageView;
    private ProgressBar progressBar;
    private ImageHelper imageHelper;

    /**
     * The URL goes through setArguments, not a field, so it is still there when the system
     * recreates the fragment and onCreate reads the bundle again.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments the URL stays null and is passed to displayImage unchanged.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        imageHelper = new ImageHelper(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts here rather than in onCreate because mImageView and progressBar are
        // assigned in onCreateView, which runs before this method.
        imageHelper.displayImage(mImageUrl, mImageView, null, new ImageHelper.ImageListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed(String imageUri, View view) {
                MyToast.showToast(getActivity(), "下载错误");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResourceReady(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onClick(View view) {
        getActivity().finish();
    }


}
