/*
 * Lets the user collect up to three photos for a damage report, taken with the camera or picked
 * through a gallery selector, and shows them in three thumbnail slots. The list
 * mPhotoModelArrayList is the shared state: photo i always belongs to slot i of the image, flipper
 * and rejected-border arrays, and updateViews rebuilds every slot from it. onCreateView restores
 * any saved photos and then calls initViews, which finds the views, binds listeners, picks the
 * report, fills the list from it when still empty and draws the slots. A camera capture writes to
 * the file in mImageUri, which onActivityResult reads back, while gallery picks arrive as paths
 * through addSelectedPhotos. Confirming with the menu item attaches the three photos to the
 * report, notifies the target fragment and pops the back stack.
 */
package nl.veldevel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.activeandroid.query.Select;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.model.PhotoModel;
import nl.veldevel.utilities.Utils;
import nl.veldevel.view.FixButton;

/**
 * The photo list is the single source of truth; every view below only mirrors it by position.
 */
public class TakePhotosFragment extends Fragment {
    private static final int SELECT_PHOTO = 100;
    private static final String TAG = "TakePhotosFragment";

    /**
     * Request code passed to startActivityForResult for the camera and matched again in
     * onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;

    private View mView;
    /**
     * Child indexes of mSplashFlipper: 0 holds the splash images, 1 the photo grid; usePhoto uses
     * the literal 1 for the same child.
     */
    private static final int SPLASH_FLIPPER_SHOW_SPLASH_ANIMATION = 0;
    private static final int SPLASH_FLIPPER_SHOW_PHOTOS = 1;
    /**
     * Sizes the three slot arrays and caps the buttons; the menu item checks against the literal
     * 3, which equals this value.
     */
    private static final int MAX_NR_OF_PHOTOS = 3;

    /**
     * Report the photos are saved against, either loaded from the resubmit argument or the oldest
     * open one, or created fresh.
     */
    private DamageReportModel mLatestDamageReport;

    /**
     * Order is meaningful: photo i is shown in slot i, and removing one shifts the later photos
     * down a slot.
     */
    private ArrayList<PhotoModel> mPhotoModelArrayList = new ArrayList<>();

    /**
     * Set just before popBackStack in processSelectedPhotos and read again in onDestroy.
     */
    private boolean mPopWithoutRegistration;

    private FixButton mTakePhotoButton;
    private FixButton mSelectPhotoFromGalleryButton;
    private LinearLayout mHowToTakeAPhotoClickable;
    private TextView mMaakTenminsteTextView;

    private ViewFlipper viewFlipper1;
    private ViewFlipper viewFlipper2;
    private ViewFlipper viewFlipper3;

    private Animation slide_in_left, slide_out_right;
    private Animation mflyInAnimation;
    private Animation mflyInAnimation_500;
    private Animation mflyInAnimation_1000;
    private ViewFlipper mSplashFlipper;
    private ImageButton mImageRemoveButton1;
    private ImageButton mImageRemoveButton2;
    private ImageButton mImageRemoveButton3;

    private ImageView mSplashImage1;
    private ImageView mSplashImage2;
    private ImageView mSplashImage3;
    /**
     * Pixel width and height Picasso resizes each thumbnail to before centre-cropping it.
     */
    private static final int THUMBNAIL_SIZE = 200;

    private String[] mSelectedPhotos;
    private ImageView[] mImageViewArray;
    private ViewFlipper[] mViewFlipperArray;
    private ImageView[] mImageRejectedBorderArray;

    /**
     * Output file handed to the camera app; it is kept here and in the saved state because
     * onActivityResult rebuilds the photo from this field, not from the result intent.
     */
    private Uri mImageUri;

    public TakePhotosFragment() {
    }

    /**
     * Keeps the camera's target and the photos held so far, as file names, paths and rejected
     * flags, for a recreated screen.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", mImageUri);
        // Three parallel arrays with the same index, so onCreateView can rebuild photo i from
        // names[i], paths[i] and rejected[i].
        String[] names = new String[mPhotoModelArrayList.size()];
        String[] paths = new String[names.length];
        boolean[] rejected = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mPhotoModelArrayList.get(i).getFileName();
            paths[i] = mPhotoModelArrayList.get(i).getFilePath();
            rejected[i] = mPhotoModelArrayList.get(i).isRejected();
        }
        outState.putStringArray("photoNames", names);
        outState.putStringArray("photoPaths", paths);
        outState.putBooleanArray("photosRejected", rejected);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, the host never calls onCreateOptionsMenu and the OK item is never shown or
        // wired.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_photos, container, false);
        mView = view;
        // The bundle is ignored when the list already holds photos, so a fragment that kept its
        // list while its view was rebuilt does not append the same photos twice; with two saved
        // paths, two PhotoModels are rebuilt in order.
        if (savedInstanceState != null && mPhotoModelArrayList.isEmpty()) {
            mImageUri = savedInstanceState.getParcelable("imageUri");
            String[] paths = savedInstanceState.getStringArray("photoPaths");
            for (int i = 0; i < paths.length; i++) {
                mPhotoModelArrayList.add(new PhotoModel(savedInstanceState.getStringArray("photoNames")[i], paths[i], 0,
                        savedInstanceState.getBooleanArray("photosRejected")[i]));
            }
        }

        initViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!mPopWithoutRegistration) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The OK item is shown only at exactly three photos; updateViews and usePhoto call
        // invalidateOptionsMenu so this visibility is recomputed after each change.
        MenuItem menuItem = menu.findItem(nl.veldevel.R.id.action_ok);

        menuItem.setVisible(mPhotoModelArrayList.size() == 3);

        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The count is checked again on click because the item can still be tapped before
                // the menu is refreshed; returning false leaves the click unconsumed for further
                // menu handling.
                if (mPhotoModelArrayList.size() == 3) {
                    processSelectedPhotos();
                }

                return false;
            }
        });
    }


    /**
     * Must run after mView is set; the report lookup and list filling happen after the views exist
     * because updateViews at the end draws into them.
     */
    private void initViews() {
        mTakePhotoButton = (FixButton) mView.findViewById(R.id.fragment_take_photos_button);
        mSelectPhotoFromGalleryButton = (FixButton) mView.findViewById(R.id.fragment_select_photos_from_gallery_button);
        mHowToTakeAPhotoClickable = (LinearLayout) mView.findViewById(R.id.fragment_take_photos_description_clickable);
        mMaakTenminsteTextView = (TextView) mView.findViewById(R.id.maak_tenminste_drie_duidelijke_fotos);

        mImageRemoveButton1 = (ImageButton) mView.findViewById(R.id.fragment_take_photos_remove_button1);
        mImageRemoveButton2 = (ImageButton) mView.findViewById(R.id.fragment_take_photos_remove_button2);
        mImageRemoveButton3 = (ImageButton) mView.findViewById(R.id.fragment_take_photos_remove_button3);

        mSplashImage1 = (ImageView) mView.findViewById(R.id.fragment_take_photos_splashimage1);
        mSplashImage2 = (ImageView) mView.findViewById(R.id.fragment_take_photos_splashimage2);
        mSplashImage3 = (ImageView) mView.findViewById(R.id.fragment_take_photos_splashimage3);

        mflyInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fly_in);
        mflyInAnimation_500 = AnimationUtils.loadAnimation(getActivity(), R.anim.fly_in_delay_500);
        mflyInAnimation_1000 = AnimationUtils.loadAnimation(getActivity(), R.anim.fly_in_delay_1000);

        mSplashFlipper = (ViewFlipper) mView.findViewById(R.id.fragment_take_photos_splash_flipper);

        viewFlipper1 = (ViewFlipper) mView.findViewById(R.id.fragment_take_photos_viewflipper1);
        // One fade-in Animation instance is shared as the in-animation of all three flippers.
        slide_in_left = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        viewFlipper1.setInAnimation(slide_in_left);
        viewFlipper1.setOutAnimation(slide_out_right);
        viewFlipper1.setDisplayedChild(0);

        viewFlipper2 = (ViewFlipper) mView.findViewById(R.id.fragment_take_photos_viewflipper2);
        viewFlipper2.setInAnimation(slide_in_left);
        viewFlipper2.setOutAnimation(slide_out_right);
        viewFlipper2.setDisplayedChild(0);
        // Tapping slot 2 opens the camera only while fewer than two photos are held; with one
        // photo, the new capture becomes the second and lands in this slot.
        viewFlipper2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mPhotoModelArrayList.size() < 2) {
                    takePhoto();
                }
            }
        });

        viewFlipper3 = (ViewFlipper) mView.findViewById(R.id.fragment_take_photos_viewflipper3);
        viewFlipper3.setInAnimation(slide_in_left);
        viewFlipper3.setOutAnimation(slide_out_right);
        viewFlipper3.setDisplayedChild(0);
        // Same rule for slot 3: the camera opens only while fewer than three photos are held.
        viewFlipper3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mPhotoModelArrayList.size() < 3) {
                    takePhoto();
                }
            }
        });

        // Image views, flippers and rejected borders are all indexed the same way as the photo
        // list.
        mImageViewArray = new ImageView[MAX_NR_OF_PHOTOS];
        mImageViewArray[0] = (ImageView) mView.findViewById(R.id.fragment_take_photos_imageView1);
        mImageViewArray[0].setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageViewArray[1] = (ImageView) mView.findViewById(R.id.fragment_take_photos_imageView2);
        mImageViewArray[1].setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageViewArray[2] = (ImageView) mView.findViewById(R.id.fragment_take_photos_imageView3);
        mImageViewArray[2].setScaleType(ImageView.ScaleType.CENTER_CROP);

        mViewFlipperArray = new ViewFlipper[]{viewFlipper1, viewFlipper2, viewFlipper3};

        mImageRejectedBorderArray = new ImageView[3];
        mImageRejectedBorderArray[0] = (ImageView) mView.findViewById(R.id.fragment_take_photos_imageView1_rejected_border);
        mImageRejectedBorderArray[1] = (ImageView) mView.findViewById(R.id.fragment_take_photos_imageView2_rejected_border);
        mImageRejectedBorderArray[2] = (ImageView) mView.findViewById(R.id.fragment_take_photos_imageView3_rejected_border);

        bindViews();

        // Bundle.getLong returns 0 for a missing key, so only a nonzero resubmitDamageReportId
        // loads a specific report; otherwise the oldest open report is used or a new one is
        // created.
        if (getArguments() != null && getArguments().getLong("resubmitDamageReportId") != 0) {
            mLatestDamageReport = (DamageReportModel) DamageReportModel.load(DamageReportModel.class, getArguments().getLong("resubmitDamageReportId"));
        } else {
            getLatestDamageReport();
        }

        // The list is filled from the report only when nothing was restored: first from its saved
        // photos, else from its thumbnail URLs when it has no photos but a first URL.
        if (mPhotoModelArrayList.size() == 0 && mLatestDamageReport != null && mLatestDamageReport.getPhotos() != null && mLatestDamageReport.getPhotos().size() > 0) {
            mPhotoModelArrayList = new ArrayList<>(mLatestDamageReport.getPhotos());
        } else if (mPhotoModelArrayList.size() == 0 && mLatestDamageReport != null && mLatestDamageReport.getPhotos() != null && mLatestDamageReport.getPhotos().size() == 0 && mLatestDamageReport.getReportThumbnailUrls()[0] != null) {
            mPhotoModelArrayList = new ArrayList<>();

            for (int i = 0; i < mLatestDamageReport.getReportThumbnailUrls().length; i++) {

                boolean rejected = false;

                // Each URL index takes the matching isRejectedImage flag; any index above 2 stays
                // not rejected.
                if (i == 0) {
                    if (mLatestDamageReport.isRejectedImage1()) {
                        rejected = true;
                    }
                } else if (i == 1) {
                    if (mLatestDamageReport.isRejectedImage2()) {
                        rejected = true;
                    }
                } else if (i == 2) {
                    if (mLatestDamageReport.isRejectedImage3()) {
                        rejected = true;
                    }
                }

                String url = mLatestDamageReport.getReportThumbnailUrls()[i];
                File file = new File(url);
                // File.getName keeps only the last path segment as the file name, so a URL ending
                // in "/x/pic.jpg" yields "pic.jpg".
                PhotoModel photoModel = new PhotoModel(file.getName(), url, 0, true);
                photoModel.setRejected(rejected);
                mPhotoModelArrayList.add(photoModel);
            }

        }

        updateViews();
    }

    /**
     * Redraws all three slots from the list, so it is safe to call after any change in order or
     * count.
     */
    private void updateViews() {
        // Each flipper showing child 1 is advanced, which wraps back to child 0 when it has two
        // children, so every slot starts from its empty state before the photos are laid out
        // again.
        for (ViewFlipper v : mViewFlipperArray) {
            if (v.getDisplayedChild() == 1) {
                v.showNext();
            }
        }

        for (ImageView imageView : mImageViewArray) {
            imageView.setImageResource(android.R.color.transparent);
        }

        // Photo i is loaded into slot i and that slot is flipped to its photo; after removing the
        // first of three photos, slots 0 and 1 show the former second and third, and slot 2 stays
        // reset.
        for (int i = 0; i < mPhotoModelArrayList.size(); i++) {
            PhotoModel photoModel = mPhotoModelArrayList.get(i);

            Picasso.with(getActivity())
                    .load(photoModel.getFilePath())
                    .resize(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
                    .centerCrop()
                    .into(mImageViewArray[i]);

            mViewFlipperArray[i].showNext();

            if (photoModel.isRejected() && photoModel.getFilePath().contains("http")) {
                mImageRejectedBorderArray[i].setVisibility(View.VISIBLE);
            } else {
                mImageRejectedBorderArray[i].setVisibility(View.INVISIBLE);
            }

        }

        if (mPhotoModelArrayList.size() == 0) {
            // The splash animation and the hint text show only while no photos are held. Any
            // photo switches the flipper to the photo grid and hides the hint text.
            mSplashFlipper.setDisplayedChild(SPLASH_FLIPPER_SHOW_SPLASH_ANIMATION);
            mMaakTenminsteTextView.setVisibility(View.VISIBLE);
            animateSplashImages();
        } else {
            mSplashFlipper.setDisplayedChild(SPLASH_FLIPPER_SHOW_PHOTOS);
            mMaakTenminsteTextView.setVisibility(View.INVISIBLE);
        }

        updateButtons();
        // Refreshes the menu so the OK item's visibility follows the new photo count.
        getActivity().invalidateOptionsMenu();
    }

    private void updateButtons() {
        // The condition holds at three photos (3 > 2), when both the camera and gallery buttons
        // are disabled.
        if (mPhotoModelArrayList.size() > MAX_NR_OF_PHOTOS - 1) {
            mTakePhotoButton.setClickable(false);
            mTakePhotoButton.setEnabled(false);
            mSelectPhotoFromGalleryButton.setClickable(false);
            mSelectPhotoFromGalleryButton.setEnabled(false);
        } else {
            mTakePhotoButton.setClickable(true);
            mTakePhotoButton.setEnabled(true);
            mSelectPhotoFromGalleryButton.setClickable(true);
            mSelectPhotoFromGalleryButton.setEnabled(true);
        }
    }

    private void bindViews() {
        mTakePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        mSelectPhotoFromGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoFromGallery();
            }
        });

        mHowToTakeAPhotoClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                howToTakeAPhoto();
            }
        });

        mImageRemoveButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePhoto(0);
            }
        });

        mImageRemoveButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePhoto(1);
            }
        });

        mImageRemoveButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePhoto(2);
            }
        });
    }

    /**
     * Removal shifts later photos down by one index, so a full redraw is needed rather than
     * clearing one slot.
     */
    private void removePhoto(int index) {
        mPhotoModelArrayList.remove(index);
        updateViews();
    }

    private void animateSplashImages() {
        mSplashImage1.startAnimation(mflyInAnimation);
        mSplashImage2.startAnimation(mflyInAnimation_500);
        mSplashImage3.startAnimation(mflyInAnimation_1000);
    }

    private void getLatestDamageReport() {
        // Picks the row with the lowest Id among reports whose state column is below 2;
        // executeSingle returns that first row, or null when none match.
        DamageReportModel latestDamageReport = new Select().from(DamageReportModel.class).where("state < ?", 2).orderBy("Id").executeSingle();

        if (latestDamageReport == null) {
            createNewDamageReport();
            // The log reads mLatestDamageReport, which createNewDamageReport has just set, so the
            // two calls must stay in this order.
            Log.d(TAG, "No open damage reports found, creating a new one. id: " + mLatestDamageReport.getId());
        } else {
            Log.d(TAG, "Found latest damage report, nr: " + latestDamageReport.getId());
            mLatestDamageReport = latestDamageReport;
        }
    }

    private void createNewDamageReport() {
        // The new report is saved right away so it has a database id before any photo is linked to
        // it.
        mLatestDamageReport = new DamageReportModel("", "", false, false, false, 0, 0);
        mLatestDamageReport.save();
    }

    /**
     * Passes the held list to the report's deletePhotosExcept first, then links and saves each
     * held photo against the report before leaving the screen.
     */
    private void processSelectedPhotos() {
        mLatestDamageReport.deletePhotosExcept(mPhotoModelArrayList);

        for (PhotoModel photo : mPhotoModelArrayList) {
            photo.damageReportModel = mLatestDamageReport;
            photo.save();
        }

        // The target fragment is set by whoever opened this screen; when none is set, the done
        // flag is simply not reported.
        PlaceOrderFragment invoker = (PlaceOrderFragment) getTargetFragment();

        if (invoker != null) {
            invoker.setPhotosDone(true);
        }

        Analytics.with(getView().getContext()).track(getActivity().getString(R.string.analytics_opdracht_plaatsen__maak_fotos__confirm), new Properties().putValue("Last occurrence", Utils.getTimeStamp()));

        mPopWithoutRegistration = true;
        getFragmentManager().popBackStack();
    }

    private void selectPhotoFromGallery() {
        // The selector gets this fragment as its target, giving it a way back to the public
        // addSelectedPhotos.
        MultiPhotoSelector multiPhotoSelector = new MultiPhotoSelector();
        multiPhotoSelector.setTargetFragment(this, 0);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_main_holder, multiPhotoSelector);
        transaction.addToBackStack(null);
        transaction.commit();
        Analytics.with(getView().getContext()).track(getActivity().getString(R.string.analytics_opdracht_plaatsen__maak_fotos__fotos_importeren), new Properties().putValue("Last occurrence", Utils.getTimeStamp()));

    }

    private void howToTakeAPhoto() {
        ((MainActivity) getActivity()).setTitle("MAAK FOTO'S");

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        HowToMakePhotosFragment howToMakePhotosFragment = new HowToMakePhotosFragment();

        transaction.replace(R.id.activity_main_holder, howToMakePhotosFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo;
        // Place image on external drive from camera
        photo = new File(Environment.getExternalStorageDirectory(), "pic_" + mPhotoModelArrayList.size() + "_" + new Date().getTime() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        // Stored in the field because onActivityResult builds the photo from this URI and does not
        // read the result intent.
        mImageUri = Uri.fromFile(photo);

        // Start the image capture intent to take photo
        startActivityForResult(intent, TAKE_PICTURE);
        Analytics.with(getView().getContext()).track(getActivity().getString(R.string.analytics_opdracht_plaatsen__maak_fotos__maak_fotos), new Properties().putValue("Last occurrence", Utils.getTimeStamp()));

    }

    /**
     * Appends to the next free slot: the current size is the slot index, so loading and flipping
     * must happen before the add; with two photos held, the new one goes to slot 2 and becomes the
     * third. Callers keep the count below MAX_NR_OF_PHOTOS, since the slot arrays have three
     * entries.
     */
    private void usePhoto(PhotoModel photoModel) {
        mSplashFlipper.setDisplayedChild(1);

        Picasso.with(getActivity())
                .load(photoModel.getFilePath())
                .resize(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
                .centerCrop()
                .into(mImageViewArray[mPhotoModelArrayList.size()]);

        mViewFlipperArray[mPhotoModelArrayList.size()].showNext();
        mPhotoModelArrayList.add(photoModel);

        updateButtons();
        getActivity().invalidateOptionsMenu();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (TAKE_PICTURE):
                // Only a successful capture adds a photo; a cancelled capture leaves the list
                // unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImage = mImageUri;
                    File f = new File(selectedImage.getPath());
                    String fileName = f.getName();

                    PhotoModel photoModel = new PhotoModel(fileName, "file://" + f.getAbsolutePath(), 0, false);
                    usePhoto(photoModel);
                }
                break;
        }
    }

    /**
     * Adds the selected paths in order until three photos are held and skips the rest; with one
     * photo held and four selected, only the first two are added.
     */
    public void addSelectedPhotos(List<String> selectedItems) {
        mSelectedPhotos = selectedItems.toArray(new String[]{});

        if (mSelectedPhotos != null) {
            for (int i = 0; i < mSelectedPhotos.length; i++) {
                if (mPhotoModelArrayList.size() < MAX_NR_OF_PHOTOS) {
                    File f = new File(mSelectedPhotos[i]);
                    String fileName = f.getName();

                    PhotoModel photoModel = new PhotoModel(fileName, "file://" + mSelectedPhotos[i], 0, false);
                    usePhoto(photoModel);
                }
            }
        }
        mSelectedPhotos = null;
    }
}
