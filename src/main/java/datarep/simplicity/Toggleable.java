/*
 * Empty package-private marker interface; JToggleButtonElement implements it.
 */
package datarep.simplicity;

interface Toggleable {}
