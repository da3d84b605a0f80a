/*
 * Builds a non-cancelable AlertDialog whose content is the inflated progress bar layout.
 */
package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.syvator.collezionecd.R;

public class ProgressDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The view is inflated with no parent because the AlertDialog attaches it itself through
        // setView.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.progress_bar_layout, null);
        builder.setView(dialogView);
        // The progress dialog cannot be dismissed by the user
        setCancelable(false);
        Dialog dialog = getDialog();
        if(dialog != null)
        {
            dialog.setCancelable(false);
        }
        // The dialog returned here is the one DialogFragment shows and manages, so the
        // fragment-level setCancelable(false) governs back-press and outside-touch dismissal.
        return builder.create();
    }
}
