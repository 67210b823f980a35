/*
 * Feeds the level-select grid one image per level from the level manager's table. The count is
 * taken once, at construction. Each cell's background shows the level's stars, and its picture
 * shows the level's pen, or a lock while no star is saved.
 */
package com.games.red2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class PPLevelSelectImageAdapter extends BaseAdapter {
    private PPLevelManager mLevelManager = null;
    private Context mContext;
    private int levelCount;

    public PPLevelSelectImageAdapter(Context c) {
        mContext = c;
    	mLevelManager = PPLevelManager.getSingleton();
    	levelCount = mLevelManager.mLevels.size();
    }

    public int getCount() {
        return levelCount;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Stars 1 to 4 each pick their own background; 0 or any other value gets the default one.
     */
    private int getLevelIcon(int stars) {
    	int levelIcon;
    	switch (stars)
    	{
    		case 1: levelIcon = R.drawable.zs_sq_button; break;
    		case 2: levelIcon = R.drawable.os_sq_button; break;
    		case 3: levelIcon = R.drawable.ts_sq_button; break;
    		case 4: levelIcon = R.drawable.rs_sq_button; break;
    		default: levelIcon = R.drawable.default_sq_button; break;
    	}
    	return levelIcon;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // New views are set up once; recycled ones keep that setup and only have their images
        // replaced below.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(15, 15, 15, 15);
        } else {
            imageView = (ImageView) convertView;
        }
        PPLevelManager.PPLevel level = mLevelManager.mLevels.get(position);
        PPPenManager.PPPen aPen = mLevelManager.getPen(position);
        int penIcon = aPen.mIconID;
        imageView.setBackgroundResource(getLevelIcon(level.mStars));
        // A level with 0 stars is shown locked, matching isUnlocked in the level manager.
        if (level.mStars > 0)
        	imageView.setImageResource(penIcon);
        else
        	imageView.setImageResource(R.drawable.locked);
        return imageView;
    }
}
