/*
 * Abstract broadcast receiver base with no members of its own; subclasses supply onReceive.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.content.BroadcastReceiver;

public abstract class CharactertisticListReceiver extends BroadcastReceiver {

}
