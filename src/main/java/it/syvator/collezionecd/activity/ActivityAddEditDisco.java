/*
 * Lets the user add a new disco or edit an existing one. The form can be filled from intent
 * extras, a barcode scan, picked images or a Discogs keyword search, and it is saved through
 * DiscoRepository. A search fetches one page of ten results and keeps the raw JSON, its parsed
 * form and an absolute result position together, then requests the release at that position. The
 * prev and next buttons move the position and fetch the neighbouring page only when it crosses a
 * page boundary. Network callbacks run on OkHttp threads and post their UI work to mHandler on the
 * main thread. Images, barcode, search page, position and button cooldown survive recreation
 * through onSaveInstanceState and the end of onCreate.
 */
package it.syvator.collezionecd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.smarteist.autoimageslider.SliderView;
import com.whygraphics.multilineradiogroup.MultiLineRadioGroup;

import app.billing.PremiumStatus;
import app.callbacks.DiscogsReleaseCallback;
import app.callbacks.PendingDiscoSave;
import converters.StringListConverter;
import disco.ImageSliderAdapter;
import it.syvator.collezionecd.R;
import it.syvator.collezionecd.database.Disco;
import it.syvator.collezionecd.discogs.BarcodeResult;
import it.syvator.collezionecd.discogs.Pagination;
import it.syvator.collezionecd.discogs.RequestResult;
import repository.DiscoRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ActivityAddEditDisco extends AppCompatActivity{
    /**
     * Index, within the first page, of the release requested right after a successful search.
     */
    public static final int INITIAL_INDEX = 0;
    public DiscoRepository mDiscoRepository;
    public TextInputLayout mAuthorLayout;
    public AppCompatAutoCompleteTextView mAuthorInput;
    public TextInputLayout mTitleLayout;
    public EditText mTitleInput;
    public TextInputLayout mYearLayout;
    public EditText mYearInput;
    public EditText mCountryInput;
    public TextInputLayout mStyleLayout;
    public AppCompatAutoCompleteTextView mStyleInput;
    public EditText mTrackInput;
    public EditText mNoteInput;
    public CheckBox mCopiaCheckBox;
    public CheckBox mOriginaleCheckBox;
    public RatingBar mRatingBar;
    public PremiumStatus premiumStatus;
    public SliderView mImageSlider;
    /**
     * Image URIs of the disco. It is null until images arrive from the edit intent, saved state or
     * the picker, and onActivityResult creates the list when it is still null.
     */
    public List<String> mImagesUri;
    /**
     * Favourite flag, carried through an edit unchanged; insertDisco stores false instead.
     */
    public boolean mPreferiti;
    /**
     * Whether the disco belongs to the wishlist. It is taken from the edit intent, and saving
     * forces it to true when the caller is the wishlist activity.
     */
    public boolean mWishlist;
    public MultiLineRadioGroup mTypeGroup;
    public List<String> mStyles;
    /**
     * Barcode stored with the disco, set by a scan, the edit intent or saved state. Saving a new
     * disco uses it for the duplicate-barcode check.
     */
    public String mBarcode;
    /**
     * The disco as it was when edit mode opened, looked up by author, title, year and format.
     * Saving compares the form against these four fields.
     */
    public Disco mOriginalDisco;
    public TextView mDiscogsDataTextView;
    public TextView mNumberResultTextView;
    public RelativeLayout mButtonsLayout;
    public boolean mButtonsVisible;
    public Button mPrevButton;
    public Button mNextButton;
    public boolean mButtonsDisabled;
    /**
     * Main-thread handler. OkHttp callbacks post UI changes here, and the prev/next cooldown is
     * scheduled on it; onDestroy removes the pending cooldown.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public long mStartTime;
    /**
     * Milliseconds left of the prev/next cooldown, full at 60000. On restore it is reduced by the
     * time elapsed since mStartTime.
     */
    public long mRemainingTime = 60000L;
    public Runnable mButtonsCooldownRunnable;
    /**
     * The current page of search results. Only the raw JSON in mRequestResultString is saved
     * across recreation, and onCreate parses it again.
     */
    public RequestResult mRequestResult;
    public String mRequestResultString;
    public Gson mJsonParser = new Gson();
    /**
     * Absolute index of the shown result across all pages, not within one page. Its offset in the
     * page is mResultPosition % 10, so 23 is entry 3 of the third page.
     */
    public int mResultPosition;

    public interface ResultListener{
        void onConfirm(boolean confirmed);
    }

    /** The response of a Discogs search: its outcomes are posted to the main thread. */
    public abstract static class SearchCallback implements Callback {
        public final ActivityAddEditDisco activity;

        SearchCallback(ActivityAddEditDisco activity) {
            this.activity = activity;
        }
    }

    /** The prev or next button of the search results. */
    public abstract static class PageClickListener implements View.OnClickListener {
        public final ActivityAddEditDisco activity;

        PageClickListener(ActivityAddEditDisco activity) {
            this.activity = activity;
        }
    }

    /** The response of the page of results that a prev or next button fetched. */
    public abstract static class DetailCallback implements Callback {
        public final PageClickListener parent;

        DetailCallback(PageClickListener parent) {
            this.parent = parent;
        }
    }

    static {
        // Loads the native library that implements getUserKey and getSecretKey. Calling those
        // methods before the library is loaded would throw UnsatisfiedLinkError.
        System.loadLibrary("api-keys");
    }

    private native String getUserKey();

    private native String getSecretKey();

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. Both the automatic scan in onCreate and the scan menu option launch it.
     */
    public final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(), result -> {

        // A cancelled scan returns null contents. Returning here keeps any barcode already held.
        if (result.getContents() == null) {
            return;
        }

        // Keeps the scanned barcode for the disco being saved.
        mBarcode = result.getContents();
    });

    /**
     * Fetches one release by id from Discogs asynchronously, passing the API keys from the native
     * methods. The base URL can be replaced through the discogs.api.url system property. The
     * method returns at once, and DiscogsReleaseCallback handles the response.
     */
    public static void requestRelease(ActivityAddEditDisco activity, int releaseId) {
        String requestDiscoCodeUrl = System.getProperty("discogs.api.url", "https://api.discogs.com") + "/releases/" + releaseId + "?key="
                + activity.getUserKey() + "&secret="
                + activity.getSecretKey();
        // A new OkHttpClient is built for each request, here and in the other network calls of
        // this activity.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestDiscoCodeUrl)
                .header("User-Agent", "CD Collection/2.2.0 (support@mail.example)")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new DiscogsReleaseCallback(activity));
    }

    /**
     * Takes a page of results that prev or next fetched. It is parsed on the OkHttp thread; the
     * main thread stores the page and the position together, then requests the release at this
     * position's offset in that page.
     */
    void showPage(String resultString, int position) {
        RequestResult result = mJsonParser.fromJson(resultString, RequestResult.class);
        // Parsing and the lookup run on the OkHttp thread. For position 10, the lookup takes entry
        // 10 % 10 = 0 of the newly fetched page.
        int releaseId = result.getmResults().get(position % 10).getmId();
        // The page, position and counter are replaced in one main-thread step, only after the new
        // page has arrived. The release is requested only after that.
        mHandler.post(() -> {
            mRequestResultString = resultString;
            mRequestResult = result;
            showResultPosition(position);
            requestRelease(this, releaseId);
        });
    }

    /** Makes the result at this absolute position the current one, with its counter. */
    void showResultPosition(int position) {
        mResultPosition = position;
        // The counter is one-based: position 0 of 37 items shows as 1 of 37.
        mNumberResultTextView.setText(getString(R.string.number_result_found, mResultPosition + 1, mRequestResult.getmPagination().getmItems()));
    }

    /**
     * Builds a new disco from the form values plus mBarcode, mImagesUri and mWishlist, with the
     * favourite flag false, then inserts it and sets RESULT_OK. It does not finish the activity,
     * so the caller must do that.
     */
    public final void insertDisco(String author, String title, String year, float ratingBarValue, boolean copiaCheckBox, boolean originaleCheckBox, String styleString, String trackString, String noteString, String typeString, String country) {
        Disco disco = new Disco(author, title, year, ratingBarValue, copiaCheckBox, originaleCheckBox, styleString, trackString, noteString, typeString, mBarcode, mImagesUri, false, mWishlist, country);
        mDiscoRepository.insert(disco);
        Toast.makeText(getApplicationContext(), R.string.event_save_disco, Toast.LENGTH_SHORT).show();
        // Only the result code carries information; the result intent is empty.
        setResult(RESULT_OK, new Intent());
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_disco);
        mDiscoRepository = new DiscoRepository(getApplication());
        premiumStatus = PremiumStatus.getInstance(this);
        final Toolbar addEditDiscoToolbar = findViewById(R.id.add_edit_disco_toolbar);
        addEditDiscoToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close_white_24dp));
        setSupportActionBar(addEditDiscoToolbar);
        // The close icon finishes without saving and without setting a result.
        addEditDiscoToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityAddEditDisco.this.finish();
            }
        });
        mAuthorLayout = findViewById(R.id.disco_author_layout);
        mAuthorInput = findViewById(R.id.disco_author);
        // The author and style inputs autocomplete from the values already stored in the
        // repository.
        List<String> mAuthors = mDiscoRepository.loadAuthors();
        String[] authors = mAuthors.toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1, authors);
        mAuthorInput.setAdapter(adapter);

        mTitleLayout = findViewById(R.id.disco_title_layout);
        mTitleInput = findViewById(R.id.disco_title);
        mYearLayout = findViewById(R.id.disco_year_layout);
        TextInputLayout countryLayout = findViewById(R.id.disco_paese_layout);
        mYearInput = findViewById(R.id.disco_year);
        mCountryInput = findViewById(R.id.disco_paese);
        mStyleLayout = findViewById(R.id.disco_stile_layout);
        mStyleInput = findViewById(R.id.disco_stile);
        mStyles = mDiscoRepository.loadStyles();
        String[] styles = mStyles.toArray(new String[0]);
        adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1, styles);
        mStyleInput.setAdapter(adapter);
        mTrackInput = findViewById(R.id.disco_tracklist);
        mNoteInput = findViewById(R.id.disco_note);
        mCopiaCheckBox = findViewById(R.id.disco_copia);
        mOriginaleCheckBox = findViewById(R.id.disco_originale);
        mRatingBar = findViewById(R.id.disco_valutazione);
        mImageSlider = findViewById(R.id.images_slider);
        mTypeGroup = findViewById(R.id.disco_type);
        mDiscogsDataTextView = findViewById(R.id.discogs_data);
        mDiscogsDataTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mNumberResultTextView = findViewById(R.id.number_result_found);
        mPrevButton = findViewById(R.id.button_prev);
        mNextButton = findViewById(R.id.button_next);
        mButtonsLayout = findViewById(R.id.buttons_layout);
        // Ends the prev/next cooldown. It re-enables both buttons and refills the remaining time
        // to the full 60000 ms for the next cooldown.
        mButtonsCooldownRunnable = new Runnable() {
            @Override
            public void run() {
                mButtonsDisabled = false;
                mRemainingTime = 60000L;
                mPrevButton.setEnabled(true);
                mNextButton.setEnabled(true);
            }
        };
        FloatingActionButton fabScan = findViewById(R.id.scan_fab);

        Intent addEditDiscoIntent = getIntent();
        // The branches are tried in order, so an EXTRA_ID_ACTIVITY naming the style list or disc
        // list wins over EXTRA_ID. Only the edit branch fills every field and loads
        // mOriginalDisco.
        if (addEditDiscoIntent.hasExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY") && addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY").equals(this.getString(R.string.activity_ListaAutoriByStile))) {

            mStyleInput.setText(addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_STILE"));

        } else if (addEditDiscoIntent.hasExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY") && addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY").equals(this.getString(R.string.activity_ShowDischi))){
            // From the disc list, an author with a style fills both fields, and an author alone
            // fills only the author.
            if (addEditDiscoIntent.hasExtra("it.syvator.collezionecd.EXTRA_STILE") && addEditDiscoIntent.hasExtra("it.syvator.collezionecd.EXTRA_AUTORE")) {

                mStyleInput.setText(addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_STILE"));
                mAuthorInput.setText(addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_AUTORE"));

            } else if (addEditDiscoIntent.hasExtra("it.syvator.collezionecd.EXTRA_AUTORE")) {

                mAuthorInput.setText(addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_AUTORE"));

            }
        } else if (addEditDiscoIntent.hasExtra("it.syvator.collezionecd.EXTRA_ID")) {

            // Edit mode: the toolbar title changes and every field, flag, barcode and image list
            // comes from the extras.
            addEditDiscoToolbar.setTitle(getString(R.string.edit_CD_label));

            String autore = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_AUTORE");
            mAuthorInput.setText(autore);

            String titolo = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_TITOLO");
            mTitleInput.setText(titolo);

            String anno = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_ANNO");
            mYearInput.setText(anno);

            String country = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_PAESE");
            mCountryInput.setText(country);

            String stile = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_STILE");
            mStyleInput.setText(stile);

            String tracklist = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_TRACKLIST");
            mTrackInput.setText(tracklist);

            String note = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_NOTE");
            mNoteInput.setText(note);

            boolean copia = addEditDiscoIntent.getBooleanExtra("it.syvator.collezionecd.EXTRA_COPIA", false);
            mCopiaCheckBox.setChecked(copia);

            boolean originale = addEditDiscoIntent.getBooleanExtra("it.syvator.collezionecd.EXTRA_ORIGINALE", false);
            mOriginaleCheckBox.setChecked(originale);

            float valutazione = addEditDiscoIntent.getFloatExtra("it.syvator.collezionecd.EXTRA_VALUTAZIONE", 0);
            mRatingBar.setRating(valutazione);

            mPreferiti = addEditDiscoIntent.getBooleanExtra("it.syvator.collezionecd.EXTRA_PREFERITO", false);

            mWishlist = addEditDiscoIntent.getBooleanExtra("it.syvator.collezionecd.EXTRA_WISHLIST", false);

            mBarcode = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_BARCODE");

            String imagesUriAsString = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_IMAGES_URI");

            // The images extra is a single string, which StringListConverter turns back into the
            // list. The slider is shown only when that list is non-null and non-empty.
            mImagesUri = StringListConverter.stringToList(imagesUriAsString);

            String type = addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_FORMATO");
            mTypeGroup.check(type);

            if (mImagesUri != null) {
                if (!mImagesUri.isEmpty()) {
                    ImageSliderAdapter adapter1 = new ImageSliderAdapter(mImagesUri);
                    mImageSlider.setSliderAdapter(adapter1);
                    mImageSlider.setVisibility(View.VISIBLE);
                }
            }

            // Looked up with the values as passed in, before any edit, so saving can tell whether
            // an identifying field changed.
            mOriginalDisco = mDiscoRepository.getDisco(autore, titolo, anno, type);
        } else if (savedInstanceState == null) {
            // The preference stores the id of the chosen radio button. The scanner opens
            // automatically only when that id is the enable option; a missing preference counts as
            // disabled.
            int enableBarcode = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE).getInt("enable_barcode", R.id.disable_barcode);

            if (enableBarcode == R.id.enable_barcode) {

                final ScanOptions options = new ScanOptions();
                options.setOrientationLocked(false);

                scanLauncher.launch(options);
            }
        }


        // Each watcher clears its field's error as soon as the text changes, so a message set by a
        // failed save disappears once the user edits that field.
        mAuthorInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAuthorLayout.isErrorEnabled()) {
                    mAuthorLayout.setErrorEnabled(false);
                }
            }
        });

        mTitleInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTitleLayout.isErrorEnabled()) {
                    mTitleLayout.setErrorEnabled(false);
                }
            }
        });

        mYearInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mYearLayout.isErrorEnabled()) {
                    mYearLayout.setErrorEnabled(false);
                }
            }
        });

        mStyleInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mStyleLayout.isErrorEnabled()) {
                    mStyleLayout.setErrorEnabled(false);
                }
            }
        });

        fabScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAddEditDisco.this);
                builder.setTitle(getResources().getString(R.string.select_option));
                // Item index 0 starts a scan, 1 opens the keyword search dialog and 2 opens the
                // image picker.
                builder.setItems(new String[]{getString(R.string.scan_label), getString(R.string.search_cd_label), getString(R.string.add_image_label)}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (i == 0) {

                            ScanOptions options = new ScanOptions();
                            options.setOrientationLocked(false);

                            scanLauncher.launch(options);

                        } else if (i == 1) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAddEditDisco.this);
                            builder.setCancelable(false);
                            LayoutInflater inflater = LayoutInflater.from(ActivityAddEditDisco.this);
                            View view = inflater.inflate(R.layout.search_cd_layout, ActivityAddEditDisco.this.findViewById(R.id.content), false);
                            final EditText keywordEditText = view.findViewById(R.id.keyword);
                            builder.setView(view);
                            builder.setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInte, int id) {
                                    // A blank or whitespace-only keyword returns before
                                    // searchDiscogs is called, so no request is sent.
                                    String keyword = keywordEditText.getText().toString().trim();
                                    if (keyword.isEmpty())
                                        return;
                                    ActivityAddEditDisco.this.searchDiscogs(keyword);
                                    dialogInte.dismiss();
                                }
                            });
                            builder.setNegativeButton(R.string.cancel_label, new CancelClickListener());
                            builder.show();


                        } else if (i == 2) {

                            ActivityAddEditDisco activity = ActivityAddEditDisco.this;
                            // Picks a square-cropped image. Request code 2404 leads to
                            // onActivityResult, which takes the returned image URI.
                            ImagePicker.with(activity)
                                    .crop(1.0f, 1.0f)
                                    .start(2404);
                        }
                    }
                });

                builder.setNegativeButton(ActivityAddEditDisco.this.getResources().getString(R.string.cancel_label), new ImageDialogDismissListener());
                AlertDialog imageDialog = builder.create();
                imageDialog.show();
            }
        });

        // Restores what onSaveInstanceState stored. It runs after the intent branches, so the
        // saved images and barcode replace the ones read from an edit intent.
        if (savedInstanceState != null) {
            mButtonsDisabled = savedInstanceState.getBoolean("buttonsDisabled");

            if (mButtonsDisabled) {
                mStartTime = savedInstanceState.getLong("startTime");
                mRemainingTime = savedInstanceState.getLong("remainingTime");
                // Example: with 60000 ms left at save time and 15000 ms elapsed since startTime,
                // the cooldown resumes with 45000 ms. mStartTime is reset to now, so a later save
                // measures from this point.
                mRemainingTime -= System.currentTimeMillis() - mStartTime;
                mStartTime = System.currentTimeMillis();
                // The buttons stay disabled until the rescheduled cooldown runnable re-enables
                // them.
                mPrevButton.setEnabled(false);
                mNextButton.setEnabled(false);
                mHandler.postDelayed(mButtonsCooldownRunnable, mRemainingTime);
            } else {
                mPrevButton.setEnabled(true);
                mNextButton.setEnabled(true);
            }

            mImagesUri = savedInstanceState.getStringArrayList("imagesUri");
            if (mImagesUri != null) {
                if (!mImagesUri.isEmpty()) {
                    ImageSliderAdapter adapter1 = new ImageSliderAdapter(mImagesUri);
                    mImageSlider.setSliderAdapter(adapter1);
                    mImageSlider.setVisibility(View.VISIBLE);
                }

            }

            mBarcode = savedInstanceState.getString("barcode");

            mRequestResultString = savedInstanceState.getString("requestResultString");
            // Gson returns null for a null string, so mRequestResult stays null when no search had
            // run. Below, it is only read when the result views were visible.
            mRequestResult = mJsonParser.fromJson(mRequestResultString, RequestResult.class);
            mResultPosition = savedInstanceState.getInt("resultPosition");
            mButtonsVisible = savedInstanceState.getBoolean("buttonsVisibility");

            // The result views come back only when a search had produced results before
            // recreation.
            if (mButtonsVisible) {
                mNumberResultTextView.setText(getString(R.string.number_result_found, mResultPosition + 1, mRequestResult.getmPagination().getmItems()));
                mNumberResultTextView.setVisibility(View.VISIBLE);
                mButtonsLayout.setVisibility(View.VISIBLE);
                mDiscogsDataTextView.setVisibility(View.VISIBLE);
            } else {
                mNumberResultTextView.setVisibility(View.GONE);
                mButtonsLayout.setVisibility(View.GONE);
                mDiscogsDataTextView.setVisibility(View.GONE);
            }

        }

        mPrevButton.setOnClickListener(new PageClickListener(this) {
            @Override
            public void onClick(View v) {
                // Position 0 is the first result overall, so there is nothing before it.
                if (mResultPosition == 0)
                    return;

                boolean pageRequested = true;

                Pagination pagination = mRequestResult.getmPagination();

                // The position and its counter move once the results that hold it are loaded, so a
                // failed or slow page leaves them on the page that is shown.
                final int position = mResultPosition - 1;

                // Moving back from the first entry of a page needs the previous page. From 10, the
                // new position 9 gives (9 + 1) % 10 == 0, so the prev URL is fetched and showPage
                // takes entry 9 of that page.
                if ((position + 1) % 10 == 0) {

                    String url = pagination.getmUrls().getmPrev();
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .header("User-Agent", "CD Collection/2.2.0 (support@mail.example)")
                            .build();
                    Call call = client.newCall(request);
                    call.enqueue(new DetailCallback(this) {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Failures arrive on an OkHttp thread, so each error toast is posted
                            // to mHandler.
                            mHandler.post(new ShowNetworkErrorInnerRunnable(this));
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if(response.isSuccessful()) {
                                try {
                                    ResponseBody body = response.body();
                                    if (body != null) {
                                        showPage(body.string(), position);
                                    } else {
                                        mHandler.post(new ShowCdInfoErrorInnerRunnable(this));
                                    }
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    mHandler.post(new PrevPageReadErrorToast(this));
                                }
                            } else {
                                // An unsuccessful response is closed here because its body is
                                // never read; on success, body.string() consumes the body.
                                response.close();
                                mHandler.post(new PrevPageStatusErrorToast(this));
                            }
                        }
                    });

                } else {
                    pageRequested = false;
                }

                // Within the same page the stored results already hold the target. From 5,
                // position 4 is set and entry 4 % 10 of the current page is requested.
                if (!pageRequested) {
                    showResultPosition(position);
                    List<BarcodeResult> barcodeResults = mRequestResult.getmResults();
                    // showResultPosition has just set mResultPosition to the new position, so this
                    // indexes the new entry.
                    requestRelease(ActivityAddEditDisco.this, barcodeResults.get(mResultPosition % 10).getmId());
                }
            }
        });

        mNextButton.setOnClickListener(new PageClickListener(this) {
            @Override
            public void onClick(View v) {
                boolean pageRequested = true;

                Pagination pagination = mRequestResult.getmPagination();

                // The last result has index items - 1, so with 37 items next stops at 36.
                if (mResultPosition == pagination.getmItems() - 1)
                    return;

                // As for prev, the position moves once the results that hold it are loaded.
                final int position = mResultPosition + 1;

                // Crossing into the next page: from 9 the new position is 10, and 10 % 10 == 0, so
                // the next URL is fetched and showPage takes entry 0 of that page.
                if (position % 10 == 0) {
                    String url = pagination.getmUrls().getmNext();
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .header("User-Agent", "CD Collection/2.2.0 (support@mail.example)")
                            .build();
                    Call call = client.newCall(request);
                    call.enqueue(new DetailCallback(this) {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mHandler.post(new DiscoEditNetworkErrorToast(this));
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if(response.isSuccessful()){
                                try {
                                    ResponseBody body = response.body();
                                    if (body != null) {
                                        showPage(body.string(), position);
                                    } else {
                                        mHandler.post(new NextPageEmptyBodyToast(this));
                                    }
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    mHandler.post(new NextPageReadErrorToast(this));
                                }
                            } else {
                                response.close();
                                mHandler.post(new NextPageStatusErrorToast(this));
                            }

                        }
                    });

                } else {
                    pageRequested = false;
                }

                if (!pageRequested) {
                    showResultPosition(position);
                    List<BarcodeResult> barcodeResults = mRequestResult.getmResults();
                    requestRelease(ActivityAddEditDisco.this, barcodeResults.get(mResultPosition % 10).getmId());
                }
            }
        });

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops a pending cooldown so it cannot touch the buttons of a destroyed activity.
        mHandler.removeCallbacks(mButtonsCooldownRunnable);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_cd) {

            String author = mAuthorInput.getText().toString().trim();
            String title = mTitleInput.getText().toString().trim();
            String year = mYearInput.getText().toString().trim();
            String country = mCountryInput.getText().toString().trim();
            String styleString = mStyleInput.getText().toString().trim();
            String tracklist = mTrackInput.getText().toString().trim();
            String note = mNoteInput.getText().toString().trim();
            boolean copiaCheckBox = mCopiaCheckBox.isChecked();
            boolean originaleCheckBox = mOriginaleCheckBox.isChecked();
            float ratingBarValue = mRatingBar.getRating();

            // Checks run in the order author, title, style, year, format. The first failure shows
            // its error and returns true, leaving the activity open with the form intact.
            if (author.isEmpty()) {
                mAuthorLayout.setError(getString(R.string.enter_artist_label));
                return true;
            }

            if (title.isEmpty()) {
                mTitleLayout.setError(getString(R.string.enter_title_label));
                return true;
            }

            if (styleString.isEmpty()) {
                mStyleLayout.setError(getString(R.string.enter_genre_label));
                return true;
            }

            try {
                // The year is optional, but a non-empty year must parse as an int. For example,
                // 1999 passes while 99a shows the format toast.
                if (!year.isEmpty()) {
                    Integer.parseInt(year);
                }
            } catch (java.lang.NumberFormatException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Toast.makeText(getApplicationContext(), R.string.year_format_error, Toast.LENGTH_SHORT).show();
                return true;
            }

            String typeString = (String) mTypeGroup.getCheckedRadioButtonText();
            if (typeString == null) {
                Toast.makeText(this, R.string.format_textview_label, Toast.LENGTH_SHORT).show();
                return true;
            }

            Intent addEditDiscoIntent = getIntent();

            // Saving from the wishlist caller puts the disco in the wishlist even when mWishlist
            // came in false.
            if (addEditDiscoIntent.hasExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY") && addEditDiscoIntent.getStringExtra("it.syvator.collezionecd.EXTRA_ID_ACTIVITY").equals(this.getString(R.string.activity_wishlist))) {
                mWishlist = true;
            }

            // A disco with the same author, title, year and format counts as a duplicate,
            // whichever list it is in.
            Disco duplicate = mDiscoRepository.getDisco(author, title, year, typeString);

            if (!getIntent().hasExtra("it.syvator.collezionecd.EXTRA_ID")) {

                // Without an EXTRA_ID the disco is new.
                boolean premium = premiumStatus.purchaseAcknowledged;

                int cont = mDiscoRepository.getDiscoCount();

                // A count of -1 is treated as a repository error. A user without an acknowledged
                // purchase is sent to the premium screen once 20 discos are stored, before any
                // duplicate check.
                if (cont == -1) {

                    Toast.makeText(getApplicationContext(), R.string.error_adding_cd, Toast.LENGTH_SHORT).show();

                } else if (!premium && cont >= 20) {

                    startActivity(new Intent(this, PremiumActivity.class));


                } else {

                    if (duplicate == null) {

                        int countByBarcode;

                        // Another disco with the same barcode in the same list triggers a
                        // confirmation dialog. PendingDiscoSave keeps the form values for its
                        // buttons, and the dialog cannot be dismissed by back or an outside touch.
                        countByBarcode = mDiscoRepository.countByBarcode(mBarcode, mWishlist);

                        if (countByBarcode > 0) {

                            PendingDiscoSave pendingDiscoSave = new PendingDiscoSave(this, author, title, year, ratingBarValue, copiaCheckBox, originaleCheckBox, styleString, tracklist, note, typeString, country);

                            Dialog barcodeDialog = new Dialog(this);
                            barcodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            barcodeDialog.setContentView(R.layout.duplicate_barcode_layout);
                            barcodeDialog.setCancelable(false);

                            Button yesButton = barcodeDialog.findViewById(R.id.yes_button);
                            yesButton.setOnClickListener(new ConfirmDialogClickListener(pendingDiscoSave, barcodeDialog));

                            Button noButton = barcodeDialog.findViewById(R.id.no_button);
                            noButton.setOnClickListener(new CancelDialogClickListener(pendingDiscoSave, barcodeDialog));

                            barcodeDialog.show();
                        } else {
                            // insertDisco sets RESULT_OK but leaves finishing to this branch.
                            insertDisco(author, title, year, ratingBarValue, copiaCheckBox, originaleCheckBox, styleString, tracklist, note, typeString, country);
                            finish();
                        }
                    } else if (mWishlist == duplicate.isWishlist()) {

                        // The duplicate is in the same list as this disco.
                        showWarningDialog(R.string.duplicate_found_label);

                    } else if (mWishlist) {

                        // This disco goes to the wishlist, but the duplicate is already in the
                        // collection.
                        showWarningDialog(R.string.cd_already_collection_text);

                    } else {

                        // This disco goes to the collection, but the duplicate is already in the
                        // wishlist.
                        showWarningDialog(R.string.cd_already_wishlist_text);

                    }
                }
            } else if (!author.equals(mOriginalDisco.getAutore())
                    || !title.equals(mOriginalDisco.getTitolo())
                    || !year.equals(mOriginalDisco.getAnno())
                    || !typeString.equals(mOriginalDisco.getFormato())
            ) {

                // An identifying field changed, so the lookup may have found a different disco.
                // With the fields unchanged it would only find the disco being edited, which is
                // why that case skips the check.
                if (duplicate != null) {

                    if (mWishlist == duplicate.isWishlist()) {

                        showWarningDialog(R.string.duplicate_found_label);

                    } else if (mWishlist) {

                        showWarningDialog(R.string.cd_already_collection_text);

                    } else {

                        showWarningDialog(R.string.cd_already_wishlist_text);

                    }

                } else {
                    // The update keeps the favourite flag and the expanded state passed by the
                    // caller. With no id, a not-edited toast is shown, yet the activity still
                    // returns RESULT_OK and finishes.
                    long id = getIntent().getLongExtra("it.syvator.collezionecd.EXTRA_ID", -1);
                    if (id == -1) {
                        Toast.makeText(getApplicationContext(), getString(R.string.cd_not_edited_label), Toast.LENGTH_SHORT).show();
                    } else {
                        Disco disco = new Disco(author, title, year, ratingBarValue, copiaCheckBox, originaleCheckBox, styleString, tracklist, note, typeString, mBarcode, mImagesUri, mPreferiti, mWishlist, country);
                        disco.setId(id);
                        boolean arePreviewsVisible = getIntent().getBooleanExtra("it.syvator.collezionecd.EXTRA_EXPANDED", false);
                        disco.setExpanded(arePreviewsVisible);
                        mDiscoRepository.update(disco);
                        Toast.makeText(getApplicationContext(), getString(R.string.cd_edited_label), Toast.LENGTH_SHORT).show();
                    }

                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else {
                // Identifying fields are unchanged, so the row is updated without a duplicate
                // lookup, since the lookup would only match this disco.
                long id = getIntent().getLongExtra("it.syvator.collezionecd.EXTRA_ID", -1);
                if (id == -1) {
                    Toast.makeText(getApplicationContext(), getString(R.string.cd_not_edited_label), Toast.LENGTH_SHORT).show();
                } else {
                    Disco disco = new Disco(author, title, year, ratingBarValue, copiaCheckBox, originaleCheckBox, styleString, tracklist, note, typeString, mBarcode, mImagesUri, mPreferiti, mWishlist, country);
                    disco.setId(id);
                    boolean arePreviewsVisible = getIntent().getBooleanExtra("it.syvator.collezionecd.EXTRA_EXPANDED", false);
                    disco.setExpanded(arePreviewsVisible);
                    mDiscoRepository.update(disco);
                    Toast.makeText(getApplicationContext(), getString(R.string.cd_edited_label), Toast.LENGTH_SHORT).show();
                }
                setResult(RESULT_OK, new Intent());
                finish();
            }
        } else {
            // Items other than save, such as the toolbar's own items, go to the framework.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK that carries a data URI is taken as a
        // picked image.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // With no list yet, the image starts one. Otherwise the user chooses to append it
                // or to replace all images with it.
                if (mImagesUri == null) {
                    mImagesUri = new ArrayList<>();
                    mImagesUri.add(uri.toString());

                    ImageSliderAdapter adapter = new ImageSliderAdapter(mImagesUri);

                    mImageSlider.setSliderAdapter(adapter);
                    mImageSlider.setVisibility(View.VISIBLE);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String title = getResources().getString(R.string.select_option);
                    builder.setTitle(title);
                    builder.setItems(new String[]{getString(R.string.add_list_label), getString(R.string.replace_label)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                mImagesUri.add(uri.toString());
                                ImageSliderAdapter adapter = new ImageSliderAdapter(mImagesUri);
                                mImageSlider.setSliderAdapter(adapter);
                                mImageSlider.setVisibility(View.VISIBLE);
                            } else if (which == 1) {
                                mImagesUri = new ArrayList<>();
                                mImagesUri.add(uri.toString());
                                ImageSliderAdapter adapter = new ImageSliderAdapter(mImagesUri);
                                mImageSlider.setSliderAdapter(adapter);
                                mImageSlider.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel_label), new DismissClickListener());
                    AlertDialog typeDialog = builder.create();
                    typeDialog.show();
                }
            }
        } else if (resultCode == 64) {
            // Result code 64 shows the image error toast; other unsuccessful results are ignored.
            Toast.makeText(this, getString(R.string.add_image_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {

        // The images list goes in as an ArrayList. mStartTime and mRemainingTime let onCreate
        // resume a running cooldown for only the time still left.
        outState.putStringArrayList("imagesUri", (ArrayList<String>) mImagesUri);
        outState.putString("barcode", mBarcode);
        outState.putBoolean("buttonsVisibility", mButtonsVisible);
        outState.putString("requestResultString", mRequestResultString);
        outState.putInt("resultPosition", mResultPosition);
        outState.putBoolean("buttonsDisabled", mButtonsDisabled);
        outState.putLong("startTime", mStartTime);
        outState.putLong("remainingTime", mRemainingTime);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_edit_disco_menu, menu);
        return true;
    }

    /**
     * Shows a non-cancellable message dialog whose single button dismisses it. The message is a
     * string resource id.
     */
    public final void showWarningDialog(int message) {
        Dialog warningDialog = new Dialog(this);
        warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        warningDialog.setContentView(R.layout.warning_layout);
        warningDialog.setCancelable(false);

        TextView warningTextView = warningDialog.findViewById(R.id.warning_textview);
        warningTextView.setText(message);

        Button warningButton = warningDialog.findViewById(R.id.warning_button);
        warningButton.setOnClickListener(new DialogDismissClickListener(warningDialog));

        warningDialog.show();
    }

    /**
     * Searches Discogs releases matching the keyword, asking for page 1 with 10 results per page.
     * That page size is the 10 behind every % 10 in the paging code. The keyword is URI-encoded,
     * so spaces and symbols stay inside the query.
     */
    public final void searchDiscogs(String keyword) {
        String url = System.getProperty("discogs.api.url", "https://api.discogs.com") + "/database/search?q="+Uri.encode(keyword)+"&type=release&key="
                + getUserKey() +"&secret="
                + getSecretKey() +"&page=1&per_page=" +
                "10";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", "CD Collection/2.2.0 (support@mail.example)")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new SearchCallback(this) {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new ShowNetworkErrorRunnable(this));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if(response.isSuccessful()){
                    try {
                        ResponseBody body = response.body();
                        if (body == null) {
                            mHandler.post(new ShowCdInfoErrorRunnable(this));
                            return;
                        }
                        // The raw JSON and the parsed page are stored together, and the position
                        // resets to 0, so prev and next start from the first result.
                        mRequestResultString = body.string();
                        mRequestResult = mJsonParser.fromJson(mRequestResultString, RequestResult.class);
                        Pagination pagination = mRequestResult.getmPagination();
                        List<BarcodeResult> requestResults = mRequestResult.getmResults();
                        // With no results, the not-found message is posted and the method returns
                        // before mButtonsVisible is set.
                        if(requestResults.isEmpty()){
                            mHandler.post(new ShowBarcodeNotFoundRunnable(this));
                            return;
                        }
                        mResultPosition = 0;
                        mHandler.post(new ShowSearchResultCountRunnable(this, pagination));
                        // This flag is what onSaveInstanceState stores to show the result views
                        // again after recreation.
                        mButtonsVisible = true;
                        BarcodeResult barcodeResult = requestResults.get(INITIAL_INDEX);
                        requestRelease(ActivityAddEditDisco.this, barcodeResult.getmId());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        mHandler.post(new ShowCdInfoReadErrorRunnable(this));
                    }

                } else {

                    response.close();
                    mHandler.post(new ShowCdInfoStatusErrorRunnable(this));
                }
            }
        });
    }
}
