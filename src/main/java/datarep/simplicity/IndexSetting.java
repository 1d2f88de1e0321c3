/*
 * Immutable holder of an int count that is zero unless one is given.
 */
package datarep.simplicity;

class IndexSetting {
  
  private int count;
  
  IndexSetting(int t) { count = t; }
  
  IndexSetting() {  count = 0; }
  
  int getCount() { return count; }
}
