/* Stand-in for the UpdateMe library's listener (see UpdateMe.java). */
package io.salyangoz.updateme.listener;

import com.yarolegovich.lovelydialog.LovelyStandardDialog;

public interface OnNegativeButtonClickListener {
    void onClick(LovelyStandardDialog dialog);
}
