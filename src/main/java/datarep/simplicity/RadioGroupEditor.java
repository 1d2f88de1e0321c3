/*
 * Edits one block of source text per named entry. The choice selects an entry, the editor shows
 * its text under a "label {" header, and the text is copied back into texts when the editor loses
 * focus or after a wizard insertion. generateCode writes each non-null block to the static-method
 * section, wrapped in its label and braces, and writeTo and readFrom persist the same texts array.
 * The class lookup methods let the editor resolve names through the form's symbols and class
 * loader.
 */
package datarep.simplicity;

import datarep.common.Spacer;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.ImageButton;
import datarep.intelligence.TypedValue;
import datarep.javaarea.ClassLookup;
import datarep.javaarea.EditorPane;
import datarep.javaarea.JavaEditor;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.sourcerer.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

public class RadioGroupEditor extends TitledPanel
                              implements ItemListener,
                                         TextListener,
                                         FocusListener,
                                         ActionListener,
                                         ClassLookup {

    public ChoiceBox choice;
    /**
     * Indexed like names and labels; null means no text was ever stored, and generateCode skips
     * such entries.
     */
    public String [] texts;
    /**
     * Per-entry edit marks: -1 means stored and -2 means edited since the last store.
     */
    public int [] changeFlags;

    public ImageButton codeButton;
    public JavaEditor editor;

    public Label2 headerLabel;
    public Form project;

    public String [] names;
    /**
     * Header text per entry. showSelected and generateCode both read it at the same index as
     * texts, so it needs an entry for every name.
     */
    public String [] labels;

    /**
     * Writes version 1 and then texts; readFrom reads the same two items in this order.
     */
    public void writeTo(ObjectOutputStream out)
            throws Exception {
        out.writeInt(1);
        LongUTF.writeStringArray(out, texts);
    }

    public void readFrom(ObjectInputStream in)
            throws Exception {
        in.readInt();

        texts = LongUTF.readStringArray(in);
        showSelected();
    }

    public RadioGroupEditor(Form p,
                            String header, 
                            String[] names, String[] labels) {    
        super(header, new BorderLayout(0, 0));
        this.project = p;
        this.names = names;
        this.labels = labels;
       
        Container h = new ContainerPanel(new StackLayout(true));
        Container f = new ContainerPanel(new FlowLayout
                        (FlowLayout.LEFT, 0, 0));
        f.add(choice = new ChoiceBox());
        f.add(new Spacer(20));
        f.add(codeButton = new ImageButton(icon));
        h.add(f);
        h.add(new Spacer(8, 8));
        h.add(headerLabel = new Label2("", Label.LEFT));

        add("North", h);      
        add("West", new Spacer(8, 8));
        // add returns the component it was given, so the EditorPane is cast back to reach its
        // inner JavaEditor.
        editor = ((EditorPane)add("Center", 
                    new EditorPane("", 8, 40))).getTextArea();
        add("South", new Label2("}", Label.LEFT));

        texts = new String[names.length];
        changeFlags = new int[names.length];

        for (int i = 0; i < names.length; i++) {
            choice.appendItem(names[i]);
            changeFlags[i] = -1;
        }

        choice.addItemListener(this);
        editor.addTextListener((TextListener)this);
        editor.addFocusListener(this);
        codeButton.addActionListener(this);

        showSelected();

        editor.setHelpContext((ClassLookup)this);
    }

    public void clearChanges() {
        for (int i = 0; i < changeFlags.length; i++) {
            changeFlags[i] = -1;
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == codeButton) {
            // any modifier key inserts instead of appending
            if ((e.getModifiers() & 0xf) != 0) 
                editor.insertText
                    (new WizardDialog(project).getResult());
            else editor.appendText
                    (new WizardDialog(project).getResult());

            // Stores the inserted text at once, since the editor may not lose focus after the
            // dialog returns.
            focusLost(null);
            project.toFront(); 
        }
    }

    public void selectOption(int i) {
        // Out-of-range indices are ignored and the selection stays as it is.
        if (i >= names.length || i < 0) return;
        choice.select(i);
        showSelected();
    }

    // -2 marks the selected entry as edited but not yet stored
    public void textValueChanged(TextEvent e) {
        changeFlags[choice.getSelectedIndex()] = -2;
    }

    public void focusGained(FocusEvent e) {}
   
    /**
     * Edits live only in the editor until this copies them into the selected entry. Because
     * showSelected replaces the editor text, a text must be stored before the selection moves on.
     */
    public void focusLost(FocusEvent e) {
        int i = choice.getSelectedIndex();
        texts[i] = editor.getText();
        changeFlags[i] = -1;
    }

    public void itemStateChanged(ItemEvent e) {
        showSelected();
    }

    public void showSelected() {
        // For a label x the header reads "x {".
        headerLabel.setText3
                (new StringBuffer()
                 .append(labels[choice.getSelectedIndex()])
                 .append(" {")
                 .toString());

        editor.setText(texts[choice.getSelectedIndex()]);
    }

    /**
     * Resolves a name through the form's symbol table to the type of its TypedValue; a missing
     * symbol, a value of another type or any other exception yields null.
     */
    public Class findClass(String s) {
        try {
            return ((TypedValue)project.symbols
                        .getSymbol(s)
                        .getValue()).getType();
        } catch (Exception ex) {
            return null;
        }
    }

    public Class loadClass(String s) {
        try {
            return project.classLoader.loadClass(s);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Field initializers run after the TitledPanel constructor and before the constructor body, so
     * icon is already set when codeButton is built.
     */
    private transient Image icon = getToolkit().getImage
                (getClass().getResource("Buttons/CODESOUR.GIF"));
    transient StringTokenizer st;

    /**
     * With label x and texts[i] "a();\n\n  b();", the lines added are "x {", "a();", "b();", "}"
     * and "". StringTokenizer drops the empty line and trim strips the indentation.
     */
    public void generateCode(JavaSourceWriter code) {
        for (int i = 0; i < labels.length; i++) {
            if (texts[i] == null) continue;

            code.addStaticMethod
                 (new StringBuffer()
                  .append(labels[i])
                  .append(" {")
                  .toString());

            st = new StringTokenizer(texts[i], "\n");

            while (st.hasMoreTokens()) {
                code.addStaticMethod
                    (st.nextToken().trim());
            }

            code.addStaticMethod("}");
            code.addStaticMethod("");
        }   
    }

}
