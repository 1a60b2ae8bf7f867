/*
 * Checks the taxes calculator, which has sixteen property rows, each with +, - and count views and
 * a per-row tax label. The four arrays are aligned by row index, and set clicks a row's buttons
 * until its count matches. The expected totals show a per-property tax that grows with the number
 * of properties in the first twelve rows, while the last four rows keep a flat tax. Credits,
 * loyalty and labor follow from the total, and the labor also depends on the proficiency spinner.
 */
package studio.alsanex.archeagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.widget.Spinner;

import org.junit.Test;

public class TaxesTest extends AppTestBase {
    /**
     * Element i of PLUS, MINUS, SHOWN and LABEL all belong to row i, so the four arrays must keep
     * the same order.
     */
    private static final int[] PLUS = {R.id.botao_aumentar, R.id.botao_aumentar2, R.id.botao_aumentar3,
            R.id.botao_aumentar4, R.id.botao_aumentar5, R.id.botao_aumentar6, R.id.botao_aumentar7,
            R.id.botao_aumentar8, R.id.botao_aumentar9, R.id.botao_aumentar10, R.id.botao_aumentar11,
            R.id.botao_aumentar12, R.id.botao_aumentar13, R.id.botao_aumentar14, R.id.botao_aumentar15,
            R.id.botao_aumentar16};
    private static final int[] MINUS = {R.id.botao_diminuir, R.id.botao_diminuir2, R.id.botao_diminuir3,
            R.id.botao_diminuir4, R.id.botao_diminuir5, R.id.botao_diminuir6, R.id.botao_diminuir7,
            R.id.botao_diminuir8, R.id.botao_diminuir9, R.id.botao_diminuir10, R.id.botao_diminuir11,
            R.id.botao_diminuir12, R.id.botao_diminuir13, R.id.botao_diminuir14, R.id.botao_diminuir15,
            R.id.botao_diminuir16};
    private static final int[] SHOWN = {R.id.botao_exibir, R.id.botao_exibir2, R.id.botao_exibir3,
            R.id.botao_exibir4, R.id.botao_exibir5, R.id.botao_exibir6, R.id.botao_exibir7,
            R.id.botao_exibir8, R.id.botao_exibir9, R.id.botao_exibir10, R.id.botao_exibir11,
            R.id.botao_exibir12, R.id.botao_exibir13, R.id.botao_exibir14, R.id.botao_exibir15,
            R.id.botao_exibir16};
    private static final int[] LABEL = {R.id.taxa_por_propriedade, R.id.taxa_por_propriedade2,
            R.id.taxa_por_propriedade3, R.id.taxa_por_propriedade4, R.id.taxa_por_propriedade5,
            R.id.taxa_por_propriedade6, R.id.taxa_por_propriedade7, R.id.taxa_por_propriedade8,
            R.id.taxa_por_propriedade9, R.id.taxa_por_propriedade10, R.id.taxa_por_propriedade11,
            R.id.taxa_por_propriedade12, R.id.taxa_por_propriedade13, R.id.taxa_por_propriedade14,
            R.id.taxa_por_propriedade15, R.id.taxa_por_propriedade16};

    private void openTaxes() {
        start(SAMPLE);
        open(R.id.menu_taxes);
    }

    /** Sets row i (0-based) to count by its + and - buttons. */
    private void set(int row, int count) {
        // Starts from the count the row shows, so set works from any current value and clicks only
        // as many times as the difference.
        int shown = Integer.parseInt(text(SHOWN[row]));
        for (; shown < count; shown++) click(PLUS[row]);
        for (; shown > count; shown--) click(MINUS[row]);
    }

    private String total() {
        return text(R.id.taxas_necessarias_resultado);
    }

    @Test
    public void countingPropertiesGivesTaxesLaborCreditsAndLoyalty() {
        openTaxes();
        set(0, 2);
        assertEquals("2", text(R.id.botao_exibir));
        assertEquals("Tax: 5", text(R.id.taxa_por_propriedade));
        // Two properties at 5 each give 10; the 90 credits are nine times the total, and loyalty 8
        // is 7.5 rounded up.
        assertEquals("10", total());
        assertEquals("600", text(R.id.labor_necessario_resultado));
        assertEquals("90", text(R.id.credits_necessario_resultado));
        assertEquals("8", text(R.id.loyalty_necessario_resultado));

        // The third click happens at 0 and the count is expected to stay 0, not go negative.
        click(MINUS[0]);
        click(MINUS[0]);
        click(MINUS[0]);
        assertEquals("0", text(R.id.botao_exibir));
        assertEquals("Tax per property", text(R.id.taxa_por_propriedade));
        assertEquals("0", total());

        set(7, 2);
        set(2, 1);
        set(1, 1);
        set(13, 1);
        // Rows 7, 2 and 1 hold four tiered properties whose base taxes add up to 125; 2.5 × 125 =
        // 312.5, plus the flat 10 of row 13, gives 322.5, shown as 323.
        assertEquals("2.5 x 125 + 10", "323", total());
        // 9 × 323 = 2907, the same credits ratio as 90 for 10.
        assertEquals("2907", text(R.id.credits_necessario_resultado));
        ((Spinner) view(R.id.spinner_taxas_proficiencia)).setSelection(10);
        idle();
        // At position 10 the labor is 36 per unit of total (36 × 323 = 11628), against 60 at the
        // default (600 for 10).
        assertEquals("11628", text(R.id.labor_necessario_resultado));
    }

    @Test
    public void propertyTiersMultiplyTheTaxAndRoundHalves() {
        openTaxes();
        // Indexed by count, so slot 0 is unused. Four properties give 50, which is 12.5 each, but
        // the label shows 13; six give 105, which is 17.5 each, shown as 18. So the label rounds
        // halves up, while the total uses the exact value.
        String[] totals = {"", "5", "10", "30", "50", "75", "105", "175", "240", "270"};
        String[] labels = {"", "5", "5", "10", "13", "15", "18", "25", "30", "30"};
        for (int count = 1; count <= 9; count++) {
            set(0, count);
            assertEquals(count + " properties", totals[count], total());
            assertEquals(count + " properties", "Tax: " + labels[count], text(LABEL[0]));
        }
        set(0, 1);
        set(1, 3);
        // Four properties in all set the 2.5 multiplier: 5 × 2.5 + 3 × 25 = 87.5, shown as 88, and
        // row 1's label is 10 × 2.5 = 25.
        assertEquals("88", total());
        assertEquals("Tax: 25", text(LABEL[1]));
        set(0, 5);
        set(1, 1);
        // Six properties set 3.5: 5 × 17.5 + 35 = 122.5, giving 123; loyalty is 0.75 × 123 =
        // 92.25, so 92.
        assertEquals("123", total());
        assertEquals("Tax: 35", text(LABEL[1]));
        assertEquals("loyalty rounds .25 down", "92", text(R.id.loyalty_necessario_resultado));
        set(1, 0);
        set(0, 7);
        set(0, 6);
        // Six properties of row 0 give 105; 0.75 × 105 = 78.75, rounded to 79.
        assertEquals("loyalty rounds .75 up", "79", text(R.id.loyalty_necessario_resultado));
    }

    @Test
    public void theLastFourRowsKeepTheirFlatTax() {
        openTaxes();
        set(15, 1);
        assertEquals("25", total());
        set(0, 8);
        set(12, 1);
        // Eight tiered properties raise their rows to 6 × 5 = 30, yet row 12 keeps its flat 5.
        assertEquals("Tax: 5", text(LABEL[12]));
        assertEquals("Tax: 25", text(LABEL[15]));
        assertEquals(String.valueOf(40 * 6 + 5 + 25), total());
    }

    @Test
    public void laborFollowsTheProficiencyBand() {
        openTaxes();
        set(3, 1);
        Spinner proficiency = view(R.id.spinner_taxas_proficiencia);
        // With one property in row 3, labor falls as the position rises: 1500 at position 0, 900
        // at position 10. Positions 4 and 7 give the same value.
        int[] positions = {0, 1, 2, 3, 4, 7, 8, 9, 10};
        String[] labor = {"1500", "1425", "1350", "1275", "1200", "1200", "1125", "1050", "900"};
        for (int i = 0; i < positions.length; i++) {
            proficiency.setSelection(positions[i]);
            idle();
            assertEquals("position " + positions[i], labor[i], text(R.id.labor_necessario_resultado));
        }
    }

    @Test
    public void eachInfoIconOpensItsDialogAndTheDismissTextClosesIt() {
        openTaxes();
        // The entries of these four arrays are aligned by index, and each tag must match the tag
        // the app shows that dialog under.
        int[] icons = {R.id.infoFarms, R.id.infoHouses, R.id.infoWorkbenches, R.id.infoOutros};
        String[] tags = {"Farms examples", "House examples", "Workbench examples", "Others examples"};
        int[] dismiss = {R.id.dismissButtonFarms, R.id.dismissButtonHouses, R.id.dismissButtonWorkbench, R.id.dismissButtonOther};
        Class<?>[] dialogs = {farmsDialog.class, housesDialog.class, workbenchDialog.class, othersDialog.class};
        for (int i = 0; i < icons.length; i++) {
            click(icons[i]);
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertEquals(dialogs[i], dialog.getClass());
            assertTrue(dialog.getDialog().isShowing());
            // The dismiss button lives in the dialog's own window, so it is found there and not
            // through the activity.
            dialog.getDialog().findViewById(dismiss[i]).performClick();
            idle();
            // Idling lets the dismissal finish, after which the fragment is gone from the manager.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(tags[i]));
        }
    }
}
