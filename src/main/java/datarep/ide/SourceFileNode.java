package datarep.ide;

import datarep.javaarea.JavaEditor2;

/**
*	a file list entry whose source opens in the Java editor (compiler error lines jump to it)
*/

public interface SourceFileNode
{
	/** the editor window of this file, opened if it is not open */
	public JavaEditor2 getEditorFrame();
}
