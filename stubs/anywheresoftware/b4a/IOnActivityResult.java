/*
 * Stand-in for the B4A runtime's IOnActivityResult: what BA.startActivityForResult calls back.
 */
package anywheresoftware.b4a;

import android.content.Intent;

public interface IOnActivityResult {
    void ResultArrived(int resultCode, Intent data);
}
