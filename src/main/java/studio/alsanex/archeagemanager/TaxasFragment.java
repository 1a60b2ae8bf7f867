/*
 * Counts properties of sixteen kinds with plus and minus buttons, turns the counts into a tax
 * total, and derives labor, credits and loyalty figures from that total. onCreateView inflates the
 * layout, requests an interstitial ad, and wires a proficiency spinner, four info icons that open
 * dialogs, and 32 count buttons. Every count click changes one entry of a shared int array and
 * calls methodTaxes with all sixteen values. methodTaxes prices each kind by a tier set by how
 * many of the first twelve kinds are owned, writes the total to a label, parses it back into the
 * static resultTaxes, and then calls methodLabor, methodCredits and methodLoyalty, which read that
 * static field. The spinner only reruns methodLabor, which also reads the static spinnerSelected,
 * so labor can change without recounting taxes.
 */
package studio.alsanex.archeagemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up once per onCreateView. The four lists are index-aligned, so position i in
 * each refers to the same property kind and to rate taxTotalList[i] in methodTaxes.
 */
public class TaxasFragment extends Fragment {

    // Instância do InterstitialAd
    private InterstitialAd mInterstitialAd;

    // ------------------------ Botões para Aumentar a Quantidade ------------------------

    // Criando o array [botão_aumentar]
    private List<Button> buttonsAumentar;
    /**
     * Order matters: index i here must match index i in the other three ID arrays, because the
     * click handlers and methodTaxes address every list by position.
     */
    private static final int[] BUTTON_AUMENTAR_IDS = new int[] {
            R.id.botao_aumentar, R.id.botao_aumentar2, R.id.botao_aumentar3, R.id.botao_aumentar4, R.id.botao_aumentar5,
            R.id.botao_aumentar6, R.id.botao_aumentar7, R.id.botao_aumentar8, R.id.botao_aumentar9, R.id.botao_aumentar10,
            R.id.botao_aumentar11, R.id.botao_aumentar12, R.id.botao_aumentar13, R.id.botao_aumentar14, R.id.botao_aumentar15,
            R.id.botao_aumentar16
            };

    // -----------------------------------------------------------------------------------

    // ------------------------ Botões para Diminuir a Quantidade --------------------------

    // Criando o array [botão_diminuir]
    private List<Button> buttonsDiminuir;
    /**
     * The switch in the decrease handler maps botao_diminuirN to count index N-1, so this order
     * must agree with it.
     */
    private static final int[] BUTTON_DIMINUIR_IDS = new int[]{
            R.id.botao_diminuir, R.id.botao_diminuir2, R.id.botao_diminuir3, R.id.botao_diminuir4, R.id.botao_diminuir5,
            R.id.botao_diminuir6, R.id.botao_diminuir7, R.id.botao_diminuir8, R.id.botao_diminuir9, R.id.botao_diminuir10,
            R.id.botao_diminuir11, R.id.botao_diminuir12, R.id.botao_diminuir13, R.id.botao_diminuir14, R.id.botao_diminuir15,
            R.id.botao_diminuir16
    };

    // ------------------------------------------------------------------------------------

    // ------------------------ Botões para Exibir a Quantidade ---------------------------

    // Criando o array [botão_exibir]
    private List<Button> buttonsExibir;
    /**
     * The display buttons only show each kind's current count; no click listener is attached to
     * them in this class.
     */
    private static final int[] BUTTON_EXIBIR_IDS = new int[]{
            R.id.botao_exibir, R.id.botao_exibir2, R.id.botao_exibir3, R.id.botao_exibir4, R.id.botao_exibir5,
            R.id.botao_exibir6, R.id.botao_exibir7, R.id.botao_exibir8, R.id.botao_exibir9, R.id.botao_exibir10,
            R.id.botao_exibir11, R.id.botao_exibir12, R.id.botao_exibir13, R.id.botao_exibir14, R.id.botao_exibir15,
            R.id.botao_exibir16
    };

    // -------------------------------------------------------------------------------

    // ------------------------------ TextView das Taxas  ----------------------------

    // Criando o array [taxa_por_propriedade]
    private List<TextView> textviewTaxes;
    /**
     * methodTaxes overwrites entry i with the per-property tax when count i is nonzero and
     * restores the default label when it is zero.
     */
    private static final int[] TAXA_PROPRIEDADE_IDS = new int []{
            R.id.taxa_por_propriedade, R.id.taxa_por_propriedade2, R.id.taxa_por_propriedade3, R.id.taxa_por_propriedade4,
            R.id.taxa_por_propriedade5, R.id.taxa_por_propriedade6, R.id.taxa_por_propriedade7, R.id.taxa_por_propriedade8,
            R.id.taxa_por_propriedade9, R.id.taxa_por_propriedade10, R.id.taxa_por_propriedade11, R.id.taxa_por_propriedade12,
            R.id.taxa_por_propriedade13, R.id.taxa_por_propriedade14, R.id.taxa_por_propriedade15, R.id.taxa_por_propriedade16
    };

    // --------------------------------------------------------------------------------------

    //---------------------------- Criando os Spinners ----------------------------------
    private Spinner spinnerTaxasProficiencia;
    // -----------------------------------------------------------------------------------

    // -----------------------------------------------------------------------
    public static int spinnerSelected;
    /**
     * These are static, so every TaxasFragment instance shares them. methodTaxes writes
     * resultTaxes and methodLabor reads both fields.
     */
    public static int resultTaxes;
    // ----------------------------------------------------------------------

    // ------------------------------------------------------------------------------------------------
    private TextView taxasResultado, laborResultado, creditsResultado, loyaltyResultado;
    // -----------------------------------------------------------------------------------------------

    // ---------------------- Img for the 'Terminology' Dialogs -----------------
    private ImageView infoFarms, infoHouses, infoWorkbenches, infoOutros;
    // --------------------------------------------------------------------------

    // -------------- Creating the AlertDialogs for the terminology ----------------
    private AlertDialog.Builder dialog;
    // ------------------------------------------------------------------------------

    // -------------------- OnCreateView -------------------------------
    // onCreateView is called to define which layout will generate for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_taxas, container, false);

        // ----------------------------- Ads section -----------------------------------------

        mInterstitialAd = new InterstitialAd(getActivity());
        // A new interstitial is built on every onCreateView, so each recreation of this view
        // requests and shows another ad.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading is asynchronous, so the view is returned without waiting for the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener is the only place show() is called, so the ad appears only once it has
        // finished loading.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        // -----------------------------------------------------------------------------------

        // ------------------------- Ajustando o Spinner --------------------------
        // Criando o Array do Spinner
        String[] proficiencySpinnerStr =  {getResources().getString(R.string.prof_novice),
                getResources().getString(R.string.prof_veteran),
                getResources().getString(R.string.prof_expert),
                getResources().getString(R.string.prof_master),
                getResources().getString(R.string.prof_authority),
                getResources().getString(R.string.prof_champion),
                getResources().getString(R.string.prof_adept),
                getResources().getString(R.string.prof_herald),
                getResources().getString(R.string.prof_virtuoso),
                getResources().getString(R.string.prof_celebrity),
                getResources().getString(R.string.prof_famed)
        };

        // Every count of a new view starts at 0, so the shared total that labor reads does too.
        setResultTaxes(0);

        // Localização do Spinner
        spinnerTaxasProficiencia = (Spinner) view.findViewById(R.id.spinner_taxas_proficiencia);

        // Criando o adapter
        ArrayAdapter<String> profAdapter =
                new ArrayAdapter<>(
                        getActivity(),
                        android.R.layout.simple_spinner_item,
                        proficiencySpinnerStr
                );

        profAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerTaxasProficiencia.setAdapter(profAdapter);

        // The position indexes proficiencySpinnerStr, 0 for novice through 10 for famed, matching
        // the branches in methodLabor. Only labor is recomputed, from the last stored resultTaxes;
        // taxes, credits and loyalty don't depend on proficiency.
        spinnerTaxasProficiencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index must be stored before methodLabor runs, since methodLabor reads the
                // static field rather than a parameter.
                setSpinnerSelected(position);
                methodLabor();
            }

            // With nothing selected, spinnerSelected and the labor text stay as they were.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // -----------------------------------------------------------------------

        infoFarms = (ImageView) view.findViewById(R.id.infoFarms);
        infoHouses = (ImageView) view.findViewById(R.id.infoHouses);
        infoWorkbenches = (ImageView) view.findViewById(R.id.infoWorkbenches);
        infoOutros = (ImageView) view.findViewById(R.id.infoOutros);

        // ---------------------- Configuranto os OnClickListeners do Dialog de termos ------------------
        infoFarms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon opens its own dialog fragment through the fragment manager. The string
                // is the tag the fragment is stored under, not text shown to the user.
                FragmentManager fm = getFragmentManager();
                farmsDialog dialog = new farmsDialog();
                dialog.show(fm, "Farms examples");
            }
        });

        infoHouses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                housesDialog dialog = new housesDialog();
                dialog.show(fm, "House examples");
            }
        });

        infoWorkbenches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                workbenchDialog dialog = new workbenchDialog();
                dialog.show(fm, "Workbench examples");
            }
        });

        infoOutros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                othersDialog dialog = new othersDialog();
                dialog.show(fm, "Others examples");
            }
        });

        // ------------------------------------------------------------------------

        // ---------------- Iniciando a criacao dos arrays de botoes aumentar/diminuir/textview -------------------
        // Colocando  os buttons_ no array
        buttonsAumentar = new ArrayList<>();
        // The four lists are filled in ID-array order, so entry i of each list is the view for
        // property kind i.
        buttonsDiminuir = new ArrayList<>();
        buttonsExibir = new ArrayList<>();
        textviewTaxes = new ArrayList<>();
        // The lookups are not null-checked, so each ID must exist in fragment_taxas; a missing one
        // would be stored as null and fail when its listener is set.
        for (int id : BUTTON_AUMENTAR_IDS) {
            Button button = (Button) view.findViewById(id);
            buttonsAumentar.add(button);
        }
        // -----------------------------------------------------------------------------

        // ---------------- Iniciando a criacao dos arrays de botoes diminuir -------------------
        // Colocando  os buttons_ no array
        for (int id : BUTTON_DIMINUIR_IDS) {
            Button button = (Button) view.findViewById(id);
            buttonsDiminuir.add(button);
        }
        // -----------------------------------------------------------------------------

        // ------------------- Iniciando a criacao dos arrays de botoes exibir ------------------
        // Colocando  os buttons_ no array
        for (int id : BUTTON_EXIBIR_IDS) {
            Button button = (Button) view.findViewById(id);
            buttonsExibir.add(button);
        }
        // -----------------------------------------------------------------------------

        // ------------------- Iniciando a criacao dos textview's na array --------------------------
        for (int id : TAXA_PROPRIEDADE_IDS) {
            // These labels are written only by methodTaxes, which runs only on count clicks, so
            // the layout's default text shows until the first click.
            TextView textview = (TextView) view.findViewById(id);
            textviewTaxes.add(textview);
        }
        // -----------------------------------------------------------------------------

        taxasResultado = (TextView) view.findViewById(R.id.taxas_necessarias_resultado);
        // These four labels receive the outputs of methodTaxes and of the three methods it calls.
        laborResultado = (TextView) view.findViewById(R.id.labor_necessario_resultado);
        creditsResultado = (TextView) view.findViewById(R.id.credits_necessario_resultado);
        loyaltyResultado = (TextView) view.findViewById(R.id.loyalty_necessario_resultado);

        // ------------------ Pegando os valores dos buttons ----------------
        // Pegando os textos dos buttons
        final List<String> botoesLista = new ArrayList<>();
        // The bound 16 relies on each list holding exactly sixteen entries, as the ID arrays do.
        for (int i = 0; i < 16; i++){
            String button_str = buttonsExibir.get(i).getText().toString();
            // The layout's starting text of each display button becomes the starting count, so
            // every one must parse as an int below or Integer.parseInt throws
            // NumberFormatException and view creation aborts.
            botoesLista.add(button_str); //values of buttons
        }
        // -------------------------------------------------------------------

        final int[] valorExibido = new int[] {Integer.parseInt(botoesLista.get(0)),
                Integer.parseInt(botoesLista.get(1)),
                Integer.parseInt(botoesLista.get(2)),
                Integer.parseInt(botoesLista.get(3)),
                Integer.parseInt(botoesLista.get(4)),
                Integer.parseInt(botoesLista.get(5)),
                Integer.parseInt(botoesLista.get(6)),
                Integer.parseInt(botoesLista.get(7)),
                Integer.parseInt(botoesLista.get(8)),
                Integer.parseInt(botoesLista.get(9)),
                Integer.parseInt(botoesLista.get(10)),
                Integer.parseInt(botoesLista.get(11)),
                Integer.parseInt(botoesLista.get(12)),
                Integer.parseInt(botoesLista.get(13)),
                Integer.parseInt(botoesLista.get(14)),
                Integer.parseInt(botoesLista.get(15)) };

        // --------------------- Adicionando Listener aos Botões_diminuir -------------------------------------------
        for (int i = 0; i < 16; i++){
            // All 32 count listeners share the one valorExibido array. It is final so the
            // anonymous classes can capture it, while its elements stay mutable and hold the live
            // counts for as long as this view exists.
            buttonsDiminuir.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Each listener is attached to one button, so only the case for that
                        // button's ID runs. Whatever the case does, the handler always ends by
                        // recalculating every output from all sixteen counts.
                        switch (v.getId()){
                        // Botão Diminuir n1
                        case R.id.botao_diminuir:
                            // The guard keeps counts from going below 0. At 0 a click changes no
                            // count but still triggers the full recalculation.
                            if (valorExibido[0]>0){
                                valorExibido[0]--;
                                // Appending to an empty string turns the int into text; the same
                                // button whose text was parsed at startup now shows the new count.
                                String result = valorExibido[0]+"";
                                buttonsExibir.get(0).setText(result); //updateando o valor no buttonsExibir- n1
                            }
                            break;
                        // Botão Diminuir n2
                        case R.id.botao_diminuir2:
                            if (valorExibido[1]>0){
                                valorExibido[1]--;
                                String result = valorExibido[1]+"";
                                buttonsExibir.get(1).setText(result); //updateando o valor no buttonsExibir- n2
                            }
                            break;
                        // Botão Diminuir n3
                        case R.id.botao_diminuir3:
                            if (valorExibido[2]>0){
                                valorExibido[2]--;
                                String result = valorExibido[2]+"";
                                buttonsExibir.get(2).setText(result); //updateando o valor no buttonsExibir- n3
                            }
                            break;
                        // Botão Diminuir n4
                        case R.id.botao_diminuir4:
                            if (valorExibido[3]>0){
                                valorExibido[3]--;
                                String result = valorExibido[3]+"";
                                buttonsExibir.get(3).setText(result); //updateando o valor no buttonsExibir- n4
                            }
                            break;
                        // Botão Diminuir n5
                        case R.id.botao_diminuir5:
                            if (valorExibido[4]>0){
                                valorExibido[4]--;
                                String result = valorExibido[4]+"";
                                buttonsExibir.get(4).setText(result); //updateando o valor no buttonsExibir- n5
                            }
                            break;
                        // Botão Diminuir n6
                        case R.id.botao_diminuir6:
                            if (valorExibido[5]>0){
                                valorExibido[5]--;
                                String result = valorExibido[5]+"";
                                buttonsExibir.get(5).setText(result); //updateando o valor no buttonsExibir- n6
                            }
                            break;
                        // Botão Diminuir n7
                        case R.id.botao_diminuir7:
                            if (valorExibido[6]>0){
                                valorExibido[6]--;
                                String result = valorExibido[6]+"";
                                buttonsExibir.get(6).setText(result); //updateando o valor no buttonsExibir- n7
                            }
                            break;
                        // Botão Diminuir n8
                        case R.id.botao_diminuir8:
                            if (valorExibido[7]>0){
                                valorExibido[7]--;
                                String result = valorExibido[7]+"";
                                buttonsExibir.get(7).setText(result); //updateando o valor no buttonsExibir- n8
                            }
                            break;
                        // Botão Diminuir n9
                        case R.id.botao_diminuir9:
                            if (valorExibido[8]>0){
                                valorExibido[8]--;
                                String result = valorExibido[8]+"";
                                buttonsExibir.get(8).setText(result); //updateando o valor no buttonsExibir- n9
                            }
                            break;
                        // Botão Diminuir n10
                        case R.id.botao_diminuir10:
                            if (valorExibido[9]>0){
                                valorExibido[9]--;
                                String result = valorExibido[9]+"";
                                buttonsExibir.get(9).setText(result); //updateando o valor no buttonsExibir- n10
                            }
                            break;
                        // Botão Diminuir n11
                        case R.id.botao_diminuir11:
                            if (valorExibido[10]>0){
                                valorExibido[10]--;
                                String result = valorExibido[10]+"";
                                buttonsExibir.get(10).setText(result); //updateando o valor no buttonsExibir- n11
                            }
                            break;
                        // Botão Diminuir n12
                        case R.id.botao_diminuir12:
                            if (valorExibido[11]>0){
                                valorExibido[11]--;
                                String result = valorExibido[11]+"";
                                buttonsExibir.get(11).setText(result); //updateando o valor no buttonsExibir- n12
                            }
                            break;
                        // Botão Diminuir n13
                        case R.id.botao_diminuir13:
                            if (valorExibido[12]>0){
                                valorExibido[12]--;
                                String result = valorExibido[12]+"";
                                buttonsExibir.get(12).setText(result); //updateando o valor no buttonsExibir- n13
                            }
                            break;
                        // Botão Diminuir n14
                        case R.id.botao_diminuir14:
                            if (valorExibido[13]>0){
                                valorExibido[13]--;
                                String result = valorExibido[13]+"";
                                buttonsExibir.get(13).setText(result); //updateando o valor no buttonsExibir- n14
                            }
                            break;
                        // Botão Diminuir n15
                        case R.id.botao_diminuir15:
                            if (valorExibido[14]>0){
                                valorExibido[14]--;
                                String result = valorExibido[14]+"";
                                buttonsExibir.get(14).setText(result); //updateando o valor no buttonsExibir- n15
                            }
                            break;
                        // Botão Diminuir n16
                        case R.id.botao_diminuir16:
                            if (valorExibido[15]>0){
                                valorExibido[15]--;
                                String result = valorExibido[15]+"";
                                buttonsExibir.get(15).setText(result); //updateando o valor no buttonsExibir- n16
                            }
                            break;
                    }
                    // Updateando a resistradas taxas na textview de respostas
                        methodTaxes(valorExibido[0], valorExibido[1], valorExibido[2], valorExibido[3], valorExibido[4],
                                valorExibido[5], valorExibido[6], valorExibido[7], valorExibido[8], valorExibido[9], valorExibido[10],
                                valorExibido[11], valorExibido[12], valorExibido[13], valorExibido[14], valorExibido[15]);
                }
            });
        }
        // --------------------------------------------------------------------------------------------------------

        // ---------------------- Adicionando Listener aos BotõesAumentar ---------------------------------------------
        for (int i = 0; i < 16; i++){
            // Increase listeners use the same switch-by-ID pattern but have no upper limit, so
            // each click adds one with no cap.
            buttonsAumentar.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (v.getId()) {
                        // Botao Aumentar n1
                        case R.id.botao_aumentar:
                            // Example: with all counts at 0, a click here sets count 0 to 1, and
                            // methodTaxes then sees one property of the first kind and shows a
                            // total of 5.
                            valorExibido[0]++;
                            String result = valorExibido[0] + "";
                            buttonsExibir.get(0).setText(result); //updateando o valor no buttonsExibir- n1
                            break;

                        // Botao Aumentar n2
                        case R.id.botao_aumentar2:
                            valorExibido[1]++;
                            String result2 = valorExibido[1] + "";
                            buttonsExibir.get(1).setText(result2); //updateando o valor no buttonsExibir- n2
                            break;

                        // Botao Aumentar n3
                        case R.id.botao_aumentar3:
                            valorExibido[2]++;
                            String result3 = valorExibido[2] + "";
                            buttonsExibir.get(2).setText(result3); //updateando o valor no buttonsExibir- n3
                            break;

                        // Botao Aumentar n4
                        case R.id.botao_aumentar4:
                            valorExibido[3]++;
                            String result4 = valorExibido[3] + "";
                            buttonsExibir.get(3).setText(result4); //updateando o valor no buttonsExibir- n4
                            break;

                        // Botao Aumentar n5
                        case R.id.botao_aumentar5:
                            valorExibido[4]++;
                            String result5 = valorExibido[4] + "";
                            buttonsExibir.get(4).setText(result5); //updateando o valor no buttonsExibir- n5
                            break;

                        // Botao Aumentar n6
                        case R.id.botao_aumentar6:
                            valorExibido[5]++;
                            String result6 = valorExibido[5] + "";
                            buttonsExibir.get(5).setText(result6); //updateando o valor no buttonsExibir- n6
                            break;

                        // Botao Aumentar n7
                        case R.id.botao_aumentar7:
                            valorExibido[6]++;
                            String result7 = valorExibido[6] + "";
                            buttonsExibir.get(6).setText(result7); //updateando o valor no buttonsExibir- n7
                            break;

                        // Botao Aumentar n8
                        case R.id.botao_aumentar8:
                            valorExibido[7]++;
                            String result8 = valorExibido[7] + "";
                            buttonsExibir.get(7).setText(result8); //updateando o valor no buttonsExibir- n8
                            break;

                        // Botao Aumentar n9
                        case R.id.botao_aumentar9:
                            valorExibido[8]++;
                            String result9 = valorExibido[8] + "";
                            buttonsExibir.get(8).setText(result9); //updateando o valor no buttonsExibir- n9
                            break;

                        // Botao Aumentar n10
                        case R.id.botao_aumentar10:
                            valorExibido[9]++;
                            String result10 = valorExibido[9] + "";
                            buttonsExibir.get(9).setText(result10); //updateando o valor no buttonsExibir- n10
                            break;

                        // Botao Aumentar n11
                        case R.id.botao_aumentar11:
                            valorExibido[10]++;
                            String result11 = valorExibido[10] + "";
                            buttonsExibir.get(10).setText(result11); //updateando o valor no buttonsExibir- n11
                            break;

                        // Botao Aumentar n12
                        case R.id.botao_aumentar12:
                            valorExibido[11]++;
                            String result12 = valorExibido[11] + "";
                            buttonsExibir.get(11).setText(result12); //updateando o valor no buttonsExibir- n12
                            break;

                        // Botao Aumentar n13
                        case R.id.botao_aumentar13:
                            valorExibido[12]++;
                            String result13 = valorExibido[12] + "";
                            buttonsExibir.get(12).setText(result13); //updateando o valor no buttonsExibir- n13
                            break;

                        // Botao Aumentar n14
                        case R.id.botao_aumentar14:
                            valorExibido[13]++;
                            String result14 = valorExibido[13] + "";
                            buttonsExibir.get(13).setText(result14); //updateando o valor no buttonsExibir- n14
                            break;

                        // Botao Aumentar n15
                        case R.id.botao_aumentar15:
                            valorExibido[14]++;
                            String result15 = valorExibido[14] + "";
                            buttonsExibir.get(14).setText(result15); //updateando o valor no buttonsExibir- n15
                            break;

                        // Botao Aumentar n16
                        case R.id.botao_aumentar16:
                            // Count 15 is one of the last four kinds, which are left out of
                            // sumProperties. One of it alone gives a total of 25 and does not
                            // change the tier of the other kinds.
                            valorExibido[15]++;
                            String result16 = valorExibido[15] + "";
                            buttonsExibir.get(15).setText(result16); //updateando o valor no buttonsExibir- n16
                            break;
                    }
                    // Updateando a resistradas taxas na textview de respostas
                    methodTaxes(valorExibido[0], valorExibido[1], valorExibido[2], valorExibido[3], valorExibido[4],
                                valorExibido[5], valorExibido[6], valorExibido[7], valorExibido[8], valorExibido[9], valorExibido[10],
                                valorExibido[11], valorExibido[12], valorExibido[13], valorExibido[14], valorExibido[15]);
                }
            });
        }
        // ----------------------------------------------------------------------------------------------------



            return view;
        }
    // -----------------------------------------------------------------------

    // ------------- TAXES CALCULUS------------------------------------------------------------

    public static void setSpinnerSelected (int numSelected) {
        // Being static, the value is shared by every instance and outlasts any single view.
        spinnerSelected = numSelected;
    }

    /**
     * Takes the sixteen counts in list order. Indices 0 to 11 are properties whose rate is scaled
     * by a tier set by their combined count; indices 12 to 15 always pay their base rate. It
     * writes the per-kind labels and taxasResultado, so it needs the views that onCreateView looks
     * up.
     */
    public void methodTaxes(int valor00, int valor01, int valor02, int valor03, int valor04, int valor05, int valor06,
                            int valor07, int valor08, int valor09, int valor10, int valor11, int valor12,
                            int valor13, int valor14, int valor15) {
        // ---------------------------------------------------------- Codes for the taxes ------------------------------------------------------------
        int taxaResult = 0; // Taxa especifica de cada campo
        // The whole-number tiers use this total. Tiers 4 and 6 compute a double instead and never
        // assign it.
        int ResultadoFinal = 0; // Resultado Final a ser exibido como o total de taxas

        // Somando os valores dos 12 primeiros campos: quantidade total de propriedades
        int sumProperties = valor00 + valor01 + valor02 + valor03 + valor04 + valor05 + valor06 + valor07
                + valor08 + valor09 + valor10 + valor11;

        // Soma das taxas das propriedades que serão multiplicadas conforme a quantidade total de propriedades
        int sumTaxTotal = 5*valor00 + 10*valor01 + 15*valor02 + 25*valor03 + 10*valor04 + 15*valor05
                + 25*valor06 + 50*valor07 + 5*valor08 + 25*valor09 + 40*valor10 + 15*valor11;

        // Soma das taxas dos 4 ultimos campos, que não são multiplicadas
        int sumTaxTotal12 = 5*valor12 + 10*valor13 + 15*valor14 + 25*valor15;

        // Lista de Fields x Taxas
        int[] fieldsList = new int[] {valor00,valor01,valor02,valor03,valor04,valor05,valor06,valor07,valor08,
                valor09, valor10, valor11, valor12, valor13, valor14, valor15};
        // taxTotalList[i] is the base rate of kind i and matches the weights in sumTaxTotal and
        // sumTaxTotal12 term for term, so changing a rate means changing both places.
        int[] taxTotalList = new int[] {5, 10, 15, 25, 10, 15, 25, 50, 5, 25, 40, 15, 5, 10, 15, 25};

        // ----------------------------------- Taxas por blocos ---------------------------------------------
        for (int i = 0; i < 16; i++){
            // A label shows the tax for a single property of its kind at the current tier, not
            // that tax times the count.
            if (fieldsList[i] != 0){
                if (i < 12) {
                    // Tier factors by total property count: 1 or 2 gives 1x, 3 gives 2x, 4 gives
                    // 2.5x, 5 gives 3x, 6 gives 3.5x, 7 gives 5x, and 8 or more gives 6x. With
                    // nonnegative counts, a nonzero count here means sumProperties is at least 1,
                    // so one branch runs.
                    if (sumProperties > 0 && sumProperties < 3){
                        taxaResult = taxTotalList[i];
                        String taxaResultStr = getString(R.string.taxProperty) + " " + taxaResult;
                        // The label index follows fieldsList order, so the text lands on the row
                        // whose count was checked.
                        textviewTaxes.get(i).setText(taxaResultStr);
                        textviewTaxes.get(i).setTextColor(0xFF1A1522);
                    }
                    // Segundo Com 3 Lands
                    else if (sumProperties ==3){
                        // Example: three properties make kind 3 (rate 25) show 50.
                        taxaResult = taxTotalList[i]*2;
                        String taxaResultStr = getString(R.string.taxProperty) + " " + taxaResult;
                        textviewTaxes.get(i).setText(taxaResultStr);
                        textviewTaxes.get(i).setTextColor(0xFF1A1522);
                    }
                    // Terceiro Com 4 Lands
                    else if (sumProperties == 4){
                        // 1.5b - b + 2b reduces to 2.5b. Example: one each of kinds 0 to 3 gives
                        // sumProperties 4, and kind 3 shows 25x2.5=62.5, rounded to 63.
                        double taxaResultDouble = (1.5*taxTotalList[i]) - taxTotalList[i] + taxTotalList[i]*2;
                        // x % 1 is the fractional part of the double. It is nonzero only for an
                        // odd base rate, and adding 0.5 before truncating rounds the .5 up.
                        if (taxaResultDouble % 1 != 0){
                            String taxaResultStr = getString(R.string.taxProperty) + " " + (int) (taxaResultDouble+0.5);
                            textviewTaxes.get(i).setText(taxaResultStr);
                        }
                        else{
                            String taxaResultStr = getString(R.string.taxProperty) + " " + (int) taxaResultDouble;
                            textviewTaxes.get(i).setText(taxaResultStr);
                        }
                        textviewTaxes.get(i).setTextColor(0xFF1A1522);
                    }
                    // Quarto Com 5 Lands
                    else if(sumProperties == 5){
                        // The rate is whole, so 3.0 times it and the cast give the same value as
                        // integer math: rate 15 shows 45.
                        taxaResult = (int) (3.0 * taxTotalList[i]);
                        String taxaResultStr = getString(R.string.taxProperty) + " " + (taxaResult);
                        textviewTaxes.get(i).setText(taxaResultStr);
                        textviewTaxes.get(i).setTextColor(0xFF1A1522);
                    }
                    // Quinto Com 6 Lands
                    else if(sumProperties == 6){
                        // Reduces to 3.5b and is rounded the same way: rate 15 gives 52.5, shown
                        // as 53.
                        double taxaResultDouble = (1.5*taxTotalList[i]) - taxTotalList[i] + taxTotalList[i]*3;
                        if (taxaResultDouble % 1 != 0){
                            String taxaResultStr = getString(R.string.taxProperty) + " " + (int) (taxaResultDouble + 0.5);
                            textviewTaxes.get(i).setText(taxaResultStr);
                        }
                        else{
                            String taxaResultStr = getString(R.string.taxProperty) + " " + (int) taxaResultDouble;
                            textviewTaxes.get(i).setText(taxaResultStr);
                        }
                        textviewTaxes.get(i).setTextColor(0xFF1A1522);
                    }
                    // Sexto Com 7 Lands
                    else if (sumProperties == 7){
                        // Going from six to seven properties jumps the factor from 3.5x to 5x:
                        // rate 10 shows 50.
                        taxaResult = (int) (5.0*taxTotalList[i]);
                        String taxaResultStr = getString(R.string.taxProperty) + " " + taxaResult;
                        textviewTaxes.get(i).setText(taxaResultStr);
                        textviewTaxes.get(i).setTextColor(0xFF1A1522);
                    }
                    // Sétimo Com 8 e mais Lands
                    else if (sumProperties >7){
                        // Every count of 8 or more uses the same 6x factor; there are no further
                        // tiers.
                        taxaResult = (int) (6.0*taxTotalList[i]);
                        String taxaResultStr = getString(R.string.taxProperty) + " " + taxaResult;
                        textviewTaxes.get(i).setText(taxaResultStr);
                        textviewTaxes.get(i).setTextColor(0xFF1A1522);
                    }
                }
                else{
                    // Kinds 12 to 15 are shown at their base rate whatever the tier, and they
                    // never count toward sumProperties.
                    taxaResult = taxTotalList[i];
                    String taxaResultStr = getString(R.string.taxProperty) + " " + (int) taxaResult;
                    textviewTaxes.get(i).setText(taxaResultStr);
                    textviewTaxes.get(i).setTextColor(0xFF1A1522);
                }
            }
            else{
                // A zero count restores the default label and dims it. The 0x8A alpha makes this
                // grey partly transparent, while 0xFF1A1522 on the other labels is fully opaque.
                textviewTaxes.get(i).setText(R.string.taxas_por_propriedade);
                textviewTaxes.get(i).setTextColor(0x8A545454);
            }
        }
        // ------------------------------------------------------------------------------------------------------------------

        // ------------------------------------------------------- Codigo Principal do Calculo ------------------------------------

        // Primeiro Calculo Sem Lands

        // ------------------------------------------------------------------------------------------

        if (sumProperties ==0){ // Quando não houverem propriedades
            // With none of the first twelve kinds, the total is only the flat taxes of the last
            // four. Example: two of kind 13 give 20.
            ResultadoFinal = sumTaxTotal12;
            taxasResultado.setText("" + ResultadoFinal);
        }
        // -------------------------------------------------------------------------------------------------------------------------------------


        // ------------------- Com 1 e 2 lands ---------------------------------------------------------
        else if (sumProperties >0 && sumProperties < 3 ){
            // Each total multiplies the weighted sum of the first twelve kinds by the tier factor
            // and adds the flat sum of the last four. Example: one of kind 0, one of kind 7 and
            // one of kind 12 give 5+50+5=60.
            ResultadoFinal = sumTaxTotal + sumTaxTotal12;
            // Segue esse código abaixo para a divisao flutuavel

            if (ResultadoFinal % 1 != 0){
                ResultadoFinal = ((int) (ResultadoFinal+0.5));
                taxasResultado.setText("" + ResultadoFinal);
            }
            else{
                taxasResultado.setText("" + ResultadoFinal);
            }
        }
        // -----------------------------------------------------------------------------------------------------------

        // ------------------------------ Com 3 lands ----------------------------------------------------------
        else if(sumProperties == 3){
            // Three properties double the weighted sum: one each of kinds 0, 1 and 2 give
            // (5+10+15)x2=60.
            ResultadoFinal = (sumTaxTotal*2 + sumTaxTotal12);

            if (ResultadoFinal % 1 != 0){
                ResultadoFinal = (int) (ResultadoFinal + 0.5);
                taxasResultado.setText("" + ResultadoFinal);
            }
            else{
                taxasResultado.setText("" + ResultadoFinal);
            }
        }
        // ---------------------------------------------------------------------------------------------------

        // ---------------------------------- Com 4 lands -------------------------------------------------
        else if(sumProperties == 4){
            // The same 2.5x factor as the labels, but applied to the whole sum and rounded once,
            // so the total can differ from adding the rounded labels. Example: one each of kinds 0
            // to 3 weigh 55, and 55x2.5=137.5 is shown as 138, while the labels 13, 25, 38 and 63
            // add to 139.
            double resultadoDouble = (1.5*sumTaxTotal - sumTaxTotal + sumTaxTotal*2) + sumTaxTotal12;
            // The weighted sum is an int, so 2.5 times it has a fraction of either 0 or .5. Whole
            // results print directly.
            if (resultadoDouble % 1 == 0){
                taxasResultado.setText(""+(int) resultadoDouble);
            }
            else{
                // A .5 result is rounded up: 137.5 becomes 138.
                taxasResultado.setText(""+(int) (resultadoDouble + 0.5));
            }
        }
        // --------------------------------------------------------------------------------------------------

        // ---------------------------------- Com 5 lands ---------------------------------------------------
        else if(sumProperties == 5){
            // Five properties triple the weighted sum: five of kind 0 give 75.
            ResultadoFinal = (sumTaxTotal*3 + sumTaxTotal12);
            if (ResultadoFinal % 1 != 0){
                ResultadoFinal = (int) (ResultadoFinal + 0.5);
                taxasResultado.setText("" + ResultadoFinal);
            }
            else{
                taxasResultado.setText("" + ResultadoFinal);
            }
        }
        // ---------------------------------------------------------------------------------------------

        // ------------------------------------- Com 6 lands --------------------------------------------
        else if(sumProperties == 6){
            // 3.5x with one rounding: five of kind 0 and one of kind 1 weigh 35, and 3.5x35=122.5
            // is shown as 123.
            double resultadoDouble = (1.5*sumTaxTotal - sumTaxTotal + sumTaxTotal*3) + sumTaxTotal12;
            if (resultadoDouble % 1 == 0){
                taxasResultado.setText(""+(int) resultadoDouble);
            }
            else{
                taxasResultado.setText(""+(int) (resultadoDouble + 0.5));
            }
        }
        // ----------------------------------------------------------------------------------------------

        // -------------------------------------- Com 7 lands ----------------------------------------------
        else if(sumProperties == 7){
            // Seven properties take 5x the weighted sum: seven of kind 0 give 175.
            ResultadoFinal = (sumTaxTotal*5 + sumTaxTotal12);
            if (ResultadoFinal % 1 != 0){
                ResultadoFinal = (int) (ResultadoFinal + 0.5);
                taxasResultado.setText("" + ResultadoFinal);
            }
            else{
                taxasResultado.setText("" + ResultadoFinal);
            }
        }
        // --=---------------------------------------------------------------------------------------------------


        // -------------------------------------- Com 8 ou mais lands --------------------------------------------
        else if(sumProperties > 7){
            // Eight or more take 6x: eight of kind 0 give 240, and adding more properties only
            // grows the sum, not the factor.
            ResultadoFinal = (sumTaxTotal*6 + sumTaxTotal12);
            if (ResultadoFinal % 1 != 0){
                ResultadoFinal = (int) (ResultadoFinal + 0.5);
                taxasResultado.setText("" + ResultadoFinal);
            }
            else{
                taxasResultado.setText("" + ResultadoFinal);
            }
        }
        // ------------------------------------------------------------------------------------------------------

        // ------------------------------------------------------------------------------------------------------------------------------------------------------------------
        int resultTaxas = Integer.parseInt(taxasResultado.getText().toString());
        // Reading the total back from the label covers tiers 4 and 6, which write it only there.
        // Each branch that runs leaves a plain decimal integer in the label, so parsing succeeds.
        setResultTaxes(resultTaxas);

        // These run after setResultTaxes because all three read the static resultTaxes instead of
        // taking the total as an argument.
        methodLabor();
        methodCredits();
        methodLoyalty();
    }

        /**
         * Called with 0 when a view is created and with the parsed total after each recalculation.
         */
        public static void setResultTaxes(int resultTaxas) {
            resultTaxes = resultTaxas;
        }


    /**
     * Labor is resultTaxes times a per-proficiency rate over 5: 60 per tax at index 0, falling by
     * 3 per step to 51 at index 3, then 48 for indices 4 to 7, then 45, 42 and 36. An index
     * outside 0 to 10 matches no branch and leaves the label unchanged.
     */
    public void methodLabor(){

        // Every rate is a multiple of 5, so multiplying before dividing gives a whole number
        // that the cast keeps exactly. Example: 23 taxes at famed gives 23x180/5=828.
        if (spinnerSelected == 0){ // 0 (novice)
            // Example: 10 taxes at novice give 10x300/5=600.
            laborResultado.setText(""+(int)((double) resultTaxes*300/5)); // Result * fieldCalc ( Field/value * unid. desejada)
        }
        else if (spinnerSelected == 1){ // I (veteran)
            laborResultado.setText(""+(int)(resultTaxes*285.0/5));
        }
        else if (spinnerSelected == 2){ // II (expert)
            laborResultado.setText(""+(int)(resultTaxes*270.0/5));
        }
        else if (spinnerSelected == 3){ // III (master)
            laborResultado.setText(""+(int)(resultTaxes*255.0/5));
        }
        else if (spinnerSelected > 3 && spinnerSelected < 8){ // Later III (authority, champion, adept, herald)
            // Four positions share this rate: 10 taxes at any of them give 480.
            laborResultado.setText(""+(int)(resultTaxes*240.0/5));
        }
        else if (spinnerSelected == 8){ // Virtuoso
            laborResultado.setText(""+(int)(resultTaxes*225.0/5));
        }
        else if (spinnerSelected == 9){ // Celebrity
            laborResultado.setText(""+(int)(resultTaxes*210.0/5));
        }
        else if (spinnerSelected == 10){ // Famed
            laborResultado.setText(""+(int)(resultTaxes*180.0/5));
        }
    }

    /**
     * Credits ignore proficiency, so they are refreshed only through methodTaxes, never by the
     * spinner.
     */
    public void methodCredits(){
        // resultTaxes*45/5 equals 9 per tax. Multiplying first keeps it exact: 23 taxes gives 207.
        creditsResultado.setText(""+(int)(resultTaxes*45.0/5));
    }

    /**
     * Loyalty is 0.75 per tax, so the fraction can only be .0, .25, .5 or .75.
     */
    public void methodLoyalty(){
        // Adding 0.51 and truncating rounds .5 and .75 up and .25 down. Example: 23 taxes give
        // 17.25, plus 0.51 is 17.76, shown as 17; 2 taxes give 1.5, shown as 2.
        loyaltyResultado.setText(""+(int)(resultTaxes*1.0/20*15+0.51));

    }
}
