/*
 * Callback that receives an AccountInfo result through its single onAccountLoaded method.
 */
package me.pou.app2.net.user;

public interface AccountListener {

    void onAccountLoaded(AccountInfo result);
}
