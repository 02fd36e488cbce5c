/*
 * Lists stored damage reports whose state is 2 through 6, newest first, and lets the user pull to
 * refresh and open a report. The first rows come from a direct database query in onCreateView, and
 * later rows come each time the loader delivers a list, which replaces the adapter's contents with
 * the same filter and order. Both a refresh and each view creation call the shared ApiMediator for
 * pending reports, whose success and failure listeners only stop the spinner. Each row shows a
 * title, a date, a badge and a thumbnail. Tapping a row opens either a resubmit screen or a detail
 * screen, both added to the back stack.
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
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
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
import nl.veldevel.utilities.Utils;

public class MyOrdersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both sides of the square, in pixels, that Picasso resizes each thumbnail to before
     * center-cropping it.
     */
    private static int THUMBNAIL_SIZE = 200;

    private SwipeRefreshLayout mSwipeLayout;
    private ListView mListView;
    private DamageReportModelAdapter mDamageReportModelAdapter;
    /**
     * Loader callbacks kept in a field and handed to the activity's loader manager.
     */
    private DamageModelLoader mLoader;
    /**
     * Shared mediator instance whose pending-reports listeners are set in onCreateView and cleared
     * in onDestroy.
     */
    private ApiMediator mApiMediator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setTitle("MIJN OPDRACHTEN");

        // initialize the listview Loader
        mLoader = new DamageModelLoader();
        // The loader is registered on the activity's loader manager under id 0, and initLoader
        // reuses an existing loader with that id and gives it these callbacks. onLoadFinished
        // checks the adapter for null because the adapter is only created further down.
        getActivity().getSupportLoaderManager().initLoader(0, null, mLoader);
        View v = inflater.inflate(R.layout.fragment_my_orders, container, false);
        mListView = (ListView) v.findViewById(R.id.fragment_my_orders_listview);

        // States strictly between 1 and 7 means states 2 to 6, the same range that onLoadFinished
        // filters on, so both sources fill the list alike.
        List<DamageReportModel> damageReportModels = new Select().from(DamageReportModel.class).where("state > ?", 1).and("state < ?", 7).execute();

        // Newest first, because the comparator compares o2 against o1. Reports without a date come
        // last.
        Collections.sort(damageReportModels, new ReportDateComparator());

        for (DamageReportModel model : damageReportModels) {
            Log.d("MyOrdersFragment", model.toString());
        }

        // ArrayAdapter keeps this list as its backing store, so the clear and add calls in
        // onLoadFinished change this same list.
        mDamageReportModelAdapter = new DamageReportModelAdapter(getActivity(), R.layout.view_photo_item, damageReportModels);

        mListView.setAdapter(mDamageReportModelAdapter);

        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.fragment_my_orders_swipe_refresh);
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner cycles through these four colours.
        mSwipeLayout.setColorScheme(R.color.dark_red, R.color.dark_blue, R.color.dark_gray, R.color.dark_green);

        mApiMediator = ApiMediator.getInstance(getActivity().getApplicationContext());

        // A successful fetch only stops the spinner and leaves the rows alone; they change only
        // when the loader delivers data.
        mApiMediator.setOnGetPendingDamageReportsSuccessListener(new ApiMediator.OnGetPendingDamageReportsSuccessListener() {
            @Override
            public void onGetPendingDamageReportsSuccess() {
                mSwipeLayout.setRefreshing(false);
            }
        });

        // A failed fetch also stops the spinner and shows a long toast.
        mApiMediator.setOnGetPendingDamageReportsFailedListener(new ApiMediator.OnGetPendingDamageReportsFailedListener() {
            @Override
            public void onGetPendingDamageReportsFailed() {
                mSwipeLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "Gegeven ophalen mislukt", Toast.LENGTH_LONG).show();
            }
        });

        // The call is posted to the view's queue so the spinner is switched on after the layout is
        // attached and measured, not while onCreateView is still building it.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });

        // A fetch starts on every view creation, and the spinner stays on until one of the two
        // listeners fires.
        mApiMediator.getPendingDamageReports();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mediator is shared, so its listeners are cleared here so that later replies don't
        // reach this destroyed fragment.
        mApiMediator.setOnGetPendingDamageReportsSuccessListener(null);
        mApiMediator.setOnGetPendingDamageReportsFailedListener(null);
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout shows its own spinner for a pull, and the mediator listeners turn it
        // off again.
        mApiMediator.getPendingDamageReports();
    }

    /**
     * Sorts in descending date order: the later date comes first, and no date comes last.
     */
    public class ReportDateComparator implements Comparator<DamageReportModel> {

        @Override
        public int compare(DamageReportModel o1, DamageReportModel o2) {
            // Only a missing date decides the order here. If o1 has no date and o2 has one, the
            // result is 1 - 0 = 1, so o1 goes last. If both are missing, the result is 0.
            if (o1.getDate() == null || o2.getDate() == null) {
                return (o1.getDate() == null ? 1 : 0) - (o2.getDate() == null ? 1 : 0);
            }
            // The operands are swapped to get descending order: with o1 on day 1 and o2 on day 5,
            // o2.compareTo(o1) is positive, so o1 sorts after o2.
            return o2.getDate().compareTo(o1.getDate());
        }
    }

    class DamageModelLoader implements LoaderManager.LoaderCallbacks<List<DamageReportModel>> {

        @Override
        public Loader<List<DamageReportModel>> onCreateLoader(int id, Bundle args) {
            // Builds the loader that supplies every DamageReportModel. The state filter is applied
            // in onLoadFinished, not here.
            return new ModelLoader<DamageReportModel>(getActivity(), DamageReportModel.class, true);
        }

        @Override
        public void onLoadFinished(Loader<List<DamageReportModel>> loader, List<DamageReportModel> data) {
            if (mDamageReportModelAdapter != null) {
                // The adapter is emptied and refilled, so each delivery replaces the whole list
                // and nothing is merged.
                mDamageReportModelAdapter.clear();
                // Sorts the delivered list in place with the same newest-first order as the first
                // query.
                Collections.sort(data, new ReportDateComparator());

                for (DamageReportModel damageReportModel : data) {
                    // Keeps only states 2 to 6, the same range as the database query in
                    // onCreateView.
                    if (damageReportModel.getState() < 7 && damageReportModel.getState() > 1) {
                        mDamageReportModelAdapter.add(damageReportModel);
                    }
                }
                // A single notify after the whole refill redraws the list once.
                mDamageReportModelAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<List<DamageReportModel>> loader) {
            // Empties the rows when the loader's data is no longer valid.
            mDamageReportModelAdapter.clear();
            mDamageReportModelAdapter.notifyDataSetChanged();
        }
    }

    private class DamageReportModelAdapter extends ArrayAdapter<DamageReportModel> {
        private LayoutInflater mLayoutInflater;

        /**
         * The layout id goes to the superclass, but getView inflates its rows itself with the
         * inflater below.
         */
        public DamageReportModelAdapter(Context context, int textViewResourceId, List<DamageReportModel> objects) {
            super(context, textViewResourceId, objects);
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every field of the holder is set on each call, so a recycled row never keeps text,
            // badge or click target from its earlier item.
            final DamageReportModel damageReportModel = getItem(position);

            if (damageReportModel != null) {
                ViewHolder holder;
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

                    // The holder is stored in the view's tag so later rebinds skip the
                    // findViewById lookups.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.phototext.setText(damageReportModel.getTitle());

                // Day-month-year with leading zeros, for example 05-03-2015.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                Date date = damageReportModel.getDate();
                // With no date the text view is emptied, so a recycled row shows no other date.
                if (date != null) {
                    holder.date.setText(formatter.format(damageReportModel.getDate()));
                } else {
                    holder.date.setText("");
                }

                int nrBids = damageReportModel.getNrOfBids();
                // The badge rules are checked in this order. State 4 shows a red "!". State 6 or
                // higher shows the green badge with a fixed symbol. Otherwise a non-zero bid count
                // shows in green, and with zero bids the badge is hidden.
                boolean accepted = damageReportModel.getState() >= 6;
                boolean requiresResubmit = damageReportModel.getState() == 4;
                Log.d("nrbids", String.valueOf(nrBids));

                // State 4 wins even when the report has bids: a report in state 4 with 3 bids
                // shows "!", not "3".
                if (requiresResubmit) {
                    holder.nrBids.setText("!");
                    holder.nrBidsHolder.setVisibility(View.VISIBLE);
                    holder.nrBidsIcon.setImageResource(R.drawable.badge_red);
                } else if (accepted) {
                    holder.nrBids.setText("\u2713");
                    holder.nrBidsHolder.setVisibility(View.VISIBLE);
                    holder.nrBidsIcon.setImageResource(R.drawable.badge_green);
                } else if (nrBids != 0) {
                    holder.nrBids.setText(String.valueOf(nrBids));

                    holder.nrBidsHolder.setVisibility(View.VISIBLE);
                    holder.nrBidsIcon.setImageResource(R.drawable.badge_green);
                } else {
                    // INVISIBLE keeps the badge's space in the layout, so rows line up whether or
                    // not they show a badge.
                    holder.nrBidsHolder.setVisibility(View.INVISIBLE);
                }

                // A new listener is set on each bind and captures this row's model, so a recycled
                // row opens the report it now shows.
                holder.clickable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the report's parse object id and a timestamp before navigating.
                        Analytics.with(getContext()).track(getActivity().getString(R.string.analytics_mijn_opdrachten__report), new Properties()
                                .putValue("Report ID", damageReportModel.getParseObjectId())
                                .putValue("Last occurrence", Utils.getTimeStamp()));
                        // State 4 opens the resubmit screen with the rejection message and the
                        // local database id, and any other state opens the detail screen.
                        if (damageReportModel.getState() == 4) {
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            ResubmitReportFragment resubmitReportFragment = new ResubmitReportFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("rejectionMessage", damageReportModel.getRejectionMessage());
                            bundle.putLong("resubmitDamageReportId", damageReportModel.getId());
                            resubmitReportFragment.setArguments(bundle);

                            // Replacing the main holder and adding to the back stack lets Back
                            // return to this list.
                            transaction.replace(R.id.activity_main_holder, resubmitReportFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            DamageReportDetailFragment damageReportDetailFragment = new DamageReportDetailFragment();
                            Bundle bundle = new Bundle();
                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                            // A report without a date passes an empty date, as its row shows.
                            bundle.putString("date", damageReportModel.getDate() != null ? formatter.format(damageReportModel.getDate()) : "");
                            bundle.putString("description", damageReportModel.getDescription());
                            bundle.putInt("max_distance", damageReportModel.getMaxDistance());
                            bundle.putInt("nr_bids", damageReportModel.getNrOfBids());
                            // The detail screen receives the whole thumbnail URL array, while the
                            // row itself shows only the first entry.
                            bundle.putStringArray("thumbnails", damageReportModel.getReportThumbnailUrls());
                            bundle.putLong("damageReportId", damageReportModel.getId());
                            damageReportDetailFragment.setArguments(bundle);

                            transaction.replace(R.id.activity_main_holder, damageReportDetailFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            Log.d("", "stateloss commit");
                        }
                    }
                });

                String[] thumbnailUrls = damageReportModel.getReportThumbnailUrls();
                // Only the first URL is used; the array always has three slots. With no URL a
                // recycled row's thumbnail is cleared.
                if (thumbnailUrls != null) {
                    String imageUrl = thumbnailUrls[0];
                    if (imageUrl != null) {
                        // Picasso ties each request to its target view, so loading into a recycled
                        // thumbnail replaces any earlier request for it.
                        Picasso.with(getActivity()).load(imageUrl).resize(THUMBNAIL_SIZE, THUMBNAIL_SIZE).centerCrop().into(holder.thumbnail);
                    } else {
                        // Cancelling stops an earlier load for this view from finishing later and
                        // showing another report's image.
                        Picasso.with(getActivity()).cancelRequest(holder.thumbnail);
                        holder.thumbnail.setImageDrawable(null);
                    }
                }
            }

            return convertView;
        }

        /**
         * Caches the row's subviews so they are looked up only once, when the row is inflated.
         */
        private class ViewHolder {
            TextView date;
            TextView phototext;
            ImageView thumbnail;
            TextView nrBids;
            RelativeLayout nrBidsHolder;
            ImageView nrBidsIcon;
            RelativeLayout clickable;
        }
    }
}
