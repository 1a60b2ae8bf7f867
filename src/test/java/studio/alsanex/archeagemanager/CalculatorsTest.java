/*
 * Checks the pack, cargo and reward calculators by reading the gold, silver and bronze columns of
 * up to seven result rows and comparing them with expected coin values. Inputs go in through the
 * same actions a user takes: Enter in the percentage field, checkbox clicks, radio buttons and
 * spinner positions. Most expected values are a base figure times the bonus multipliers, or scaled
 * by the percentage, which shows how each control combines with the result.
 */
package studio.alsanex.archeagemanager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

public class CalculatorsTest extends AppTestBase {
    private static final int[] GOLD = {R.id.goldTextResult0, R.id.goldTextResult1, R.id.goldTextResult2,
            R.id.goldTextResult3, R.id.goldTextResult4, R.id.goldTextResult5, R.id.goldTextResult6};
    private static final int[] SILVER = {R.id.silverTextResult0, R.id.silverTextResult1, R.id.silverTextResult2,
            R.id.silverTextResult3, R.id.silverTextResult4, R.id.silverTextResult5, R.id.silverTextResult6};
    private static final int[] BRONZE = {R.id.bronzeTextResult0, R.id.bronzeTextResult1, R.id.bronzeTextResult2,
            R.id.bronzeTextResult3, R.id.bronzeTextResult4, R.id.bronzeTextResult5, R.id.bronzeTextResult6};

    /** Asserts that result row i shows this value as gold, two digits of silver and two of bronze. */
    private void assertCoins(double expected, int i) {
        assertEquals(2, text(SILVER[i]).length());
        assertEquals(2, text(BRONZE[i]).length());
        // Silver is hundredths and bronze ten-thousandths of gold, so "15", "14", "71" reads back
        // as 15.1471.
        double shown = Integer.parseInt(text(GOLD[i])) + Integer.parseInt(text(SILVER[i])) / 100.0
                + Integer.parseInt(text(BRONZE[i])) / 10000.0;
        // 0.00015 allows about one bronze of rounding plus floating-point error.
        assertEquals("row " + i, expected, shown, 0.00015);
    }

    private void select(int spinner, int position) {
        ((Spinner) view(spinner)).setSelection(position);
        idle();
    }

    @Test
    public void packCalculatorGivesCoinsPerColumnWithBonuses() {
        start(SAMPLE);
        open(R.id.menu_packs);
        // Entered with Enter because the screens recalculate on that key.
        enter(R.id.editTextPercentage, "130");
        assertCoins(15.1471, 0);
        assertCoins(15.1474, 1);
        assertCoins(16.7132, 2);

        click(R.id.checkTwoBonus);
        // The two-percent bonus multiplies every row by 1.02; the green pack adds a further 1.15
        // to row 2 only, leaving row 1 at 1.02.
        assertCoins(15.1471 * 1.02, 0);
        click(R.id.checkGreenPack);
        assertCoins(15.1474 * 1.02, 1);
        assertCoins(16.7132 * 1.02 * 1.15, 2);

        enter(R.id.editTextPercentage, "200");
        // 200 is clamped to 140, and row 0 scales linearly with it: 15.1471 × 1.02 × 140 / 130.
        assertEquals("140", text(R.id.editTextPercentage));
        assertCoins(15.1471 * 1.02 * 140 / 130, 0);
    }

    @Test
    public void packCalculatorLocationGroupsHaveTheirFreshnessDivisors() {
        start(SAMPLE);
        open(R.id.menu_packs);
        enter(R.id.editTextPercentage, "130");
        int[] locations = {5, 1, 2, 9};
        int[] freshness = {1, 2, 3, 3};
        double[] expected = {18.1288 / 1.1818134, 16.9933 / 1.2365574, 15.8139 / 1.1666641, 19.8912 / 1.1195668};
        for (int i = 0; i < locations.length; i++) {
            select(R.id.spinnerLocalCrafting, locations[i]);
            select(R.id.spinnerFreshness2, freshness[i]);
            // Location 5 puts its result in row 1; the other locations fill row 0, each as a base
            // value divided by that group's freshness divisor.
            assertCoins(expected[i], locations[i] == 5 ? 1 : 0);
        }
        select(R.id.spinnerTier1, 1);
        // Changing the tier to position 1 and then the location to 13 gives a single fixed value,
        // 41.5443, in row 0.
        select(R.id.spinnerLocalCrafting, 13);
        assertCoins(41.5443, 0);
    }

    @Test
    public void antiqueGoodsListTheirTwoPlacesAndSalveKeepsThemAll() {
        start(SAMPLE);
        open(R.id.menu_packs);
        enter(R.id.editTextPercentage, "130");
        select(R.id.spinnerTier1, 9);
        Spinner places = view(R.id.spinnerLocalCrafting);
        // Tier position 9 narrows the location spinner to two entries, with Perinoor first.
        assertEquals(2, places.getCount());
        assertEquals("Perinoor", places.getItemAtPosition(0));
        assertCoins(14.1536, 0);
        select(R.id.spinnerLocalCrafting, 1);
        assertCoins(15.8482, 0);

        select(R.id.spinnerTier1, 4);
        // Switching the tier back restores the full list of 14 locations.
        assertEquals(14, places.getCount());
        assertCoins(25.3374, 0);
    }

    @Test
    public void anEmptiedPercentageCountsAsZero() {
        start(SAMPLE);
        int[] screens = {R.id.menu_packs, R.id.menu_cargo, R.id.menu_rewards};
        int[] bonus = {R.id.checkTwoBonus, R.id.checkFiveBonus, R.id.checkTwoBonus};
        int[] row = {0, 0, 6};
        for (int i = 0; i < screens.length; i++) {
            open(screens[i]);
            ((TextView) view(R.id.editTextPercentage)).setText("");
            click(bonus[i]);
            assertCoins(0, row[i]);
        }
    }

    @Test
    public void tierTwoGivesTheThreeCargoResults() {
        start(SAMPLE);
        open(R.id.menu_packs);
        enter(R.id.editTextPercentage, "130");
        click(R.id.radioBtTier2);
        assertEquals(View.VISIBLE, view(R.id.charcoalTableLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.goldTableLayout).getVisibility());
        // The tier-two radio hides the gold table and fills the three cargo counts, which all drop
        // when freshness is set to position 3.
        assertEquals("15", text(R.id.cargoHaranyResult1));
        assertEquals("30", text(R.id.cargoHaranyResult2));
        assertEquals("4", text(R.id.cargoHaranyResult3));

        select(R.id.spinnerFreshness2, 3);
        assertEquals("8", text(R.id.cargoHaranyResult1));
        assertEquals("16", text(R.id.cargoHaranyResult2));
        assertEquals("2", text(R.id.cargoHaranyResult3));
    }

    @Test
    public void cargoCalculatorGivesCoinsByCargoPercentageAndBonus() {
        start(SAMPLE);
        open(R.id.menu_cargo);
        // Before any entry the screen uses a percentage of 100, so the 130 figure is scaled by
        // 100/130.
        assertCoins(9.9047 * 100 / 130, 0);
        enter(R.id.editTextPercentage, "130");
        assertCoins(9.9047, 0);
        click(R.id.checkFiveBonus);
        assertCoins(9.9047 * 1.05, 0);
        select(R.id.spinnerLocalCrafting, 6);
        // Location 6 shows a flat 1050 with the five-percent bonus still checked.
        assertCoins(1050, 0);
    }

    @Test
    public void packRewardsGiveGoldForTheFirstTwoPackTypes() {
        start(SAMPLE);
        open(R.id.menu_rewards);
        enter(R.id.editTextPercentage, "130");
        for (int row = 0; row < 6; row++) {
            // For the first pack type rows 0 to 5 hold no gold; the whole reward is in row 6.
            assertEquals("00", text(GOLD[row]));
        }
        assertCoins(62.6228, 6);
        select(R.id.spinnerLocalCrafting, 5);
        assertCoins(70.4228, 6);
        click(R.id.checkTwoBonus);
        assertCoins(70.4228 * 1.02, 6);

        click(R.id.radioBt2);
        assertCoins(58.8060 * 1.02, 6);
        select(R.id.spinnerLocalCrafting, 1);
        assertCoins(65.1060 * 1.02, 6);
        // The second pack type hides the freshness card, so freshness cannot change its reward.
        assertEquals(View.GONE, view(R.id.freshnessCardView).getVisibility());
    }

    @Test
    public void packRewardsGiveGoldDragonEssenceOrCharcoalByFreshness() {
        start(SAMPLE);
        open(R.id.menu_rewards);
        enter(R.id.editTextPercentage, "130");
        click(R.id.radioBt3);
        assertEquals(View.VISIBLE, view(R.id.freshnessCardView).getVisibility());
        // The third type puts the reward in row 0 with a 1.1 multiplier at the default freshness;
        // freshness position 2 moves a 0.8 multiple to row 5.
        assertCoins(115.4548 * 1.1, 0);
        assertCoins(0, 6);
        select(R.id.spinnerFreshness, 2);
        assertCoins(115.4548 * 0.8, 5);

        click(R.id.rewardRadioBT2);
        assertEquals(View.VISIBLE, view(R.id.dragonTableLayout).getVisibility());
        assertEquals("6", text(R.id.dragonEssenceText));
        select(R.id.spinnerFreshness, 0);
        // Dragon essence is a whole count that rises from 6 to 9 when freshness moves to position
        // 0.
        assertEquals("9", text(R.id.dragonEssenceText));

        click(R.id.radioBt4);
        assertEquals(View.VISIBLE, view(R.id.charcoalTableLayout).getVisibility());
        assertEquals("30", text(R.id.charcoalTextResult0));
        select(R.id.spinnerFreshness, 3);
        enter(R.id.editTextPercentage, "140");
        click(R.id.checkTwoBonus);
        // The charcoal count falls from 30 to 18 after freshness position 3, percentage 140 and
        // the two-percent bonus.
        assertEquals("18", text(R.id.charcoalTextResult0));
    }
}
