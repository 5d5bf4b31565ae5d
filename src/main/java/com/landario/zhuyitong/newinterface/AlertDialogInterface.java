/*
 * Callback for a dialog's confirm button that hands over the verify code string.
 */
package com.landario.zhuyitong.newinterface;

public interface AlertDialogInterface {
	void onClickYes(String verifyCode);
}
