/*
 * Shows a fixed layout as a dialog whose only wiring is a dismiss text that closes it.
 */
package studio.alsanex.archeagemanager;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Dialog that shows the workbench layout. Tapping its dismiss text closes it.
 */
public class workbenchDialog extends DialogFragment {
    TextView dismissTextWorkbench;

    public workbenchDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbench_dialog, container, false);

        // The view must be looked up in the just-inflated layout, because the dialog is not
        // attached yet when onCreateView runs.
        dismissTextWorkbench = (TextView) view.findViewById(R.id.dismissButtonWorkbench);
        dismissTextWorkbench.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }

}
