/*
 * Checks the news home screen and the news pages it opens, using the helpers this class inherits:
 * each test starts the activity on a JSON database, then reads views by id. The five slots in
 * CARDS hold the cards, and the database's numberOfCards decides how many of them the tests expect
 * to be visible. Tapping a card replaces fragment_container with its page, and the back stack
 * brings the cards back. One test relies on DatabaseReference posting each snapshot to the main
 * looper, which lets a page be left before its news arrives.
 */
package studio.alsanex.archeagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;

public class NewsTest extends AppTestBase {
    /**
     * Index n is the card that opens page n + 1, which is the order the page test's titles array
     * follows.
     */
    private static final int[] CARDS = {R.id.newsCard1, R.id.newsCard2, R.id.newsCard3, R.id.newsCard4, R.id.newsCard5};

    /**
     * Only VISIBLE counts, so cards that are GONE or INVISIBLE are both left out.
     */
    private int visibleCards() {
        int visible = 0;
        for (int id : CARDS) {
            if (view(id).getVisibility() == View.VISIBLE) visible++;
        }
        return visible;
    }

    @Test
    public void homeShowsTheNumberOfCardsWithTheirTexts() {
        start(SAMPLE);
        assertEquals(View.GONE, view(R.id.loadingLayout).getVisibility());
        // The sample database is expected to fill three cards; the assertion that follows checks
        // that the fourth slot is GONE, not merely empty.
        assertEquals(3, visibleCards());
        assertEquals(View.GONE, view(R.id.newsCard4).getVisibility());
        assertEquals("Welcome to the new season", text(R.id.newsTitle1));
        assertEquals("Read about: boss timers are live.", text(R.id.newsCall2));
        assertEquals("2026-12-03", text(R.id.newsDate3));
    }

    @Test
    public void aNewsPageLeftBeforeItsNewsArriveNoLongerListens() throws Exception {
        // Builds five pages named page1 to page5, each with only an en-us title and content, so
        // every card has a page to open.
        StringBuilder pages = new StringBuilder();
        for (int n = 1; n <= 5; n++) {
            pages.append(n > 1 ? ", " : "").append("\"page").append(n).append("\": {\"en-us\": {\"title\": \"Page ")
                    .append(n).append("\", \"content\": \"News\"}}");
        }
        start(json("{\"news\": {\"numberOfCards\": 5, \"pageNews\": {" + pages + "}}, \"partners\": {\"numberCards\": 0}}"));
        FragmentManager fragments = activity.getSupportFragmentManager();
        int[] titles = {R.id.titleNewsPage1, R.id.titleNewsPage2, R.id.titleNewsPage3, R.id.titleNewsPage4, R.id.titleNewsPage5};
        for (int n = 0; n < CARDS.length; n++) {
            view(CARDS[n]).performClick();
            // Runs the page's transaction at once so the page can be found without idling, which
            // would also deliver its news.
            fragments.executePendingTransactions();
            TextView title = fragments.findFragmentById(R.id.fragment_container).getView().findViewById(titles[n]);
            // The page is popped before the looper runs, so its posted snapshot is still waiting;
            // DatabaseReference skips a listener removed by then, so the title must stay empty.
            fragments.popBackStackImmediate();
            idle();
            assertEquals("page " + (n + 1), "", title.getText().toString());
        }
    }

    @Test
    public void zeroCardsHidesThemAllAndTheLoadingLayout() throws Exception {
        // With zero cards, the loading layout must still be hidden rather than left showing.
        start(json("{\"news\": {\"numberOfCards\": 0}, \"partners\": {\"numberCards\": 0}}"));
        assertEquals(0, visibleCards());
        assertEquals(View.GONE, view(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void portugueseDevicesGetPortugueseTextsAndOtherLanguagesEnglish() {
        // The default locale is read when the activity starts, so it must be set before start.
        Locale.setDefault(new Locale("pt", "BR"));
        start(SAMPLE);
        assertEquals("Bem-vindo à nova temporada", text(R.id.newsTitle1));
        assertEquals("02/12/2026", text(R.id.newsDate2));
        // Tears down the first activity before the second start in the same test.
        controller.pause().stop().destroy();

        // Any locale that is not Portuguese, here French, is expected to fall back to the en-us
        // texts.
        Locale.setDefault(Locale.FRANCE);
        start(SAMPLE);
        assertEquals("Welcome to the new season", text(R.id.newsTitle1));
    }

    @Test
    public void tappingACardOpensItsPageAndBackReturnsHome() throws Exception {
        start(SAMPLE);
        click(R.id.newsCard2);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof newsFrag2);
        assertEquals("Boss timers are live", text(R.id.titleNewsPage2));
        // The content is compared with the Html.fromHtml rendering, so the page is expected to
        // show the HTML as formatted text, not as raw markup.
        assertEquals(Html.fromHtml("<p><b>Boss timers are live</b>: the full story.</p>", Html.FROM_HTML_MODE_LEGACY).toString(),
                text(R.id.contentNewsPage2));
        // The image arrives asynchronously, so this polls up to 50 times, 20 ms apart (about 1 s),
        // idling the looper each time so the load can reach the view.
        for (int i = 0; i < 50 && ((ImageView) view(R.id.imageNewsPage2)).getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull("Picasso shows the page's image", ((ImageView) view(R.id.imageNewsPage2)).getDrawable());

        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, view(R.id.newsCard2).getVisibility());
    }
}
