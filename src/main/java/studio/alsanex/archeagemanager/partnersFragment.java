/*
 * Shows up to six partner cards whose count, names and links are all read from the PartnersFile
 * shared preferences. onCreateView first collects the card and name views through two fixed id
 * arrays. It then shows only the first numberCards cards and sets all six names. Last, it reads
 * six links and gives each card a click listener that opens its link with an ACTION_VIEW intent.
 * The values must be in the preferences before the view is created, because they are read only
 * once per onCreateView.
 */
package studio.alsanex.archeagemanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class partnersFragment extends Fragment {

    /**
     * The preferences file that MainActivity writes and onCreateView reads.
     */
    public static final String PARTNERS_PREF = "PartnersFile";


    /**
     * Both id arrays list their six entries in the same slot order, so index i in partnerCards and
     * partnerNames is the same partner. The switch and loops below index them directly from 0 to
     * 5.
     */
    private static final int[] PARTNER_CARDS_IDS = {R.id.cardPartner1, R.id.cardPartner2, R.id.cardPartner3, R.id.cardPartner4, R.id.cardPartner5, R.id.cardPartner6};
    private static final int[] PARTNER_NAME_IDS = {R.id.partnerName1, R.id.partnerName2, R.id.partnerName3, R.id.partnerName4, R.id.partnerName5, R.id.partnerName6};
    /**
     * Rebuilt on every onCreateView, so the lists always point into the view that was just
     * inflated.
     */
    private List<CardView> partnerCards;
    private List<TextView> partnerNames;
    private DatabaseReference firebaseReferencia = FirebaseDatabase.getInstance().getReference();
    private DatabaseReference cardsReference = firebaseReferencia.child("partners");

    public partnersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_partners, container, false);
        //cards
        partnerCards = new ArrayList<CardView>();
        for (int id : PARTNER_CARDS_IDS) {
            CardView card = (CardView) view.findViewById(id);
            partnerCards.add(card);
        }
        //names
        partnerNames = new ArrayList<TextView>();
        for (int id : PARTNER_NAME_IDS) {
            TextView partnerName = (TextView) view.findViewById(id);
            partnerNames.add(partnerName);
        }
        //number cards
        SharedPreferences prefs = getActivity().getSharedPreferences(PARTNERS_PREF,
                Context.MODE_PRIVATE);
        // A missing count reads as 0, which hides every card. A stored value outside 0 to 6
        // matches no case below, so the cards keep whatever visibility the layout gives them.
        Integer numberCards = prefs.getInt("numberCards", 0);

        // Debug log of the count just read, tagged numberCARDSafter.
        Log.d("numberCARDSafter", "" + numberCards);
        //set all cards visible or not
        switch (numberCards) {
            // Case n shows the first n cards and sets the rest to GONE, so hidden cards take no
            // space. For example, 3 keeps cards 1 to 3 and removes cards 4 to 6.
            case 0:
                partnerCards.get(0).setVisibility(View.GONE);
                partnerCards.get(1).setVisibility(View.GONE);
                partnerCards.get(2).setVisibility(View.GONE);
                partnerCards.get(3).setVisibility(View.GONE);
                partnerCards.get(4).setVisibility(View.GONE);
                partnerCards.get(5).setVisibility(View.GONE);

                break;
            case 1:
                partnerCards.get(0).setVisibility(View.VISIBLE);
                partnerCards.get(1).setVisibility(View.GONE);
                partnerCards.get(2).setVisibility(View.GONE);
                partnerCards.get(3).setVisibility(View.GONE);
                partnerCards.get(4).setVisibility(View.GONE);
                partnerCards.get(5).setVisibility(View.GONE);

                break;
            case 2:
                partnerCards.get(0).setVisibility(View.VISIBLE);
                partnerCards.get(1).setVisibility(View.VISIBLE);
                partnerCards.get(2).setVisibility(View.GONE);
                partnerCards.get(3).setVisibility(View.GONE);
                partnerCards.get(4).setVisibility(View.GONE);
                partnerCards.get(5).setVisibility(View.GONE);

                break;
            case 3:
                partnerCards.get(0).setVisibility(View.VISIBLE);
                partnerCards.get(1).setVisibility(View.VISIBLE);
                partnerCards.get(2).setVisibility(View.VISIBLE);
                partnerCards.get(3).setVisibility(View.GONE);
                partnerCards.get(4).setVisibility(View.GONE);
                partnerCards.get(5).setVisibility(View.GONE);
                break;

            case 4:
                partnerCards.get(0).setVisibility(View.VISIBLE);
                partnerCards.get(1).setVisibility(View.VISIBLE);
                partnerCards.get(2).setVisibility(View.VISIBLE);
                partnerCards.get(3).setVisibility(View.VISIBLE);
                partnerCards.get(4).setVisibility(View.GONE);
                partnerCards.get(5).setVisibility(View.GONE);
                break;

            case 5:
                partnerCards.get(0).setVisibility(View.VISIBLE);
                partnerCards.get(1).setVisibility(View.VISIBLE);
                partnerCards.get(2).setVisibility(View.VISIBLE);
                partnerCards.get(3).setVisibility(View.VISIBLE);
                partnerCards.get(4).setVisibility(View.VISIBLE);
                partnerCards.get(5).setVisibility(View.GONE);
                break;

            case 6:
                partnerCards.get(0).setVisibility(View.VISIBLE);
                partnerCards.get(1).setVisibility(View.VISIBLE);
                partnerCards.get(2).setVisibility(View.VISIBLE);
                partnerCards.get(3).setVisibility(View.VISIBLE);
                partnerCards.get(4).setVisibility(View.VISIBLE);
                partnerCards.get(5).setVisibility(View.VISIBLE);

                break;
        }


        //set names
        for (int i = 0; i < 6; i++) {
            // Names are set for all six slots whatever numberCards is, using keys partnerNameCard0
            // to partnerNameCard5. A missing key shows the text "0".
            String name = prefs.getString("partnerNameCard" + i, "0");
            partnerNames.get(i).setText(name);
        }

        //open cards
        //get link
        final List<String> redirectLink = new ArrayList<String>();
        // Link keys run from redirectLinkCard1 to redirectLinkCard6, one above the name keys, so
        // list index 0 holds redirectLinkCard1. For example, the third card shows partnerNameCard2
        // and opens redirectLinkCard3. A missing key yields "0".
        for (int i = 1; i < 7; i++) {
            String link = prefs.getString("redirectLinkCard" + (i), "0");
            redirectLink.add(link);
        }
        // Each card opens the link at its own list index. The list is filled once above, so later
        // changes to the preferences only take effect when the view is created again.
        partnerCards.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from building or starting the intent is caught, such as
                // ActivityNotFoundException when no app handles the URI. The user gets a toast
                // instead of a crash.
                try {
                    // The system picks an app that handles the parsed URI, such as a browser for an
                    // http link.
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(redirectLink.get(0)));
                    startActivity(viewIntent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to Connect Try Again...",
                            Toast.LENGTH_LONG).show();
                    // The stack trace goes to the system log, while the user only sees the toast.
                    e.printStackTrace();
                }
            }
        });
        // Cards 2 to 6 repeat the same listener with list indices 1 to 5.
        partnerCards.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(redirectLink.get(1)));
                    startActivity(viewIntent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to Connect Try Again...",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        partnerCards.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(redirectLink.get(2)));
                    startActivity(viewIntent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to Connect Try Again...",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        partnerCards.get(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(redirectLink.get(3)));
                    startActivity(viewIntent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to Connect Try Again...",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        partnerCards.get(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(redirectLink.get(4)));
                    startActivity(viewIntent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to Connect Try Again...",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        partnerCards.get(5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(redirectLink.get(5)));
                    startActivity(viewIntent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to Connect Try Again...",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        // Cards set to GONE receive no clicks, so only the links of visible cards can be opened.
        return view;
    }


}
