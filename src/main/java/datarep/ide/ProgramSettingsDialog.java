package datarep.ide;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TabPane;
import datarep.common.TitledPanel;
import datarep.javaarea.EditorCustomizer;
import datarep.javaarea.PrinterCustomizer;
import datarep.javaarea.StyleSettings;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.lawt.TooltipFrame;
import datarep.simplicity.PaletteCustomizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Modal tabbed editor for a ProgramSettings object, covering tool paths, the opening-dialog flag,
 * the object palette, and Java editor and printing styles. The constructor loads the fields from
 * the settings. The palette and editor properties are edited as copies, so Cancel leaves the
 * originals alone. OK writes the field values and the edited copies back into the same settings
 * object. The Java Editor and Printing tabs share one StyleSettings copy, so changes in either end
 * up in settings.editorProp.
 */
public class ProgramSettingsDialog extends TooltipDialog implements ActionListener {
	
	ProgramSettings settings;
	
	TabPane tabs = new TabPane();
	PushButton okButton = new PushButton("OK");
	PushButton cancelButton = new PushButton("Cancel");
	TitledPanel directoriesPanel = new TitledPanel("Program Directories",
		new StackLayout(2,2));
	TitledPanel editorsPanel = new TitledPanel("External Editors",
		new StackLayout(2,5));
	
	Checkbox2 showOpeningDialogBox = new Checkbox2("Show opening dialog");
	
	FilePathField javacField = new FilePathField(
		"Preferred Java Compiler");
	FilePathField jdbField = new FilePathField(
		"Preferred JDB Command");
	FilePathField browserField = new FilePathField(
		"Preferred Web Browser");
	FilePathField imageEditorField = new FilePathField(
		"Preferred Image Editor");
	FilePathField soundEditorField = new FilePathField(
		"Preferred Sound Editor");
	FilePathField javaEditorField = new FilePathField(
		"Preferred Java Editor");
	FilePathField textEditorField = new FilePathField(
		"Preferred Text Editor");
	FilePathField preverifyField = new FilePathField(
		"Pre-verifier Executable");
	FilePathField prcToolField = new FilePathField(
		"PRC Install Tool Executable");
	Checkbox2 doubleSizePalmCheckbox = new Checkbox2(
		"Display Palm Emulator as double size");
	
	PaletteCustomizer palette;
	EditorCustomizer javaEditorPanel;
	PrinterCustomizer printingPanel;
	StyleSettings editorSettings;
	
	public ProgramSettingsDialog(TooltipFrame ide, ProgramSettings settings) 
	{
		super(ide,"Program Settings",true);
		
		this.settings = settings;
 
	    setBackground(SystemColor.control);
	    setForeground(SystemColor.controlText);
		
		tabs.add("Directories",directoriesPanel);
		tabs.add("External Editors",editorsPanel);
		// The customizer edits a copy; on OK its settings object replaces palleteProp outright.
		tabs.add("Object Palette",palette=new PaletteCustomizer(settings.palleteProp.copy()));
		// A single copy is passed to both the editor and printer customizers, so both tabs change
		// the same object.
		editorSettings = settings.editorProp.copy();
		tabs.add("Java Editor",javaEditorPanel=new EditorCustomizer(editorSettings));
		tabs.add("Printing",printingPanel=new PrinterCustomizer(editorSettings));

		directoriesPanel.add(new Label2("Simplicity Installation Directory:"));
		// The installation and settings directories are shown as read-only labels.
		directoriesPanel.add(new Label2(this.settings.jarDirectory.getPath()));
		directoriesPanel.add(new FixedSizeComponent(5,5));
	  directoriesPanel.add(new Label2("Personal Settings Directory:"));
		directoriesPanel.add(new Label2(AppPaths.getSettingsDir().getPath()));
		directoriesPanel.add(new FixedSizeComponent(5,5));
		
		directoriesPanel.add(javacField);
		directoriesPanel.add(jdbField);
		directoriesPanel.add(showOpeningDialogBox);
		
		editorsPanel.add(preverifyField);
		editorsPanel.add(prcToolField);
		editorsPanel.add(browserField);
		editorsPanel.add(javaEditorField);
		editorsPanel.add(textEditorField);

		// Null commands are replaced with empty strings in the settings object itself, so this
		// change stays even if the dialog is cancelled.
		if (this.settings.javacCommand == null)
			this.settings.javacCommand = "";
		if (this.settings.jdbCommand == null)
			this.settings.jdbCommand = "";
		javacField.setPath(this.settings.javacCommand);
		jdbField.setPath(this.settings.jdbCommand);
		
		showOpeningDialogBox.setState(this.settings.openingDialog);
		browserField.setPath(this.settings.browserCommand);
		imageEditorField.setPath(this.settings.imageEdCommand);
		soundEditorField.setPath(this.settings.soundEdCommand);
		javaEditorField.setPath(this.settings.javaEdCommand);
		textEditorField.setPath(this.settings.textEdCommand);
		prcToolField.setPath(this.settings.prcsyncCommand);
		preverifyField.setPath(this.settings.preverifyCommand);
		
		doubleSizePalmCheckbox.setState(this.settings.doublepalm);
		
		Container buttonsPanel = new ContainerPanel(new FlowLayout(FlowLayout.CENTER,10,10));
		buttonsPanel.add(okButton);
		okButton.addActionListener(this);
		buttonsPanel.add(cancelButton);
		cancelButton.addActionListener(this);
		
		setLayout(new BorderLayout());
		add("Center",tabs);
		add("South",buttonsPanel);
		
		pack();
	  Dimension d = getToolkit().getScreenSize();
	  // Centred on screen after pack(), using the same arithmetic as the other dialogs.
	  setLocation( (d.width-getSize().width)/2, (d.height-getSize().height)/2);
	  
	  show();
	}
	
	public void actionPerformed(ActionEvent ev) {
		// Copies every field back, then disposes; nothing is saved to disk here.
		if (ev.getSource()==okButton) {
			settings.javacCommand = javacField.getPath();
			settings.jdbCommand = jdbField.getPath();
			settings.openingDialog = showOpeningDialogBox.getState();
			settings.browserCommand = browserField.getPath();
			settings.imageEdCommand = imageEditorField.getPath();
			settings.soundEdCommand = soundEditorField.getPath();
			settings.javaEdCommand = javaEditorField.getPath();
			settings.textEdCommand = textEditorField.getPath();
			settings.palleteProp = palette.settings;
			settings.editorProp = editorSettings;
			settings.doublepalm = doubleSizePalmCheckbox.getState();
			settings.preverifyCommand = preverifyField.getPath();
			settings.prcsyncCommand = prcToolField.getPath();
			dispose();
		} else if (ev.getSource()==cancelButton) {
			dispose();
		}
	}
}
