/*
 * Maps part objects to integer type codes and back. typeCode runs a chain of instanceof tests and
 * returns the code of the first match. Anything unmatched, including null, falls through to
 * 0x138b. createPart goes the other way only for the ten codes 0x55f1 to 0x55fa, building the
 * matching part with the given form and position. Every other code prints a message and throws
 * IllegalArgumentException, so only codes from that first group can be turned back into a part.
 */
package datarep.simplicity;

import datarep.palm.KaSpotlet;
import datarep.palm.PalmButton;
import datarep.palm.PalmCheckBox;
import datarep.palm.RadioButtonPart;
import datarep.palm.ScrollTextBoxPart;
import datarep.palm.SelectScrollTextBoxPart;
import datarep.palm.SliderPart;
import datarep.palm.TextBoxPart;
import datarep.palm.TextFieldPart;
import datarep.palm.ValueSelectorPart;

public class PartFactory {
    //==========================================================================
    // [ METHOD ]
    public static int typeCode(Object object) {
        // Tests run top to bottom and the first match wins. If one listed class extends another,
        // the subclass must be tested first, or it gets the superclass's code. A null argument
        // fails every test.
        if (object instanceof KaSpotlet                      )                    return 0x55f1; // palm
        if (object instanceof PalmButton                     )                    return 0x55f2;
        if (object instanceof PalmCheckBox                   )                    return 0x55f3;
        if (object instanceof RadioButtonPart                )                    return 0x55f4;
        if (object instanceof ScrollTextBoxPart              )                    return 0x55f5;
        if (object instanceof SelectScrollTextBoxPart        )           return 0x55f6;
        if (object instanceof SliderPart                     )                    return 0x55f7;
        if (object instanceof TextBoxPart                    )                    return 0x55f8;
        if (object instanceof TextFieldPart                  )                    return 0x55f9;
        if (object instanceof ValueSelectorPart              )          return 0x55fa;
        
        // The returned code depends on which test matches first, not on numeric order; in this
        // group 0x03ef is tested before 0x03ee.
        if (object instanceof FormFrame                      )       	      return 0x03e9; // frames
        if (object instanceof LegacyFormFrame                )     return 0x03ea; // frames
    	  if (object instanceof WindowPart                     )      		   return 0x03eb;
    	  if (object instanceof DialogPart                     )     		   return 0x03ec;
    	  if (object instanceof PanelPart                      )      			return 0x03ed;
    	  if (object instanceof CanvasHost                     )     	 return 0x03ef;
    	  if (object instanceof ObjectPart                     ) 		      return 0x03ee;
    	
        // For example, a LabelComponent yields 0x07d1, and passing 0x07d1 to createPart throws,
        // because only the first group is rebuilt.
        if (object instanceof LabelComponent                 )		  return 0x07d1; // awt
    	  if (object instanceof CheckboxComponent              )      return 0x07d2;
    	  if (object instanceof RadioButtonComponent           ) 	     return 0x07d3;
    	  if (object instanceof PartButton                     )                    return 0x07d4;
      	if (object instanceof ChoicePart               		   )          	return 0x07d5;
        if (object instanceof TextAreaComponent              )             return 0x07d6;
        if (object instanceof SimpleTextField                )         return 0x07d7;
        if (object instanceof ListPart                 		   )            return 0x07d8;
        if (object instanceof ScrollbarPart            		   )             return 0x07d9; 
        
        if (object instanceof SpacerComponent                )   return 0x0bb9; // tools
        if (object instanceof Sizer                          )            return 0x0bba;
        if (object instanceof ValidatedTextField             )       return 0x0bbb;
        if (object instanceof WrapLabel                      )            return 0x0bbc;
        if (object instanceof ProgressBarPanel               ) 		      return 0x0bbd;
        if (object instanceof ImageButton                    )         return 0x0bbe;
        if (object instanceof ImageCanvas                    )         return 0x0bbf;
        if (object instanceof GroupBoxPanel                 		  )   return 0x0bc0;
    	  if (object instanceof FlyerPanel                 		      )   return 0x0bc1;
    	  if (object instanceof FrameAnimatorPanel                )  return 0x0bc2;
        
        if (object instanceof FlowLayoutPanel                )  return 0x0fa1; // layout
        if (object instanceof BottomLayoutPanel              )return 0x0fa2;
        if (object instanceof LeftSidePanel                  )   return 0x0fa3;
        if (object instanceof BorderPanelPart                )   return 0x0fa4;
        if (object instanceof CardStackPanel          	 	   )                  return 0x0fa5;
        if (object instanceof TabbedCardPanel         			   )             return 0x0fa6;
        if (object instanceof GridPanel             				   )	   	   return 0x0fa7;
    	  if (object instanceof GridBagPanel             				 )       	   return 0x0fa8;
        if (object instanceof ScrollPanePanel                )    return 0x0fa9; 
    	  if (object instanceof AbsolutePanel               		 )       return 0x0faa;
            
        if (object instanceof JButtonElement                 )            return 0x1f41; // java swing
        if (object instanceof JToggleButtonElement           )            return 0x1f42;
        if (object instanceof CheckBoxBean   		  		   )   		 return 0x1f43;
        if (object instanceof RadioButtonComponent2          )    return 0x1f44; 
    	  if (object instanceof LabelComponent2 		    		   )        		  return 0x1f45; 
    	  if (object instanceof ComboBoxComponent 		   	 		 )	return 0x1f46;
    	  if (object instanceof JListComponent         			   )	  return 0x1f47;
    	  if (object instanceof JSliderComponent             	   )	  return 0x1f48;
    	  if (object instanceof ScrollBarComponent               )          return 0x1f49;
    	  if (object instanceof ProgressBarComponent   		  	   )    return 0x1f4a;
        
        if (object instanceof TextFieldComponent             )         return 0x1f4b;
        if (object instanceof PasswordFieldComponent         )        return 0x1f4c;
        if (object instanceof ScrollPaneComponent            )        return 0x1f4d;
    	  if (object instanceof TextAreaComponent2             )             return 0x1f4e; 
    	  if (object instanceof EditorPaneComponent            ) 	  return 0x1f4f;
    	  if (object instanceof TextPane         		  		   )			   return 0x1f50;
    	  if (object instanceof SplitPaneComponent 				   )	  		   return 0x1f51;
   	  	if (object instanceof TabbedPanePart			    	   )	  	 		 return 0x1f52;
        if (object instanceof ToolBarPart            		   )	     	  	 return 0x1f53;
        if (object instanceof TreePart                		   )	     	  	 return 0x1f54; 
        if (object instanceof TableEditor               				 )        		 return 0x1f55;  
    	
        // Each class keeps its fixed code whatever its test position; ConfigurableMenuItem returns
        // 0x2329 although it is tested after 0x232a, and a SeparatorPanel yields 0x232e.
        if (object instanceof MenuBarPart                    )             return 0x232a; // menu
        if (object instanceof ConfigurableMenuItem           )    return 0x2329;
        if (object instanceof CheckBoxMenuItemComponent      )      return 0x232b;
        if (object instanceof RadioButtonMenuItemComponent   )   return 0x232c;
        if (object instanceof EditableMenu          				 )        return 0x232d; 
        if (object instanceof SeparatorPanel                 ) 	   return 0x232e;
        
        if (object instanceof BeanHolder                     )           return 0x1389; // misc
        // NullPart has its own code, 0x138a, distinct from the 0x138b fallback.
        if (object instanceof NullPart                       )          return 0x138a;
        return 0x138b; // default part
    }
    
    /**
     * Reverse of typeCode for the first group only; out and pos are passed straight to the new
     * part's constructor as its form and position.
     */
    public static SimplePart createPart(int typeCode, Form out, int pos) {
        // For example, createPart(0x55f2, form, 3) returns new PalmButton(form, 3).
        if (typeCode==0x55f1) return new KaSpotlet(out,pos);
        if (typeCode==0x55f2) return new PalmButton(out,pos);
        if (typeCode==0x55f3) return new PalmCheckBox(out,pos);
        if (typeCode==0x55f4) return new RadioButtonPart(out,pos);
        if (typeCode==0x55f5) return new ScrollTextBoxPart(out,pos);
        if (typeCode==0x55f6) return new SelectScrollTextBoxPart(out,pos);
        if (typeCode==0x55f7) return new SliderPart(out,pos);
        if (typeCode==0x55f8) return new TextBoxPart(out,pos);
        if (typeCode==0x55f9) return new TextFieldPart(out,pos);
        if (typeCode==0x55fa) return new ValueSelectorPart(out,pos);
        // The message is printed as well as carried by the exception, so it reaches the console
        // even if the caller catches the exception without reporting it.
        System.out.println("This file cannot be opened using Simplicity for Palm OS Platform.");
        throw new IllegalArgumentException("This file cannot be opened using Simplicity for Palm OS Platform.");
    }
}
