/*
 * Provides a background-thread EventBus handler method for L0ReadDone events.
 */
package org.ixnenia.aio;

import org.scf4a.EventRead;

public class ReadL1 {

    public void onEventBackgroundThread(EventRead.L0ReadDone event) {


    }
}
