/*
 * Scrolls the owner's listContainer horizontally to the owner's scrollX at the moment it runs.
 */
package com.daldetec.loan.framgment;

class ScrollRunnable implements Runnable {
  final LocationChooseDialog owner;

  ScrollRunnable(LocationChooseDialog owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.listContainer.scrollTo(owner.scrollX, 0);
  }
}
