/*
 * Computes a pack payout from four inputs and displays it, either as a three-part gold, silver and
 * bronze split or as a whole item count. The inputs are pack type, crafting location, freshness
 * and a percentage. onCreateView inflates the layout, fills the two spinners and sets up mutual
 * exclusion by hand for two groups of radio buttons. It also collects the result TextViews into
 * lists that follow the order of the IDS_* arrays. Every input listener ends in methodResult,
 * which reads the widgets, stores the selections in static fields, picks the one visible result
 * table and writes the values. The initial setChecked calls run before any change listener exists,
 * so none of them triggers a computation.
 */
package studio.alsanex.archeagemanager;

import android.annotation.SuppressLint;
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
 * One Fragment holds all calculator state; the selection indexes declared below are static, so
 * every instance shares them and they outlive a recreated view until methodResult overwrites them.
 */
public class TabFragmentD extends Fragment {

    /**
     * Widget references are assigned in onCreateView and read by methodResult; they are null until
     * the view is inflated.
     */
    private CheckBox checkTwoPercent;
    private CardView freshnessCardView;
    private EditText editTextPercent;
    private RadioButton rewardRadioBt1;
    private RadioButton rewardRadioBt2;
    private RadioButton rewardRadioBt3;

    private Spinner spinnerLocalCrafting;
    private Spinner spinnerFreshness;

    private TextView dragonEssenceResult;

    /**
     * The four pack-type buttons in IDS_TIPOPACK_RADIO order; list index n becomes typePack n in
     * methodResult.
     */
    private List<RadioButton> tipoPackRadioButtons;
    private static final int IDS_TIPOPACK_RADIO[] = {
            R.id.radioBt1, R.id.radioBt2, R.id.radioBt3, R.id.radioBt4
    };

    /**
     * Result cells, one list per unit, each filled in the order of its IDS_* array, so list index
     * j is column j of the gold table.
     */
    private List<TextView> textViewBronzeResults;
    private List<TextView> textViewSilverResults;
    private List<TextView> textViewGoldResults;
    private List<TextView> textViewCharcoalResults;
    /**
     * Seven columns each for gold, silver and bronze; methodResult writes indexes 0 to 6, so these
     * arrays must keep at least seven entries.
     */
    private static final int IDS_GOLD_RESULTS[] = {
            R.id.goldTextResult0, R.id.goldTextResult1, R.id.goldTextResult2,
            R.id.goldTextResult3, R.id.goldTextResult4, R.id.goldTextResult5,
            R.id.goldTextResult6,
    };
    private static final int IDS_SILVER_RESULTS[] = {
            R.id.silverTextResult0, R.id.silverTextResult1, R.id.silverTextResult2,
            R.id.silverTextResult3, R.id.silverTextResult4, R.id.silverTextResult5,
            R.id.silverTextResult6,
    };
    private static final int IDS_BRONZE_RESULTS[] = {
            R.id.bronzeTextResult0, R.id.bronzeTextResult1, R.id.bronzeTextResult2,
            R.id.bronzeTextResult3, R.id.bronzeTextResult4, R.id.bronzeTextResult5,
            R.id.bronzeTextResult6,
    };

    /**
     * A single charcoal cell; methodResult writes only index 0.
     */
    private static final int IDS_CHARCOAL_RESULTS[] = {
            R.id.charcoalTextResult0,
    };

    /**
     * methodResult makes exactly one of these three tables visible for each pack type.
     */
    private TableLayout goldTableLayout;
    private TableLayout dragonTableLayout;
    private TableLayout charcoalTableLayout;

    /**
     * Freshness spinner position 0 to 3, which methodResult maps to a multiplier of 110, 100, 80
     * or 60 percent.
     */
    private static int spinnerFreshSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to container.
        View view = inflater.inflate(R.layout.tab_layout_d, container, false);

        // Location names for pack type 0; a spinner position in this array is the column index
        // into row 0 of baseDataGoldTable, so the order and the count of six must match.
        final String[] localCraftingEstalagens = { getResources().getString(R.string.marcala) ,
                getResources().getString(R.string.heedmar), getResources().getString(R.string.calmlands),
                getResources().getString(R.string.nuimari), getResources().getString(R.string.sungold),
                getResources().getString(R.string.exeloch)};

        // Two locations for pack type 1, matching the two values in row 1 of baseDataGoldTable.
        final String[] localCraftingDragonEssence = { getResources().getString(R.string.goldenruins),
        getResources().getString(R.string.whalesong)};

        // One location shared by pack types 2 and 3, whose results never read the location
        // spinner.
        final String[] localCraftingDiamond = {getResources().getString(R.string.diamond_shores)};

        dragonEssenceResult = view.findViewById(R.id.dragonEssenceText);
        freshnessCardView = view.findViewById(R.id.freshnessCardView);

        //REGION :: SPINNER DE FRESCURA
        final String[] itemSpinnerFreshness = {
                getActivity().getResources().getString(R.string.menos_30_min),
                getActivity().getResources().getString(R.string.menos_2h),
                getActivity().getResources().getString(R.string.menos_6h),
                getActivity().getResources().getString(R.string.mais_6h)
        };

        // Positions 0 to 3 are stored as spinnerFreshSelected; only pack types 2 and 3 read it.
        spinnerFreshness = view.findViewById(R.id.spinnerFreshness);
        ArrayAdapter<String> adapterFreshness = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, itemSpinnerFreshness);
        adapterFreshness.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFreshness.setAdapter(adapterFreshness);
        spinnerFreshness.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored before methodResult runs, so the computation sees the new position.
                setSpinnerFreshSelected(position);
                methodResult();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //END REGION

        //REGION :: SPINNER DE ESTALAGENS
        List<String> spinnerItems = new ArrayList<String>(
                Arrays.asList(localCraftingEstalagens));

        // Starts with the pack-type-0 list because button 0 is checked below; the pack-type click
        // handlers replace this adapter.
        spinnerLocalCrafting = view.findViewById(R.id.spinnerLocalCrafting);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLocalCrafting.setAdapter(adapter);
        spinnerLocalCrafting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position picks the row of the base table that methodResult uses.
                setSpinnerSelected(position);
                methodResult();
                Log.d("checkItemFUCK", "Item selected: " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        //END REGION

        //REGION :: RADIO BUTTONS TIPO DE PACK
        tipoPackRadioButtons = new ArrayList<>();
        // Looked up in IDS order, so get(0) to get(3) correspond to radioBt1 to radioBt4.
        for (int id : IDS_TIPOPACK_RADIO) {
            RadioButton rb = view.findViewById(id);
            tipoPackRadioButtons.add(rb);
        }

        // Set before the change listeners below are attached, so it triggers no methodResult call.
        tipoPackRadioButtons.get(0).setChecked(true);

        // Each click handler unchecks the other three buttons itself, and each setChecked(false)
        // fires that button's change listener, so one click can run methodResult several times.
        tipoPackRadioButtons.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipoPackRadioButtons.get(1).setChecked(false);
                tipoPackRadioButtons.get(2).setChecked(false);
                tipoPackRadioButtons.get(3).setChecked(false);

                // Swaps in a new location list; spinnerSelected is changed only by the spinner's
                // own selection callback, not here.
                final List<String> spinnerItems = new ArrayList<String>(
                        Arrays.asList(localCraftingEstalagens));

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLocalCrafting.setAdapter(adapter);
            }
        });
        // Pack type 1 gets the two-location list.
        tipoPackRadioButtons.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipoPackRadioButtons.get(0).setChecked(false);
                tipoPackRadioButtons.get(2).setChecked(false);
                tipoPackRadioButtons.get(3).setChecked(false);

                final List<String> spinnerItems = new ArrayList<String>(
                        Arrays.asList(localCraftingDragonEssence));

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLocalCrafting.setAdapter(adapter);
            }
        });
        // Pack types 2 and 3 both get the single-location list.
        tipoPackRadioButtons.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipoPackRadioButtons.get(1).setChecked(false);
                tipoPackRadioButtons.get(0).setChecked(false);
                tipoPackRadioButtons.get(3).setChecked(false);

                final List<String> spinnerItems = new ArrayList<String>(
                        Arrays.asList(localCraftingDiamond));

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLocalCrafting.setAdapter(adapter);
            }
        });
        tipoPackRadioButtons.get(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipoPackRadioButtons.get(1).setChecked(false);
                tipoPackRadioButtons.get(2).setChecked(false);
                tipoPackRadioButtons.get(0).setChecked(false);

                final List<String> spinnerItems = new ArrayList<String>(
                        Arrays.asList(localCraftingDiamond));

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLocalCrafting.setAdapter(adapter);
            }
        });
        //END REGION

        //REGION :: LISTENERS DE SELEÇÃO DE TIPO DE PACK
        tipoPackRadioButtons.get(0).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Each of the four change listeners only recomputes; methodResult reads which button
            // is checked, so isChecked is not used.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                methodResult();
            }
        });

        tipoPackRadioButtons.get(1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                methodResult();
            }
        });

        tipoPackRadioButtons.get(2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                methodResult();
            }
        });

        tipoPackRadioButtons.get(3).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                methodResult();
            }
        });
        //END REGION

        //REGION :: EDIT TEXT PORCENTAGEM
        editTextPercent = view.findViewById(R.id.editTextPercentage);
        // Input is committed only on Enter key-down; other keys return false so the EditText still
        // handles them.
        editTextPercent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Empty text becomes 0 so the parse below gets a number.
                    if(editTextPercent.getText().toString().equals(""))
                        editTextPercent.setText("0");

                    // Caps the value, so typing 155 and pressing Enter replaces it with 140 before
                    // methodResult reads it.
                    if(Integer.parseInt(editTextPercent.getText().toString()) > 140)
                        editTextPercent.setText("140");

                    // Runs while the EditText still has focus, because hideSoftKeyboard takes the
                    // window token from the current focus.
                    hideSoftKeyboard(getActivity());
                    editTextPercent.clearFocus();
                    methodResult();
                    // Returning true consumes the Enter so no default action follows.
                    return true;
                }
                return false;
            }
        });
        //END REGION

        //REGION :: CHEK BOX BONUS DE 2%
        checkTwoPercent = view.findViewById(R.id.checkTwoBonus);
        // methodResult applies this bonus after the percentage by multiplying by 1.02.
        checkTwoPercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                methodResult();
            }
        });
        //END REGION

        //REGION :: RADIO BUTTONS DE RECOMPENSA
        rewardRadioBt1 = view.findViewById(R.id.rewardRadioBT1);
        rewardRadioBt2 = view.findViewById(R.id.rewardRadioBT2);
        rewardRadioBt3 = view.findViewById(R.id.rewardRadioBT3);

        // The initial reward; these buttons get no change listener, so only clicks recompute.
        rewardRadioBt1.setChecked(true);

        // Each reward handler unchecks the other two buttons, then recomputes.
        rewardRadioBt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardRadioBt2.setChecked(false);
                rewardRadioBt3.setChecked(false);
                methodResult();
            }
        });
        rewardRadioBt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardRadioBt1.setChecked(false);
                rewardRadioBt3.setChecked(false);
                methodResult();
            }
        });
        rewardRadioBt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardRadioBt2.setChecked(false);
                rewardRadioBt1.setChecked(false);
                methodResult();
            }
        });
        //END REGION

        //PREENCHE LISTA DE INFOS DE VALORES
        textViewGoldResults = new ArrayList<>();
        // Filled in IDS order, so index j is the j-th column of each unit row.
        for(int id : IDS_GOLD_RESULTS) {
            TextView tv = view.findViewById(id);
            textViewGoldResults.add(tv);
        }
        textViewSilverResults = new ArrayList<>();
        for(int id : IDS_SILVER_RESULTS) {
            TextView tv = view.findViewById(id);
            textViewSilverResults.add(tv);
        }
        textViewBronzeResults = new ArrayList<>();
        for(int id : IDS_BRONZE_RESULTS) {
            TextView tv = view.findViewById(id);
            textViewBronzeResults.add(tv);
        }
        textViewCharcoalResults = new ArrayList<>();
        for(int id : IDS_CHARCOAL_RESULTS) {
            TextView tv = view.findViewById(id);
            textViewCharcoalResults.add(tv);
        }

        // methodResult switches the visibility of these three tables.
        goldTableLayout = view.findViewById(R.id.goldTableLayout);
        dragonTableLayout = view.findViewById(R.id.dragonTableLayout);
        charcoalTableLayout = view.findViewById(R.id.charcoalTableLayout);

        return view;
    }

    /**
     * The last recorded location position, pack type (0 to 3) and reward (0 to 2).
     */
    private static int spinnerSelected;
    private static int typePack;
    private static int rewardSelected;

    /**
     * Recomputes from scratch on every call. It reads the checked pack and reward buttons into the
     * static fields, then branches on typePack to set visibility, enable the allowed rewards and
     * write the results.
     */
    @SuppressLint("SetTextI18n")
    private void methodResult(){
        // These are separate ifs, not an else chain: if more than one button is checked at this
        // moment the highest index wins, and if none is checked typePack keeps its previous value.
        if(tipoPackRadioButtons.get(0).isChecked()){
            setTypePack(0);
        } if(tipoPackRadioButtons.get(1).isChecked()){
            setTypePack(1);
        } if(tipoPackRadioButtons.get(2).isChecked()){
            setTypePack(2);
        } if(tipoPackRadioButtons.get(3).isChecked()){
            setTypePack(3);
        }
        // The same rule applies to rewards: the last checked button wins, and if none is checked
        // rewardSelected is unchanged.
        if(rewardRadioBt1.isChecked()){
            setRewardSelected(0);
        }
        if(rewardRadioBt2.isChecked()){
            setRewardSelected(1);
        }
        if(rewardRadioBt3.isChecked()){
            setRewardSelected(2);
        }

        // 2D BASE TABLE GOLD   // DADOS BASE REWARD 1 E 2
        final float baseDataGoldTable[][] = {
            {62.6228f, 60.0228f, 63.9228f, 69.1228f, 58.7228f, 70.4228f},
            {58.8060f, 65.1060f}
        };
        // Per-column base values for pack type 2; column 6 is 0, so that column always shows 0,
        // 00, 00.
        final float baseDataGoldTable2[] = {115.4548f, 115.4548f, 115.4548f, 115.4548f,
                115.4548f, 115.4548f, 0};

        // Each branch scales a base value by percent/130 and optionally by 1.02, so at percent 130
        // with no bonus the base value is shown as it is.
        switch(typePack){
            // Pack type 0 allows only reward 1, and freshness is hidden because this branch does
            // not apply it.
            case 0:
                //SET DA RECOMPENSA "GOLD"
                {
                    goldTableLayout.setVisibility(View.VISIBLE);
                    dragonTableLayout.setVisibility(View.GONE);
                    charcoalTableLayout.setVisibility(View.GONE);

                    //GONE
                    freshnessCardView.setVisibility(View.GONE);


                    rewardRadioBt1.setEnabled(true);
                    rewardRadioBt2.setEnabled(false);
                    rewardRadioBt3.setEnabled(false);

                    rewardRadioBt2.setChecked(false);
                    rewardRadioBt3.setChecked(false);

                    // The outer loop only matches the row i equal to spinnerSelected, so a
                    // position outside 0 to 5 writes nothing.
                    for (int i = 0; i < 6; i++){
                        if (spinnerSelected == i){
                            for (int j = 0; j < 7; j++){
                                // Parsed inside the loop; an empty field counts as 0, as the
                                // Enter handler would make it.
                                float percentSet = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;

                                // Reads row 0 at column spinnerSelected; for example, position 2
                                // at percent 65 gives 63.9228 × 65 / 130 ≈ 31.96.
                                float resultTable = ((baseDataGoldTable[0][i]) * percentSet)/130f;
                                if(checkTwoPercent.isChecked()){
                                    resultTable = resultTable + ((resultTable*2)/100);
                                }

                                // Splits the value by truncation: 12.3456 gives gold 12, then
                                // silver 34 from 34.56, then a bronze of about 56 from the
                                // remaining fraction; no step rounds up.
                                int gold = (int)(resultTable);
                                float silverPart = (resultTable - gold)*100;
                                int silver = (int)silverPart;
                                String silverText = String.valueOf(""+silver);
                                float bronzePart = (silverPart - silver)*100;
                                int bronze = (int)bronzePart;
                                String bronzeText = String.valueOf(""+bronze);

                                // Pads single digits to two places, so 7 shows as 07 and 0 as 00.
                                if(String.valueOf(silver).length() == 1){
                                    silverText = "0"+silver;
                                }
                                if(String.valueOf(bronze).length() == 1){
                                    bronzeText = "0"+bronze;
                                }
                                // Columns 0 to 5 are set to 00 and only column 6 shows the
                                // computed value.
                                if (j < 6){
                                    textViewGoldResults.get(j).setText("00");
                                    textViewSilverResults.get(j).setText("00");
                                    textViewBronzeResults.get(j).setText("00");
                                }
                                else{
                                    // Gold is not padded, so a zero gold shows as 0 while silver
                                    // and bronze show 00.
                                    textViewGoldResults.get(j).setText(String.valueOf(gold));
                                    textViewSilverResults.get(j).setText(silverText);
                                    textViewBronzeResults.get(j).setText(bronzeText);
                                }

                            }
                        }
                    }
                }
                break;
            // Pack type 1 mirrors type 0 but reads row 1 of baseDataGoldTable, so only positions 0
            // and 1 write anything.
            case 1:
                //SET DA RECOMPENSA "GOLD"
                {
                    goldTableLayout.setVisibility(View.VISIBLE);
                    dragonTableLayout.setVisibility(View.GONE);
                    charcoalTableLayout.setVisibility(View.GONE);

                    //GONE
                    freshnessCardView.setVisibility(View.GONE);

                    rewardRadioBt1.setEnabled(true);
                    rewardRadioBt2.setEnabled(false);
                    rewardRadioBt3.setEnabled(false);

                    rewardRadioBt2.setChecked(false);
                    rewardRadioBt3.setChecked(false);

                    for (int i = 0; i < 2; i++){
                        if (spinnerSelected == i){
                            for (int j = 0; j < 7; j++){
                                float percentSet = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;

                                // For example, position 1 at percent 130 gives 65.1060, shown as
                                // 65 and 10 with a bronze near 60 after truncation.
                                float resultTable = ((baseDataGoldTable[1][i]) * percentSet)/130f;
                                if(checkTwoPercent.isChecked()){
                                    resultTable = resultTable + ((resultTable*2)/100);
                                }

                                int gold = (int)(resultTable);
                                float silverPart = (resultTable - gold)*100;
                                int silver = (int)silverPart;
                                String silverText = String.valueOf(""+silver);
                                float bronzePart = (silverPart - silver)*100;
                                int bronze = (int)bronzePart;
                                String bronzeText = String.valueOf(""+bronze);

                                if(String.valueOf(silver).length() == 1){
                                    silverText = "0"+silver;
                                }
                                if(String.valueOf(bronze).length() == 1){
                                    bronzeText = "0"+bronze;
                                }
                                if (j < 6){
                                    textViewGoldResults.get(j).setText("00");
                                    textViewSilverResults.get(j).setText("00");
                                    textViewBronzeResults.get(j).setText("00");
                                }
                                else{
                                    textViewGoldResults.get(j).setText(String.valueOf(gold));
                                    textViewSilverResults.get(j).setText(silverText);
                                    textViewBronzeResults.get(j).setText(bronzeText);
                                }

                            }
                        }
                    }
                }
                break;
            // Pack type 2 offers rewards 1 and 2 and applies freshness; the reward decides between
            // the gold table and a single dragon-essence count.
            case 2:
                //SET DAS RECOMPENSAS "GOLD" E "DRAGON ESSENCE"

                //SHOW
                freshnessCardView.setVisibility(View.VISIBLE);

                rewardRadioBt1.setEnabled(true);
                rewardRadioBt2.setEnabled(true);
                rewardRadioBt3.setEnabled(false);

                rewardRadioBt3.setChecked(false);

                // Reward 0 is gold. Any other value goes to the dragon-essence branch, including a
                // 2 carried over from pack type 3, and that branch then checks reward 2.
                if(rewardSelected == 0) {

                    goldTableLayout.setVisibility(View.VISIBLE);
                    dragonTableLayout.setVisibility(View.GONE);
                    charcoalTableLayout.setVisibility(View.GONE);

                    // Unlike types 0 and 1, all seven columns are computed here, each from its own
                    // base value and independent of the location spinner.
                    for (int i = 0; i < 7; i++) {
                        float percentSet = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;

                        // Freshness is applied to the base value before the percentage
                        float baseValue = baseDataGoldTable2[i];

                        // Position 1 has no case and leaves the base at 100%. For example, base
                        // 115.4548 at position 2 becomes 92.36384, which at percent 130 shows as
                        // 92 and 36 with a bronze near 38.
                        switch (spinnerFreshSelected) {
                            case 0:
                                baseValue = ((baseValue * 110) / 100);
                                break;
                            case 2:
                                baseValue = ((baseValue * 80) / 100);
                                break;
                            case 3:
                                baseValue = ((baseValue * 60) / 100);
                                break;
                        }

                        float resultTable = baseValue * percentSet / 130f;

                        if(checkTwoPercent.isChecked()){
                            resultTable = resultTable + ((resultTable*2)/100);
                        }

                        int gold = (int) (resultTable);
                        float silverPart = (resultTable - gold) * 100;
                        int silver = (int) silverPart;
                        String silverText = String.valueOf("" + silver);
                        float bronzePart = (silverPart - silver) * 100;
                        int bronze = (int) bronzePart;
                        String bronzeText = String.valueOf("" + bronze);

                        if (String.valueOf(silver).length() == 1) {
                            silverText = "0" + silver;
                        }
                        if (String.valueOf(bronze).length() == 1) {
                            bronzeText = "0" + bronze;
                        }
                        // Written to every column i, so the whole table is refreshed.
                        textViewGoldResults.get(i).setText(String.valueOf(gold));
                        textViewSilverResults.get(i).setText(silverText);
                        textViewBronzeResults.get(i).setText(bronzeText);
                    }
                } else {
                    goldTableLayout.setVisibility(View.GONE);
                    dragonTableLayout.setVisibility(View.VISIBLE);
                    charcoalTableLayout.setVisibility(View.GONE);

                    // Keeps the reward buttons consistent with this branch when it was reached
                    // with a reward value other than 1.
                    rewardRadioBt2.setChecked(true);

                    //SET RECOMPENSA "DRAGON ESSENCE"

                    final int baseData = 8;

                    // A fixed base count of 8 scaled by freshness: position 0 gives 8.8, 1 gives
                    // 8, 2 gives 6.4 and 3 gives 4.8.
                    float resultTable = (baseData * 100f)/100;

                    switch(spinnerFreshSelected){
                        case 0:
                            resultTable = ((baseData * 110f)/100);
                            break;
                        case 1:
                            resultTable = ((baseData * 100f)/100);
                            break;
                        case 2:
                            resultTable = ((baseData * 80f)/100);
                            break;
                        case 3:
                            resultTable = ((baseData * 60f)/100);
                            break;
                    }

                    float percentSet = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;
                    // For example, 8.8 at percent 130 stays 8.8, while at percent 100 it becomes
                    // about 6.77.
                    resultTable = (resultTable * percentSet) / 130f;

                    if(checkTwoPercent.isChecked()){
                        // Unlike the gold split, this count is rounded to the nearest whole number
                        // after the bonus is added: 6.77 rounds to 7, and with the bonus it is
                        // 6.90, also 7.
                        resultTable = Math.round(resultTable + ((resultTable*2)/100));
                    } else {
                        resultTable = Math.round(resultTable);
                    }

                    // The rounded float is cast to int for display, so no decimal part appears.
                    dragonEssenceResult.setText(String.valueOf((int)resultTable));
                }
                break;
            // Pack type 3 forces reward 3 and shows only the charcoal count; the location spinner
            // is not read.
            case 3:
                //SET RECOMPENSA AS "WHITE CHARCOAL"

                    rewardRadioBt3.setChecked(true);
                    freshnessCardView.setVisibility(View.VISIBLE);
                    rewardRadioBt1.setEnabled(false);
                    rewardRadioBt2.setEnabled(false);
                    rewardRadioBt1.setChecked(false);
                    rewardRadioBt2.setChecked(false);
                    rewardRadioBt3.setEnabled(true);
                    goldTableLayout.setVisibility(View.GONE);
                    dragonTableLayout.setVisibility(View.GONE);
                    charcoalTableLayout.setVisibility(View.VISIBLE);

                    //VERIFICAÇÃO DOS RESULTADOS

                    final float baseData = 27;

                    // A base count of 27 with the same freshness multipliers, giving 29.7, 27,
                    // 21.6 or 16.2.
                    float resultTable = (baseData * 100f)/100;

                    switch(spinnerFreshSelected){
                        case 0:
                            resultTable = ((baseData * 110f)/100);
                            break;
                        case 1:
                            resultTable = ((baseData * 100f)/100);
                            break;
                        case 2:
                            resultTable = ((baseData * 80f)/100);
                            break;
                        case 3:
                            resultTable = ((baseData * 60f)/100);
                            break;
                    }

                    float percentSet = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;
                    // For example, position 3 at percent 100 gives 16.2 × 100 / 130 ≈ 12.46, shown
                    // as 12; with the bonus it is about 12.71, shown as 13.
                    resultTable = (resultTable * percentSet) / 130f;

                    if(checkTwoPercent.isChecked()){
                        resultTable = Math.round((resultTable*2)/100 + resultTable);
                    } else {
                        resultTable = Math.round(resultTable);
                    }

                    // Written to the single charcoal cell.
                    textViewCharcoalResults.get(0).setText(String.valueOf((int)resultTable));
                break;
        }
    }

    /**
     * These static setters write the shared fields that methodResult reads on its next call.
     */
    private static void setSpinnerSelected(int spinSelected){
        spinnerSelected = spinSelected;
    }
    private static void setTypePack(int tPack){
        typePack = tPack;
    }
    private static void setRewardSelected(int reward){
        rewardSelected = reward;
    }


    private static void setSpinnerFreshSelected(int fresh){
        spinnerFreshSelected = fresh;
    }

    /**
     * Hides the keyboard using the window token of the view that currently has focus, so callers
     * run it before clearing that focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

}
