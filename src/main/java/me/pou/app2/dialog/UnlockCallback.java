/*
 * Action run once an unlock or purchase completes; UnlockableItem.purchase and PurchaseCallback
 * invoke it.
 */
package me.pou.app2.dialog;

public interface UnlockCallback {
    void run();
}
