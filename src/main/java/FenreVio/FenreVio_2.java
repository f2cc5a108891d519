package FenreVio;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class FenreVio_2 extends MIDlet implements CommandListener, ItemStateListener {
	// Main form and Alert.
	private Form cautionForm;
	private Form mainForm;
	private Alert alert;
	
	// Main form components
	private Command exitCommand, okCommand, saveCommand, helpCommand, tubeCommand,
					wellCommand, aboutCommand;
	private StringItem cautionItem;
	private ChoiceGroup bitChoice;
	private TextField wellField, shoeField, hangerField;
	private ChoiceGroup tubeChoice;
	private TextField tubeLengthField;
	private StringItem drillStringItem;
	private Ticker ticker;
	
	// Initialize variables with default values.
	public RecordStore recordStore;
	public boolean wellMode = true;
	public int bitIndex = 0;
	/**
	 * Indexed by bitIndex in the same order as the nine bitChoice entries; 0 means that hole,
	 * casing or liner is absent.
	 */
	public static final double[] holeSizes = new double[] {36, 26, 17.5, 17.5, 12.25, 8.5, 6, 0, 0};
	public static final double[] casingIds = new double[] {0, 28, 19.124, 17.755, 12.415, 8.681, 8.681, 4.670, 4.276};
	public static final double[] linerIds = new double[] {0, 0, 0, 0, 0, 0, 6.184, 0, 0};
	public double holeDiameter = 0, casingId = 0, linerId = 0, wellDepth = 0, shoeDepth = 0, hangerDepth = 0;
	public int tubeIndex = 0;
	public static final String[] tubularNames = new String[] {
		"8\" DC (2.813\")", "8\" DC (3\")", "6 1/2\" DC (2.813\")", "5\" DP (4.276\")",
		"5\" HWDP (3\")", "4 3/4\" DC (2.25\")", "3 1/2\" DP (2.764\")", "2 7/8\" DP (2.025\")" };
	/**
	 * Parallel to tubularNames and tubularId and kept in non-increasing order, which the tubeIndex
	 * offset in itemStateChanged() depends on.
	 */
	public static final double[] tubularOd = new double[] {8, 8, 6.5, 5, 5, 4.75, 3.5, 2.875};
	public static final double[] tubularId = new double[] {2.813, 3, 2.813, 4.276, 3, 2.25, 2.764, 2.025};
	/**
	 * One slot per tubular; records 5 to 12 hold these values in the same order.
	 */
	public double[] tubeLengths = new double[] {0, 0, 0, 0, 0, 0, 0, 0};
	public double holeVolume = 0, tempSum = 0, drillStringLength = 0, annularVolume = 0;
	public String drillStringText = "";
	
	private static String wellHelp = "-  Choose a bit and casing size (inches).\n" +
			"-  Enter depths of well, casing shoe and liner hanger, if applicable (metres).\n" +
			"-  Select D/String to enter figures for drill string.";
	private static String tubeHelp = "-  Choose a tubular size and internal diameter (inches).\n" +
			"-  Enter the length for the tubular (metres) or blank out to remove from the list." +
			"\n-  Select Well to choose bit / casing and enter well and shoe depths.";
	private static String helpFooter = "\n-  Select Save to save all figures entered.  Invalid" +
			" data cannot be saved.\n" +
			"Results scroll in the title bar.";
	private static String aboutText = "Mobile hole and annular volume calculator for the" +
			" petroleum drilling industry.\nDeveloped July 2007 by Alex Q Sample.";

public FenreVio_2() {
	alert = new Alert(""); // Create generic alert
	loadData(); // Load saved figures from record store
}

public void commandAction(Command c, Displayable s) {
	if (c == exitCommand) {
		exitMIDlet();
	} else if (c == okCommand) {
		// accept caution and display main form
		getDisplay().setCurrent(get_mainForm());
		
	} else if (c == saveCommand) {
		save();
	} else if (c == tubeCommand) {
		wellMode = false;
		mainForm.deleteAll();
		// tubeChoice must exist before the length field reads its selection.
		mainForm.append(get_chTube());
		mainForm.append(get_textTube());
		mainForm.append(get_stringTube());
		// Only one of Well and D/String is on the form at a time.
		mainForm.removeCommand(get_commandTube());
		mainForm.addCommand(get_commandWell());
		
	} else if (c == wellCommand) {
		wellMode = true;
		mainForm.deleteAll();
		mainForm.append(get_chBit());
		mainForm.append(get_textWell());
		// Conditionally add shoeField and hangerField.
		if (casingIds[bitIndex] > 0 & holeSizes[bitIndex] > 0) mainForm.append(get_textShoe());
		if (linerIds[bitIndex] > 0) mainForm.append(get_textHanger());
		mainForm.removeCommand(get_commandWell());
		mainForm.addCommand(get_commandTube());
	
	} else if (c == helpCommand) {
		showHelp();
		
	} else if (c == aboutCommand) {
		showAbout();
	}

}

// Loads record store and all saved figures from RMS.
private void loadData() {
	// Display the form while loading.
	getDisplay().setCurrent(get_cautionForm());
	
	// A RecordStoreException is swallowed and the default values stay in place.
	try {
		recordStore = RecordStore.openRecordStore("FenreVioData", true,
				RecordStore.AUTHMODE_PRIVATE, true);
		// A fresh store numbers records from 1, so the 20 placeholders get IDs 1 to 20. save()
		// overwrites 1 to 12 with setRecord and needs them to exist. Layout: 1 bit index, 2 well,
		// 3 shoe, 4 hanger depth, 5 to 12 tube lengths.
		if (recordStore.getNumRecords() == 0) {
			// If empty, add 20 records, each holding "0".
			byte[] data = "0".getBytes();
			for (int i = 0; i < 20; i++) {
				recordStore.addRecord(data, 0, data.length);
			}
		}
		else {
			// Else read record data into pre-loaded variables.
			bitIndex = Integer.parseInt(new String(recordStore.getRecord(1)));
			wellDepth = Double.parseDouble(new String(recordStore.getRecord(2)));
			shoeDepth = Double.parseDouble(new String(recordStore.getRecord(3)));
			hangerDepth = Double.parseDouble(new String(recordStore.getRecord(4)));
			for (int i = 0; i < tubeLengths.length; i++) {
				tubeLengths[i] = Double.parseDouble(new String(recordStore.getRecord(5+i)));
			}
		}
		recordStore.closeRecordStore();
	}
	catch (RecordStoreException e) {
	}
}

/**
 * Returns the display for this MIDlet
 * @return the display
 */
public Display getDisplay () {
	return Display.getDisplay(this);
}

/**
 * Exits MIDlet.
 */
public void exitMIDlet() {
	getDisplay().setCurrent(null);
	destroyApp(true);
	notifyDestroyed();
}

/**
 * Returns an initialized instance of cautionForm component.
 * This is the Caution screen.
 * @return the initialized component instance
 */
public Form get_cautionForm() {
	if (cautionForm == null) {
		cautionForm = new Form("!! C A U T I O N !!", new Item[] {get_stringCaution()});
		cautionForm.addCommand(get_commandExit());
		cautionForm.addCommand(get_commandOK());
		cautionForm.setCommandListener(this);
		cautionForm.setTicker(get_ticker());
		}
	return cautionForm;
}

/**
 * Returns an initialized instance of mainForm component.
 * This is the main screen.
 * @return the initialized component instance
 */
public Form get_mainForm() {
	if (mainForm == null) {
		mainForm = new Form(null, new Item[] {get_chBit() , get_textWell()});
		mainForm.addCommand(get_commandExit());
		mainForm.addCommand(get_commandSave());
		mainForm.addCommand(get_commandHelp());
		mainForm.addCommand(get_commandAbout());
		mainForm.addCommand(get_commandTube());
		mainForm.setCommandListener(this);
		mainForm.setTicker(get_ticker());
		mainForm.setItemStateListener(this);
		// Run the listener once to add the shoe/hanger fields and set the initial ticker message.
		itemStateChanged(bitChoice);
 	}
	return mainForm;
}

/**
 * Returns an initialized instance of caution component.
 * @return the initialized component instance
 */
public StringItem get_stringCaution() {
	if (cautionItem == null) {
		cautionItem = new StringItem("\nDo not use your mobile phone in a hazardous atmosphere.",
				"\nA mobile handset is neither flameproof nor intrinsically safe.");
	}
	return cautionItem;
}

/**
 * Returns an initialized instance of Exit component.
 * @return the initialized component instance
 */
public Command get_commandExit() {
	if (exitCommand == null) {
		exitCommand = new Command("Exit", Command.EXIT, 1);
	}
	return exitCommand;
}

/**
 * Returns an initialized instance of OK component.
 * @return the initialized component instance
 */
public Command get_commandOK() {
	if (okCommand == null) {
		okCommand = new Command("OK", Command.OK, 1);
	}
	return okCommand;
}

/**
 * Returns an initialized instance of WellCmd component.
 * @return the initialized component instance
 */
public Command get_commandWell() {
	if (wellCommand == null) {
		wellCommand = new Command("Well","Well", Command.SCREEN, 5);
	}
	return wellCommand;
}

/**
 * Returns an initialized instance of TubeCmd component.
 * @return the initialized component instance
 */
public Command get_commandTube() {
	if (tubeCommand == null) {
		tubeCommand = new Command("D/String","D/String", Command.SCREEN, 5);
	}
	return tubeCommand;
}

/**
 * Returns an initialized instance of SaveCmd component.
 * @return the initialized component instance
 */
public Command get_commandSave() {
	if (saveCommand == null) {
		saveCommand = new Command("Save","Save", Command.OK, 1);
	}
	return saveCommand;
}

/**
 * Returns an initialized instance of AboutCmd component.
 * @return the initialized component instance
 */
public Command get_commandAbout() {
	if (aboutCommand == null) {
		aboutCommand = new Command("About", Command.HELP, 3);
	}
	return aboutCommand;
}

/**
 * Returns an initialized instance of HelpCmd component.
 * @return the initialized component instance
 */
public Command get_commandHelp() {
	if (helpCommand == null) {
		helpCommand = new Command("Help", Command.HELP, 4);
	}
	return helpCommand;
}

public Ticker get_ticker() {
	if (ticker == null) {
		ticker = new Ticker("Welcome to FenreVio");
	}
	return ticker;
}

/**
 * Returns an initialized instance of chBit component.
 * @return the initialized component instance
 */
public ChoiceGroup get_chBit() {
	if (bitChoice == null) {
		// Bit selection is a popup; only one can be selected.
		bitChoice = new ChoiceGroup ("Bit::Casing",
				Choice.POPUP,
				new String[] {"36\"::Conductor", "26\"::30\"", "17 1/2\"::20\"",
					"17 1/2\"::18 5/8\"", "12 1/4\"::13 3/8\"", "8 1/2\"::9 5/8\"",
					"6\"::7\" liner::9 5/8\"", "None::5 1/2\"", "None::5\""},
				new Image[] {null, null, null, null, null, null, null, null, null});
		bitChoice.setLayout(Item.LAYOUT_VSHRINK);
		bitChoice.setSelectedFlags(new boolean[] {false, false, false, false, false, false, false,
				false, false});
		// bitIndex may come from the record store and must be 0 to 8, or this call throws.
		bitChoice.setSelectedIndex(bitIndex, true);
	}
	return bitChoice;
}

/**
 * Returns an initialized instance of WellField component.
 * @return the initialized component instance
 */
public TextField get_textWell() {
	if (wellField == null) {
		wellField = createField("Well Depth (m)");
		wellField.setString(formatValue(wellDepth));
	}
	return wellField;
}

/**
 * Returns an initialized instance of ShoeField component.
 * @return the initialized component instance
 */
public TextField get_textShoe() {
	if (shoeField == null) {
		shoeField = createField("Casing" + (casingIds[bitIndex] == 0 ? "" : " (ID " +
				Double.toString(casingIds[bitIndex]) + ")") +
				" Shoe at (m)");
		shoeField.setString(formatValue(shoeDepth));
	}
	return shoeField;
}

/**
 * Returns an initialized instance of HangerField component.
 * @return the initialized component instance
 */
public TextField get_textHanger() {
	if (hangerField == null) {
		hangerField = createField("Liner" + (linerIds[bitIndex] == 0 ? "" :
				" (ID " + Double.toString(linerIds[bitIndex]) + ")") +
				" Hanger at (m)");
		hangerField.setString(formatValue(hangerDepth));
	}
	return hangerField;
}

public ChoiceGroup get_chTube() {
	if (tubeChoice == null) {
		//  Tubular selection is a popup; only one can be selected.
		tubeChoice = new ChoiceGroup ("Tubular (Int.Dia.)",
				Choice.POPUP);
		tubeChoice.setLayout(Item.LAYOUT_VSHRINK);
	}
	// Rebuild the list on every call for the current bit selection.
	tubeChoice.deleteAll();
	for (int i = 0; i < tubularNames.length; i++) {
		// Only append tubulars that fit inside the casing and liner
		if ((tubularOd[i] < casingIds[bitIndex] | casingIds[bitIndex] == 0) &
				(tubularOd[i] < linerIds[bitIndex] | linerIds[bitIndex] == 0)) {
			tubeChoice.append(tubularNames[i], null);
		}
	}
	// Keep the tubular chosen before if it is listed, else fall back to the first listed one. Only
	// the widest tubulars drop out, so the list index is tubeIndex less the number left out.
	tubeIndex = Math.max(tubeIndex, tubularNames.length - tubeChoice.size());
	tubeChoice.setSelectedIndex(tubeIndex - (tubularNames.length - tubeChoice.size()), true);
	return tubeChoice;
}

/**
 * Returns an initialized instance of TubularField component.
 * @return the initialized component instance
 */
public TextField get_textTube() {
	if (tubeLengthField == null) {
		tubeLengthField = createField("Length (m)");
	}
	// Show the figure of the tubular that get_chTube() selected.
	tubeLengthField.setString(formatValue(tubeLengths[tubeIndex]));
	return tubeLengthField;
}

public StringItem get_stringTube() {
	if (drillStringItem == null) {
		drillStringItem = new StringItem ("Drill String:", "None");
	}
	drillStringItem.setText(drillStringSummary());
	return drillStringItem;
}

public void startApp() {
}

public void pauseApp() {
}

public void destroyApp(boolean unconditional) {
}

// Method to remove redundant code for setting up similarly-formatted TextFields.
private static TextField createField(String label) {
	// Seven characters at most, decimal input only.
	TextField newTextField = new TextField(label, null, 7,
			TextField.DECIMAL | TextField.NON_PREDICTIVE);
	newTextField.setLayout(Item.LAYOUT_VSHRINK);
	return newTextField;
}

// Method to summarize the drill string for the screen.
private String drillStringSummary() {
	drillStringText = "None";
	// Lists tubulars in array order; the first fitting tubular with a positive length replaces
	// "None".
	for (int i = 0; i < tubularNames.length; i++) {
		drillStringText = (
				tubeLengths[i] > 0 &
				((tubularOd[i] < casingIds[bitIndex]) | casingIds[bitIndex] == 0) &
				((tubularOd[i] < linerIds[bitIndex]) | linerIds[bitIndex] == 0)) ? 
						(drillStringText.equals("None") ? "" : drillStringText) +
						tubularNames[i] + "\n     " + formatValue(tubeLengths[i]) + " m\n"
						: drillStringText;
	}
	return drillStringText;
}

// Recalculates and displays the hole and annular volumes on every itemStateChanged event.
public void itemStateChanged(Item changedItem) {
	if (wellMode) {
		// Bit selection
		bitIndex = bitChoice.getSelectedIndex();
		if (changedItem == bitChoice) {
			if (casingIds[bitIndex] > 0 & holeSizes[bitIndex] > 0) {
				// Form positions are fixed: 0 bit choice, 1 well depth, 2 shoe, 3 hanger. Size 2
				// means there is no shoe field yet.
				if (mainForm.size() == 2) {
					// Append a shoe record if one didn't exist
					mainForm.append(get_textShoe());
				}
				// shoeField is non-null here because the append above or an earlier call created
				// it.
				shoeField.setLabel("Casing (ID " + Double.toString(casingIds[bitIndex])
						+ ")" + " Shoe at (m)");
			}
			else {
				if (mainForm.size() > 2) {
					// Else delete shoe record if one exists.
					mainForm.delete(2);
				}
			}
			if (linerIds[bitIndex] > 0) {
				// Size 3 means the shoe is there but no hanger. The only liner entry also has
				// casing, so the shoe is already in place by this point.
				if (mainForm.size() == 3) {
					// Append a hanger record if one didn't exist
					mainForm.append(get_textHanger());
				}
				hangerField.setLabel("Liner (ID " + Double.toString(linerIds[bitIndex])
							+ ")" + " Hanger at (m)");
			}
			else {
				// Compares the last item by identity so the shoe field is never deleted in place
				// of the hanger.
				if (mainForm.get(mainForm.size()-1) == hangerField) {
					// Else delete hanger record if one exists
					mainForm.delete(mainForm.size()-1);
				}
			}
		}
		//  Capture depths.
		try {
			// Each getter creates its field if needed, so parsing never sees null. A blank field
			// fails to parse and counts as 0, matching formatValue's blank for 0. A field not on
			// the form keeps its text, but the shoe counts only while the chosen bit shows it.
			wellDepth = Double.parseDouble(get_textWell().getString());
		}
		catch (NumberFormatException nfe) {
			wellDepth = 0;
		}
		try {
			shoeDepth = (casingIds[bitIndex] > 0 & holeSizes[bitIndex] > 0) ?
					Double.parseDouble(get_textShoe().getString()) : 0;
		}
		catch (NumberFormatException nfe) {
			shoeDepth = 0;
		}
		try {
			hangerDepth = Double.parseDouble(get_textHanger().getString());
		}
		catch (NumberFormatException nfe) {
			hangerDepth = 0;
		}
	}// end if (wellMode)
	else {
		// Tube mode
		// This index refers to the records of tubularNames[], tubularId[], tubularOd[] and tubeLengths[],
		// although ChoiceGroup tubeChoice currently contains only valid tubularNames for the current bitIndex.
		tubeIndex = tubularNames.length - tubeChoice.size() + tubeChoice.getSelectedIndex();
		if (changedItem == tubeChoice) {
			get_textTube().setString(formatValue(tubeLengths[tubeIndex]));
		} else if (changedItem == tubeLengthField) {
			try
			{
				tubeLengths[tubeIndex] = Double.parseDouble(tubeLengthField.getString());
			}
			catch (NumberFormatException nfe) {
				tubeLengths[tubeIndex] = 0;
			}
			// Update the drill string summary
			drillStringItem.setText(drillStringSummary());
		}
	}// end if ()
	// Calculate the length of tube in the hole. This is also checked in validationError()
	drillStringLength = 0;
	// Only tubulars that fit inside the casing and liner count, as in tubeChoice and the summary.
	// validationError() and save() use this value from the last event.
	for (int i = 0; i < tubeLengths.length; i++) {
		drillStringLength +=
			((tubularOd[i] < casingIds[bitIndex]) | casingIds[bitIndex] == 0) &
			((tubularOd[i] < linerIds[bitIndex]) | linerIds[bitIndex] == 0) ?
					tubeLengths[i] : 0; 
	}
	if (validationError().equals("None")) {
		// Display result
		holeDiameter = holeSizes[bitIndex] > 0 ? holeSizes[bitIndex] : casingIds[bitIndex];
		casingId = holeSizes[bitIndex] > 0 ? casingIds[bitIndex] : 0;
		linerId = linerIds[bitIndex];
		tempSum = 0;
		for (int i = 0; i < tubularOd.length; i++) {
			tempSum +=
				((tubularOd[i] < casingIds[bitIndex]) | casingIds[bitIndex] == 0) &
				((tubularOd[i] < linerIds[bitIndex]) | linerIds[bitIndex] == 0) ?
						(tubularOd[i] * tubularOd[i] * tubeLengths[i])
						: 0;
		}
		// Annulus is the open hole below the shoe, plus the casing down to the shoe, minus the
		// casing-to-liner ring between hanger and shoe, minus the pipe OD displacement. Every term
		// is inches squared times metres, scaled by one factor. Example: 8 1/2" bit, 8.681"
		// casing, well 2000 m, shoe 1500 m, no pipe: (8.5² × 500 + 8.681² × 1500) × factor gives
		// about 75.58.
		annularVolume = .0005067074790974977 * ( 
				(holeDiameter * holeDiameter * (wellDepth - shoeDepth)) +
				(casingId * casingId * (shoeDepth)) - 
				( linerIds[bitIndex] > 0 ?
						((casingId * casingId) - (linerId * linerId)) *
				     	(shoeDepth - hangerDepth)
				     : 0) -
				tempSum);
		tempSum = 0;
		for (int i = 0; i < tubularOd.length; i++) {
			tempSum += ((tubularOd[i] < casingIds[bitIndex]) | casingIds[bitIndex] == 0) &
					((tubularOd[i] < linerIds[bitIndex]) | linerIds[bitIndex] == 0) ?
					(tubularId[i] * tubularId[i] * tubeLengths[i]) : 0;
		}
		// Adds the pipe bore (ID squared times length) back, so hole volume is the annulus plus
		// the inside of the string.
		holeVolume = annularVolume +
					 (.0005067074790974977 * tempSum);
		// tempSum now holds the bore sum; zero means no pipe was counted, and the annular figure
		// is then left out.
		ticker.setString("Hole Volume: " + formatValue(holeVolume) + " cu. m" +
						(tempSum == 0 ? "" : "   Annular Volume: " +
								formatValue(annularVolume) + " cu.m"));
	}
	else {
		ticker.setString("Error: " + validationError() + "!");
	}	
}

private void save() {
	// Nothing is written unless validation passes; otherwise the alert shows the first failing
	// rule.
	if (validationError().equals("None")) {
		// Save to record store
		try {
			recordStore = RecordStore.openRecordStore("FenreVioData", true,
					RecordStore.AUTHMODE_PRIVATE, true);
			// Save bit selection
			byte[] data = Integer.toString(bitIndex).getBytes();
			recordStore.setRecord(1, data, 0, data.length);
			// Save the 3 parameter values
			data = Double.toString(wellDepth).getBytes();
			recordStore.setRecord(2, data, 0, data.length);
			data = Double.toString(shoeDepth).getBytes();
			recordStore.setRecord(3, data, 0, data.length);
			data = Double.toString(hangerDepth).getBytes();
			recordStore.setRecord(4, data, 0, data.length);
			// Save the tube string parameter values
			for (int i = 0; i < tubeLengths.length; i++) {
				data = Double.toString(tubeLengths[i]).getBytes();
				recordStore.setRecord(5+i, data, 0, data.length);
			}
			recordStore.closeRecordStore();
		}
		catch (RecordStoreException e) {
			ticker.setString("Error: Data storage full, data could not be saved.");
		}
	}
	else {
		// Post an Alert indicating the Problem
		alert.setTitle("Error");
		alert.setImage(null);
		alert.setString(validationError() + ".\nData was not saved.");
		alert.setTimeout(Alert.FOREVER);
		alert.setType(AlertType.ERROR);
		getDisplay().setCurrent(alert);
	}
}

// Returns a description of the first invalid entry, or "None".
private String validationError() {
	// Checks run in order and only the first failure is reported; a blank well-depth field reads
	// as zero. Values come from the last itemStateChanged() call, not from the fields directly.
	if(wellDepth == 0)
		return "Well depth is zero";
	else if((casingIds[bitIndex] > 0 & shoeDepth > wellDepth))
		return "Casing shoe below well depth";
	else if((linerIds[bitIndex] > 0 & hangerDepth > shoeDepth))
		return "Hanger below casing shoe";
	else if((drillStringLength > wellDepth))
		return "Drill string longer than well depth";
	
	return "None";
}

// Rounds to two decimal places and strips trailing zeros; zero gives an empty string.
private static String formatValue(double value) {
	if (value == 0) {
		return "";
	}
	// Add half of the last kept digit so that truncation rounds.
	value = value + .005;
	String valueString = Double.toString(value);
	int tempEnd = (valueString.indexOf(".") + 3);
	// A string with fewer than two decimals skips the first cut.
	boolean truncate = valueString.length() >= tempEnd;
	while (true) {
		if (truncate) {
			valueString = valueString.substring(0, tempEnd);
			truncate = false;
		} else {
			// Only zeros after the point are removed, because the loop stops once the string ends
			// in ".".
			if (valueString.endsWith("0")) {
				tempEnd = valueString.length() - 1;
				truncate = true;
			} else {
				// remove decimal point, if exists
				if (valueString.endsWith(".")) valueString = valueString.substring(0, valueString.length() -1);
				break;
			}
		}
	}
	return valueString;
}

public void showHelp() { 
	alert.setTitle("FenreVio Help");
	alert.setImage(null);
	alert.setString((wellMode ? wellHelp : tubeHelp) + helpFooter);
	alert.setTimeout(Alert.FOREVER);
	alert.setType(AlertType.CONFIRMATION);
	getDisplay().setCurrent(alert);
}

public void showAbout() {
	alert.setTitle("About FenreVio");
	alert.setString(aboutText);
	try {
		alert.setImage(Image.createImage("/icons/Smile.png"));
	} catch (IOException exception) {
	}
	alert.setTimeout(Alert.FOREVER);
	alert.setType(AlertType.INFO);
	getDisplay().setCurrent(alert);
}
}// end MIDlet
