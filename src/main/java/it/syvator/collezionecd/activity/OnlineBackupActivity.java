/*
 * Builds the online backup screen and holds the views and Firebase handles that the backup and
 * restore listeners reach through their activity field. onCreate binds the views, sets up
 * Firestore and a Storage reference, and reads the signed-in user's document to show the state of
 * the last backup. It then wires the backup, restore, show-backup and logout buttons.
 * updateProgress is the progress entry point used by both the main thread and the upload thread.
 */
package it.syvator.collezionecd.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.internal.Util;

import java.io.UnsupportedEncodingException;

import app.callbacks.ProgressTextUpdater;

import it.syvator.collezionecd.R;

import viewmodel.CollectionViewModel;

public class OnlineBackupActivity extends AppCompatActivity {

    /**
     * Reads the user's document. OnlineBackupInfoUpdater, which shows the size of the backup,
     * reaches the screen through it.
     */
    public abstract static class BackupInfoCallback implements OnSuccessListener {

        public final OnlineBackupActivity activity;

        BackupInfoCallback(OnlineBackupActivity activity) {
            this.activity = activity;
        }
    }

    public Button logoutButton;

    public Button backupButton;

    public Button importButton;

    public Button showBackupButton;

    public TextView backupDateText;

    public TextView backupSizeText;

    public TextView backupErrorText;

    public ProgressBar progressBar;

    public TextView progressText;

    public FirebaseAuth auth;

    public FirebaseFirestore firestore;

    public StorageReference storageRef;

    public CollectionViewModel viewModel;

    /**
     * Bound to the main looper, so whatever is posted to it runs on the UI thread, even when
     * posted from the upload thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Sets the bar at once and posts the text change through handler, because BackupUploadTask
     * calls this from its background thread. The callers in these files pass values from 0 to 100.
     */
    public static void updateProgress(OnlineBackupActivity activity, int progress) {
        activity.progressBar.setProgress(progress);
        activity.handler.post(new ProgressTextUpdater(activity, progress));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_backup);
        Toolbar mToolbar = findViewById(R.id.backup_toolbar);
        Drawable scaledDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
        mToolbar.setNavigationIcon(scaledDrawable);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The view model is scoped to this activity and supplies the local disc list for a backup.
        viewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        logoutButton = findViewById(R.id.logout_button);
        backupButton = findViewById(R.id.button_firebase_backup);
        importButton = findViewById(R.id.button_import_backup);
        showBackupButton = findViewById(R.id.show_backup_button);
        progressBar = findViewById(R.id.progress_bar_backup);
        backupDateText = findViewById(R.id.backup_date);
        backupSizeText = findViewById(R.id.backup_size);
        backupErrorText = findViewById(R.id.backup_error_text);
        progressText = findViewById(R.id.progress_text);
        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        // Storage instance for the bucket configured in the default Firebase app
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // Fails if the default app was deleted, before its options are read.
        firebaseApp.checkNotDeleted();
        String bucket = firebaseApp.getOptions().getStorageBucket();
        FirebaseStorage storage;
        if (bucket == null) {
            storage = FirebaseStorage.getInstance(firebaseApp, null);
        } else {
            try {
                firebaseApp.checkNotDeleted();
                storage = FirebaseStorage.getInstance(firebaseApp, Util.normalize("gs://" + firebaseApp.getOptions().getStorageBucket()));
            } catch (UnsupportedEncodingException e) {
                Log.e("FirebaseStorage", "Unable to parse bucket:" + bucket, e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }
        storageRef = storage.getReference();
        // The user is read once here; the backup and restore listeners below keep this value,
        // which is null when nobody is signed in.
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            final String uid = user.getUid();
            // Shows the last backup's state from the user document's status field, which is true,
            // false or absent.
            firestore.usersCollection().document(uid).get().addOnSuccessListener(new BackupInfoCallback(this) {
                @Override
                public void onSuccess(Object result) {
                    DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                    Boolean status = documentSnapshot.get("status", Boolean.class);
                    if(status != null && status) {
                        String backupDate = documentSnapshot.get("backupDate", String.class);
                        // Reads the backed-up discs and hands them, with the stored date, to
                        // OnlineBackupInfoUpdater. Here this is the callback, whose activity field
                        // leads back to the screen.
                        firestore.usersCollection().document(uid).discsCollection().get().addOnCompleteListener(new OnlineBackupInfoUpdater(this, backupDate));
                    } else if(status != null) {
                        backupDateText.setVisibility(View.GONE);
                        backupSizeText.setVisibility(View.GONE);
                        backupErrorText.setVisibility(View.VISIBLE);
                    } else {
                        backupDateText.setVisibility(View.GONE);
                        backupSizeText.setVisibility(View.GONE);
                        backupErrorText.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Without a signed-in user nothing is read, and the three texts are hidden.
            backupDateText.setVisibility(View.GONE);
            backupSizeText.setVisibility(View.GONE);
            backupErrorText.setVisibility(View.GONE);
        }
        backupButton.setOnClickListener(new BackupClickListener(this, user));
        importButton.setOnClickListener(new RestoreClickListener(this, user));
        showBackupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts DischiBackupActivity on top of this screen.
                Intent intent = new Intent(OnlineBackupActivity.this, DischiBackupActivity.class);
                startActivity(intent);
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auth.e();
                finish();
            }
        });
    }

}
