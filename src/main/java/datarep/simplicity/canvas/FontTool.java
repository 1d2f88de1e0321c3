/*
 * Lets a click on the canvas pick a font through FontDialog and turns the choice into one setFont
 * call. The dialog's constructor returns only after the dialog has closed, so mouseReleased reads
 * its result straight away. A result of 0 ends the tool with no code added.
 */
package datarep.simplicity.canvas;

import datarep.common.AppUtils;
import datarep.simplicity.CanvasHost;
import datarep.simplicity.FontChooser;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class FontTool extends DrawTool{
    
    FontDialog fontDialog;
    FontChooser fontChooser;
    
    public FontTool(CanvasHost source)
    {  
      super(source);
      methodName = "setFont";
      // One chooser is made per tool and handed to each dialog, so its family, style and size are
      // read after the dialog closes.
      fontChooser = new FontChooser("Choose a font");
    }
    
    public void drawPreview(Graphics g)
    {
      if(dragging==false)return;
    }
    
    public void mousePressed(MouseEvent evt){}
    
    public void mouseReleased(MouseEvent evt)
    {
		fontDialog = new FontDialog(AppUtils.getFrame(canvas),
												  "Choose a Font", fontChooser);
		int fontDialogResult = fontDialog.getResult();
		if(fontDialogResult == 0)
		{
			finish();
			return;
		}
		//set the args[0] to the font selected.
		args[0] = new StringBuffer("Font ").
						  append(fontChooser.getFont2()).toString();
        String family = fontChooser.familyChoice.getSelectedItem();
        String style;
        // Maps the position in the style list to Font constants; any index other than 0 to 3 falls
        // back to plain.
        switch (fontChooser.styleChoice.getSelectedIndex())
        {
            case 0 : style = "Font.PLAIN";
                     break;
            case 1 : style = "Font.BOLD";
                     break;
            case 2 : style = "Font.ITALIC";
                     break;
            case 3 : style = "Font.BOLD|Font.ITALIC";
                     break;
            default: style = "Font.PLAIN";
        }
        String size = Integer.toString(fontChooser.sizeField.getIntValue());
		// Family Serif, style index 1 and size 12 give new Font("Serif",Font.BOLD,12) as the only
		// argument.
		args[0] = new StringBuffer("new Font(\"").
					  append(family).
					  append("\",").
					  append(style).
					  append(",").
					  append(size).
					  append(")").toString();
        canvas.appendCode(buildCode());
        finish();
        dragging = false;
        canvas.repaint();
        return;
    }
    
    public void mouseDragged(MouseEvent evt){}
    public void mouseMoved(MouseEvent evt){}
}
