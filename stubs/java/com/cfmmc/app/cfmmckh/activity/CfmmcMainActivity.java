// Stand-in for the CFMMC account-opening SDK's CfmmcMainActivity (com.cfmmc.app.cfmmckh.activity): an empty screen.
package com.cfmmc.app.cfmmckh.activity;

import android.app.Activity;

public class CfmmcMainActivity extends Activity {
}
