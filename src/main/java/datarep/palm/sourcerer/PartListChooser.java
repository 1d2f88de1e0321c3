package datarep.palm.sourcerer;

import datarep.lawt.ListBox;
import datarep.palm.KaSpotlet;
import datarep.simplicity.Form;
import datarep.simplicity.SimplePart;
import datarep.simplicity.InternalPart;

/**
 * List of part names the user can pick, leaving out internal parts and the Spotlet itself.
 */
public class PartListChooser extends ListBox{
    Form spotletModel;

    public PartListChooser(Form spotletModel){
        super(9,false);
	this.spotletModel = spotletModel;
	// Rows follow partIndices (the live parts in chooser order), which selectedPart reads back.
	int partNumber = spotletModel.partIndices.size();
	for (int index = 0;index < partNumber;index++){
	    SimplePart part = (SimplePart)(spotletModel.parts
                                           .elementAt(((Integer)spotletModel.partIndices.elementAt(index)).intValue()));
	    if ((part instanceof InternalPart)||
		(part instanceof KaSpotlet)){
		continue;
	    }
	    this.appendItem(part.getName());
	}
	// Preselects the first row so that selectedPart has a row to map.
	this.select(0);
    }

    /**
     * The list row is matched by walking partIndexes and skipping the same parts the list
     * leaves out; that entry gives the position in parts. The two lists must stay in the same
     * order as this list box. With no row selected, the first entry (the Spotlet) is returned.
     */
    public SimplePart selectedPart(){
	int row = this.getSelectedIndex();
	int partNumber = this.spotletModel.partIndices.size();
	for (int index = 0;index < partNumber;index++){
	    int partIndex = ((Integer)this.spotletModel.partIndices
			     .elementAt(index))
		.intValue();
	    SimplePart part = (SimplePart)spotletModel.parts.elementAt(partIndex);
	    if ((part instanceof InternalPart)||
		(part instanceof KaSpotlet)){
		continue;
	    }
	    if (row == 0){
		return part;
	    }
	    row--;
	}
	return (SimplePart)spotletModel.parts.elementAt(((Integer)this.spotletModel.partIndices
							  .elementAt(0)).intValue());
    }
}
