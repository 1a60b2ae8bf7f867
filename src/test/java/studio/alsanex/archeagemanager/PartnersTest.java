/*
 * Checks the partners screen: the database decides how many of the six card slots are shown, and a
 * tapped card starts an ACTION_VIEW intent for its link, or shows a toast when nothing can open
 * it.
 */
package studio.alsanex.archeagemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PartnersTest extends AppTestBase {
    private static final int[] CARDS = {R.id.cardPartner1, R.id.cardPartner2, R.id.cardPartner3,
            R.id.cardPartner4, R.id.cardPartner5, R.id.cardPartner6};

    @Test
    public void partnersFromTheDatabaseShowAsCardsThatOpenTheirLinks() {
        start(SAMPLE);
        open(R.id.menu_partners);
        // With the sample database, cards 1 to 3 are expected VISIBLE and 4 to 6 GONE.
        for (int i = 0; i < CARDS.length; i++) {
            assertEquals("card " + (i + 1), i < 3 ? View.VISIBLE : View.GONE, view(CARDS[i]).getVisibility());
        }
        assertEquals("Guild Radio", text(R.id.partnerName1));
        assertEquals("Crafting Wiki", text(R.id.partnerName3));

        click(R.id.cardPartner2);
        // Robolectric records started intents instead of launching them; this takes the one the
        // click started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/atlas", opened.getDataString());
    }

    @Test
    public void aLinkThatNothingOpensShowsTheToast() {
        start(SAMPLE);
        open(R.id.menu_partners);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the click takes the app's failure path.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.cardPartner1);
        assertEquals("Unable to Connect Try Again...", ShadowToast.getTextOfLatestToast());
    }
}
