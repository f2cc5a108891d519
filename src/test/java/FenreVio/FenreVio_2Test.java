/*
 * Runs the MIDlet headless in MicroEmulator before each test and drives it by calling
 * commandAction and itemStateChanged directly, as the emulator would on user input. Helpers build
 * on one another: well() leaves the caution form and enters the bit and depths, and tube() picks a
 * tubular and types its length on the form currently shown. Results are read back from the ticker
 * text, form items, alerts or the MIDlet's public fields. Screen changes land on the event thread,
 * so shown() polls for them.
 */
package FenreVio;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator and acts as the emulator does when a user presses a command or
 * edits an item.
 */
public class FenreVio_2Test {
	private FenreVio_2 m;

	@Before
	public void start() {
		// A fresh emulator with an empty in-memory record store for every test.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FenreVio.FenreVio_2"});
		// The cast assumes the MIDlet just launched is the current one.
		m = (FenreVio_2) MIDletBridge.getCurrentMIDlet();
	}

	// setCurrent takes effect on the emulator's event thread.
	private Displayable shown(Object wanted) throws InterruptedException {
		Displayable d = null;
		// Polls up to 100 times, 20 ms apart, about two seconds. If nothing matches it returns the
		// last screen seen, so the caller's assertion fails rather than the loop throwing.
		for (int i = 0; i < 100; i++, Thread.sleep(20)) {
			d = m.getDisplay().getCurrent();
			// Passing Alert.class matches any Alert, because the test holds no reference to the
			// alert the MIDlet builds.
			if (d == wanted || wanted == Alert.class && d instanceof Alert) break;
		}
		return d;
	}

	private void command(Command c) {
		// The current screen is passed as the source, as the emulator would pass it.
		m.commandAction(c, m.getDisplay().getCurrent());
	}

	private void bit(int index) {
		m.get_chBit().setSelectedIndex(index, true);
		// MIDP does not call itemStateChanged for changes the application makes itself, so the
		// listener is called by hand.
		m.itemStateChanged(m.get_chBit());
	}

	private void type(TextField field, String text) {
		field.setString(text);
		m.itemStateChanged(field);
	}

	// Well mode with the given bit and depths, "" leaving a field blank.
	private void well(int bitIndex, String well, String shoe, String hanger) {
		// The bit is chosen before the depths because the bit choice decides whether the shoe and
		// hanger fields are on the form.
		command(m.get_commandOK());
		bit(bitIndex);
		type(m.get_textWell(), well);
		type(m.get_textShoe(), shoe);
		type(m.get_textHanger(), hanger);
	}

	// The D/String form's items as the user sees them: get_chTube() would rebuild the list.
	private Item item(int index) {
		// Drill-string layout by position: 0 is the tubular choice, 1 its length field, 2 the
		// summary text.
		return m.get_mainForm().get(index);
	}

	private void tube(int choiceIndex, String length) {
		((ChoiceGroup) item(0)).setSelectedIndex(choiceIndex, true);
		m.itemStateChanged(item(0));
		// A null length only selects the tubular, so the field's redisplayed figure can be read
		// back.
		if (length != null) type((TextField) item(1), length);
	}

	private String summary() {
		return ((StringItem) item(2)).getText();
	}

	private String ticker() {
		return m.get_ticker().getString();
	}

	@Test
	public void startShowsCautionThenMainForm() throws Exception {
		assertSame(m.get_cautionForm(), shown(m.get_cautionForm()));
		assertEquals("Welcome to FenreVio", ticker());
		command(m.get_commandOK());
		assertSame(m.get_mainForm(), shown(m.get_mainForm()));
	}

	@Test
	public void bitChoiceAddsAndRemovesShoeAndHanger() {
		command(m.get_commandOK());
		Form form = m.get_mainForm();
		// Bit 5 adds the shoe field, bit 6 adds the hanger as well, and bit 7 removes both.
		assertEquals(2, form.size());
		bit(5);
		assertEquals(3, form.size());
		assertSame(m.get_textShoe(), form.get(2));
		bit(6);
		assertEquals(4, form.size());
		assertSame(m.get_textHanger(), form.get(3));
		bit(5);
		assertEquals(3, form.size());
		bit(7);
		assertEquals(2, form.size());
	}

	@Test
	public void wellModeGivesHoleVolumeOrError() {
		well(5, "2000", "1500", "");
		// A blank hanger is ignored here, because bit 5 does not show the hanger field.
		assertEquals("Hole Volume: 75.58 cu. m", ticker());
		type(m.get_textWell(), "");
		assertEquals("Error: Well depth is zero!", ticker());
	}

	@Test
	public void shoeCountsOnlyWhileTheBitShowsIt() {
		well(5, "2000", "1500", "");
		bit(0);
		assertEquals("Hole Volume: 1313.39 cu. m", ticker());
		bit(7);
		// At the same 2000 m, bit 0 gives 1313.39 and bit 7 gives 22.1; halving the depth to 1000
		// halves it to 11.05.
		assertEquals("Hole Volume: 22.1 cu. m", ticker());
		type(m.get_textWell(), "1000");
		assertEquals("Hole Volume: 11.05 cu. m", ticker());
		// The field kept its figure for a bit that shows it again.
		type(m.get_textWell(), "2000");
		bit(5);
		assertEquals("Hole Volume: 75.58 cu. m", ticker());
	}

	@Test
	public void volumesCountOnlyTheTubularsThatPassCasingAndLiner() {
		// The 6 1/2" DC passes the 9 5/8" casing but not the 7" liner, and is longer than the well.
		well(5, "1800", "1500", "");
		command(m.get_commandTube());
		tube(2, "1900");
		command(m.get_commandWell());
		bit(6);
		type(m.get_textHanger(), "1200");
		assertEquals("Hole Volume: 57.11 cu. m", ticker());
	}

	@Test
	public void drillStringModeListsFittingTubularsAndAddsAnnularVolume() {
		well(6, "2000", "1500", "1200");
		command(m.get_commandTube());
		Form form = m.get_mainForm();
		ChoiceGroup tubes = (ChoiceGroup) item(0);
		// Only the tubulars narrower than the 6.184" liner: 5" DP onwards.
		assertEquals(5, tubes.size());
		assertEquals(FenreVio_2.tubularNames[3], tubes.getString(0));
		tube(1, "500");
		assertEquals("5\" HWDP (3\")\n     500 m\n", summary());
		// The pattern accepts any figures and checks only the layout of both volumes.
		assertTrue(ticker(), ticker().matches("Hole Volume: [0-9.]+ cu. m   Annular Volume: [0-9.]+ cu.m"));
		command(m.get_commandWell());
		assertSame(m.get_chBit(), form.get(0));
		// Returning to well mode puts the bit choice back with all four well items.
		assertEquals(4, form.size());
	}

	@Test
	public void drillStringKeepsTheChosenTubularAndShowsItsOwnLength() {
		well(6, "2000", "1500", "1200");
		command(m.get_commandTube());
		tube(1, "500");
		command(m.get_commandWell());
		command(m.get_commandTube());
		ChoiceGroup tubes = (ChoiceGroup) item(0);
		assertEquals("5\" HWDP (3\")", tubes.getString(tubes.getSelectedIndex()));
		assertEquals("500", ((TextField) item(1)).getString());
		type((TextField) item(1), "600");
		// Lengths are stored by index in the full tubular list, not by position in the filtered
		// choice. The choice starts at tubular 3, so choice 1 is tubular 4.
		assertEquals(600, m.tubeLengths[4], 0);
		assertEquals(0, m.tubeLengths[7], 0);
		// The 8" DC is not listed under 5 1/2" casing: the first listed tubular and its own figure.
		command(m.get_commandWell());
		bit(0);
		command(m.get_commandTube());
		tube(0, "100");
		command(m.get_commandWell());
		bit(7);
		command(m.get_commandTube());
		assertEquals("3 1/2\" DP (2.764\")", tubes.getString(tubes.getSelectedIndex()));
		// The tubular listed first has no length of its own yet, so its field is empty.
		assertEquals("", ((TextField) item(1)).getString());
	}

	@Test
	public void saveWritesValidFiguresThatTheNextStartLoads() {
		well(5, "2000", "1500", "");
		command(m.get_commandTube());
		tube(0, "300");
		command(m.get_commandSave());
		// The next start in the same emulator: its constructor reads the record store.
		FenreVio_2 next = new FenreVio_2();
		// The saved bit, depths and tube length come back in the new instance's public fields.
		assertEquals(5, next.bitIndex);
		assertEquals(2000, next.wellDepth, 0);
		assertEquals(1500, next.shoeDepth, 0);
		assertEquals(300, next.tubeLengths[0], 0);
	}

	@Test
	public void saveRefusesInvalidFigures() throws Exception {
		well(5, "1000", "1500", "");
		command(m.get_commandSave());
		Alert alert = (Alert) shown(Alert.class);
		assertEquals("Error", alert.getTitle());
		assertEquals("Casing shoe below well depth.\nData was not saved.", alert.getString());
		// A fresh instance reads a zero well depth, so nothing was written.
		assertEquals(0, new FenreVio_2().wellDepth, 0);
	}

	@Test
	public void helpFollowsTheModeAndAboutShowsImage() throws Exception {
		command(m.get_commandOK());
		command(m.get_commandHelp());
		Alert alert = (Alert) shown(Alert.class);
		assertTrue(alert.getString().startsWith("-  Choose a bit and casing size"));
		command(m.get_commandTube());
		command(m.get_commandHelp());
		// The same Alert object is reused with new text, so the earlier reference still sees it.
		assertTrue(alert.getString().startsWith("-  Choose a tubular size"));
		command(m.get_commandAbout());
		assertEquals("About FenreVio", alert.getTitle());
		assertTrue(alert.getString().startsWith("Mobile hole and annular volume calculator"));
		assertNotNull(alert.getImage());
	}

	@Test
	public void exitDestroysTheMIDlet() {
		command(m.get_commandExit());
		// Once the MIDlet is destroyed, the bridge no longer holds a context for it.
		assertNull(MIDletBridge.getMIDletContext(m));
	}

	@Test
	public void validationReportsTheFirstFailingRuleInOrder() {
		// The shoe (1500) lies below the well (1000), the hanger (1600) below the shoe, and the
		// 1100 m string is longer than the well. Fixing one at a time shows the next error in
		// order.
		well(6, "1000", "1500", "1600");
		command(m.get_commandTube());
		tube(0, "1100");
		assertEquals("Error: Casing shoe below well depth!", ticker());
		command(m.get_commandWell());
		type(m.get_textShoe(), "900");
		assertEquals("Error: Hanger below casing shoe!", ticker());
		type(m.get_textHanger(), "800");
		assertEquals("Error: Drill string longer than well depth!", ticker());
		type(m.get_textWell(), "1100");
		assertTrue(ticker(), ticker().startsWith("Hole Volume: "));
	}

	@Test
	public void figuresRoundToTwoDecimalsWithoutTrailingZeros() {
		well(0, "2000", "", "");
		command(m.get_commandTube());
		// 1.006 rounds to 1.01, 2.5 keeps one decimal, 1.004 shows as 1 and 10 shows no decimals.
		tube(0, "1.006");
		tube(1, "2.5");
		tube(2, "1.004");
		tube(3, "10");
		assertEquals("8\" DC (2.813\")\n     1.01 m\n8\" DC (3\")\n     2.5 m\n"
				+ "6 1/2\" DC (2.813\")\n     1 m\n5\" DP (4.276\")\n     10 m\n",
				summary());
		// Choosing a tubular shows its figure formatted the same way.
		tube(2, null);
		assertEquals("1", ((TextField) item(1)).getString());
	}
}
