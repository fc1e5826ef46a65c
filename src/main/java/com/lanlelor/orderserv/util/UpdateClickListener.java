/*
 * Receives the update dialog's choice: the store address, or cancel.
 */
package com.lanlelor.orderserv.util;

public interface UpdateClickListener {
    void onUpdate(String url);

    void onCancel();
}
