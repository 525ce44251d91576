/* Stand-in for Capacitor's BridgeWebChromeClient, which no registry here serves: the bridge's web client. */
package com.getcapacitor;

import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {

  public BridgeWebChromeClient(Bridge bridge) {}
}
