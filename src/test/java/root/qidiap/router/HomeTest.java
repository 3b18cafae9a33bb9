/*
 * Robolectric tests of the home tab's neighbour scan. Each test writes an ARP table to a temporary
 * file and points the router.arpPath property at it. It then taps the start button with Wi-Fi on
 * or off and reads the list, count and button text.
 */
package root.qidiap.router;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity main;
    private Button start;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        File arp = folder.newFile("arp");
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.1.1      0x1         0x2         a4:5e:60:d1:22:01     *        wlan0\n"
                + "192.168.1.50     0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "192.168.1.23     0x1         0x2         3c:22:fb:10:aa:7f     *        wlan0\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("router.arpPath", arp.getPath());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        start = main.findViewById(R.id.start);
        list = main.findViewById(R.id.list);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from reading a file that the TemporaryFolder
        // rule has already deleted.
        System.clearProperty("router.arpPath");
    }

    @Test
    public void startListsEachNeighbourAndRescansWithoutDoubling() {
        Screen.wifi(true);
        // Pressing twice and expecting two rows each time checks that a rescan replaces the list
        // rather than appending to it.
        for (int press = 0; press < 2; press++) {
            Screen.tap(start);
            Screen.pass(1000);
            assertEquals(2, list.getAdapter().getItemCount());
        }
        List<String> texts = Screen.texts(main.getWindow().getDecorView());
        // Hardware addresses are expected in uppercase, and the button label changes to 重新检测 after
        // a scan.
        assertTrue(texts.toString(), texts.containsAll(asList("A4:5E:60:D1:22:01", "192.168.1.1",
                "3C:22:FB:10:AA:7F", "192.168.1.23", "在线设备数量2", "重新检测")));
    }

    @Test
    public void aScanFindingNoDeviceEndsWithoutACrash() throws Exception {
        File arp = folder.newFile("empty");
        Files.write(arp.toPath(), "IP address       HW type     Flags       HW address            Mask     Device\n".getBytes(StandardCharsets.UTF_8));
        // setUp already built MainActivity with the other file, so this test expects the path to
        // be read when the scan runs.
        System.setProperty("router.arpPath", arp.getPath());
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on a background thread would go to the default handler rather than fail the
        // test, so a collecting handler takes its place, and the finally block restores the system
        // one.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Screen.wifi(true);
            Screen.tap(start);
            Screen.pass(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system);
        }
        assertEquals(asList(), crashes);
        assertEquals("重新检测 在线设备数量0", start.getText() + " " + ((TextView) main.findViewById(R.id.count)).getText());
    }

    @Test
    public void withoutWifiTheTipShowsAndNoScanRuns() {
        Screen.wifi(false);
        Screen.tap(start);

        // The tip must appear within 900 ms of the tap; the following second then shows that no
        // scan started in the background.
        assertTrue(Screen.waitFor(() -> Screen.dialogTexts().contains("请检查是否连接Wifi"), 900));
        Screen.pass(1000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("在线设备数量0", ((TextView) main.findViewById(R.id.count)).getText().toString());
        assertEquals("开始检测", start.getText().toString());
    }
}
