package dialogs;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that keeps the context it is attached to and the dialog it creates.
 */
public class BaseDialogFragment extends DialogFragment {
    public Context context;
    public Dialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
