/*
 * Does the whole backup on a background thread, blocking on each Firebase task with Tasks.await.
 * It deletes every document of the earlier backup, then writes one document per local disc. It
 * uploads local images that Storage lacks, deletes Storage images that have no local file, and
 * last writes date, size and status to the user document. Any exception ends in the catch block,
 * which marks the status false and posts BackupErrorRunnable; success posts BackupSuccessRunnable.
 */
package it.syvator.collezionecd.activity;

import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.UserData;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.model.mutation.Precondition;
import com.google.firebase.firestore.util.Executors;
import com.google.firebase.firestore.util.Preconditions;
import com.google.firebase.firestore.util.Util;
import com.google.firebase.storage.DeleteStorageTask;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTaskScheduler;
import com.google.firebase.storage.UploadTask;

import it.syvator.collezionecd.database.Disco;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import converters.StringListConverter;

public final class BackupUploadTask implements Runnable {

    public final BackupQueryListener queryListener;

    public final Task<QuerySnapshot> queryTask;

    public BackupUploadTask(BackupQueryListener queryListener, Task<QuerySnapshot> queryTask) {
        this.queryListener = queryListener;
        this.queryTask = queryTask;
    }

    @Override
    public final void run() {
        try {
            // One batch object is reused through all phases; operationsCount counts the writes in
            // it.
            WriteBatch writeBatch = queryListener.clickListener.activity.firestore.batch();
            int operationsCount = 0;
            // Removes the previous backup, committing the batch every 499 writes
            for (DocumentSnapshot document : queryTask.getResult()) {
                // The last path segment is the document id, so the delete targets the same
                // document in the collection held by queryListener.
                writeBatch.delete(queryListener.collection.document(document.key.path.getLastSegment()));
                operationsCount++;
                // Firestore allows at most 500 writes per batch. Committing at 499 keeps each
                // batch under that and leaves room for the user document added at the end.
                if (operationsCount == 499) {
                    Tasks.await(writeBatch.commit());
                    writeBatch = queryListener.clickListener.activity.firestore.batch();
                    operationsCount = 0;
                }
            }
            // Commits the remaining deletes before any new document is written, so the write phase
            // starts with an empty batch.
            if (operationsCount != 0) {
                Tasks.await(writeBatch.commit());
                writeBatch = queryListener.clickListener.activity.firestore.batch();
                operationsCount = 0;
            }
            float progress = 15;
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
            // Names of the files already under images/ and the user id in Storage; they are
            // matched later against local file names.
            ListResult result = Tasks.await(queryListener.clickListener.activity.storageRef.child("images/" + queryListener.userId).listAll());
            HashSet<String> fireStorageItem = new HashSet<>();
            for (StorageReference item : result.getItems()) {
                fireStorageItem.add(item.getName());
            }
            int discsCount = queryListener.discs.size();
            progress = 20;
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
            for (Object disco1: queryListener.discs) {
                Disco disco = (Disco) disco1;
                Map<String, Object> discMap = new HashMap<>();
                discMap.put("autore", disco.getAutore());
                discMap.put("titolo", disco.getTitolo());
                discMap.put("anno", disco.getAnno());
                discMap.put("paese", disco.getPaese());
                discMap.put("valutazione", disco.getValutazione());
                discMap.put("copia", disco.isCopia());
                discMap.put("originale", disco.isOriginale());
                discMap.put("stile", disco.getStile());
                // The tracklist is stored under "note" and the note under "note_2".
                discMap.put("note", disco.getTracklist());
                discMap.put("note_2", disco.getNote());
                discMap.put("preferito", disco.isPreferito());
                // The image URI list is stored as one string made by StringListConverter.
                discMap.put("uriCover", StringListConverter.listToString(disco.getImagesUri()));
                discMap.put("formato", disco.getFormato());
                discMap.put("barcode", disco.getBarcode());
                discMap.put("wishlist", disco.isWishlist());
                // The disc id is the document id, so each disc maps to one document.
                DocumentReference reference = queryListener.collection.document(String.valueOf(disco.getId()));
                writeBatch.set(reference, discMap);
                operationsCount++;
                if (operationsCount == 499) {
                    Tasks.await(writeBatch.commit());
                    writeBatch = queryListener.clickListener.activity.firestore.batch();
                    operationsCount = 0;
                }
                // Spreads 30 points over the discs: with 3 discs, progress goes 30, 40, 50.
                // discsCount is above zero here, since BackupClickListener never starts a backup
                // for an empty list.
                progress += 30.0 / discsCount;
                OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
            }
            progress = 50.0f;
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
            // Uploads local images missing from storage; what is left in the set exists only remotely
            File externalFilesDir = queryListener.clickListener.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            String[] localFiles = externalFilesDir.list();
            // When the listing is null or empty, no upload runs and every name stays in
            // fireStorageItem, so all stored images are deleted below.
            if (localFiles != null) {
                int length = localFiles.length;
                if (length > 0) {
                    File[] listFile = externalFilesDir.listFiles();

                    for (File file : listFile) {
                        Uri localFile = Uri.fromFile(file);
                        String fileName = localFile.getLastPathSegment();
                        // Matching is by file name alone, so a stored image with the same name is
                        // kept and not uploaded again.
                        if (fireStorageItem.contains(fileName)) {
                            fireStorageItem.remove(fileName);
                        } else {
                            StorageReference imagesRef = queryListener.clickListener.activity.storageRef.child("images/" + queryListener.userId + "/" + fileName);
                            // The upload is queued on the Storage scheduler only if it can enter
                            // the queued state, and Tasks.await then blocks until it ends; a
                            // failed upload throws into the catch block.
                            UploadTask uploadTask = new UploadTask(imagesRef, localFile);
                            if (uploadTask.tryChangeState(UploadTask.INTERNAL_STATE_QUEUED)) {
                                uploadTask.schedule();
                            }

                            Tasks.await(uploadTask);
                        }

                        // Spreads 40 points over the files: with 8 files, each adds 5, ending at
                        // 90.
                        progress += 40.0 / length;
                        OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, (int) progress);
                    }
                }
            }
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, 90);
            // Each delete is scheduled on the Storage task scheduler and awaited one at a time.
            for (String fileName : fireStorageItem) {
                StorageReference imageRef = queryListener.clickListener.activity.storageRef.child("images/" + queryListener.userId + "/" + fileName);
                TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
                StorageTaskScheduler.getInstance().scheduleCommand(new DeleteStorageTask(imageRef, taskCompletionSource));
                Tasks.await(taskCompletionSource.getTask());
            }
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, 95);
            Calendar backupDate = Calendar.getInstance();
            Map<String, Object> backup = new HashMap<>();
            // Calendar.MONTH counts from 0, hence the +1. The month, day and time fields are
            // zero-padded to two digits, and three spaces separate date from time.
            String backupDateStr = String.format(Locale.getDefault(), "%d-%02d-%02d   %02d:%02d:%02d", backupDate.get(Calendar.YEAR), backupDate.get(Calendar.MONTH) + 1, backupDate.get(Calendar.DAY_OF_MONTH), backupDate.get(Calendar.HOUR_OF_DAY), backupDate.get(Calendar.MINUTE), backupDate.get(Calendar.SECOND));
            backup.put("backupDate", backupDateStr);
            backup.put("backupSize", queryListener.count);
            // status true is what OnlineBackupActivity and RestoreDataListener read as a finished
            // backup.
            backup.put("status", true);
            // set without merge replaces the whole user document with these three fields.
            writeBatch.set(queryListener.clickListener.activity.firestore.usersCollection().document(queryListener.userId), backup);

            // This commit carries the last disc writes together with the user document.
            Tasks.await(writeBatch.commit());
            OnlineBackupActivity.updateProgress(queryListener.clickListener.activity, 100);
            queryListener.clickListener.activity.runOnUiThread(new BackupSuccessRunnable(this, backupDateStr));

        } catch (Exception e) {
            // Marks the backup as failed
            Map<String, Object> backup = new HashMap<>();
            backup.put("status", false);
            DocumentReference statusRef = queryListener.clickListener.activity.firestore.usersCollection().document(queryListener.userId);
            // Merging all fields sets only status to false and keeps any backupDate and backupSize
            // from the earlier backup.
            SetOptions setOptions = SetOptions.MERGE_ALL_FIELDS;
            Preconditions.checkNotNull(setOptions, "Provided options must not be null.");
            UserData.ParsedSetData parsedData = setOptions.merge ? statusRef.firestore.userDataReader.parseMergeData(backup, setOptions.fieldMask) : statusRef.firestore.userDataReader.parseSetData(backup);
            // The write is started but not awaited, so the error screen is posted whatever its
            // outcome.
            statusRef.firestore.client.write(Collections.singletonList(parsedData.toMutation(statusRef.key, Precondition.NONE))).continueWith(Executors.DIRECT_EXECUTOR, Util.voidErrorTransformer());
            FirebaseCrashlytics.getInstance().recordException(e);
            queryListener.clickListener.activity.runOnUiThread(new BackupErrorRunnable(this));
        }
    }

}
