/*
 * Robolectric tests of the whois screen, opened as tool R.id.ping, with the local server started
 * before each test and stopped after it. query types a domain into the R.id.ip field and taps
 * query. setUp looks up the result text view and the history list once per test, and the tests
 * read them from there.
 */
package root.qidiap.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import root.qidiap.router.activty.WhoisActivity;

@RunWith(RobolectricTestRunner.class)
public class WhoisTest {

    private WhoisActivity whois;
    private TextView result;
    private RecyclerView history;

    @Before
    public void setUp() {
        Screen.serverUp();
        whois = (WhoisActivity) Screen.openTool(R.id.ping);
        result = whois.findViewById(R.id.result);
        history = whois.findViewById(R.id.list);
    }

    @After
    public void tearDown() {
        Screen.serverDown();
    }

    private void query(String domain) {
        ((EditText) whois.findViewById(R.id.ip)).setText(domain);
        Screen.tap(whois.findViewById(R.id.query));
    }

    private void waitForResult(String part) {
        // The current result text is the failure message, so a timeout reports what was on screen.
        assertTrue(result.getText().toString(), Screen.waitFor(() -> result.getText().toString().contains(part), 5000));
    }

    private String row(int position) {
        // RecyclerView gives no holder for a row that is not laid out, so this works only for
        // visible positions and throws otherwise.
        return ((TextView) history.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void lookupsShowTheRecordAndKeepHistoryNewestFirst() {
        query("example.com");
        waitForResult("Domain Name: EXAMPLE.COM");
        query("test.org");
        waitForResult("Domain Name: TEST.ORG");

        assertEquals(2, history.getAdapter().getItemCount());
        // The newest lookup takes position 0.
        assertEquals("test.org", row(0));
        assertEquals("example.com", row(1));

        // Tapping a history row repeats its lookup and puts the domain back in the input; the
        // count staying at 2 shows that a repeated domain is not added again.
        Screen.tap(history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content));
        waitForResult("Domain Name: EXAMPLE.COM");
        assertEquals("example.com", ((EditText) whois.findViewById(R.id.ip)).getText().toString());
        assertEquals(2, history.getAdapter().getItemCount());
    }

    @Test
    public void emptyInputAsksForADomainAndSavesNothing() {
        query("");
        assertTrue(Screen.dialogTexts().contains("请输入域名"));
        // An empty domain only prompts; no history row is saved.
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void unknownDomainOrServerDownShowsTheErrorAndKeepsTheRow() {
        query("nope.com");
        assertTrue(Screen.waitFor(() -> "域名错误！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A failed lookup still keeps its history row.
        assertEquals(1, history.getAdapter().getItemCount());

        // Clears the recorded toast so the next wait cannot pass on the toast left by the first
        // failure.
        ShadowToast.reset();
        Screen.serverDown();
        query("example.com");
        assertTrue(Screen.waitFor(() -> "域名错误！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // With the server stopped, even a known domain gets the same toast and the result stays
        // empty.
        assertEquals("", result.getText().toString());
    }

    @Test
    public void deleteRemovesTheRowAndClearEmptiesTheResult() {
        query("example.org");
        waitForResult("Domain Name: EXAMPLE.ORG");

        Screen.tap(history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete));
        assertEquals(0, history.getAdapter().getItemCount());
        Screen.tap(whois.findViewById(R.id.clear));
        assertEquals("", result.getText().toString());
    }
}
