package com.daldetec.loan.framgment;

/**
 * Increments the owner's seconds counter and reposts itself every second.
 */
class CountdownTicker implements Runnable {

    final RealNameFragment owner;

    CountdownTicker(RealNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Counts up, adding one per run.
        owner.writeTimeSeconds++;
        // Reposting itself keeps the ticker running every second until it is removed from the
        // handler.
        owner.handler.postDelayed(this, 1000);
    }
}
