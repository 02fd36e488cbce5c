/*
 * Lists the bids attached to one damage report and opens a bid's details when its row is tapped.
 * The report id comes from the fragment arguments, the report is read from the local ActiveAndroid
 * database, and its bids are copied into a list that backs the inner ArrayAdapter. Each row's tap
 * starts BidDetailsFragment with both the bid id and the report id, replacing the main holder and
 * adding to the back stack.
 */
package nl.veldevel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.model.BidModel;
import nl.veldevel.model.DamageReportModel;

public class BidListFragment extends Fragment {

    /**
     * Report id read from the arguments; it is kept as a field because each row's click handler
     * passes it on to the details screen.
     */
    private long mDamageReportId;
    private BidModelAdapter mBidModelAdapter;
    private ListView mainListView;
    private Bundle mBundle;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BidListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_bid_list, container, false);

        // set the title of the fragment
        ((MainActivity) getActivity()).setTitle("MIJN OPDRACHTEN");

        // find the ListView and populate it with custom models
        mainListView = (ListView) v.findViewById(R.id.mainListView);

        // get the id of the damage report, in order to be able to select the right damagereport from the database
        mBundle = getArguments();
        // Arguments must be set, and a missing key reads as 0.
        mDamageReportId = mBundle.getLong("damageReportId");

        Log.d("", "Finding damage report with id.." + " " + mDamageReportId);

        // select the damage report
        DamageReportModel damageReportModel = new Select().from(DamageReportModel.class).where("Id = ?", mDamageReportId).executeSingle();

        // A missing report is logged as not found and lists no bids.
        if (damageReportModel != null) {
            Log.d("", "Found!");
        }

        // A missing report gives an empty list, so the screen shows no rows instead of failing.
        List<BidModel> bids = damageReportModel != null ? damageReportModel.getBids() : new ArrayList<BidModel>();
        // Bids are copied into a fresh ArrayList, so the adapter works on its own list rather than
        // on the one returned by getBids.
        ArrayList<BidModel> bidModelArrayList = new ArrayList<>();
        bidModelArrayList.addAll(bids);

        mBidModelAdapter = new BidModelAdapter(getActivity(), R.layout.bid_row, bidModelArrayList);

        mainListView.setAdapter(mBidModelAdapter);

        return v;
    }

    private class BidModelAdapter extends ArrayAdapter<BidModel> {

        private LayoutInflater mLayoutInflater;

        /**
         * The resource id is handed to ArrayAdapter, but getView inflates bid_row itself, so the
         * parent's default text binding is never used.
         */
        public BidModelAdapter(Context context, int textViewResourceId, List<BidModel> objects) {
            super(context, textViewResourceId, objects);
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final BidModel bidModel = getItem(position);

            if (bidModel != null) {

                BidHolder holder = null;
                if (view == null) {
                    // if convertView is empty, inflate the layout and create new BidHolder object
                    view = mLayoutInflater.inflate(R.layout.bid_row, null);
                    holder = new BidHolder();
                    holder.price = (TextView) view.findViewById(R.id.bid_row_price);
                    holder.title = (TextView) view.findViewById(R.id.bid_row_title);
                    holder.clickable = (LinearLayout) view.findViewById(R.id.bid_row_clickable);
                    view.setTag(holder);
                } else {
                    // view already defined, retrieve view holder
                    holder = (BidHolder) view.getTag();
                }

                // Titles are numbered from the list position in the order getBids returned, so the
                // first bid reads "VELDEVEL BOD 1" and the second "VELDEVEL BOD 2".
                holder.title.setText("VELDEVEL BOD " + (position + 1));
                // The price is trimmed of surrounding spaces and must not be null.
                holder.price.setText(bidModel.getPrice().trim());


                // The listener is set on every call because a recycled row may have shown a
                // different bid; setting it again ties the tap to this position's bid.
                holder.clickable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        BidDetailsFragment bidDetailsFragment = new BidDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("bidModelId", bidModel.getId());
                        Log.d("", "Selected bid model with id " + bidModel.getId());
                        bundle.putLong("damageReportId", mDamageReportId);
                        bidDetailsFragment.setArguments(bundle);
                        transaction.replace(R.id.activity_main_holder, bidDetailsFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                });
            }
            return view;
        }

        /**
         * Caches a row's child views in the row's tag, so findViewById runs only when the row is
         * first inflated.
         */
        private class BidHolder {
            public TextView price;
            public TextView title;
            public LinearLayout clickable;
        }
    }
}
