/*
 * Shows the farm examples dialog. onCreateView inflates its layout, makes the dismiss text close
 * the dialog, and sets the title from a string resource.
 */
package studio.alsanex.archeagemanager;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class farmsDialog extends DialogFragment {

    TextView dismissTextFarms;

    public farmsDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_farms_dialog, container, false);

        dismissTextFarms = (TextView) view.findViewById(R.id.dismissButtonFarms);
        dismissTextFarms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog that wraps this fragment, which also removes the fragment.
                getDialog().dismiss();
            }
        });

        // The dialog already exists here because DialogFragment creates it before calling
        // onCreateView, so its title can be set at this point.
        getDialog().setTitle(R.string.farm_dialog_title);


        return view;
    }

}
