/*
 * Collects the user's name, phone, email, licence plate, postal code, password and a km range into
 * one UserModel. The form is prefilled from the first stored row, or else from a device account
 * name that looks like an email address. Fields turn red when they lose focus while empty or
 * malformed, and licence plates are checked against cached CarModel rows before ApiMediator is
 * asked. Confirming saves the model and, when every field passes, shows a progress dialog and
 * sends the model to ApiMediator. Results come back through three listeners registered in
 * initViews and cleared in onDestroy.
 */
package nl.veldevel.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.List;
import java.util.regex.Pattern;

import nl.veldevel.R;
import nl.veldevel.model.CarModel;
import nl.veldevel.model.UserModel;
import nl.veldevel.utilities.ApiMediator;
import nl.veldevel.utilities.Utils;

public class DetailsFragment extends Fragment {

    private String TAG = "DetailsFragment";
    /**
     * The single row this form edits. loadPreviouslySavedDetails sets it before any save is
     * possible, and saveDataToDatabase overwrites every field and stores it.
     */
    private UserModel mUserModel;

    // Views
    private EditText mNameEditText;
    private EditText mLastNameEditText;
    private EditText mPhoneEditText;
    private EditText mEmailEditText;
    private EditText mLicenseEditText;
    private EditText mPostalEditText;
    private EditText mPasswordEditText;
    private Button mOkButton;
    private SeekBar mKmBar;

    // Default text color of the fields
    private int normalColor;

    /**
     * Shared instance taken from the application context. Its listener slots point at this
     * fragment until onDestroy clears them.
     */
    private ApiMediator mApiMediator;

    /**
     * Created only by confirmDetails once validation passes; the login callbacks or onDestroyView
     * dismiss it.
     */
    private ProgressDialog mProgressDialog;

    // Set when the fragment is popped after a successful login
    private boolean mPopWithoutRegistration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_details, container, false);

        // Must be set before bindViews, because initViews registers the three callbacks on it.
        mApiMediator = ApiMediator.getInstance(getActivity().getApplicationContext());

        // Order matters: views must be bound before loadPreviouslySavedDetails writes stored
        // values into them.
        bindViews(v);
        loadPreviouslySavedDetails();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing all three slots stops the shared mediator from calling into this fragment after
        // it is destroyed.
        mApiMediator.setOnLoginSuccessListener(null);
        mApiMediator.setOnLoginFailureListener(null);
        mApiMediator.setOnLicensePlateCorrectListener(null);


        if (!mPopWithoutRegistration) {
        }
    }


    private void loadPreviouslySavedDetails() {
        // Takes the row with the lowest Id, or null when the table is empty.
        mUserModel = (UserModel) new Select().from(UserModel.class).orderBy("Id").executeSingle();

        // If there is some UserModel, load data into the fields
        if (mUserModel != null){
                mNameEditText.setText(mUserModel.getFirstName());
                mLastNameEditText.setText(mUserModel.getLastName());
                mPhoneEditText.setText(mUserModel.getPhoneNumber());
                mEmailEditText.setText(mUserModel.getEmail());
                mLicenseEditText.setText(mUserModel.getLicensePlate());
                mPostalEditText.setText(mUserModel.getPostalCode());
                mPasswordEditText.setText(mUserModel.getPassword());
                // The bar counts 5 km steps starting at 5, so a stored 25 km gives progress (25 -
                // 5) / 5 = 4. This is the inverse of the formula in saveDataToDatabase.
                mKmBar.setProgress((mUserModel.getDistanceKm() - 5) / 5);

            Log.d("", "Loaded latest existing UserModel");
        } else {
            // Unsaved model; it only gets a database row when saveDataToDatabase calls save.
            mUserModel = new UserModel();


            // Prefill the email field with an account name that looks like an email address
             Pattern emailPattern = Patterns.EMAIL_ADDRESS;
             // Any account name matching the email pattern overwrites the previous one, so the
             // last matching account in the array wins. With no match the field stays empty.
             Account[] accounts = AccountManager.get(getActivity()).getAccounts();
             for (Account account : accounts) {
                 if (emailPattern.matcher(account.name).matches()) {
                     String possibleEmail = account.name;
                    mEmailEditText.setText(possibleEmail);
                 }
             }

            Log.d("", "New UserModel created");
        }
    }


    private void bindViews(View v) {

        mNameEditText = (EditText) v.findViewById(R.id.fragment_details_name);
        mLastNameEditText = (EditText) v.findViewById(R.id.fragment_details_lastname);
        mPhoneEditText = (EditText) v.findViewById(R.id.fragment_details_phonenumber);
        mEmailEditText = (EditText) v.findViewById(R.id.fragment_details_email);
        mLicenseEditText = (EditText) v.findViewById(R.id.fragment_details_license_plate);
        mPostalEditText = (EditText) v.findViewById(R.id.fragment_details_postal_code);
        mPasswordEditText = (EditText) v.findViewById(R.id.fragment_details_password);
        mOkButton = (Button) v.findViewById(R.id.fragment_details_ok_button);
        mKmBar = (SeekBar) v.findViewById(R.id.fragment_details_km_bar);

        // Captured once so error colouring can be undone later.
        normalColor = getResources().getColor(R.color.menu_group_background);

        // Runs last because it attaches listeners to the fields bound above.
        initViews();
    }


    private void initViews() {
        // Set all listeners for the views
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving comes before validation, so even incomplete input is stored locally.
                // confirmDetails then decides whether to contact the server.
                saveDataToDatabase();
                confirmDetails();
            }
        });

        mNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    fieldValid(mNameEditText);
                }
            }
        });

        mLastNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    fieldValid(mLastNameEditText);
                }
            }
        });

        mPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    fieldValid(mPhoneEditText);
                }
            }
        });

        mEmailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Email and postal code use format checks that ignore an empty field. The
                    // other fields only check for emptiness.
                    specialFieldsValid();
                }
            }
        });

        mPostalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    specialFieldsValid();
                }
            }
        });

        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    fieldValid(mPasswordEditText);
                }
            }
        });

        mLicenseEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("", "onfocuschange");
                if (!hasFocus) {
                    Log.d("", "onfocusechange check license");
                    // Checks on every focus loss, including when the field is empty.
                    checkLicense(mLicenseEditText.getText().toString());
                }
            }
        });

        // Listen to the OnLicensePlateChecked response
        mApiMediator.setOnLicensePlateCorrectListener(mOnLicensePlateCorrectListener);
        // These registrations are paired with the nulling in onDestroy.
        mApiMediator.setOnLoginSuccessListener(mOnLoginSuccessListener);
        mApiMediator.setOnLoginFailureListener(mOnLoginFailureListener);


    }

    private void checkLicense(String license) {
        // Dashes are removed and letters lowercased for both the cache lookup and the API, so
        // "AB-12-CD" becomes "ab12cd".
        String licenseWithoutDash = license.replace("-", "").toLowerCase();

        // Any CarModel row whose kenteken equals the normalised plate counts as correct without a
        // network call.
        List<CarModel> knownLicenses = new Select()
                .from(CarModel.class).where("kenteken = ?", licenseWithoutDash).execute();

        if (knownLicenses.size() > 0) {
            Log.d("", "Found cached license in database");
            setmLicenseEditTextCorrect(true);
        } else {
            Log.d("", "Sending " + licenseWithoutDash + " to RDW API");
            // The answer arrives later through mOnLicensePlateCorrectListener, not as a return
            // value.
            mApiMediator.isLicenseCorrect(licenseWithoutDash);
        }

    }

    private ApiMediator.OnLicensePlateCorrectListener mOnLicensePlateCorrectListener = new ApiMediator.OnLicensePlateCorrectListener() {
        @Override
        public void onLicensePlateCorrect(boolean correct) {
            // Results that arrive after the fragment is detached are dropped, since getResources
            // needs an attached activity.
            if (getActivity() != null) {
                if (correct) {
                    Log.d("", "License plate correct");
                    setmLicenseEditTextCorrect(true);
                } else {
                    Log.d("", "License plate incorrect");
                    setmLicenseEditTextCorrect(false);
                }
            }
        }
    };

    private ApiMediator.OnLoginSuccessListener mOnLoginSuccessListener = new ApiMediator.OnLoginSuccessListener() {
        @Override
        public void onLoginSuccess() {

            Log.d("", "onLoginSuccess");

            // Only a PlaceOrderFragment that opened this screen as its target is told the details
            // are valid, and then this screen is popped.
            Fragment invoker = getTargetFragment();
            if (invoker instanceof PlaceOrderFragment){
                ((PlaceOrderFragment) invoker).setDetailsValid();

                if (getFragmentManager() != null) {
                    if (mProgressDialog != null) {
                        mProgressDialog.hide();
                        mProgressDialog.dismiss();

                        // Set just before popping so onDestroy can tell this exit apart from
                        // others.
                        mPopWithoutRegistration = true;
                        getFragmentManager().popBackStack();
                    }
                }
            } else {
                mProgressDialog.hide();
                mProgressDialog.dismiss();

                // When no PlaceOrderFragment is the target, the screen stays open and only a toast
                // confirms the login.
                Toast.makeText(getActivity(), "Aangemeld, de gegevens zijn verwerkt.", Toast.LENGTH_LONG).show();
            }
        }
    };

    private ApiMediator.OnLoginFailureListener mOnLoginFailureListener = new ApiMediator.OnLoginFailureListener() {
        @Override
        public void onLoginFailure() {
            mProgressDialog.hide();
            mProgressDialog.dismiss();

            // Shows a message whose OK button only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Login is mislukt")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            builder.create();
            builder.show();
        }
    };

    /**
     * Switches the plate field between the two plate backgrounds. The correct state uses the title
     * bar colour for the text, the failed state uses red.
     */
    private void setmLicenseEditTextCorrect(boolean correct) {

        // This allows for red outline and text
        if (correct) {
            mLicenseEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.licenceplatecorrect));
            mLicenseEditText.setTextColor(getResources().getColor(R.color.titlebar_background));
        } else {
            mLicenseEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.licence_plate_failed));
            mLicenseEditText.setTextColor(Color.RED);
        }
    }

    private void saveDataToDatabase() {

        String firstName = mNameEditText.getText().toString();
        String lastName = mLastNameEditText.getText().toString();
        String phoneNumber = mPhoneEditText.getText().toString();
        String email = mEmailEditText.getText().toString();
        String license = mLicenseEditText.getText().toString();
        String postal = mPostalEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        // Inverse of the mapping in loadPreviouslySavedDetails: progress 0 gives 5 km, and
        // progress 3 gives 5 + 3 * 5 = 20 km.
        int distanceKm = 5 + (mKmBar.getProgress() * 5);

        mUserModel.setFirstName(firstName);
        mUserModel.setLastName(lastName);
        mUserModel.setPhoneNumber(phoneNumber);
        mUserModel.setEmail(email);
        mUserModel.setLicensePlate(license);
        mUserModel.setPostalCode(postal);
        mUserModel.setPassword((password));
        mUserModel.setDistanceKm(distanceKm);

        // Persists through ActiveAndroid, always writing the one model object this fragment holds.
        mUserModel.save();
    }


    private void confirmDetails() {


        // The && short-circuits, so specialFieldsValid is skipped when a field is missing.
        // allFieldsFilled has already coloured email and postal code by format in that case.
        if (allFieldsFilled() && specialFieldsValid()) {
            // Reports the confirmation with contact details, range and a timestamp to Segment
            // analytics.
            Analytics.with(getView().getContext())
                    .track(getActivity().getString(R.string.analytics_opdracht_plaatsen__gegevens__confirm),
                            new Properties()
                                    .putValue("Name", mUserModel.getFirstName())
                                    .putValue("Phone", mUserModel.getPhoneNumber())
                                    .putValue("E-mail", mUserModel.getEmail())
                                    .putValue("License", mUserModel.getLicensePlate())
                                    .putValue("Zipcode", mUserModel.getPostalCode())
                                    .putValue("Range", mUserModel.getDistanceKm())
                                    .putValue("Last occurrence", Utils.getTimeStamp()));

            // Indeterminate dialog (last argument true) that stays up until a login callback or
            // onDestroyView dismisses it.
            mProgressDialog =  ProgressDialog.show(getActivity(), "", "Bezig met aanmelden. Een ogenblik geduld a.u.b.", true);
            hideKeyboard();
            // Saves again so that the menu path, which skips the OK button's save, also sends the
            // current field values.
            saveDataToDatabase();

            //Send details to server
            mApiMediator.webappCreateUserAccount(mUserModel);
        }
    }

    private void hideKeyboard() {
        // Hide the soft keyboard for the focused view, if any
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden via the focused view's window token; with nothing focused,
        // nothing is done.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private boolean fieldValid(EditText field) {

        // Returns true when the field has text; showErrorField colours the field as a side effect.
        return !showErrorField(field, field.getText().toString().isEmpty());

    }

    // If fields are not empty and have wrong format, mark them as such
    // Not checking if they are empty
    private boolean specialFieldsValid() {

        // Empty fields count as valid here; emptiness is left to allFieldsFilled.
        boolean valid = true;

        boolean error = false;

        // Email
        if (!mEmailEditText.getText().toString().isEmpty()) {
            if (showErrorField(mEmailEditText, !Patterns.EMAIL_ADDRESS.matcher(mEmailEditText.getText().toString()).matches())) {
                error = true;
            }
        }

        // Postal code
        if (!mPostalEditText.getText().toString().isEmpty()) {
            // String.matches needs the whole text to match: four digits, optional whitespace, two
            // letters. So "1234 AB" and "1234ab" pass, while "123AB" or "1234 A" fail.
            if (showErrorField(mPostalEditText, !mPostalEditText.getText().toString().matches("(\\d{4})\\s*([A-Za-z]{2})"))) {
                error = true;
            }
        }

        if (error) {
            valid = false;
        }

        return valid;
    }

    private boolean allFieldsFilled() {

        // Every field is checked without stopping at the first failure, so all bad fields turn red
        // in one pass.
        boolean valid = true;

        boolean error = false;

        // Name
        if (showErrorField(mNameEditText, mNameEditText.getText().toString().isEmpty())) {
            error = true;
        }

        // Lastname
        if (showErrorField(mLastNameEditText, mLastNameEditText.getText().toString().isEmpty())) {
            error = true;
        }

        // Phone number
        if (showErrorField(mPhoneEditText, mPhoneEditText.getText().toString().isEmpty())) {
            error = true;
        }

        // Email
        if (showErrorField(mEmailEditText, (mEmailEditText.getText().toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(mEmailEditText.getText().toString()).matches()))) {
            error = true;
        }

        // Postal code
        if (showErrorField(mPostalEditText,(mPostalEditText.getText().toString().isEmpty() || !mPostalEditText.getText().toString().matches("(\\d{4})\\s*([A-Za-z]{2})")))) {
            error = true;
        }

        // Password
        if (showErrorField(mPasswordEditText, mPasswordEditText.getText().toString().isEmpty())) {
            error = true;
        }

        if (error) {
            valid = false;
        }

        return valid;
    }

    private boolean showErrorField(EditText edit, boolean error) {
        int color;

        if (error) {
            // The hint colour changes too, so an empty field shows its hint in red.
            color = Color.rgb(255, 68, 68);
        } else {
            color = normalColor;
        }

        edit.setTextColor(color);
        edit.setHintTextColor(color);
        // Passes the flag back unchanged so callers can mark a field and test it in one
        // expression.
        return error;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The activity's menu must already hold action_ok; this fragment only makes it visible and
        // attaches the handler.
        MenuItem menuItem = menu.findItem(R.id.action_ok);
        menuItem.setVisible(true);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item){
                confirmDetails();
                // Returning false does not consume the click, so other handlers still receive it.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing at this point would otherwise outlive the fragment's view.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
