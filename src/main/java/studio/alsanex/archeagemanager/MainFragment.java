/*
 * Shows up to five news cards whose count and text come live from the Firebase Realtime Database
 * node "news". onCreateView inflates the layout and gathers the card, title, call and date views
 * into four lists indexed 0 to 4. It then registers six value listeners: one on "news" reads
 * numberOfCards to choose how many cards show and to hide the loading overlay, and one on each
 * "cardN" child writes that card's texts in the device language. Tapping a card or the first-time
 * button replaces the fragment container with another fragment and keeps this one on the back
 * stack. onDestroyView detaches the six listeners kept in listeners, so each view lifetime has its
 * own set.
 */
package studio.alsanex.archeagemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Relies on the host activity having a container with id fragment_container, which every
 * navigation click here replaces.
 */
public class MainFragment extends Fragment{

    /**
     * Position i in each of these four arrays belongs to news card i+1 (Firebase child "card" +
     * (i+1)). The arrays must keep five entries in the same order, because the listeners below
     * address the lists by fixed indices 0 to 4 and the switch on numberOfCards touches all five
     * cards.
     */
    private static final int[] IDS_CARDS = {R.id.newsCard1, R.id.newsCard2, R.id.newsCard3, R.id.newsCard4, R.id.newsCard5};
    private static final int[] IDS_TITLE = {R.id.newsTitle1, R.id.newsTitle2, R.id.newsTitle3, R.id.newsTitle4, R.id.newsTitle5};
    private static final int[] IDS_CALL = {R.id.newsCall1, R.id.newsCall2, R.id.newsCall3, R.id.newsCall4, R.id.newsCall5};
    private static final int[] IDS_DATE = {R.id.newsDate1, R.id.newsDate2, R.id.newsDate3, R.id.newsDate4, R.id.newsDate5};
    /**
     * Filled in onCreateView from the IDS_* arrays in the same order, so for example
     * newsTitle.get(2) is the title of card3. They stay null until the first onCreateView runs and
     * are rebuilt for each new view.
     */
    private List<CardView> cardViews;
    private List<TextView> newsTitle;
    private List<TextView> newsCall;
    private List<TextView> newsDate;
    /**
     * Receives the animated loading image through Glide in onCreateView.
     */
    private ImageView loadingGif;
    /**
     * Only the "news" listener hides this overlay, and only for a count from 0 to 5.
     */
    private RelativeLayout layoutLoading;

    private AdView mAdView;

    /**
     * Both references are built when the fragment object is constructed, not per view.
     * cardsReference points at "news", which is also the parent of the card1 to card5 nodes read
     * in onCreateView and detached in onDestroyView.
     */
    private DatabaseReference firebaseReferencia= FirebaseDatabase.getInstance().getReference();
    private DatabaseReference cardsReference = firebaseReferencia.child("news");
    /**
     * This view's listeners: index 0 on "news", 1 to 5 on "card1" to "card5". onDestroyView
     * removes them, so each new view adds its own six and no more.
     */
    private ValueEventListener[] listeners = new ValueEventListener[6];

    /**
     * Runs for each new view, including when the user comes back from a fragment opened here.
     * Every call builds fresh view lists and registers fresh listeners that onDestroyView must
     * remove.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Associando este fragmento ao seu layout XML
        View v = inflater.inflate(R.layout.fragment_main, container, false);

        //Botão que abre o FirstTimeFrag para facilitar o acesso dos novos usuários
        Button firstTimeButton = (Button) v.findViewById(R.id.firstTimeButton);
        // Gives new users a direct path from this screen to FirstTimeFrag.
        firstTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Primeiro acessamos o FragmentManager e trocamos o Fragmento atual pelo novo
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Replacing the container destroys this fragment's view, which triggers
                // onDestroyView and detaches the Firebase listeners until the user returns.
                ft.replace(R.id.fragment_container,new FirstTimeFrag());
                // The back-stack entry lets the back button undo the replace, recreating this view
                // through onCreateView.
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        //Layout de carregamento exibido enquanto os dados são obtidos do Firebase
        layoutLoading = (RelativeLayout) v.findViewById(R.id.loadingLayout);

        //Instanciando o GIF do Loading Text para poder aplicar propriedades aqui
        loadingGif = (ImageView) v.findViewById(R.id.gifLoading);
        // Loading through a GlideDrawableImageViewTarget lets Glide play the GIF drawable as an
        // animation instead of a still frame, and Glide.with(getActivity()) ties the request to
        // the activity's lifecycle.
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(loadingGif);
        Glide.with(getActivity()).load(R.drawable.loading_gif_dr2).into(imageViewTarget);

        //Obtendo o nome do idioma do celular para ser usado no Servidor Firebase para pegar a String no idioma correspondente
        Locale locale;
        locale = Locale.getDefault();
        // getDisplayLanguage names the language in the default locale's own language, for example
        // "English" on an English device and "português" on a Portuguese one, which is what the
        // card listeners compare against. It is final so the anonymous listeners can capture it,
        // and it is read once here, so a language change applies only to the next view.
        final String currentLanguage = locale.getDisplayLanguage();

        //Lista de CardViews que irão conter as notícias, cada elemento corresponde a um id dentro de IDS_CARDS
        cardViews = new ArrayList<CardView>();
        // findViewById returns null for an id the inflated layout lacks; that null is stored as is
        // and fails at its first use.
        for(int id:IDS_CARDS){
            CardView card = (CardView) v.findViewById(id);
            cardViews.add(card);
        }

        //Lista de TextViews que irão conter os títulos de todas as notícias
        newsTitle = new ArrayList<TextView>();
        for(int id:IDS_TITLE){
            TextView newsTitleText = (TextView) v.findViewById(id);
            newsTitle.add(newsTitleText);
        }

        //Lista de TextViews que irão conter as chamadas de todas as notícias
        newsCall = new ArrayList<TextView>();
        for(int id:IDS_CALL){
            TextView newsCallText = (TextView) v.findViewById(id);
            newsCall.add(newsCallText);
        }

        //Lista de TextViews que irão conter as datas de todas as notícias
        newsDate = new ArrayList<TextView>();
        for(int id:IDS_DATE){
            TextView newsDateText = (TextView) v.findViewById(id);
            newsDate.add(newsDateText);
        }


        //Ler o valor do número de cards que estão ativos e, em seguida, tornar visíveis os cards correspondentes a este número, tornando invisíveis o restante
        listeners[0] = cardsReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Value listeners fire once with the current data and again on each change below
                // "news", so an edit to any card's text also reruns this switch. numberOfCards
                // must exist and hold an integer, or the toString or parseInt call throws.
                int currentNumberOfCards = Integer.parseInt(dataSnapshot.child("numberOfCards").getValue().toString());
                // The count shows the first N cards and hides the rest; for example 3 makes cards
                // 0, 1 and 2 VISIBLE and cards 3 and 4 GONE. A count outside 0 to 5 matches no
                // case, so card visibility is left as it was and the loading overlay stays up.
                switch (currentNumberOfCards){
                    case 1:
                        cardViews.get(0).setVisibility(View.VISIBLE);
                        cardViews.get(1).setVisibility(View.GONE);
                        cardViews.get(2).setVisibility(View.GONE);
                        cardViews.get(3).setVisibility(View.GONE);
                        cardViews.get(4).setVisibility(View.GONE);
                        // The overlay is hidden as soon as the count arrives, whether or not the
                        // card texts have loaded yet.
                        layoutLoading.setVisibility(View.GONE);
                        break;
                    case 2:
                        cardViews.get(0).setVisibility(View.VISIBLE);
                        cardViews.get(1).setVisibility(View.VISIBLE);
                        cardViews.get(2).setVisibility(View.GONE);
                        cardViews.get(3).setVisibility(View.GONE);
                        cardViews.get(4).setVisibility(View.GONE);
                        layoutLoading.setVisibility(View.GONE);
                        break;
                    case 3:
                        cardViews.get(0).setVisibility(View.VISIBLE);
                        cardViews.get(1).setVisibility(View.VISIBLE);
                        cardViews.get(2).setVisibility(View.VISIBLE);
                        cardViews.get(3).setVisibility(View.GONE);
                        cardViews.get(4).setVisibility(View.GONE);
                        layoutLoading.setVisibility(View.GONE);
                        break;
                    case 4:
                        cardViews.get(0).setVisibility(View.VISIBLE);
                        cardViews.get(1).setVisibility(View.VISIBLE);
                        cardViews.get(2).setVisibility(View.VISIBLE);
                        cardViews.get(3).setVisibility(View.VISIBLE);
                        cardViews.get(4).setVisibility(View.GONE);
                        layoutLoading.setVisibility(View.GONE);
                        break;
                    case 5:
                        cardViews.get(0).setVisibility(View.VISIBLE);
                        cardViews.get(1).setVisibility(View.VISIBLE);
                        cardViews.get(2).setVisibility(View.VISIBLE);
                        cardViews.get(3).setVisibility(View.VISIBLE);
                        cardViews.get(4).setVisibility(View.VISIBLE);
                        layoutLoading.setVisibility(View.GONE);
                        break;
                    // With 0 no card shows, but the overlay is still hidden, leaving an empty list
                    // instead of the loading animation.
                    case 0:
                        cardViews.get(0).setVisibility(View.GONE);
                        cardViews.get(1).setVisibility(View.GONE);
                        cardViews.get(2).setVisibility(View.GONE);
                        cardViews.get(3).setVisibility(View.GONE);
                        cardViews.get(4).setVisibility(View.GONE);
                        layoutLoading.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        //Ler os dados do servidor Firebase agora. Primeiro será pesquisado nas informações do CARD 1!
        listeners[1] = firebaseReferencia.child("news").child("card1").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Picks the language node under the card: "english" in any letter case reads
                // "en-us", "português" reads "pt-br", and any other display language, such as
                // "español", falls back to "en-us". The three fields title, call and date go into
                // index 0 of the matching lists.
                if(currentLanguage.equalsIgnoreCase("english")){
                    // getValue(String.class) gives null when the key is absent, and that null is
                    // passed to setText unchanged.
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(0).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(0).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(0).setText(bodyDate1);

                }else if(currentLanguage.equalsIgnoreCase("português")){
                    // The pt-br node is read with the same three keys as en-us, so both nodes need
                    // title, call and date for every card.
                    String bodyTitulo1 = dataSnapshot.child("pt-br").child("title").getValue(String.class);
                    newsTitle.get(0).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("pt-br").child("call").getValue(String.class);
                    newsCall.get(0).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("pt-br").child("date").getValue(String.class);
                    newsDate.get(0).setText(bodyDate1);
                }else{
                    // Same reads as the "english" branch, so devices in other languages show the
                    // English text.
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(0).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(0).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(0).setText(bodyDate1);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Each card opens its own fragment (card1 opens newsFrag1, up to card5 and newsFrag5) with
        // the same replace-and-back-stack steps as the first-time button.
        cardViews.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // A new fragment instance is created on every tap, so each opening starts from
                // fresh state.
                ft.replace(R.id.fragment_container,new newsFrag1());
                ft.addToBackStack(null);
                ft.commit();
            }
        });


        //Ler os dados do servidor Firebase agora. Agora será pesquisado nas informações do CARD 2!
        listeners[2] = firebaseReferencia.child("news").child("card2").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(currentLanguage.equalsIgnoreCase("english")){
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(1).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(1).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(1).setText(bodyDate1);

                }else if(currentLanguage.equalsIgnoreCase("português")){
                    String bodyTitulo1 = dataSnapshot.child("pt-br").child("title").getValue(String.class);
                    newsTitle.get(1).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("pt-br").child("call").getValue(String.class);
                    newsCall.get(1).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("pt-br").child("date").getValue(String.class);
                    newsDate.get(1).setText(bodyDate1);
                }else{
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(1).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(1).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(1).setText(bodyDate1);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        cardViews.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container,new newsFrag2());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        //Ler os dados do servidor Firebase agora. Agora será pesquisado nas informações do CARD 3!
        listeners[3] = firebaseReferencia.child("news").child("card3").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(currentLanguage.equalsIgnoreCase("english")){
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(2).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(2).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(2).setText(bodyDate1);

                }else if(currentLanguage.equalsIgnoreCase("português")){
                    String bodyTitulo1 = dataSnapshot.child("pt-br").child("title").getValue(String.class);
                    newsTitle.get(2).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("pt-br").child("call").getValue(String.class);
                    newsCall.get(2).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("pt-br").child("date").getValue(String.class);
                    newsDate.get(2).setText(bodyDate1);
                }else{
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(2).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(2).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(2).setText(bodyDate1);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        cardViews.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container,new newsFrag3());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        //Ler os dados do servidor Firebase agora. Agora será pesquisado nas informações do CARD 4!
        listeners[4] = firebaseReferencia.child("news").child("card4").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(currentLanguage.equalsIgnoreCase("english")){
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(3).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(3).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(3).setText(bodyDate1);

                }else if(currentLanguage.equalsIgnoreCase("português")){
                    String bodyTitulo1 = dataSnapshot.child("pt-br").child("title").getValue(String.class);
                    newsTitle.get(3).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("pt-br").child("call").getValue(String.class);
                    newsCall.get(3).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("pt-br").child("date").getValue(String.class);
                    newsDate.get(3).setText(bodyDate1);
                }else{
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(3).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(3).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(3).setText(bodyDate1);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        cardViews.get(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container,new newsFrag4());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        //Ler os dados do servidor Firebase agora. Agora será pesquisado nas informações do CARD 5!
        listeners[5] = firebaseReferencia.child("news").child("card5").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(currentLanguage.equalsIgnoreCase("english")){
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(4).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(4).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(4).setText(bodyDate1);

                }else if(currentLanguage.equalsIgnoreCase("português")){
                    String bodyTitulo1 = dataSnapshot.child("pt-br").child("title").getValue(String.class);
                    newsTitle.get(4).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("pt-br").child("call").getValue(String.class);
                    newsCall.get(4).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("pt-br").child("date").getValue(String.class);
                    newsDate.get(4).setText(bodyDate1);
                }else{
                    String bodyTitulo1 = dataSnapshot.child("en-us").child("title").getValue(String.class);
                    newsTitle.get(4).setText(bodyTitulo1);
                    String bodyCall1 = dataSnapshot.child("en-us").child("call").getValue(String.class);
                    newsCall.get(4).setText(bodyCall1);
                    String bodyDate1 = dataSnapshot.child("en-us").child("date").getValue(String.class);
                    newsDate.get(4).setText(bodyDate1);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        cardViews.get(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container,new newsFrag5());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // The view is returned before any Firebase data arrives; the texts and visibility are
        // filled in later by the listeners.
        return v;
    }

    /**
     * Runs when the view is torn down, for example when a click replaces this fragment. Without
     * the removals, the old listeners would keep writing into views of a destroyed layout, and
     * each return would add six more.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeEventListener needs the same path the listener was added on, so index 0 is removed
        // from "news" itself.
        cardsReference.removeEventListener(listeners[0]);
        for (int i = 1; i < listeners.length; i++) {
            // Builds "card1" to "card5" from i to match listeners[1] to listeners[5]; for example,
            // i = 3 detaches the card3 listener from "news/card3".
            cardsReference.child("card" + i).removeEventListener(listeners[i]);
        }
    }
}
