/*
 * Restores an online backup when its dialog button is pressed, replacing the local disc collection
 * with the backed-up one and then fetching the cover images. The click shows the progress views at
 * 0 and queries the backup's discs in Firestore. The query listener deletes all local discs,
 * inserts each complete record, sets progress to 50 and lists the backup's images folder in
 * Firebase Storage. The success listener hands that listing to CoverImageDownloader, which brings
 * progress to 100. Every failure hides the progress views and shows a toast.
 */
package it.syvator.collezionecd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.util.Assert;
import com.google.firebase.storage.ListResult;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.database.Disco;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import converters.StringListConverter;
import repository.DiscoRepository;

/**
 * The owner supplies the backup id and, through its parent, the activity whose Firestore wrapper,
 * storage reference, repository and progress views the whole chain uses.
 */
public final class OnlineBackupRestoreClickListener implements DialogInterface.OnClickListener {
    public final RestoreDataListener owner;

    public OnlineBackupRestoreClickListener(RestoreDataListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Progress is reset before the views appear, so a value left from an earlier run is not
        // shown.
        OnlineBackupActivity.updateProgress(this.owner.parent.activity, 0);
        this.owner.parent.activity.progressBar.setVisibility(View.VISIBLE);
        this.owner.parent.activity.progressText.setVisibility(View.VISIBLE);
        // The listener receives this click listener so it can reach the owner's backup id and
        // activity later.
        this.owner.parent.activity.firestore.usersCollection().document(this.owner.backupId).discsCollection().get().addOnCompleteListener(new OnlineBackupQueryListener(this));
    }

    public final class OnlineBackupQueryListener implements OnCompleteListener<QuerySnapshot> {
        public final OnlineBackupRestoreClickListener clickListener;

        public OnlineBackupQueryListener(OnlineBackupRestoreClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public final void onComplete(Task<QuerySnapshot> query) {
            // On failure nothing local is deleted; only the toast appears and the progress views
            // are hidden.
            if (!query.isSuccessful()) {
                Context context = this.clickListener.owner.parent.activity;
                Toast.makeText(context, context.getString(R.string.backup_import_error_label), Toast.LENGTH_SHORT).show();
                this.clickListener.owner.parent.activity.progressBar.setVisibility(View.GONE);
                this.clickListener.owner.parent.activity.progressText.setVisibility(View.GONE);
                return;
            }
            // The total document count splits the first 50 percent evenly. With no documents the
            // loop never runs, so no division by zero happens.
            int backupSize = query.getResult().snapshot.documents.size();
            DiscoRepository repository = this.clickListener.owner.parent.activity.viewModel.repository;
            Objects.requireNonNull(repository);
            // The repository runs its writes in order on one thread, so the local discs are gone
            // before the first backed-up one is inserted.
            repository.deleteAllDischi();
            // The records fill the first half of the progress, the cover images the second half
            float progress = 0;
            for (QueryDocumentSnapshot documentSnapshot : query.getResult()) {
                Map<String, Object> data = documentSnapshot.getData();
                Assert.hardAssert(data != null, "Data in a QueryDocumentSnapshot should be non-null");
                // Each field is cast to the type it is expected to have, so a field stored with
                // another type makes the cast throw.
                String autore = (String) data.get("autore");
                String titolo = (String) data.get("titolo");
                String anno = (String) data.get("anno");
                String paese = (String) data.get("paese");
                Double valutazione = (Double) data.get("valutazione");
                Boolean copia = (Boolean) data.get("copia");
                Boolean originale = (Boolean) data.get("originale");
                String stile = (String) data.get("stile");
                String note = (String) data.get("note");
                String note2 = (String) data.get("note_2");
                Boolean preferito = (Boolean) data.get("preferito");
                String uriCover = (String) data.get("uriCover");
                String formato = (String) data.get("formato");
                String barcode = (String) data.get("barcode");
                Boolean wishlist = (Boolean) data.get("wishlist");
                // Records missing author, title, style, year or note are skipped and add no
                // progress. The other fields get defaults: an empty country and second note, a
                // rating of 0, flags set to false, and the format CD.
                if (autore != null && titolo != null && stile != null && anno != null && note != null) {
                    if (note2 == null)
                        note2 = "";
                    if (paese == null)
                        paese = "";
                    Disco newDisco = new Disco(
                        autore,
                        titolo,
                        anno,
                        valutazione != null ? valutazione.floatValue() : 0,
                        copia != null && copia,
                        originale != null && originale,
                        stile,
                        note,
                        note2,
                        formato != null ? formato : "CD",
                        barcode,
                        StringListConverter.stringToList(uriCover),
                        preferito != null && preferito,
                        wishlist != null && wishlist,
                        paese
                    );
                    DiscoRepository repository2 = this.clickListener.owner.parent.activity.viewModel.repository;
                    Objects.requireNonNull(repository2);
                    repository2.insert(newDisco);
                    // Example: with 200 documents each insert adds 0.25, so the shown value grows
                    // by 1 every four inserts.
                    progress += 50.0 / backupSize;
                    OnlineBackupActivity.updateProgress(this.clickListener.owner.parent.activity, (int) progress);
                }
            }
            // Set to 50 explicitly because skipped records and truncation can leave the sum below
            // 50.
            OnlineBackupActivity.updateProgress(this.clickListener.owner.parent.activity, 50);
            // The listing's success callback runs on the main thread; the success listener then
            // moves the downloads off it.
            this.clickListener.owner.parent.activity.storageRef.child("images/" + this.clickListener.owner.backupId).listAll().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnlineBackupCoverSuccessListener(this)).addOnFailureListener(new OnlineBackupCoverFailureListener(this));
        }

        /**
         * Handles a failed cover listing. The disc records inserted earlier stay in place.
         */
        public final class OnlineBackupCoverFailureListener implements OnFailureListener {
            public final OnlineBackupQueryListener queryListener;

            public OnlineBackupCoverFailureListener(OnlineBackupQueryListener queryListener) {
                this.queryListener = queryListener;
            }

            @Override
            public final void onFailure(Exception e) {
                Context context = this.queryListener.clickListener.owner.parent.activity;
                Toast.makeText(context, context.getString(R.string.backup_error_loading_cover), Toast.LENGTH_SHORT).show();
                this.queryListener.clickListener.owner.parent.activity.progressBar.setVisibility(View.GONE);
                this.queryListener.clickListener.owner.parent.activity.progressText.setVisibility(View.GONE);
            }
        }

        /**
         * This is a raw OnSuccessListener, so the result arrives as Object and is cast to the
         * ListResult that listAll produces.
         */
        public final class OnlineBackupCoverSuccessListener implements OnSuccessListener {
            public final OnlineBackupQueryListener queryListener;

            public OnlineBackupCoverSuccessListener(OnlineBackupQueryListener queryListener) {
                this.queryListener = queryListener;
            }

            @Override
            public final void onSuccess(Object result) {
                ListResult listResult = (ListResult) result;
                // A fresh single-thread executor for each restore keeps the blocking downloads off
                // the main thread this callback runs on.
                Executors.newSingleThreadExecutor().execute(new CoverImageDownloader(this, listResult));
            }
        }
    }
}
