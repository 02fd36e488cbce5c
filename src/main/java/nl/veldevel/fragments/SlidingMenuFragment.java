/*
 * Builds the side menu as an ExpandableListView whose groups stay expanded and cannot be
 * collapsed. createMenu defines sections whose items carry numeric ids. onChildClick switches on
 * those ids: it clears the back stack, swaps the fragment in activity_main_holder, highlights the
 * chosen label, sends an analytics event and closes the menu. mActiveFragment records the screen
 * being shown, so picking that screen again does not rebuild it. The adapter also receives a
 * toggle listener that stores the notification setting through GcmData and reports it through
 * ApiMediator. An order-placed callback from ApiMediator moves the highlight to the "my orders"
 * row.
 */
package nl.veldevel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.segment.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import nl.veldevel.GCM.GcmData;
import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.Section;
import nl.veldevel.adapters.SectionListAdapter;
import nl.veldevel.fragments.HowVeldevelWorks.HowVeldevelWorksFragment;
import nl.veldevel.model.BidModel;
import nl.veldevel.model.CarModel;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.model.PhotoModel;
import nl.veldevel.model.UserModel;
import nl.veldevel.utilities.ApiMediator;

public class SlidingMenuFragment extends Fragment implements ExpandableListView.OnChildClickListener {

    private static final String TAG = "SlidingMenuFragment";
    /**
     * Used by the toggle listener in onCreateView to send the notification status.
     */
    ApiMediator mApiMediator;
    /**
     * Reset to PLACE_ORDER_FRAGMENT on every onCreateView, so picking that item right after
     * creation only closes the menu.
     */
    private ActiveFragment mActiveFragment;
    private ExpandableListView mSectionListView;

    // Fragment instances
    private AboutVeldevelFragment mAboutVeldevelFragment;
    /**
     * Each field is overwritten with a new instance on every navigation to its screen; only the
     * latest one is kept.
     */
    private MyOrdersFragment mMyOrdersFragment;
    private FixedOrdersFragment mFixedOrdersFragment;
    private PlaceOrderFragment mPlaceOrderFragment;
    private HowVeldevelWorksFragment mHowVeldevelWorksFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mApiMediator = ApiMediator.getInstance(getActivity().getApplicationContext());

        List<Section> sectionList = createMenu();
        mActiveFragment = ActiveFragment.PLACE_ORDER_FRAGMENT;

        View view = inflater.inflate(R.layout.slidingmenu_fragment, container, false);

        // Bind views
        mSectionListView = (ExpandableListView) view.findViewById(R.id.slidingmenu_view);
        // Passing null removes the expand/collapse arrow from group headers.
        mSectionListView.setGroupIndicator(null);

        // Compose list view
        SectionListAdapter sectionListAdapter = new SectionListAdapter(getActivity(), sectionList, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener goes to the adapter; each change is stored locally first and then
                // sent through ApiMediator.
                Log.d("", "check check");
                GcmData.getInstance().storeNotificationSetting(getActivity().getApplicationContext(), isChecked);
                mApiMediator.updateNotificationStatus(isChecked);
            }
        });


        mSectionListView.setAdapter(sectionListAdapter);

        // Intercept toplevel group click to prevent collapsing
        mSectionListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d(TAG, "onGroupClick");
                // Returning true consumes the header click, so a group is never collapsed and its
                // items stay visible.
                return true;
            }
        });


        mSectionListView.setOnChildClickListener(this);

        // Expand the group
        int count = sectionListAdapter.getGroupCount();
        // Expands every group once at creation; together with the consumed header clicks, the menu
        // stays fully open.
        for (int i = 0; i < count; i++) {
            mSectionListView.expandGroup(i);
        }
        ApiMediator apiMediator = ApiMediator.getInstance(getActivity().getApplicationContext());
        // After an order is placed, this listener clears all highlights, marks "my orders" and
        // records that screen as active.
        apiMediator.setOnPlaceOrderSuccessListener2(new ApiMediator.OnPlaceOrderSuccessListener() {
            @Override
            public void onPlaceOrderSuccess() {
                // Highlight the "my orders" item
                resetHighlightedItem(mSectionListView);
                // Flat position 4 counts rows, group headers included, so this is the "my orders"
                // row while that layout holds. A row scrolled out of view has no child, and gets
                // no highlight.
                View placeOrder = mSectionListView.getChildAt(4 - mSectionListView.getFirstVisiblePosition());
                if (placeOrder != null) {
                    TextView textView = (TextView) placeOrder.findViewById(R.id.slidingmenu_sectionitem_label);
                    // Colours the row's label with the title-bar colour, the same highlight used
                    // in onChildClick.
                    textView.setTextColor(getResources().getColor(R.color.titlebar_background));
                }
                // Only the highlight and the recorded state change here; this listener replaces no
                // fragment.
                mActiveFragment = ActiveFragment.MY_ORDERS_FRAGMENT;
            }
        });

        return view;
    }

    /**
     * Create a list of Sections and add SectionItems to them
     * @return menu items in a list
     */
    private List<Section> createMenu() {
        // Make sections
        List<Section> sectionList = new ArrayList<Section>();
        // The first section has an empty title and holds the top-level items.
        Section oGeneralSection = new Section("");
        Section myAccountSection = new Section("Mijn Account");
        Section aboutVeldevelSection = new Section("Over Veldevel");
        Section notificationsSection = new Section("Notificaties");

        // Make section items
        oGeneralSection.addSectionItem(101, "OPDRACHT PLAATSEN", "opdracht_plaatsen", false);
        // The first argument is the id matched by the switch in onChildClick; the leading digit
        // follows the section, for example 2xx for items in the account section.
        oGeneralSection.addSectionItem(102, "HOE WERKT VELDEVEL?", "hoe_werkt_veldevel", false);
        myAccountSection.addSectionItem(201, "MIJN OPDRACHTEN", "mijn_opdrachten", false);
        myAccountSection.addSectionItem(202, "MIJN AFSPRAKEN", "gefixte_opdrachten", false);
        myAccountSection.addSectionItem(203, "MIJN GEGEVENS", "mijn_gegevens", false);
        aboutVeldevelSection.addSectionItem(302, "OVER VELDEVEL", "over_veldevel", false);
        notificationsSection.addSectionItem(401, "BIJ NIEUW BOD", "over_veldevel", true);

        // Add sections to list
        sectionList.add(oGeneralSection);
        sectionList.add(myAccountSection);
        sectionList.add(aboutVeldevelSection);
        sectionList.add(notificationsSection);

        return sectionList;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // The transaction is created up front, but only a case that replaces content commits it.
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        TextView textView;

        // Every visible label goes back to the normal colour first; only a case that changes
        // screen re-applies the highlight.
        resetHighlightedItem(parent); // Reset previous highlighted item

        // Clear the back stack
        int backStackCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        // Pops are queued rather than run at once, so the count and the entries read by index stay
        // fixed during the loop; in the end the stack is emptied, and Back after a menu choice
        // does not return to earlier screens.
        for (int i = 0; i < backStackCount; i++) {
            int backStackId = getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getId();
            getActivity().getSupportFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // The cases match the numbers passed to addSectionItem; an id with no case, such as 401,
        // gets only the reset and the back-stack clearing done above.
        switch ((int)id) {
            case 501:
                Log.d("","\n\n\n**********************************************************************************************************\nListing DB:");
                List<DamageReportModel> damageReportModels = new Select().from(DamageReportModel.class).where("").execute();
                List<PhotoModel>photoModels  = new Select().from(PhotoModel.class).where("").execute();
                List<UserModel> userModels = new Select().from(UserModel.class).where("").execute();
                List<BidModel> bidModels = new Select().from(BidModel.class).where("").execute();

                for (DamageReportModel damageReportModel:damageReportModels) {
                    Log.d("",damageReportModel.toString());
                }
                for (PhotoModel photoModel:photoModels) {
                    Log.d("",photoModel.toString());
                }
                for (UserModel userModel:userModels) {
                    Log.d("",userModel.toString());
                }
                for (BidModel bidModel:bidModels) {
                    Log.d("",bidModel.toString());
                }

                Log.d("","**********************************************************************************************************\n\n\n");
            break;
            case 502:
                Log.d("","Deleted PhotoModels, CarModels and DamageReports from Database");
                new Delete().from(PhotoModel.class).where("").execute();
                new Delete().from(CarModel.class).where("").execute();
                new Delete().from(BidModel.class).where("").execute();
                new Delete().from(DamageReportModel.class).where("").execute();
                break;
            // toggleMenu runs whether or not the screen changed, so picking the current item only
            // closes the menu and leaves no label highlighted after the reset.
            case 101:

                // Prevent the same fragment to reload
                if (mActiveFragment != ActiveFragment.PLACE_ORDER_FRAGMENT) {

                    mPlaceOrderFragment = new PlaceOrderFragment();
                    // Among the fragments created here, only the place-order one is marked as
                    // contributing to the options menu.
                    mPlaceOrderFragment.setHasOptionsMenu(true);

                    // The replace is not added to the back stack, so after the clearing above the
                    // stack stays empty.
                    transaction.replace(R.id.activity_main_holder, mPlaceOrderFragment, "PLACE_ORDER_FRAGMENT").commit();

                    // v is the clicked row, so its label receives the highlight.
                    textView = (TextView) v.findViewById(R.id.slidingmenu_sectionitem_label);
                    textView.setTextColor(getResources().getColor(R.color.titlebar_background));
                    mActiveFragment = ActiveFragment.PLACE_ORDER_FRAGMENT;

                    // The event is tracked only when the screen actually changes, with its name
                    // taken from a string resource.
                    Analytics.with(getView().getContext())
                            .track(getActivity().getString(R.string.analytics_sidemenu__opdracht_plaatsen));
                }

                ((MainActivity) getActivity()).toggleMenu();
                break;
            // The how-it-works screen is tagged and tracked under SCREEN_SLIDE_FRAGMENT.
            case 102:
                // Prevent the same fragment to reload
                if (mActiveFragment != ActiveFragment.SCREEN_SLIDE_FRAGMENT) {
                    mHowVeldevelWorksFragment = new HowVeldevelWorksFragment();

                    transaction.replace(R.id.activity_main_holder, mHowVeldevelWorksFragment, "SCREEN_SLIDE_FRAGMENT").commit();

                    textView = (TextView) v.findViewById(R.id.slidingmenu_sectionitem_label);
                    textView.setTextColor(getResources().getColor(R.color.titlebar_background));
                    mActiveFragment = ActiveFragment.SCREEN_SLIDE_FRAGMENT;
                    Analytics.with(getView().getContext())
                            .track(getActivity().getString(R.string.analytics_sidemenu__hoe_werkt_veldevel));
                }

                ((MainActivity) getActivity()).toggleMenu();
                break;
            case 201:
                // Prevent the same fragment to reload
                if (mActiveFragment != ActiveFragment.MY_ORDERS_FRAGMENT) {
                    mMyOrdersFragment = new MyOrdersFragment();

                    transaction.replace(R.id.activity_main_holder, mMyOrdersFragment, "MY_ORDERS_FRAGMENT").commit();

                    textView = (TextView) v.findViewById(R.id.slidingmenu_sectionitem_label);
                    textView.setTextColor(getResources().getColor(R.color.titlebar_background));
                    mActiveFragment = ActiveFragment.MY_ORDERS_FRAGMENT;
                    Analytics.with(getView().getContext())
                            .track(getActivity().getString(R.string.analytics_sidemenu__mijn_opdrachten));
                }

                ((MainActivity) getActivity()).toggleMenu();
                break;
            // Item 202 opens FixedOrdersFragment and records FIXED_ORDERS_FRAGMENT as active.
            case 202:
                // Prevent the same fragment to reload
                if (mActiveFragment != ActiveFragment.FIXED_ORDERS_FRAGMENT) {
                    mFixedOrdersFragment = new FixedOrdersFragment();

                    transaction.replace(R.id.activity_main_holder, mFixedOrdersFragment, "FIXED_ORDERS_FRAGMENT").commit();

                    textView = (TextView) v.findViewById(R.id.slidingmenu_sectionitem_label);
                    textView.setTextColor(getResources().getColor(R.color.titlebar_background));
                    mActiveFragment = ActiveFragment.FIXED_ORDERS_FRAGMENT;
                    Analytics.with(getView().getContext())
                            .track(getActivity().getString(R.string.analytics_sidemenu__gefixte_opdrachten));
                }

                ((MainActivity) getActivity()).toggleMenu();

                break;
            // The title is set before the check, so it is applied even when the details screen is
            // already shown.
            case 203:
                ((MainActivity) getActivity()).setTitle("GEGEVENS");

                // Prevent the same fragment to reload
                if (mActiveFragment != ActiveFragment.DETAILS_FRAGMENT) {
                    // Unlike the other screens, this instance is kept only in a local variable,
                    // not in a field.
                    DetailsFragment detailsFragment = new DetailsFragment();

                    transaction.replace(R.id.activity_main_holder, detailsFragment, "DETAILS_FRAGMENT").commit();

                    textView = (TextView) v.findViewById(R.id.slidingmenu_sectionitem_label);
                    textView.setTextColor(getResources().getColor(R.color.titlebar_background));
                    mActiveFragment = ActiveFragment.DETAILS_FRAGMENT;
                    Analytics.with(getView().getContext())
                            .track(getActivity().getString(R.string.analytics_sidemenu__mijn_gegevens));
                }

                ((MainActivity) getActivity()).toggleMenu();
                break;

            case 302:
                // Prevent the same fragment to reload
                if (mActiveFragment != ActiveFragment.ABOUT_VELDEVEL_FRAGMENT) {
                    mAboutVeldevelFragment = new AboutVeldevelFragment();

                    transaction.replace(R.id.activity_main_holder, mAboutVeldevelFragment, "ABOUT_VELDEVEL_FRAGMENT").commit();

                    textView = (TextView) v.findViewById(R.id.slidingmenu_sectionitem_label);
                    textView.setTextColor(getResources().getColor(R.color.titlebar_background));
                    mActiveFragment = ActiveFragment.ABOUT_VELDEVEL_FRAGMENT;
                    Analytics.with(getView().getContext())
                            .track(getActivity().getString(R.string.analytics_sidemenu__over_veldevel));
                }

                ((MainActivity) getActivity()).toggleMenu();
                break;
        }

        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

    /**
     * Reset all highlighted items in expandable listview
     * @param expandableListView
     */
    private void resetHighlightedItem(ExpandableListView expandableListView) {
        TextView textView;
        for (int i = 0; i < expandableListView.getChildCount(); i++) {
            textView = (TextView) expandableListView.getChildAt(i).findViewById(R.id.slidingmenu_sectionitem_label);
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.dark_text));
            }
        }
    }

    /**
     * Each value matches one screen that onChildClick can open; it is compared against the target
     * before replacing, to skip a reload.
     */
    private enum ActiveFragment {
        PLACE_ORDER_FRAGMENT,
        SCREEN_SLIDE_FRAGMENT,
        MY_ORDERS_FRAGMENT,
        ABOUT_VELDEVEL_FRAGMENT,
        DETAILS_FRAGMENT,
        FIXED_ORDERS_FRAGMENT,
    }
}
