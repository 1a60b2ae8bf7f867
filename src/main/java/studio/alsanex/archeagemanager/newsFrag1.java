/*
 * Shows news page1 from the Firebase Realtime Database node news/pageNews as an image, a title and
 * HTML content. onCreateView finds the three views and registers a value listener on the page
 * node. Each update picks a language subtree from the device locale and fills the views from it.
 * onDestroyView detaches that listener, so updates only reach views that still exist.
 */
package studio.alsanex.archeagemanager;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class newsFrag1 extends Fragment {


    ImageView imageNewsPage;
    TextView titleNewsPage;
    TextView contentNewsPage;

    /**
     * Root of the default database, taken when the fragment object is constructed.
     */
    private DatabaseReference firebaseReferencia = FirebaseDatabase.getInstance().getReference();
    private DatabaseReference pageNewsReference =  firebaseReferencia.child("news").child("pageNews");
    /**
     * Held so that onDestroyView can remove the same listener object that onCreateView added.
     */
    private ValueEventListener pageListener;

    public newsFrag1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_news_frag1, container, false);
        imageNewsPage = (ImageView) view.findViewById(R.id.imageNewsPage1);
        titleNewsPage = (TextView) view.findViewById(R.id.titleNewsPage1);
        contentNewsPage = (TextView) view.findViewById(R.id.contentNewsPage1);
        // The listener fires once with the current data and again after every later change, so the
        // page updates while this view lasts; onDestroyView removes it.
        pageListener = pageNewsReference.child("page1").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getDisplayLanguage names the language in that language. An English device gives
                // "English" and maps to en-us, any Portuguese device gives "português" and maps to
                // pt-br, and others, such as Spanish "español", fall back to en-us.
                Locale current = Locale.getDefault();
                String languageString = current.getDisplayLanguage();
                String language;
                if (languageString.equalsIgnoreCase("english")) {
                    language = "en-us";
                } else if (languageString.equalsIgnoreCase("português")) {
                    language = "pt-br";
                } else {
                    language = "en-us";
                }
                // Each field is read from page1/<language>/<field>. A missing child makes getValue
                // return null.
                String imageNews = dataSnapshot.child(language).child("image").getValue(String.class);
                Picasso.with(getActivity()).load(imageNews).into(imageNewsPage);
                String title = dataSnapshot.child(language).child("title").getValue(String.class);
                titleNewsPage.setText(title);
                String content = dataSnapshot.child(language).child("content").getValue(String.class);
                contentNewsPage.setText(Html.fromHtml(content));
                // API 24 (N) and later use the flag form, and older versions use the one-argument
                // form. Either branch replaces the text set on the line above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentNewsPage.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    contentNewsPage.setText(Html.fromHtml(content));
                }
            }

            // A cancelled read, such as one the database rules deny, leaves the views as they
            // were.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new child("page1") reference points at the same path the listener was added on, so
        // this call detaches it.
        pageNewsReference.child("page1").removeEventListener(pageListener);
    }

}
