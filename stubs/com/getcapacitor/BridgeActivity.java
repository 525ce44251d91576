/*
 * Stand-in for Capacitor's BridgeActivity, which no registry here serves: it builds the bridge
 * around a real WebView and shows that WebView as the activity's content.
 */
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {

  protected Bridge bridge;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bridge = new Bridge(new WebView(this));
    setContentView(bridge.getWebView());
  }
}
