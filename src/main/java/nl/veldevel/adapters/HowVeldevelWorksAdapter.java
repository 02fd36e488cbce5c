package nl.veldevel.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import nl.veldevel.R;

/**
 * Pages of the "how it works" screen, one bitmap each; a null bitmap leaves its page empty.
 */
public class HowVeldevelWorksAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Bitmap[] mBitmaps;

    public HowVeldevelWorksAdapter(Context context, Bitmap[] bitmaps) {
        mInflater = LayoutInflater.from(context);
        mBitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return mBitmaps.length;
    }

    @Override
    public Object getItem(int position) {
        return mBitmaps[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_viewflow_image_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.fragment_viewflow_imgView)).setImageBitmap(mBitmaps[position]);
        return convertView;
    }
}
