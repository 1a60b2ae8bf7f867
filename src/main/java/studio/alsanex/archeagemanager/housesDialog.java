/*
 * Shows the house examples dialog. onCreateView inflates its layout, makes the dismiss text close
 * the dialog, and sets a fixed English title.
 */
package studio.alsanex.archeagemanager;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class housesDialog extends DialogFragment {

    TextView dismissTextHouses;
    public housesDialog() {

        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_houses_dialog, container, false);

        dismissTextHouses = (TextView) view.findViewById(R.id.dismissButtonHouses);
        dismissTextHouses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog that wraps this fragment, which also removes the fragment.
                getDialog().dismiss();
            }
        });

        // DialogFragment has already created the dialog before onCreateView runs. The title is a
        // literal string here, unlike the farm dialog, which uses a resource.
        getDialog().setTitle("House examples");


        return view;
    }

}
