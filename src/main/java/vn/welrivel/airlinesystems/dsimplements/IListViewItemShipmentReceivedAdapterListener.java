/*
 * Callbacks for a list item: a checkbox state change, and a click carrying an ID string.
 */
package vn.welrivel.airlinesystems.dsimplements;

import android.widget.CompoundButton;

public interface IListViewItemShipmentReceivedAdapterListener {
    void onCheckChange(CompoundButton view, boolean isChecked);
    void onViewClick(String ID);
}
