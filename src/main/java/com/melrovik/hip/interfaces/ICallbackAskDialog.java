/*
 * Callback with one method for each answer of a yes/no dialog.
 */
package com.melrovik.hip.interfaces;

public interface ICallbackAskDialog {
    public void onChooseYes();
    public void onChooseNo();
}
