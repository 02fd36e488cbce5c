package nl.veldevel.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nl.veldevel.R;

/**
 * Gallery grid of the images on the device. The user ticks several and the OK action hands their
 * paths, in the order ticked, to the target TakePhotosFragment.
 */
public class MultiPhotoSelector extends Fragment {
    private static final int THUMBNAIL_SIZE = 200;

    private final List<String> mImagePaths = new ArrayList<>();
    private final List<String> mSelectedPaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_photo_selector_grid, container, false);
        loadImagePaths();

        final ImageGridAdapter adapter = new ImageGridAdapter(getActivity());
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String path = mImagePaths.get(position);
                if (!mSelectedPaths.remove(path)) {
                    mSelectedPaths.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });
        setHasOptionsMenu(true);
        return view;
    }

    private void loadImagePaths() {
        mImagePaths.clear();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mImagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItem = menu.findItem(R.id.action_ok);
        menuItem.setVisible(true);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                TakePhotosFragment invoker = (TakePhotosFragment) getTargetFragment();
                if (invoker != null) {
                    invoker.addSelectedPhotos(new ArrayList<>(mSelectedPaths));
                }
                getFragmentManager().popBackStack();
                return true;
            }
        });
    }

    private class ImageGridAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        ImageGridAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mImagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mImagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fragment_multi_photo_selector_item, parent, false);
            }
            String path = mImagePaths.get(position);
            Picasso.with(getActivity()).load(new File(path)).resize(THUMBNAIL_SIZE, THUMBNAIL_SIZE).centerCrop()
                    .into((ImageView) convertView.findViewById(R.id.multiphoto_item_imageView1));
            ((CheckBox) convertView.findViewById(R.id.checkBox1)).setChecked(mSelectedPaths.contains(path));
            return convertView;
        }
    }
}
