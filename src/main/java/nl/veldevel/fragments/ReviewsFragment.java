/*
 * Lists the reviews of one bid, read from the local ActiveAndroid database using the bid id passed
 * in the arguments. onCreateView loads the BidModel and copies its reviews into a list. It hands
 * that list to an inner ArrayAdapter, whose getView fills each row from a ReviewModel. Rows follow
 * the view-holder pattern: a row's views are looked up once, kept in a holder set as the row's
 * tag, and reused when the list recycles the row.
 */
package nl.veldevel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.model.BidModel;
import nl.veldevel.model.ReviewModel;

public class ReviewsFragment extends Fragment{

    private ListView mReviewListView;
    private Bundle mBundle;
    private long mBidModelId;
    private ReviewModelAdapter mReviewModelAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).setTitle("REVIEWS");
        View v = inflater.inflate(R.layout.fragment_reviews,container, false);
        mReviewListView = (ListView) v.findViewById(R.id.fragment_reviews_listview);

        //Read the bid ID from the arguments bundle
        mBundle = this.getArguments();
        // getLong returns 0 when the "id" key is absent; if no bid matches the query, bidModel is
        // null and the following line throws.
        mBidModelId = mBundle.getLong("id");
        BidModel bidModel = new Select().from(BidModel.class).where("Id = ?", mBidModelId).executeSingle();

        // garage_id is only used in the debug log line below.
        int garage_id = bidModel.getCreated_by();
        Log.d("ReviewsFragment", "garage_id: "+ garage_id+" bidmodel: "+bidModel.getId()+" id: "+bidModel.getIdentifier());

        List<ReviewModel> reviewModels = bidModel.getReviews();
        ArrayList<ReviewModel> reviewModelArrayList = new ArrayList<>();
        // The adapter works on the list it is given, so copying keeps adapter changes away from
        // the list returned by getReviews().
        reviewModelArrayList.addAll(reviewModels);

        //Set the adapter
        mReviewModelAdapter = new ReviewModelAdapter(getActivity(),R.layout.fragment_bid_list,reviewModelArrayList);
        mReviewListView.setAdapter(mReviewModelAdapter);

        return v;
    }

    private class ReviewModelAdapter extends ArrayAdapter<ReviewModel> {

        private LayoutInflater mLayoutInflater;

        public ReviewModelAdapter(Context context, int id, List<ReviewModel> objects) {

            super(context, id, objects);

            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ReviewModel reviewModel = getItem(position);

            if (reviewModel != null) {
                ReviewHolder reviewHolder;

                // A null convertView means no recycled row is available, so the row is inflated
                // and its views are cached in a new holder stored as the tag.
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.fragment_reviews_item, null);
                    reviewHolder = new ReviewHolder();
                    reviewHolder.car = (TextView) convertView.findViewById(R.id.fragment_reviews_item_car);
                    reviewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.fragment_reviews_item_ratingbar);
                    reviewHolder.description = (TextView) convertView.findViewById(R.id.fragment_reviews_description);
                    reviewHolder.date = (TextView) convertView.findViewById(R.id.fragment_reviews_item_date);
                    reviewHolder.fragment_reviews_item_rating = (TextView) convertView.findViewById(R.id.fragment_reviews_item_rating);

                    convertView.setTag(reviewHolder);
                } else {
                    reviewHolder = (ReviewHolder) convertView.getTag();
                }

                //if the car name is empty return standard name
                if(reviewModel.getCar().isEmpty())
                    reviewHolder.car.setText("Niet bekend");
                else
                    reviewHolder.car.setText(reviewModel.getCar());

                // The bar is given half the stored rating, so a rating of 7 shows as 3.5 stars.
                reviewHolder.ratingBar.setRating(reviewModel.getRating()/2.0F);

                String item_rating = ""+reviewModel.getRating();
                // Right-aligns the number in two characters, so "7" becomes " 7" while "10" stays
                // as is.
                item_rating = padLeft(item_rating,2);
                reviewHolder.fragment_reviews_item_rating.setText(item_rating);

                String unpaddedDescription = reviewModel.getDescription();
                // Pads to at least 80 characters with trailing spaces; longer descriptions are
                // left unchanged, and a null description is formatted as the text "null".
                String paddedDescription = padRight(unpaddedDescription,80);

                reviewHolder.description.setText(paddedDescription);
                 /*start the parse of the date*/
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat outputformat = new SimpleDateFormat("MM/dd");
                Date date = null;
                try {
                    date = format.parse(reviewModel.getDate());
                    reviewHolder.date.setText(outputformat.format(date));
                } catch (ParseException e) {
                    // On a parse failure the date view keeps its old text, which in a recycled row
                    // is the previous item's date.
                    e.printStackTrace();
                }
            }

            return convertView;
        }

        public String padRight(String s, int n) {
            // The width is spliced into the format string: n = 80 gives "%1$-80s", where the minus
            // sign left-aligns and pads on the right.
            return String.format("%1$-" + n + "s", s);
        }

        public String padLeft(String s, int n) {
            // Without a minus sign the text is right-aligned: n = 2 gives "%1$2s", which pads on
            // the left.
            return String.format("%1$" + n + "s", s);
        }

        private class ReviewHolder {

            TextView car;
            RatingBar ratingBar;
            TextView description;
            TextView date;
            TextView fragment_reviews_item_rating;
        }
    }
}
