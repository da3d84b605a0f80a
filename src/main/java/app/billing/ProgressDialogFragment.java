package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.l_2;

import it.syvator.collezionecd.R;

public class ProgressDialogFragment extends l_2 {
    @Override
    public final Dialog m0()
    {
        Activity activity = k();
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.progress_bar_layout, null);
        builder.a.t = dialogView;
        // The progress dialog cannot be dismissed by the user
        m1 = false;
        Dialog dialog = this.r1;
        if(dialog != null)
        {
            dialog.setCancelable(false);
        }
        return builder.a();
    }
}
