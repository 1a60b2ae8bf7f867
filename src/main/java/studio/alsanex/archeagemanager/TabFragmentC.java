/*
 * Computes a cargo payout and shows it split into gold, silver and bronze. A spinner picks one of
 * eight cargo types, and its position is kept in the static spinnerSelected. An EditText holds a
 * percentage that is clamped to 0–140 on Enter, and a checkbox adds a 5 percent bonus. A change to
 * any of the three calls methodResult, which looks up the cargo's base value, scales it and writes
 * the three labels.
 */
package studio.alsanex.archeagemanager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentC extends Fragment {

    private CheckBox checkFivePercent;

    /**
     * One-element ID arrays; methodResult writes only to element 0 of each list.
     */
    private static final int[] IDS_GOLD_RESULTS = new int[]{R.id.goldTextResult0};

    private static final int[] IDS_SILVER_RESULTS = new int[]{R.id.silverTextResult0};

    private static final int[] IDS_BRONZE_RESULTS = new int[]{R.id.bronzeTextResult0};

    private List<TextView> textViewGoldResults;

    private List<TextView> textViewSilverResults;

    private List<TextView> textViewBronzeResults;

    private EditText editTextPercent;

    private Spinner spinnerLocalCrafting;

    /**
     * Static, so the selection is shared by every instance of this fragment and is kept when the
     * view is recreated.
     */
    private static int spinnerSelected = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.tab_layout_c, container, false);

		String[] cargoNames = new String[]{
			getResources().getString(R.string.basic_cargo),
			getResources().getString(R.string.luxury_cargo),
			getResources().getString(R.string.rare_cargo),
			getResources().getString(R.string.ancient_cargo),
			getResources().getString(R.string.fine_cargo),
			getResources().getString(R.string.whirlpool_cargo),
			getResources().getString(R.string.perdita_cargo),
			getResources().getString(R.string.delphinad_cargo)};

		checkFivePercent = (CheckBox) rootView.findViewById(R.id.checkFiveBonus);

		// Ticking or unticking the bonus box recomputes the result at once.
		checkFivePercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                methodResult();
            }
        });

		textViewGoldResults = new ArrayList<>();
		for (int id: IDS_GOLD_RESULTS) {
			TextView textResultObject = (TextView)rootView.findViewById(id);
			textViewGoldResults.add(textResultObject);
		}

		textViewSilverResults = new ArrayList<>();
		for (int id: IDS_SILVER_RESULTS) {
			TextView SilverTextResultObject = (TextView)rootView.findViewById(id);
			textViewSilverResults.add(SilverTextResultObject);
		}

		textViewBronzeResults = new ArrayList<>();
		for (int id: IDS_BRONZE_RESULTS) {
			TextView BronzeTextResultObject = (TextView)rootView.findViewById(id);
			textViewBronzeResults.add(BronzeTextResultObject);
		}

		editTextPercent = (EditText)rootView.findViewById(R.id.editTextPercentage);

		editTextPercent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // An empty field becomes 0, and anything above 140 becomes 140, before the
                        // result is recomputed.
                        if (editTextPercent.getText().toString().equals(""))
                            editTextPercent.setText("0");
                        if (Integer.parseInt(editTextPercent.getText().toString()) > 140)
                            editTextPercent.setText("140");

                        hideSoftKeyboard(getActivity());
                        editTextPercent.clearFocus();
                        methodResult();
                        return true;
                    }
                }
				return false;
			}
		});

		// Spinner for LOCAL CRAFTING selection
		spinnerLocalCrafting = (Spinner)rootView.findViewById(R.id.spinnerLocalCrafting);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
				android.R.layout.simple_spinner_item, cargoNames);
		dataAdapter.setDropDownViewResource
		(android.R.layout.simple_spinner_dropdown_item);
		spinnerLocalCrafting.setAdapter(dataAdapter);
		spinnerLocalCrafting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// The position is stored first because methodResult reads the selection from the
				// static field.
				setSpinnerSelected(position);
				methodResult();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		return rootView;
	}

	private static void setSpinnerSelected(int position) {
		spinnerSelected = position;
	}

    private void methodResult() {
        // One value per cargo, in the order of cargoNames.
        float[] spinnerValues = new float[]{9.9047F, 14.4762F, 29.7144F, 44.5715F, 100.0002F, 70.0002F,
                1000.0F, 97.5F};
        float spinnerValue;
        // Only the entry equal to spinnerSelected is used; a selection outside 0 to 7 leaves the
        // labels unchanged.
        for (int i = 0; i < 8; i++) {
            if (spinnerSelected == i) {
                spinnerValue = spinnerValues[i];
                // An empty percent field counts as 0, as the Enter handler would make it.
                float percentage = editTextPercent.length() > 0 ? Float.parseFloat(editTextPercent.getText().toString()) : 0;
                // Scales so that 130 percent yields exactly the base value. For the cargo valued
                // 1000.0 at 65 percent the result is 500.0, or 525.0 with the bonus.
                float resultFull = spinnerValue * percentage / 130.0F;

                if (checkFivePercent.isChecked()) {
                    // Adds 5 percent of the result.
                    resultFull += 5 * (resultFull) / 100;
                }

                // The whole part is gold. The next two decimal digits are silver and the two after
                // those are bronze, each taken by truncation after the remainder is multiplied by
                // 100. A result of 500.0 shows as 500, 00, 00.
                Integer mainResult = (int) resultFull;
                resultFull = (resultFull - mainResult) * 100;
                Integer resultSilver = (int) resultFull;
                resultFull = (resultFull - resultSilver) * 100;
                Integer resultBronze = (int) resultFull;

                String strResultSilver = "" + resultSilver;
                String strResultBronze = "" + resultBronze;

                // Silver and bronze are padded to two digits, so 5 shows as "05"; gold is not
                // padded.
                if (String.valueOf(resultSilver).length() == 1) strResultSilver = "0" + resultSilver;
                if (String.valueOf(resultBronze).length() == 1) strResultBronze = "0" + resultBronze;

                textViewGoldResults.get(0).setText(String.valueOf(mainResult));
                textViewSilverResults.get(0).setText(strResultSilver);
                textViewBronzeResults.get(0).setText(strResultBronze);
            }
        }
    }

	/**
	 * Same keyboard helper as in the event tab; it must be called while the field still holds
	 * focus, before clearFocus.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager =
				(InputMethodManager) activity.getSystemService(
						Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				activity.getCurrentFocus().getWindowToken(), 0);
	}
}
