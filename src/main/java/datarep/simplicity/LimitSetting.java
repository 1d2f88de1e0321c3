/*
 * Immutable holder of an int value that defaults to 10.
 */
package datarep.simplicity;

class LimitSetting {
  
  private int value;
  
  LimitSetting(int t) {  value = t;  }
  
  LimitSetting() {  value = 10; }
  
  int getValue() { return value;  }
}
