package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import uk.co.senab.photoview.PhotoView;

public class RoyalPagerAdapter extends PagerAdapter {

    private String folderName;

    private Context mContext;
    private ArrayList<String> files;

    public RoyalPagerAdapter(Context context, String folderName) {
        mContext = context;
        this.folderName = folderName;
        try {
            String[] fileList = context.getAssets().list(folderName);
            files = new ArrayList<String>(Arrays.asList(fileList));
            // Reversing puts the first listed file at the highest index, where RoyalBookShow
            // begins reading.
            Collections.reverse(files);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView view = new PhotoView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        String imgUrl = GlideHelper.ASSET_PREFIX + folderName + "/" + files.get(position);
        GlideHelper.loadImageWithGlide(mContext, view, imgUrl);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view itself, so removing it from the container undoes
        // instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view it added.
        return view == object;
    }
}
