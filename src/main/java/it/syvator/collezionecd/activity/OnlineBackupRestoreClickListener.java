package it.syvator.collezionecd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import it.syvator.collezionecd.R;
import it.syvator.collezionecd.database.Disco;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import converters.StringListConverter;
import repository.DiscoRepository;

/**
 * Confirm action of the restore dialog: it fetches the backup's records and inserts them, then
 * downloads their covers, with progress split half and half.
 */
public final class OnlineBackupRestoreClickListener implements DialogInterface.OnClickListener {
    public final RestoreDataListener owner;

    public OnlineBackupRestoreClickListener(RestoreDataListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Progress is reset to 0 before the views become visible, so no value from an earlier
        // restore is shown.
        OnlineBackupActivity.updateProgress(this.owner.parent.activity, 0);
        this.owner.parent.activity.progressBar.setVisibility(View.VISIBLE);
        this.owner.parent.activity.progressText.setVisibility(View.VISIBLE);
        this.owner.parent.activity.firestore.b().c(this.owner.backupId).a().a().d(new OnlineBackupQueryListener(this));
    }

    public final class OnlineBackupQueryListener implements s6.c_2<ca.p_2> {
        public final OnlineBackupRestoreClickListener clickListener;

        public OnlineBackupQueryListener(OnlineBackupRestoreClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public final void a(s6.g_2<ca.p_2> query) {
            // When the query fails, the progress views are hidden and nothing is written to the
            // repository.
            if (!query.p()) {
                Context context = this.clickListener.owner.parent.activity;
                Toast.makeText(context, context.getString(R.string.backup_import_error_label), Toast.LENGTH_SHORT).show();
                this.clickListener.owner.parent.activity.progressBar.setVisibility(View.GONE);
                this.clickListener.owner.parent.activity.progressText.setVisibility(View.GONE);
                return;
            }
            int backupSize = query.m().o0.b.size();
            DiscoRepository repository = this.clickListener.owner.parent.activity.viewModel.repository;
            Objects.requireNonNull(repository);
            // The repository runs its writes in order on one thread, so the local discs are gone
            // before the first backed-up one is inserted.
            repository.deleteAllDischi();
            // The records fill the first half of the progress, the cover images the second half
            float progress = 0;
            for (ca.o_2 documentSnapshot : query.m()) {
                Map<String, Object> data = documentSnapshot.a();
                z8.a_2.r(data != null, "Data in a QueryDocumentSnapshot should be non-null");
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
                // Records lacking autore, titolo, stile, anno or note are skipped and add no
                // progress, while note_2 and paese default to empty.
                if (autore != null && titolo != null && stile != null && anno != null && note != null) {
                    if (note2 == null)
                        note2 = "";
                    if (paese == null)
                        paese = "";
                    // A missing valutazione becomes 0, missing flags become false and a missing
                    // formato becomes "CD". The barcode is passed as stored and may be null.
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
                    // Each kept record adds 50/backupSize percent. With 4 documents that is 12.5
                    // each, shown as 12, 25, 37, 50. An empty result never enters the loop, so
                    // there is no division by zero.
                    progress += 50.0 / backupSize;
                    OnlineBackupActivity.updateProgress(this.clickListener.owner.parent.activity, (int) progress);
                }
            }
            // Forced to 50 even when records were skipped, so the cover phase always starts from
            // half.
            OnlineBackupActivity.updateProgress(this.clickListener.owner.parent.activity, 50);
            // Covers are listed under images/ plus the backup id. A listing failure shows a toast
            // and hides the progress. Success hands the list to a background download.
            this.clickListener.owner.parent.activity.storageRef.d("images/" + this.clickListener.owner.backupId).i().g(s6.i_2.a, new OnlineBackupCoverSuccessListener(this)).f(new OnlineBackupCoverFailureListener(this));
        }

        public final class OnlineBackupCoverFailureListener implements s6.d_2 {
            public final OnlineBackupQueryListener queryListener;

            public OnlineBackupCoverFailureListener(OnlineBackupQueryListener queryListener) {
                this.queryListener = queryListener;
            }

            @Override
            public final void d(Exception e) {
                Context context = this.queryListener.clickListener.owner.parent.activity;
                Toast.makeText(context, context.getString(R.string.backup_error_loading_cover), Toast.LENGTH_SHORT).show();
                this.queryListener.clickListener.owner.parent.activity.progressBar.setVisibility(View.GONE);
                this.queryListener.clickListener.owner.parent.activity.progressText.setVisibility(View.GONE);
            }
        }

        public final class OnlineBackupCoverSuccessListener implements s6.e_2 {
            public final OnlineBackupQueryListener queryListener;

            public OnlineBackupCoverSuccessListener(OnlineBackupQueryListener queryListener) {
                this.queryListener = queryListener;
            }

            @Override
            public final void b(Object result) {
                ua.e_2 listResult = (ua.e_2) result;
                Executors.newSingleThreadExecutor().execute(new CoverImageDownloader(this, listResult));
            }
        }
    }
}
