/*
 * Stand-in for the B4A runtime's LayoutValues, which designer scripts only receive; the type alone.
 */
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
