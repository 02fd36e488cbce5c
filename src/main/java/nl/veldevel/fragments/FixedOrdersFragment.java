/*
 * Shows the damage reports whose state is 7 as a list, newest first, and refreshes them from the
 * server with pull-to-refresh. On creation it reads the matching reports straight from the local
 * ActiveAndroid table, sorts them with ReportDateComparator and fills DamageReportModelAdapter. A
 * loader on the activity's LoaderManager later refills the same adapter whenever it delivers a
 * list, filtering and sorting it the same way. Both the first fetch and each swipe call
 * ApiMediator.getFixedDamageReports, whose success and failure listeners stop the spinner; they
 * are set in onCreateView and cleared in onDestroy. Tapping a row opens a resubmit screen or a
 * detail screen, with the report's data in a Bundle.
 */
package nl.veldevel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.model.Loaders.ModelLoader;
import nl.veldevel.utilities.ApiMediator;

public class FixedOrdersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private ListView mListView;
    private DamageReportModelAdapter mDamageReportModelAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private ApiMediator mApiMediator;
    private DamageModelLoader mLoader;
    /**
     * Width and height, in pixels, passed to Picasso's resize for each row thumbnail.
     */
    private static int THUMBNAIL_SIZE = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setTitle("MIJN AFSPRAKEN");

        // The callbacks exist before initLoader runs, and initLoader can deliver an already loaded
        // list at once; onLoadFinished checks the adapter for null because the adapter is only
        // created further down.
        mLoader = new DamageModelLoader();

        // Uses id 0 on the activity's LoaderManager, not the fragment's own.
        getActivity().getSupportLoaderManager().initLoader(0, null, mLoader);
        View v = inflater.inflate(R.layout.fragment_fixed_orders, container, false);
        mListView = (ListView) v.findViewById(R.id.fragment_fixed_orders_listview);

        // The SQL filter on state 7 matches the Java filter in onLoadFinished, so the first list
        // and every reloaded list hold the same kind of rows.
        List<DamageReportModel> damageReportModels = new Select().from(DamageReportModel.class).where("state == ?", 7).execute();
        // Sorting uses ReportDateComparator, which puts reports without a date last.
        Collections.sort(damageReportModels, new ReportDateComparator());
        // Debug logging only; it does not change the list.
        for (DamageReportModel model:damageReportModels) {
            Log.d("FixedOrdersFragment", model.toString());
        }
        // ArrayAdapter keeps this list as its backing store, so the clear and add calls in
        // onLoadFinished change this same list.
        mDamageReportModelAdapter = new DamageReportModelAdapter(getActivity(),
                R.layout.view_photo_item, damageReportModels);
        mListView.setAdapter(mDamageReportModelAdapter);

        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.fragment_my_orders_swipe_refresh);
        // A swipe gesture calls onRefresh on this fragment.
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner cycles through these four colour resources.
        mSwipeLayout.setColorScheme(R.color.dark_red,
                R.color.dark_blue,
                R.color.dark_gray,
                R.color.dark_green);

        mApiMediator = ApiMediator.getInstance(getActivity().getApplicationContext());
        // The success callback only stops the spinner and never touches the adapter, so new rows
        // reach the list only through the loader callbacks.
        mApiMediator.setOnGetFixedDamageReportsSuccessListener(new ApiMediator.OnGetFixedDamageReportsSuccessListener() {
            @Override
            public void onGetFixedDamageReportsSuccess() {
                mSwipeLayout.setRefreshing(false);
            }
        });

        mApiMediator.setOnGetFixedDamageReportsFailedListener(new ApiMediator.OnGetFixedDamageReportsFailedListener() {
            @Override
            public void onGetFixedDamageReportsFailed() {
                mSwipeLayout.setRefreshing(false);
                // The duration argument 1 equals Toast.LENGTH_LONG.
                Toast.makeText(getActivity(), "Gegeven ophalen mislukt", 1).show();
            }
        });
        // The spinner is turned on by hand for the first fetch, because only a swipe turns it on
        // by itself; the success or failure listener turns it off again.
        mSwipeLayout.setRefreshing(true);
        mApiMediator.getFixedDamageReports();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fixed-report listeners set in onCreateView are cleared, so the mediator no longer
        // calls back into this destroyed fragment.
        mApiMediator.setOnGetFixedDamageReportsSuccessListener(null);
        mApiMediator.setOnGetFixedDamageReportsFailedListener(null);
    }

    @Override
    public void onRefresh() {
        // The layout has already shown the spinner for the swipe, so only the request is sent
        // here.
        mApiMediator.getFixedDamageReports();
    }

    class DamageModelLoader implements LoaderManager.LoaderCallbacks<List<DamageReportModel>> {
        @Override
        public Loader<List<DamageReportModel>> onCreateLoader(int i, Bundle bundle) {
            // Creates a ModelLoader over the DamageReportModel table; the third argument is passed
            // through as is.
            return new ModelLoader<DamageReportModel>(getActivity(), DamageReportModel.class, true);
        }

        @Override
        public void onLoadFinished(Loader<List<DamageReportModel>> listLoader, List<DamageReportModel> models) {
            // A list that arrives before the adapter exists is dropped; the direct query in
            // onCreateView has filled the adapter by the time the view is shown.
            if (mDamageReportModelAdapter != null) {
                mDamageReportModelAdapter.clear();
                // Sorts the delivered list in place before filtering, so the rows are added newest
                // first.
                Collections.sort(models, new ReportDateComparator());
                for (DamageReportModel damageReportModel : models) {
                    // Only state 7 is kept, the same rule as the query in onCreateView.
                    if (damageReportModel.getState() == 7) {
                        mDamageReportModelAdapter.add(damageReportModel);
                    }
                }
                mDamageReportModelAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onLoaderReset(Loader<List<DamageReportModel>> listLoader) {
            // On reset the loader's data can no longer be used, so every row is removed.
            mDamageReportModelAdapter.clear();
            mDamageReportModelAdapter.notifyDataSetChanged();
        }
    }

    public class ReportDateComparator implements Comparator<DamageReportModel> {
        @Override
        public int compare(DamageReportModel o1, DamageReportModel o2) {
            // o2 is compared with o1, which reverses the natural Date order, so the newest report
            // comes first. For example, a report dated the 5th sorts before one dated the 3rd. A
            // report without a date comes last.
            if (o1.getDate() == null || o2.getDate() == null) {
                // Both dates null gives 0 - 0 = 0, so the two count as equal; only o1 null gives 1
                // - 0 = 1, so o1 goes after o2.
                return (o1.getDate() == null ? 1 : 0) - (o2.getDate() == null ? 1 : 0);
            }
            return o2.getDate().compareTo(o1.getDate());
        }
    }

    private class DamageReportModelAdapter extends ArrayAdapter<DamageReportModel> {

        /**
         * Fetched once from the context's system service and reused for every inflated row.
         */
        private LayoutInflater mLayoutInflater;

        public DamageReportModelAdapter(Context context, int textViewResourceId, List<DamageReportModel> objects) {
            super(context, textViewResourceId, objects);
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
         * calls.
         */
        private class ViewHolder {
            TextView phototext;
            TextView date;
            ImageView thumbnail;
            RelativeLayout clickable;
            TextView nrBids;
            RelativeLayout nrBidsHolder;
            ImageView nrBidsIcon;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DamageReportModel damageReportModel = getItem(position);
            ViewHolder holder = null;
            if (damageReportModel != null) {
                // A fresh row is inflated only when ListView has none to recycle; otherwise the
                // holder comes back from the tag set here.
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.view_photo_item, null);
                    holder = new ViewHolder();
                    holder.phototext = (TextView) convertView.findViewById(R.id.view_my_orders_textview);
                    holder.thumbnail = (ImageView) convertView.findViewById(R.id.view_my_orders_thumbnail);
                    holder.date = (TextView) convertView.findViewById(R.id.view_photo_item_date);
                    holder.clickable = (RelativeLayout) convertView.findViewById(R.id.view_photo_item_clickable);
                    holder.nrBids = (TextView) convertView.findViewById(R.id.view_photo_item_nr_bids_number);
                    holder.nrBidsHolder = (RelativeLayout) convertView.findViewById(R.id.view_photo_item_nr_bids_holder);
                    holder.nrBidsIcon = (ImageView) convertView.findViewById(R.id.view_photo_item_icon);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.phototext.setText(damageReportModel.getTitle());
                // Pattern day-month-year with dashes, with day and month padded to two digits and
                // a four-digit year.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                Date date = damageReportModel.getDate();

                // Without a date the text is emptied, so a recycled row shows no other date.
                if (date != null) {
                    holder.date.setText(formatter.format(damageReportModel.getDate()));
                } else {
                    holder.date.setText("");
                }
                final int nrBids = damageReportModel.getNrOfBids();

                // The badge is chosen in order: state 4 first, then any state of 6 or more, then a
                // nonzero bid count. A state 7 row, as every row here is, gets requiresResubmit
                // false and accepted true, so it shows the green check mark.
                final boolean accepted = damageReportModel.getState() >= 6;
                final boolean requiresResubmit = damageReportModel.getState() == 4;

                Log.d("nrbids", String.valueOf(nrBids));

                if (requiresResubmit) {
                    holder.nrBids.setText("!");
                    holder.nrBidsHolder.setVisibility(View.VISIBLE);
                    holder.nrBidsIcon.setImageResource(R.drawable.badge_red);
                } else if (accepted) {
                    holder.nrBids.setText("✓");
                    holder.nrBidsHolder.setVisibility(View.VISIBLE);
                    holder.nrBidsIcon.setImageResource(R.drawable.badge_green);
                } else if (nrBids != 0) {
                    holder.nrBids.setText(String.valueOf(nrBids));
                    holder.nrBidsHolder.setVisibility(View.VISIBLE);
                    holder.nrBidsIcon.setImageResource(R.drawable.badge_green);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so every row keeps the
                    // same layout.
                    holder.nrBidsHolder.setVisibility(View.INVISIBLE);
                }

                // The listener is set again on every bind, so a recycled row opens the report now
                // shown in it and not an earlier one.
                holder.clickable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is read again at click time: 4 opens ResubmitReportFragment
                        // with the rejection message and id, and any other state opens
                        // DamageReportDetailFragment.
                        if (damageReportModel.getState() == 4) {
                            FragmentTransaction transaction = getFragmentManager()
                                    .beginTransaction();
                            ResubmitReportFragment resubmitReportFragment = new ResubmitReportFragment();

                            Bundle bundle = new Bundle();
                            bundle.putString("rejectionMessage", damageReportModel.getRejectionMessage());
                            bundle.putLong("resubmitDamageReportId", damageReportModel.getId());
                            resubmitReportFragment.setArguments(bundle);

                            // Replacing the main holder and adding to the back stack lets Back
                            // return to this list.
                            transaction.replace(R.id.activity_main_holder,
                                    resubmitReportFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            FragmentTransaction transaction = getFragmentManager()
                                    .beginTransaction();
                            DamageReportDetailFragment damageReportDetailFragment =
                                    new DamageReportDetailFragment();

                            Bundle bundle = new Bundle();
                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                            // A report without a date passes an empty date, as its row shows.
                            bundle.putString("date", damageReportModel.getDate() != null ? formatter.format(damageReportModel.getDate()) : "");
                            bundle.putString("description", damageReportModel.getDescription());
                            bundle.putInt("max_distance", damageReportModel.getMaxDistance());
                            bundle.putInt("nr_bids", damageReportModel.getNrOfBids());
                            // The thumbnail URL array is passed on as is, so the detail screen
                            // gets every URL, not just the first one shown here.
                            bundle.putStringArray("thumbnails", damageReportModel.getReportThumbnailUrls());
                            bundle.putLong("damageReportId", damageReportModel.getId());

                            damageReportDetailFragment.setArguments(bundle);

                            transaction.replace(R.id.activity_main_holder,
                                    damageReportDetailFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    }
                });

                // Only the first thumbnail URL is shown; the array always has three slots. Picasso
                // resizes the image to 200 by 200 and center-crops it. Without a URL a recycled
                // row's image is cleared.
                if(damageReportModel.getReportThumbnailUrls() != null){
                    String thumbnail = damageReportModel.getReportThumbnailUrls()[0];
                    if (thumbnail != null){
                        Picasso.with(getActivity())
                                .load(thumbnail)
                                .resize(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
                                .centerCrop()
                                .into(holder.thumbnail);
                    } else {
                        // Cancelling stops a load still pending for this recycled ImageView, so an
                        // earlier row's image cannot arrive after it was cleared.
                        Picasso.with(getActivity()).cancelRequest(holder.thumbnail);
                        holder.thumbnail.setImageDrawable(null);
                    }
                }
            }

            return convertView;
        }
    }
}
