/*
 * Shows the "others" dialog. onCreateView inflates its layout and makes the dismiss text close the
 * dialog, and since no title is set here the dialog keeps its default one.
 */
package studio.alsanex.archeagemanager;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class othersDialog extends DialogFragment {
    TextView dismissTextOther;

    public othersDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_others_dialog, container, false);

        dismissTextOther = (TextView) view.findViewById(R.id.dismissButtonOther);
        dismissTextOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog that wraps this fragment, which also removes the fragment.
                getDialog().dismiss();
            }
        });

        // Unlike the farm and house dialogs, nothing sets a title before the view is returned.
        return view;
    }

}
