/*
 * Computes estimated rewards for trade packs on a tab and shows them, from the pack tier, pack
 * type, crafting place, freshness bracket, a percentage and two bonus checkboxes. onCreateView
 * builds the label lists, finds the views, attaches a listener to each input and ends with
 * defaultGUIConfigs. Each listener first stores its selection in a static field, then calls
 * methodResult, which reads those fields and the widgets and writes the results. Tier 1 values
 * come from RESULTS_ARRAY and are split into three parts by formatShowGoldResults; cargo values
 * come from RESULTS_T2_ARRAY. When the place changes, updateFreshnessSpinner swaps the freshness
 * labels to match the place group.
 */
package studio.alsanex.archeagemanager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PURPOSE: Class that handles the second Tab GUI logics.
 */

public class TabFragmentB extends Fragment {

    /**
     * Made visible by the defaults and by the tier 2 listener, and hidden by the tier 1 listener;
     * charcoalTableLayout is always toggled the opposite way.
     */
    private TableLayout goldTableLayout;
    private TableLayout charcoalTableLayout;
    private TableLayout dragonTableLayout;
    /**
     * greenPackCard is shown or hidden together with the tier state, while freshnessCardView is
     * only ever made visible, in defaultGUIConfigs.
     */
    private CardView greenPackCard, freshnessCardView;
    /**
     * cargoResult1 to cargoResult3 receive the truncated whole number of cargo columns 0, 1 and 2
     * from methodResult.
     */
    private TextView cargoResult1, cargoResult2, cargoResult3, dragonEssenceResult;
    /**
     * Its text is parsed as a float by methodResult once per result column. It is normalised to 0
     * to 140 only when Enter is pressed.
     */
    private EditText editTextPercent;
    /**
     * The two tier radios decide typePack, and the three reward radios decide rewardSelected. The
     * reward radios are enabled and checked by the tier listeners and by defaultGUIConfigs.
     */
    private RadioButton radioTier1, radioTier2, rewardRadioBt1, rewardRadioBt2, rewardRadioBt3;
    private CheckBox checkTwoPercent;
    private CheckBox checkGreenPack;

    /**
     * Kept as a field so that setSpinnerAdapter can swap its place list after onCreateView has
     * returned.
     */
    private Spinner spinnerLocalCrafting;


    /**
     * Each list is filled in the order of its ID array, so index n of the gold, silver and bronze
     * lists belongs to the same result row. formatShowGoldResults writes all three at one index.
     */
    private List<TextView> textViewGoldResults;
    private List<TextView> textViewSilverResults;
    private List<TextView> textViewBronzeResults;
    private List<TextView> textViewCharcoalResults;

    /**
     * Each ID array has seven entries, but methodResult passes only column indexes 0 to 2 to
     * formatShowGoldResults.
     */
    private static final int[] IDS_GOLD_RESULTS = {
            R.id.goldTextResult0,
            R.id.goldTextResult1,
            R.id.goldTextResult2,
            R.id.goldTextResult3,
            R.id.goldTextResult4,
            R.id.goldTextResult5,
            R.id.goldTextResult6,

    };

    private static final int[] IDS_SILVER_RESULTS = {
            R.id.silverTextResult0,
            R.id.silverTextResult1,
            R.id.silverTextResult2,
            R.id.silverTextResult3,
            R.id.silverTextResult4,
            R.id.silverTextResult5,
            R.id.silverTextResult6,

    };

    private static final int[] IDS_BRONZE_RESULTS = {
            R.id.bronzeTextResult0,
            R.id.bronzeTextResult1,
            R.id.bronzeTextResult2,
            R.id.bronzeTextResult3,
            R.id.bronzeTextResult4,
            R.id.bronzeTextResult5,
            R.id.bronzeTextResult6,

    };

    /**
     * These selection fields are static, so they are shared by every instance of the fragment and
     * keep their values when the view is rebuilt. They are written only through the setters
     * further down. spinnerFreshSelected holds the freshness position, 0 to 3 with the four-label
     * adapters.
     */
    private static int spinnerFreshSelected;
    /**
     * Holds the place's index in the full locates list (0 to 13), not its position in whatever
     * list the spinner currently shows.
     */
    private static int spinnerSelected;
    /**
     * Holds the pack spinner position, 0 to 9, which methodResult uses as the first index of
     * RESULTS_ARRAY.
     */
    private static int spinnerSelectedT1;
    /**
     * typePack is 0 for tier 1 and 1 for tier 2, and is set at the start of methodResult.
     * updateFreshnessSpinner reads it afterwards.
     */
    private static int typePack, rewardSelected;



    // ARRAY USED AS TABLE OF THE TIER1 PACK RESULTS.
    // INDEXED AS [PACK TYPE][CRAFTING LOCAL][RESULT COLUMN].
    float [][][] RESULTS_ARRAY = {

                                  /* NORMAL */
                                  {{15.1471f, 15.1474f, 16.7132f},
                                      {16.9933f, 16.9933f, 18.4866f},
                                      {15.8139f, 15.8139f, 18.0626f},
                                      {15.1491f, 15.1491f, 18.0156f},
                                      {10.6712f, 10.6712f, 17.4485f},
                                      {0.0000f, 18.1288f, 18.9188f},
                                      {18.1288f, 0.0000f, 18.5713f},
                                      {15.9025f, 10.6275f, 11.2512f},
                                      {16.3098f, 16.5972f, 0.0000f},
                                      {19.8912f, 16.5097f, 16.2314f},
                                      {18.2483f, 18.2482f, 19.7355f},
                                      {19.3115f, 19.2494f, 19.0588f},
                                      {20.8981f, 20.8458f, 20.7409f},
                                      {19.6760f, 17.4942f, 17.3326f}},


                                  /* GILDA */
                                  {{37.2452f, 37.1971f, 42.6544f},
                                      {41.7982f, 41.7451f, 47.7222f},
                                      {38.9995f, 38.9512f, 44.4091f},
                                      {39.4148f, 39.3619f, 44.4091f},
                                      {37.2175f, 37.1647f, 43.1421f},
                                      {0.0f, 45.0837f, 46.4905f},
                                      {45.0837f, 0.0f, 45.7570f},
                                      {39.2514f, 34.3371f, 34.1205f},
                                      {37.5500f, 36.9576f, 0.0f},
                                      {42.1167f, 37.1519f, 36.9328f},
                                      {39.3998f, 39.3524f, 41.5557f},
                                      {40.9087f, 40.8617f, 40.5440f},
                                      {43.6431f, 43.5399f, 43.3266f},
                                      {41.5443f, 38.4561f, 38.2438f}},


                                  /* LOCAL */
                                  {{16.6619f, 16.6619f, 18.3846f},
                                      {18.6928f, 18.6926f, 20.3352f},
                                      {17.3952f, 17.3950f, 21.0017f},
                                      {16.6640f, 16.6640f, 19.8174f},
                                      {11.7381f, 11.7383f, 19.1934f},
                                      {0.0f, 19.9416f, 20.8104f},
                                      {19.9416f, 0.0f, 20.4285f},
                                      {17.4930f, 11.8311f, 13.5315f},
                                      {19.0729f, 19.3895f, 0.0f},
                                      {21.8797f, 19.3045f, 18.9987f},
                                      {20.0728f, 20.0728f, 21.7092f},
                                      {21.2426f, 21.1740f, 20.9651f},
                                      {22.9884f, 22.9309f, 22.8148f},
                                      {21.6441f, 19.2437f, 19.0659f}},


                                  /* FERTILIZANTE */
                                  {{17.4192f, 17.4194f, 19.2203f},
                                      {19.5423f, 19.5423f, 21.2596f},
                                      {18.1859f, 18.1861f, 21.9561f},
                                      {17.4215f, 17.4215f, 20.7181f},
                                      {12.2718f, 12.2715f, 20.0658f},
                                      {0.0f, 20.8480f, 21.7564f},
                                      {20.8480f, 0.0f, 21.3569f},
                                      {18.2880f, 12.3688f, 14.1465f},
                                      {19.9403f, 20.2708f, 0.0f},
                                      {22.8747f, 20.1819f, 19.8621f},
                                      {20.9855f, 20.9853f, 22.6961f},
                                      {22.2082f, 22.1365f, 21.9180f},
                                      {24.0328f, 23.9730f, 23.8519f},
                                      {22.6279f, 22.0753f, 22.0309f}},


                                  /* SALVE */
                                  {{25.3374f, 23.3413f, 23.3410f},
                                      {20.4441f, 24.5979f, 27.8340f},
                                      {27.3413f, 24.3872f, 30.2099f},
                                      {24.6719f, 24.4743f, 24.6721f},
                                      {23.4572f, 23.4575f, 24.4989f},
                                      {0.0f, 28.8696f, 27.6389f},
                                      {30.1635f, 0.0f, 26.4902f},
                                      {26.3912f, 20.5471f, 20.4440f},
                                      {24.3136f, 24.3626f, 0.0f},
                                      {25.9249f, 23.6073f, 22.6234f},
                                      {23.2472f, 24.7544f, 30.4672f},
                                      {29.5450f, 27.6108f, 30.2637f},
                                      {37.1319f, 35.2275f, 36.7299f},
                                      {37.3773f, 24.9044f, 28.1724f}},


                                  /* QUEIJO */
                                  {{25.4137f, 23.4116f, 23.2940f},
                                      {20.4441f, 24.5485f, 27.8340f},
                                      {27.2315f, 24.4364f, 30.3312f},
                                      {24.5235f, 24.6718f, 24.4743f},
                                      {23.5757f, 23.4103f, 24.4496f},
                                      {0.0f, 29.0443f, 27.6947f},
                                      {30.1635f, 0.0f, 26.6772f},
                                      {26.2325f, 20.5263f, 20.4029f},
                                      {24.2894f, 24.4363f, 0.0f},
                                      {25.9249f, 23.5358f, 22.6234f},
                                      {23.2472f, 24.7544f, 30.4667f},
                                      {29.6642f, 27.6387f, 30.0217f},
                                      {37.3193f, 35.3700f, 36.8043f},
                                      {37.3773f, 24.7794f, 28.2289f}},


                                  /* MEL */
                                  {{25.2352f, 24.3625f, 23.3885f},
                                      {20.9560f, 24.5485f, 27.8340f},
                                      {27.3413f, 25.3628f, 30.2709f},
                                      {24.5235f, 24.6473f, 24.4743f},
                                      {23.5283f, 23.4575f, 24.5976f},
                                      {0.0f, 28.8405f, 27.8899f},
                                      {30.3152f, 0.0f, 25.2863f},
                                      {26.3383f, 20.4441f, 20.3824f},
                                      {24.3875f, 24.4853f, 0.0f},
                                      {26.5883f, 23.7261f, 22.7601f},
                                      {23.8390f, 24.9048f, 30.4672f},
                                      {29.5748f, 27.6108f, 30.2637f},
                                      {37.2822f, 35.5124f, 36.9522f},
                                      {38.3509f, 24.8799f, 28.2006f}},


            /* SAL AZUL */
            {{0.0f, 0.0f, 0.0f},
                    {93.2792f, 93.2193f, 95.1837f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {88.0827f, 88.0228f, 94.8038f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {94.6308f, 88.5251f, 88.2557f},
                    {92.5172f, 91.7807f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {97.6775f, 97.6174f, 97.2148f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
            },

            /* ESPECIAL */
            {{0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {37.6694f, 34.1068f, 0.0f},
                    {48.9158f, 25.9383f, 24.9282f},
                    {41.8132f, 41.5857f, 52.0871f},
                    {49.0068f, 48.7792f, 47.2641f},
                    {62.0380f, 61.5466f, 60.5319f},
                    {0.0f, 0.0f, 0.0f},
            },

            /* ANTIGUIDADE */
            {{0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f},
                    {14.1536f, 14.0869f, 13.8835f},
                    {15.8482f, 15.7924f, 15.6797f},
                    {0.0f, 0.0f, 0.0f},
            }
    };

    /**
     * Base values for the three cargo columns, used like the tier 1 table. At 130 percent with no
     * bonus and freshness position 0, they give 15, 30 and 4; at 65 percent they give 7.5, 15 and
     * 2, which are shown truncated as 7, 15 and 2.
     */
    float [] RESULTS_T2_ARRAY = {
            /* CARGA PACK */            15.0f, 30.0f, 4.0f,
    };


    /**
     * Called when the fragment view is created.
     * It attaches interactions and logics to the GUI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View rootView = inflater.inflate(R.layout.tab_layout_b, container, false);

        /**
         * DECLARING STRING ARRAYS AND LISTS THAT ARE USED TO STATE ON THE DISPLAY.
         */
        String [] antiguityLocates = {
            getResources().getString(R.string.perinoor),
            getResources().getString(R.string.hasla),
        };

        // These labels must be the same strings as the matching entries of locates. The place
        // listener looks them up with indexOf and turns them into full-list indexes 5, 6 and 8.
        String [] nuiaLocates = {
            getResources().getString(R.string.solis),
            getResources().getString(R.string.villanelle),
            getResources().getString(R.string.ynystere),
        };

        // This order is the second index of RESULTS_ARRAY and the case numbers in
        // updateFreshnessSpinner and methodResult. Reordering it means changing all three to
        // match.
        String [] locates = {
            getResources().getString(R.string.arcum),
            getResources().getString(R.string.falcorth),
            getResources().getString(R.string.sunbite),
            getResources().getString(R.string.tigerspine),
            getResources().getString(R.string.mahadevi),

            getResources().getString(R.string.solis),
            getResources().getString(R.string.villanelle),

            getResources().getString(R.string.silentforest),
            getResources().getString(R.string.ynystere),
            getResources().getString(R.string.rookborne),
            getResources().getString(R.string.windscour),

            getResources().getString(R.string.perinoor),
            getResources().getString(R.string.hasla),
            getResources().getString(R.string.rockhala),
        };

        // This order is the first index of RESULTS_ARRAY: ten names for ten blocks. Position 9,
        // the last entry, is the pack that switches the place list to antiguityLocates.
        String [] packNames = {
            getResources().getString(R.string.normal_pack),
                getResources().getString(R.string.gilda_pack),
                    getResources().getString(R.string.local_pack),
                        getResources().getString(R.string.fertilizer_pack),
                            getResources().getString(R.string.salve_pack),
                                getResources().getString(R.string.cheese_pack),
                                    getResources().getString(R.string.honey_pack),
                                        getResources().getString(R.string.blue_salt_pack),
                                            getResources().getString(R.string.special_pack),
                                                getResources().getString(R.string.antiguity_pack),
        };

        // Holds a single entry, so the tier 2 spinner only ever reports position 0. The cargo
        // calculation does not read that position.
        String [] cargoPackNames = {
                getResources().getString(R.string.cargo_pack)
        };

        /** TEXT RESULTS FOR T2 PACKS */
        dragonEssenceResult = rootView.findViewById(R.id.dragonEssenceText);

        // Filled by the case 1 branch of methodResult, which also runs for tier 1 through the
        // fall-through.
        cargoResult1 = rootView.findViewById(R.id.cargoHaranyResult1);
        cargoResult2 = rootView.findViewById(R.id.cargoHaranyResult2);
        cargoResult3 = rootView.findViewById(R.id.cargoHaranyResult3);

        /** VIEW ACCESS FOR ADJUST VISIBILITY */
        freshnessCardView = rootView.findViewById(R.id.freshnessCardView);

        /** FRESHNESS SPINNER */
        String [] freshnessNames = {
                getActivity().getResources().getString(R.string.menos_30_min),
                getActivity().getResources().getString(R.string.menos_2h),
                getActivity().getResources().getString(R.string.menos_6h),
                getActivity().getResources().getString(R.string.mais_6h)
        };



        /**
         * SPINNER FOR FRESHNESS MANAGEMENT SELECTION.
         * METHOD ONITEMSELECTED TRIGGERS RESULT METHOD WHEN SOMTETHING IS SELECTED.
         */
        Spinner spinnerFreshness = rootView.findViewById(R.id.spinnerFreshness2);
        // Four labels give positions 0 to 3, which match cases 0 to 3 of every freshness switch in
        // methodResult.
        ArrayAdapter<String> adapterFresh = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, freshnessNames);
        adapterFresh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFreshness.setAdapter(adapterFresh);
        // updateFreshnessSpinner later sets a new listener with the same body on this spinner,
        // replacing this one.
        spinnerFreshness.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spinner, View arg1, int position, long arg3) {

                // The position is stored before methodResult runs, because methodResult reads the
                // static field and not the spinner.
                setSpinnerFreshSelected(position);
                methodResult();
                Log.d("SPINNER FRESHNESS", " OK (61TST)");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        /**
         * SPINNER USED TO SELECT THE LOCAL CRAFTING
         */
        spinnerLocalCrafting = rootView.findViewById(R.id.spinnerLocalCrafting);
        // The adapter starts with the full place list. setSpinnerAdapter later replaces it with
        // shorter lists, but this listener stays attached to the spinner.
        ArrayAdapter<String> adapterLocalCraft = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, locates);
        adapterLocalCraft.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLocalCrafting.setAdapter(adapterLocalCraft);
        spinnerLocalCrafting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spinner, View arg1, int position, long arg3) {

                // The static index is stored before methodResult and updateFreshnessSpinner, which
                // both read it. It is the place's index in the full list, also when a shorter list
                // is shown.
                setSpinnerSelected(Arrays.asList(locates).indexOf(spinner.getItemAtPosition(position)));


                // methodResult runs first because it sets typePack, which updateFreshnessSpinner
                // reads to choose between tier 1 and tier 2 labels.
                methodResult();
                updateFreshnessSpinner();
                Log.d("SPINNER LOCAL CRAFTING", " OK (61TST)");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        /*** RADIO BUTTONS DECLARATION **/
        radioTier1 = rootView.findViewById(R.id.radioBtTier1);
        radioTier2 = rootView.findViewById(R.id.radioBtTier2);


        // This is checked before the check-change listener is attached, so it fires no callback
        // here. The reward radios used by that listener have not been looked up yet at this point.
        radioTier1.setChecked(true);
        radioTier1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two tier radios are kept exclusive by hand: each click handler unchecks the
                // other one.
                radioTier2.setChecked(false);

                // Clicking tier 1 restores the full place list, whose indexes match RESULTS_ARRAY
                // directly.
                setSpinnerAdapter(locates);

            }
        });

        radioTier2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                radioTier1.setChecked(false);

                // Tier 2 offers only the three places in nuiaLocates. The place listener still
                // stores their full-list indexes.
                setSpinnerAdapter(nuiaLocates);
            }
        });

        /** SPINNER 2nd TYPE PACK */
        ArrayList<String> spinnerArray = new ArrayList<String>(Arrays.asList(cargoPackNames));

        Spinner spinner2 = rootView.findViewById(R.id.spinnerTier2);
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(spinnerArrayAdapter2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spinner, View arg1, int position, long arg3) {

                // Pack changes are ignored while tier 1 is checked.
                if(radioTier2.isChecked()){
                    methodResult();


                    Log.d("SPINNER T2", " OK (61TST), position = " + position);

                    // After recomputing, the place list is reset to the tier 2 places.
                    setSpinnerAdapter(nuiaLocates);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });



        /** SPINNER 1st TYPE PACK */
        ArrayList<String> spinnerArray2 = new ArrayList<String>(Arrays.asList(packNames));

        Spinner spinner1 = rootView.findViewById(R.id.spinnerTier1);
        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray2);
        spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(spinnerArrayAdapter1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spinner, View arg1, int position, long arg3) {


                // The pack position is stored even when tier 2 is checked, so that returning to
                // tier 1 computes with the last pack chosen.
                setSpinnerSelectedT1(position);

                if(radioTier1.isChecked()) {
                    // methodResult runs before the place list is swapped below, so it uses the
                    // place index stored so far.
                    methodResult();
                    Log.d("SPINNER T1", " OK (61TST), position = " + position);
                    // Position 9 is the last pack in packNames. Its RESULTS_ARRAY block has
                    // nonzero rows only at places 11 and 12, the two places in antiguityLocates.
                    if (position == 9) {
                        setSpinnerAdapter(antiguityLocates);
                    } else {
                        setSpinnerAdapter(locates);

                    }

                }
            }

                @Override
                public void onNothingSelected (AdapterView < ? > arg0){
                }
            });


            /**
             * TRIGGERED WHEN THE CHECKED STATE OF RADIO BUTTON 1 CHANGES.
             * MANAGES THE VISIBILITY OF ITENS ON THE DISPLAY AND THE REWARD RADIO BUTTONS.
             */
            radioTier1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The isChecked argument is not read, so this body runs on every change of
                    // tier 1's checked state, both when it is checked and when it is unchecked.
                    rewardRadioBt1.setChecked(false);
                    rewardRadioBt1.setEnabled(false);

                    rewardRadioBt2.setEnabled(true);
                    // Reward radios 2 and 3 are both checked here. Because methodResult tests them
                    // in order, the later test wins and rewardSelected ends as 2.
                    rewardRadioBt2.setChecked(true);

                    rewardRadioBt3.setEnabled(true);
                    rewardRadioBt3.setChecked(true);

                    // This view state (charcoal table shown, gold table and green pack card
                    // hidden) belongs to tier 1. The tier 2 listener sets the reverse.
                    goldTableLayout.setVisibility(View.GONE);
                    charcoalTableLayout.setVisibility(View.VISIBLE);

                    greenPackCard.setVisibility(View.GONE);
                    // Recomputes after the reward radios change, so methodResult sees the new
                    // reward state.
                    methodResult();
                    Log.d("RADIO BUTTON T1", " OK (61TST)");
                }
            });

            /**
             * TRIGGERED WHEN THE CHECKED STATE OF RADIO BUTTON 2 CHANGES.
             * MANAGES THE VISIBILITY OF ITENS ON THE DISPLAY
             */
            radioTier2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Tier 2 leaves only reward radio 1 enabled and checked, the same reward state
                    // that defaultGUIConfigs sets.
                    rewardRadioBt1.setChecked(true);
                    rewardRadioBt1.setEnabled(true);

                    rewardRadioBt2.setEnabled(false);
                    rewardRadioBt2.setChecked(false);

                    rewardRadioBt3.setEnabled(false);
                    rewardRadioBt3.setChecked(false);

                    goldTableLayout.setVisibility(View.VISIBLE);
                    charcoalTableLayout.setVisibility(View.GONE);

                    greenPackCard.setVisibility(View.VISIBLE);
                    methodResult();
                    Log.d("RADIO BUTTON T2", " OK (61TST)");
                }
            });

            /**
             * EDITTEXT USED TO INPUT THE CURRENT PERCENTAGE (CAPPED AT 140)
             */
            editTextPercent = rootView.findViewById(R.id.editTextPercentage);
            // The field is normalised only on Enter. Text typed without pressing Enter is still
            // read by methodResult as it stands.
            editTextPercent.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                    // If the event is a key-down event on the "enter" button
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {

                        // Empty text becomes "0", so that the parseInt below is not given an empty
                        // string.
                        if(editTextPercent.getText().toString().equals("")) {
                            editTextPercent.setText("0");
                        }

                        // Values above 140 are clamped. For example, "175" becomes "140", while
                        // "90" is left as it is.
                        if ( Integer.parseInt(editTextPercent.getText().toString()) > 140) {
                            editTextPercent.setText("140");
                        }

                        //HIDES THE SOFT KEYBOARD MANUALLY
                        hideSoftKeyboard(getActivity());
                        // The keyboard is hidden before focus is cleared, while the field still
                        // holds focus and supplies the window token.
                        editTextPercent.clearFocus();
                        methodResult();

                        Log.d("EDIT TEXT PERCENT", " OK (61TST)");
                        // Returning true consumes the Enter key-down. Returning false for other
                        // keys lets the field handle them normally.
                        return true;
                    }
                    return false;
                }
            });

            /**
             * MANAGES THE CHECKBOX THAT HANDLES WITH AN EXTRA PERCENTAGE (TWO) FOR THE REWARD CALCULATIONS.
             */
            checkTwoPercent = rootView.findViewById(R.id.checkTwoBonus);
            // The 2% bonus multiplies every tier 1 and cargo column by 1.02 before freshness is
            // applied, so the handler only needs to recompute.
            checkTwoPercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    methodResult();
                    Log.d("CHECK BOX 2%", " OK (61TST)");
                }
            });

            /**
             * RADIO BUTTONS FOR THE REWARD SELECTION; EACH CLICK RECALCULATES THE RESULTS.
             */
            rewardRadioBt1 = rootView.findViewById(R.id.rewardRadioBT1);
            rewardRadioBt2 = rootView.findViewById(R.id.rewardRadioBT2);
            rewardRadioBt3 = rootView.findViewById(R.id.rewardRadioBT3);

            // Reward 1 starts checked, which matches the reward state that defaultGUIConfigs sets
            // at the end of onCreateView.
            rewardRadioBt1.setChecked(true);
            rewardRadioBt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    methodResult();
                    Log.d("REWARD RADIO 1", " OK (61TST)");
                }
            });

            rewardRadioBt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    methodResult();
                    Log.d("REWARD RADIO 2", " OK (61TST)");
                }
            });

            rewardRadioBt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    methodResult();
                    Log.d("REWARD RADIO 3", " OK (61TST)");

                }
            });

            /**
             * LOAD THE TEXTVIEWS TO A LIST TO BE USED IN OTHER METHODS
             */
            textViewGoldResults = new ArrayList <>();

            // Fills the lists in ID-array order, so list index n is the view with suffix n.
            for(final int IDS_GOLD_R : IDS_GOLD_RESULTS) {
                final TextView textView = rootView.findViewById(IDS_GOLD_R);
                textViewGoldResults.add(textView);
            }


            textViewSilverResults = new ArrayList <>();
            for(final int IDS_SILVER_R : IDS_SILVER_RESULTS) {
                final TextView textView = rootView.findViewById(IDS_SILVER_R);
                textViewSilverResults.add(textView);
            }



            textViewBronzeResults = new ArrayList <>();

            for(final int IDS_BRONZE_R : IDS_BRONZE_RESULTS) {
                final TextView textView = rootView.findViewById(IDS_BRONZE_R);
                textViewBronzeResults.add(textView);
            }


            /**
             * TABLE LAYOUTS TO CONTROL THE RESULTS OF THE AMOUNT OF REWARDS ALONG WITH THEIR COIN TYPE (G-S-C)
             */
            goldTableLayout = rootView.findViewById(R.id.goldTableLayout);
            dragonTableLayout = rootView.findViewById(R.id.dragonTableLayout);

            charcoalTableLayout = rootView.findViewById(R.id.charcoalTableLayout);


            /**
             * CARDVIEW TO CONTROL THE VISIBILITY OF THE GREEN PACK CHECKBOX.
             */
            greenPackCard = rootView.findViewById(R.id.greenPackCard);

            // This checkbox affects only column 2 of the tier 1 results, multiplying it by 1.15
            // after freshness.
            checkGreenPack = rootView.findViewById(R.id.checkGreenPack);
            checkGreenPack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    methodResult();
                    Log.d("GREENPACK CHECKBOX", " OK (61TST)");
                }
            });


            //CALLS THE METHOD THAT HANDLES THE DEFAULT ATTRIBUTES OF GUI COMPONENTS.
            defaultGUIConfigs();

        // defaultGUIConfigs has already run by this point, so the returned view starts in the tier
        // 2 layout state even though radio tier 1 is checked.
        return rootView;
    }

    //UPDATES THE FRESHNESS SPINNER (FRESHNESS) DURING THE INTERACTION WITH THE USER
    public void updateFreshnessSpinner(){

        // Rebuilds the freshness spinner's labels for the current place group. It is called from
        // the place listener right after methodResult.
        Log.d("SPINNERFRESHNESS", " OK ");

        // Each label set has four entries, so freshness positions stay 0 to 3 whichever group is
        // shown.
        String [] freshnessNamesD = {
                "Menos de 15 min",
                "Menos de 30 min",
                "Menos de 60 min",
                "Mais de 60 min",
        };

        String [] freshnessNames50 = {
                "Menos de 30 min",
                "Menos de 3h",
                "Menos de 12h",
                "Mais de 12h",
        };

        String [] freshnessNames57 = {
                "Menos de 15 min",
                "Menos de 1h",
                "Menos de 3h",
                "Mais de 3h",
        };

        String [] freshnessNames62 = {
                "Menos de 6h",
                "Menos de 12h",
                "Menos de 24h",
                "Mais de 24h",
        };

        // Used for every place whenever typePack is not 0.
        String [] freshnessNamesT2 = {
                "Menos de 30 min",
                "Menos de 2h",
                "Menos de 6h",
                "Mais de 6h",
        };

        //FRESHNESS SPINNER OF THE ACTIVITY
        Spinner spinnerFresh = getActivity().findViewById(R.id.spinnerFreshness2);

        // typePack is read here as methodResult last set it. Calling this method before
        // methodResult would use the previous tier.
        if(typePack == 0) {
            Log.d("SPINNERFRESHNESS", " IF OK " +  spinnerSelected);
            // These case groups match the four place groups in methodResult, so the labels shown
            // agree with the divisors used for the same position.
            switch (spinnerSelected) {
                case 6:
                case 5: { //SOLIS; VILLANELLE

                    ArrayAdapter<String> adapterFresh3 = new ArrayAdapter <String>(getActivity(), android.R.layout.simple_spinner_item, freshnessNamesD);
                    adapterFresh3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFresh.setAdapter(adapterFresh3);

                    break;
                }
                case 8:
                case 7:
                case 2:
                case 0: {//ARCUM; SUNBITE; SILENT FOREST; YNYSTERE

                    ArrayAdapter <String> adapterFresh1 = new ArrayAdapter <String>(getActivity(), android.R.layout.simple_spinner_item, freshnessNames50);
                    adapterFresh1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFresh.setAdapter(adapterFresh1);

                    break;

            }
                case 4:
                case 3:
                case 1: {//FALCORTH; TIGERSPINE; MAHADEVI

                    ArrayAdapter <String> adapterFresh2 = new ArrayAdapter <String>(getActivity(), android.R.layout.simple_spinner_item, freshnessNames57);
                    adapterFresh2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFresh.setAdapter(adapterFresh2);



                    break;
                }

            // The default branch covers positions 9–13 and any other value.
            default: {//ROOKBORNE, WINDSCOUR, PERINOOR, HASLA, ROCKHALA

                // For example, spinnerSelected 11 (the place at position 11 of locates) ends here
                // and gets the freshnessNames62 labels.
                ArrayAdapter <String> adapterFresh = new ArrayAdapter <String>(getActivity(), android.R.layout.simple_spinner_item, freshnessNames62);
                adapterFresh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerFresh.setAdapter(adapterFresh);



            }
        }
    } else {
            //FOR ALL T2 LOCALS
            ArrayAdapter <String> adapterFreshT2 = new ArrayAdapter <String>(getActivity(), android.R.layout.simple_spinner_item, freshnessNamesT2);
            adapterFreshT2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFresh.setAdapter(adapterFreshT2);


        }


        // A listener is set again after each adapter swap. Its body matches the one in
        // onCreateView: store the position, then recompute.
        spinnerFresh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView <?> spinner, View arg1, int position, long arg3) {
                setSpinnerFreshSelected(position);

                methodResult();

                Log.d("SPINNER FRESHNESS", " OK (61TST)");
            }

            @Override
            public void onNothingSelected(AdapterView <?> arg0) {
            }
        });
    }

    /**
     * Each setter only assigns its static field; the value is not validated. Callers must store a
     * value before calling methodResult.
     */
    private static void setSpinnerSelected(int pos){ spinnerSelected = pos;}

    private static void setSpinnerSelectedT1(int pos){ spinnerSelectedT1 = pos;}

    private static void setTypePack(int pos){typePack = pos;}

    private static void setRewardSelected(int pos){rewardSelected = pos;}

    private static void setSpinnerFreshSelected(int pos){spinnerFreshSelected = pos;}



    /**
     * METHOD USED TO SET THE DEFAULT SETTINGS AND BEHAVIOR OF THE GUI COMPONENTS.
     */
    public void defaultGUIConfigs(){
        // Runs at the end of onCreateView because it uses views that are only found near the end
        // of that method. It sets the tier 2 view state: gold table and green pack card shown,
        // charcoal table hidden, and only reward 1 enabled.
        goldTableLayout.setVisibility(View.VISIBLE);
        charcoalTableLayout.setVisibility(View.GONE);

        freshnessCardView.setVisibility(View.VISIBLE);

        greenPackCard.setVisibility(View.VISIBLE);

        // Reward 1 keeps the checked state it got in onCreateView; only 2 and 3 are explicitly
        // unchecked here.
        rewardRadioBt1.setEnabled(true);
        rewardRadioBt2.setEnabled(false);
        rewardRadioBt3.setEnabled(false);
        rewardRadioBt2.setChecked(false);
        rewardRadioBt3.setChecked(false);

    }

    /**
     * METHOD USED TO SET THE MAIN SPINNER(LOCALS) ADAPTER ALONG WITH THIER ITENS.
     */
    public void setSpinnerAdapter(String[] locates){
        // Only the adapter is replaced. The item listener attached in onCreateView stays on the
        // spinner and still maps the chosen label to its index in the full list.
        ArrayAdapter<String> adapterLocalCraft = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, locates);
        adapterLocalCraft.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLocalCrafting.setAdapter(adapterLocalCraft);
    }

    /**
     * METHOD RESPONSIBLE FOR THE FORMATATION OF THE TEXBOX INFORMATION BEFORE ITS SHOWN FOR THE USER.
     * SPLITS THE VALUE INTO GOLD, SILVER AND BRONZE PARTS; resultIndex IS THE INDEX OF THE RESULT TEXTVIEWS.
     */
    public void formatShowGoldResults(float totalGold, int resultIndex ){

        //GOLD VALUE
        int wholePart = (int) totalGold;
        // The fractional part is scaled to 0 to 100. For example, totalGold 1.0625 gives wholePart
        // 1 and rest 6.25, then secondPart 6 and rest1 25.0, so the display shows 1, 06 and 25.
        float rest = (totalGold - wholePart)*100;

        //SILVER VALUE
        int secondPart = (int) rest;
        float rest1 = (rest - secondPart)*100;
        String sRest = "" + secondPart;

        // Single digits get a leading zero, so 6 is shown as "06" and 0 as "00". For 2.5, silver
        // is "50" and bronze is "00".
        if(String.valueOf(secondPart).length() == 1) {
            sRest = "0" + secondPart;
        }

        //BRONZE VALUE
        int thirdPart = (int) rest1;
        String cRest = "" + thirdPart;

        if(String.valueOf(thirdPart).length() == 1) {
            cRest = "0" + thirdPart;
        }

        /**
         * ASSIGN THE TEXT TO THE DISPLAY
         */
        textViewGoldResults.get(resultIndex).setText(String.valueOf(wholePart));
        // resultIndex must be a valid index of all three lists (0 to 6); methodResult passes only
        // 0 to 2.
        textViewSilverResults.get(resultIndex).setText(sRest);
        textViewBronzeResults.get(resultIndex).setText(cRest);

    }


    /**
     * METHOD RESPONSIBLE TO DO THE CALCULATIONS RELATED TO THE DISPLAY RESULTS.
     * ITS USES THE VALUES OF THE DATA IN THE RESULT ARRAYS AND CALCULATES THEM WITH
     * THE VALUES THAT THE USER INPUTS.
     */
    private void methodResult() {
        // Holds the value of the column currently being processed; each column recomputes it from
        // the table.
        float arrayResult = 0;

        Log.d("METHODRESULT", " OK (61TST)");

        //SETS AS TYPE PACK DEPENDING OF THE selected RADIO BUTTON
        if (radioTier1.isChecked()) {
            // If both tier radios were ever checked, the tier 2 test below runs last and wins.
            setTypePack(0);
        }

        if (radioTier2.isChecked()) {
            setTypePack(1);
        }


        //BASED ON THE SELECTED RADIO BUTTON, THE CASTS ALSO THE VALUE ASSIGNED
        if(rewardRadioBt1.isChecked()) {
            // The three reward tests run in order, so the highest checked radio decides
            // rewardSelected.
            setRewardSelected(0);
        }

        if(rewardRadioBt2.isChecked()) {
            setRewardSelected(1);

        }

        if(rewardRadioBt3.isChecked()) {
            setRewardSelected(2);

        }

        //CASE FOR TIER1 or TIER2 PACKS
        switch(typePack){
            // Tier 1 writes columns 0 to 2 of the split gold results. Because it falls through
            // into case 1, it then overwrites the cargo results too.
            case 0: {

                //OUTER FOR LOOP OVER THE TIER1 PACK TYPES (packIndex); THE INNER ONE OVER THE LOCALS (localIndex)
                for (int packIndex = 0; packIndex < 10; packIndex++) {

                    // The loops over pack and place act as a direct lookup: only the iteration
                    // equal to the stored index does any work. A stored index outside 0 to 9 or 0
                    // to 13 writes no tier 1 results.
                    if(spinnerSelectedT1 == packIndex) {

                        for (int localIndex = 0; localIndex < 14; localIndex++) {
                            // The four place groups below cover indexes 0 to 13 with no overlap,
                            // so exactly one group runs for each valid place.
                            if (spinnerSelected == localIndex) {

                                // Solis and Villanelle use the largest freshness divisors of the
                                // four groups, and the matching short freshness labels in
                                // updateFreshnessSpinner.
                                if (localIndex == 5 || localIndex == 6) {
                                    //SOLIS, VILLANELLE
                                    for (int columns = 0; columns < 3; columns++) {
                                        Log.d("FINALLOGIC", ": " + packIndex + " - " + localIndex + " - " + columns);

                                        // The text is parsed again for every column. Only the
                                        // Enter handler caps it at 140; empty text counts as 0, as
                                        // Enter would make it.
                                        float percentLocal = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;
                                        // The table value is scaled by percent / 130. For example,
                                        // pack 0, place 5, column 1 at 130 percent gives 18.1288
                                        // unchanged, and at 65 percent gives 9.0644. A 0.0 table
                                        // entry always yields 0.
                                        arrayResult = ((RESULTS_ARRAY[packIndex][localIndex][columns]) * percentLocal) / 130;

                                        //CHECKBOX SET UP THE BONUS DEPENDING IF ITS CHECKED OR NOT.
                                        if (checkTwoPercent.isChecked()) {
                                            // Adding 2 percent of the value is the same as
                                            // multiplying by 1.02. For example, 15.1471 becomes
                                            // about 15.450, which is shown as 15, 45 and 00.
                                            arrayResult = (((arrayResult * 2 / 100) + arrayResult));
                                        }

                                        //SWITCH CASE USED TO HANDLE THE VALUES RELATED TO THE TIMEFORMAT CHOOSED IN THE SPINNER DURING APP USAGE.
                                        switch (spinnerFreshSelected) {
                                            // Position 0 leaves the value unchanged, and each
                                            // later position divides it by a larger constant. The
                                            // constants differ between place groups.
                                            case 0:
                                                break;
                                            case 1:
                                                arrayResult = arrayResult / 1.1818134f;
                                                break;
                                            case 2:
                                                arrayResult = arrayResult / 1.443843f;
                                                break;
                                            case 3:
                                                arrayResult = arrayResult / 1.5294049f;
                                                break;
                                            // Any position outside 0 to 3 shows zero for this
                                            // column.
                                            default:
                                                arrayResult = 0;
                                                break;
                                        }

                                        //CHECKGREEN ASSIGNES THE BONUS('S) THAT CAN BE STACKED WITH THE TWO_PERCENT CHECKBOX.
                                        if (columns == 2) {
                                            // The green pack bonus is applied only to column 2 and
                                            // after freshness, so it stacks multiplicatively with
                                            // the 2% bonus: 10.0 with both becomes 10.2, then
                                            // 11.73.
                                            if (checkGreenPack.isChecked()) {
                                                arrayResult = (arrayResult + arrayResult * 0.15f);
                                            }
                                        }

                                        //CALLS THE METHOD FORMATSHOWGOLDRESULTS ALONG WITH THE ARRAY OR RESULTS AND THE INDEX TO ASSIGN TO THE TEXTVIEWS
                                        formatShowGoldResults(arrayResult, columns);
                                    }

                                }

                                // Same steps as the group above, but with this group's freshness
                                // divisors; the table row is chosen by the place index itself.
                                if (localIndex == 1 || localIndex == 3 || localIndex == 4) {
                                    //FALCORTH, TIGERSPINE, MAHADEVI
                                    for (int columns = 0; columns < 3; columns++) {
                                        Log.d("FINALLOGIC", ": " + packIndex + " - " + localIndex + " - " + columns);

                                        float percentLocal = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;
                                        arrayResult = ((RESULTS_ARRAY[packIndex][localIndex][columns]) * percentLocal) / 130;

                                        if (checkTwoPercent.isChecked()) {
                                            arrayResult = (((arrayResult * 2 / 100) + arrayResult));
                                        }

                                        switch (spinnerFreshSelected) {
                                            case 0:
                                                break;
                                            case 1:
                                                arrayResult = arrayResult / 1.0952368f;
                                                break;
                                            case 2:
                                                arrayResult = arrayResult / 1.2365574f;
                                                break;
                                            case 3:
                                                arrayResult = arrayResult / 1.3068153f;
                                                break;
                                            default:
                                                arrayResult = 0;
                                                break;
                                        }

                                        if (columns == 2) {
                                            if (checkGreenPack.isChecked()) {
                                                arrayResult = (arrayResult + arrayResult * 0.15f);
                                            }
                                        }
                                        //CALLS THE METHOD FORMATSHOWGOLDRESULTS ALONG WITH THE ARRAY OR RESULTS AND THE INDEX TO ASSIGN TO THE TEXTVIEWS
                                        formatShowGoldResults(arrayResult, columns);

                                    }
                                }

                                // Four places share this group, and its divisors are the smallest
                                // of the first three groups.
                                if (localIndex == 0 || localIndex == 2 || localIndex == 7 || localIndex == 8) {
                                    //ARCUM, SUNBITE, SILENT FOREST, YNYSTERE
                                    for (int columns = 0; columns < 3; columns++) {
                                        Log.d("FINALLOGIC", ": " + packIndex + " - " + localIndex + " - " + columns);

                                        float percentLocal = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;
                                        arrayResult = ((RESULTS_ARRAY[packIndex][localIndex][columns]) * percentLocal) / 130;

                                        if (checkTwoPercent.isChecked()) {
                                            arrayResult = (((arrayResult * 2 / 100) + arrayResult));
                                        }

                                        switch (spinnerFreshSelected) {
                                            case 0:
                                                break;
                                            case 1:
                                                arrayResult = arrayResult / 1.0294155f;
                                                break;
                                            case 2:
                                                arrayResult = arrayResult / 1.1052669f;
                                                break;
                                            case 3:
                                                arrayResult = arrayResult / 1.1666641f;
                                                break;
                                            default:
                                                arrayResult = 0;
                                                break;
                                        }

                                        if (columns == 2) {
                                            if (checkGreenPack.isChecked()) {
                                                arrayResult = (arrayResult + arrayResult * 0.15f);
                                            }
                                        }
                                        //CALLS THE METHOD FORMATSHOWGOLDRESULTS ALONG WITH THE ARRAY OR RESULTS AND THE INDEX TO ASSIGN TO THE TEXTVIEWS
                                        formatShowGoldResults(arrayResult, columns);
                                    }
                                }

                                // Covers the last five places of the full list, including the two
                                // places in antiguityLocates.
                                if (localIndex >= 9 && localIndex <= 13) {
                                    //ROOKBORNE, WINDSCOUR, PERINOOR, HASLA, ROCKHALA
                                    for (int columns = 0; columns < 3; columns++) {
                                        Log.d("FINALLOGIC", ": " + packIndex + " - " + localIndex + " - " + columns);

                                        float percentLocal = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;
                                        arrayResult = ((RESULTS_ARRAY[packIndex][localIndex][columns]) * percentLocal) / 130;

                                        //CHECKBOX SET UP THE BONUS DEPENDING IF ITS CHECKED OR NOT.
                                        if (checkTwoPercent.isChecked()) {
                                            arrayResult = (((arrayResult * 2 / 100) + arrayResult));
                                        }

                                        switch (spinnerFreshSelected) {
                                            case 0:
                                                break;
                                            case 1:
                                                arrayResult = arrayResult / 1.0198028f;
                                                break;
                                            case 2:
                                                arrayResult = arrayResult / 1.0729163f;
                                                break;
                                            case 3:
                                                arrayResult = arrayResult / 1.1195668f;
                                                break;
                                            default:
                                                arrayResult = 0;
                                                break;
                                        }

                                        if (columns == 2) {
                                            if (checkGreenPack.isChecked()) {
                                                arrayResult = (arrayResult + arrayResult * 0.15f);
                                            }
                                        }
                                        //CALLS THE METHOD FORMATSHOWGOLDRESULTS ALONG WITH THE ARRAY OR RESULTS AND THE INDEX TO ASSIGN TO THE TEXTVIEWS
                                        formatShowGoldResults(arrayResult, columns);
                                    }
                                }

                            }
                        }
                        }
                }
            }
            //NO BREAK: THE CARGO RESULTS ARE ALSO UPDATED FOR TIER1 PACKS

            /**
             * CALCULATES THE CARGO PACK RESULTS BASED ON RESULTS_T2_ARRAY,
             * THE PERCENTAGE, THE BONUS CHECKBOX AND THE FRESHNESS.
             */
            case 1: {
                // Runs for tier 2 directly and for tier 1 through the fall-through, always filling
                // all three cargo views.
                Log.d("FINALLOGIC", ": I AM THE CASE 1");

                for(int columns = 0; columns < 3; columns++) {

                    float percentLocal = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;
                    // Cargo values use the same percent / 130 scaling, 2% bonus and freshness
                    // positions as tier 1, but with their own divisors and without the green pack
                    // bonus.
                    arrayResult = (RESULTS_T2_ARRAY[columns] * percentLocal) /  130;

                    if(checkTwoPercent.isChecked()){
                        arrayResult = (((arrayResult * 2/100) + arrayResult));
                    }

                    switch(spinnerFreshSelected) {
                        case 0:
                            break;
                        case 1:
                            arrayResult = arrayResult / 1.1538461f;
                            break;
                        case 2:
                            arrayResult = arrayResult / 1.4285715f;
                            break;
                        case 3:
                            arrayResult = arrayResult / 1.875f;
                            break;
                        default:
                            arrayResult = 0;
                            break;
                    }

                    /**
                     * ASSIGNS THE WHOLE PART OF EACH COLUMN RESULT TO ITS CARGO TEXTVIEW.
                     */
                    int wholeResult = (int)  arrayResult;

                    // columns 0, 1 and 2 map one-to-one to cargoResult1, cargoResult2 and
                    // cargoResult3.
                    switch(columns) {
                        case 0: {
                            cargoResult1.setText(wholeResult + "");
                            break;
                        }
                        case 1: {
                            cargoResult2.setText(wholeResult + "");
                            break;
                        }
                        case 2: {
                            cargoResult3.setText(wholeResult + "");
                            break;
                        }
                    }
                }

            }
            // This break ends the switch, so the cargo calculation runs once per call, whether it
            // was reached directly or by falling through from case 0.
            break;

        }

    }

    /**
     * HIDES THE SOFT KEYBOARD OF THE GIVEN ACTIVITY.
     */
    public static void hideSoftKeyboard(Activity activity) {
        // The keyboard is hidden for the window of whichever view currently has focus. The Enter
        // handler calls this before clearing focus from the percentage field.
        InputMethodManager inputMethodManager =(InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }


}
