/*
 * Modal dialog that shows the current license status and accepts a new license key. A CardLayout
 * switches between a display card and a key-entry card, and the second button toggles between
 * them. When that button leaves the entry card with text in it, the key text is parsed and a date
 * is derived from the licensee and company names. The key is accepted only if it decodes,
 * validates and carries the same date. An accepted key has its names written to a file in the
 * settings directory, is stored through LicenseManager and is reloaded into the IDE state before
 * the display text is refreshed.
 */
package datarep.ide;

import datarep.common.StackLayout;
import datarep.common.WrapLabel;
import datarep.license.LicenseDate;
import datarep.license.LicenseKey;
import datarep.license.LicenseManager;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;

public class LicenseDialog extends Dialog implements WindowListener, ActionListener {
	
	Button okButton = new Button("Ok");
	Button licenseButton = new Button("Enter License Information");
	Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER,5,5));
	WrapLabel displayLabel = new WrapLabel("License Type: Tryout License\n");
	Label keyLabel = new Label("Enter License Key:",Label.LEFT);
	TextArea keyArea= new TextArea("",5,60,TextArea.SCROLLBARS_NONE);
	
	Panel inputPanel = new Panel(new StackLayout(0,0,true));
	
	
	/**
	 * "Display" is added first, so it is the card shown on opening; each next() call alternates
	 * between the two cards.
	 */
	Panel cardPanel = new Panel(new CardLayout(5,5));
	Panel contentPanel = new Panel(new BorderLayout(5,5));
	
	public LicenseDialog(Frame frame) {
		super(frame,"License Information",true);
		
	  setResizable(true);
	  setBackground(SystemColor.control);
	  setForeground(SystemColor.controlText);
		
		addWindowListener(this);
    okButton.addActionListener(this);
    licenseButton.addActionListener(this);
    
    buttonPanel.add(okButton);
    buttonPanel.add(licenseButton);
    
    keyArea.setBackground(SystemColor.window);
    keyArea.setForeground(SystemColor.windowText);
    inputPanel.add(keyLabel);
    inputPanel.add(keyArea);
    
    cardPanel.add(displayLabel,"Display");
    cardPanel.add(inputPanel,"Input");
    
    contentPanel.add("South",buttonPanel);
    contentPanel.add("Center",cardPanel);
    
    add("Center",contentPanel);
    
    // Fills the label before pack() so its text counts toward the dialog's preferred size.
    updateLicenseInfo();
    
		pack();
    Dimension d = getToolkit().getScreenSize();
    setLocation( (d.width-getSize().width)/2, (d.height-getSize().height)/2);
    
    show();
	}
	
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {dispose();}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==okButton) {
			dispose();
		}
		// The same button opens the entry card and submits it. keyArea is cleared at every toggle,
		// so a press from the display card only flips cards.
		if (e.getSource()==licenseButton) {
			String keyText = keyArea.getText().trim();
			if (!keyText.equals("")) {
				//Extract license info
				String serialNo = null;
				String licensee = null;
				String licenseCompany = null;
				// Blank lines and lines starting with '*' are skipped. The first remaining line is
				// the serial number, the second the licensee and the third the company; further
				// lines are ignored.
				StringTokenizer st = new StringTokenizer(keyText,"\n\r",false);
				while (st.hasMoreTokens()) {
					String line = st.nextToken().trim();
					if (line.length()==0 || line.charAt(0)=='*')
						continue;
					if (serialNo==null) {
						serialNo = line;
						continue;
					}
					if (licensee==null) {
						licensee = line;
						continue;
					}
					if (licenseCompany!=null)
						break;
					licenseCompany = line;
				}
				//Construct date lock code
				char[] names = (
					(licensee==null?"":licensee)+" "+
					(licenseCompany==null?"":licenseCompany)).toCharArray();
				// Three running sums are taken over every character except space and tab, and they
				// may overflow and wrap. For the licensee "A" with no company, sumSquares is 4225,
				// sumSquared is 17850625 and sumProducts is 274625, which gives 2000-02-02 below.
				int sumSquares = 0;
				int sumSquared = 0;
				int sumProducts = 0;
				for (int i=0;i<names.length;++i) {
					if (names[i]!=' '&&names[i]!='\t') {
						sumSquares += names[i]*names[i];
						sumSquared += sumSquares*sumSquares;
						sumProducts += sumSquares*names[i];
					}
				}
				// Keeps the year in 1999..2030, the month in 1..12 and the day in 1..28.
				int year = 1999 + Math.abs(sumSquares) % 32;
				int month = 1 + Math.abs(sumSquared) % 12;
				int day = 1 + Math.abs(sumProducts) % 28;
				//verify name and company
				try {
					//Try decode key
					LicenseKey key = new LicenseKey();
					// Any failure while decoding, validating, checking the date or writing the
					// file lands in the catch, which only changes the label text.
					key.loadLicense(serialNo);
					key.getMaxUsers();
					key.validate();
					//Check date lock
					LicenseDate expDate = key.getDate(2);
					if (expDate.getYear()!=year||
						expDate.getMonth()!=month||
						expDate.getDay()!=day)
						throw new Exception("Date lock does not match");
					//Write customer info into file
					File file = new File(AppPaths.getSettingsDir(),".lic_txt");
					FileWriter out = new FileWriter(file);
					out.write(licensee==null?"":licensee);
					out.write(System.getProperty("line.separator"));
					out.write(licenseCompany==null?"":licenseCompany);
					out.write(System.getProperty("line.separator"));
					out.flush();
					out.close();
					//Activate license
					LicenseManager.storeLicense(serialNo,licensee);
					SimplicityIDE.settings.getIDE().ideState.loadLicense();
					updateLicenseInfo();
				} catch (Exception ex) {
					displayLabel.setText("License Key Is Invalid!");
				}
			}
			// Runs after success or failure alike. It clears the key, flips the card and toggles
			// Ok, so Ok is hidden on the entry card and visible on the display card. After a
			// rejected key, the display card shows the invalid-key message.
			keyArea.setText("");
			((CardLayout)cardPanel.getLayout()).next(cardPanel);
			okButton.setVisible(!okButton.isVisible());
			buttonPanel.validate();
		}
	}
	
	private void updateLicenseInfo() {
		StringBuffer licenseText = new StringBuffer();
		licenseText.append(LicenseManager.getLicenseHeader()).append("\n");
		int licenseStatus = 0;
		// Only a valid status shows the license type and the stored names; any other status shows
		// the tryout text.
		if (LicenseManager.getStatus(3)==LicenseManager.validStatus) {
			licenseText.append("License Type: "+LicenseManager.getLicenseType()).append("\n");
			licenseText.append("\n");
			licenseText.append(SimplicityIDE.settings.getIDE().ideState.licensee).append("\n");
			licenseText.append(SimplicityIDE.settings.getIDE().ideState.licenseCompany).append("\n");
		} else {
			licenseText.append("License Type: Tryout License\n");
		}
		displayLabel.setText(licenseText.toString());
	}
}
