package datarep.sourcerer;

import datarep.lawt.ChoiceBox;

/**
 * A pair of choices, designed to be used to choose between
 * options such as "true"/"false", "yes"/"no", "plus"/"minus",
 * "on"/"off", "open"/"close", etc. "Select" index 0 for
 * the first option (true, yes, plus, open, etc.) and 1 for the
 * second option. The method toSql will return either
 * "true" or "false" depending on the current selection.
 */
public class BooleanChoice extends ChoiceBox {

  /**
   * Constructor.
   * "Select" index 0 for the first argument, and index 1
   * for the second argument.
   *
   * @param first first choice, e.g. "plus"
   * @param second second choice, e.g. "minus"
   */
  public BooleanChoice(String first, String second) {
    // Index 0 is the first option and index 1 is the second.
    appendItem(first);
    appendItem(second);
  }

  /**
   * Index 0 gives "true"; any other index, including no selection, gives "false". Both strings are
   * also valid Java literals, which is how the property pages use them.
   */
  public String toSql() {
    if (getSelectedIndex() == 0) {
      return "true";
    } else {
      return "false";
    }
  }

}
