/*
 * Shows one image per path in a grid or list cell, loaded and cropped by Picasso. The count comes
 * from the path array's length, and each position indexes straight into that array, so valid
 * positions run from 0 to length minus 1.
 */
package nl.veldevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import nl.veldevel.R;

public class ImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private String[] mPaths;
    /**
     * Target width and height in pixels for every thumbnail; with centerCrop the image is scaled
     * to cover a 400 by 400 box and whatever sticks out is cut off.
     */
    private static int THUMBNAIL_SIZE = 400;

    public ImageAdapter(Context context, String[] paths) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mPaths = paths;
    }

    @Override
    public int getCount() {
        return mPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.fragment_viewflow_image_item, null);
        }
        Picasso.with(mContext).load(mPaths[position]).resize(THUMBNAIL_SIZE, THUMBNAIL_SIZE).centerCrop().into((ImageView) convertView.findViewById(R.id.fragment_viewflow_imgView));

        return convertView;
    }
}
