/*
 * Supplies a fragment whose view is the inflated fragment_first_time layout, returned with no
 * listeners or data attached.
 */
package studio.alsanex.archeagemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FirstTimeFrag extends Fragment {
    TextView ferramentasNossas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_first_time, container, false);

        return view;
    }
}
