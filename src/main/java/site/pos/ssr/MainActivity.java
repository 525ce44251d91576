/*
 * Routes microphone requests from the app's web content through Android's runtime permission
 * system. After the parent setup, the activity installs a WebChromeClient on the bridge's WebView.
 * Each web permission request is handled on the UI thread: audio is granted only when RECORD_AUDIO
 * is already held. Otherwise the native prompt is shown and the web request is denied.
 */
package site.pos.ssr;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.PermissionRequest;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.BridgeWebChromeClient;

public class MainActivity extends BridgeActivity {

  private static final String TAG = "SSRPOS_MIC";
  private static final int MIC_PERMISSION_REQUEST_CODE = 9001;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The parent setup runs first, before the bridge and its WebView are read below.
    super.onCreate(savedInstanceState);
    try {
      // If either is missing, the handler is never installed and the WebView keeps its current
      // client.
      if (bridge == null || bridge.getWebView() == null) {
        Log.e(TAG, "bridge atau webview null, skip mic permission setup");
        return;
      }

      // Biarkan web content aktifkan mic, tapi minta permission lebih dulu ke Android
      bridge.getWebView().setWebChromeClient(new BridgeWebChromeClient(bridge) {
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
          if (request == null) {
            return;
          }

          // Every grant or deny call for the request happens inside this UI-thread task.
          runOnUiThread(() -> {
            try {
              String[] resources = request.getResources();
              boolean audioRequested = false;
              // For example, resources {VIDEO_CAPTURE, AUDIO_CAPTURE} set audioRequested to true.
              for (String resource : resources) {
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                  audioRequested = true;
                  break;
                }
              }

              // A request without audio, such as camera alone, is denied as a whole.
              if (!audioRequested) {
                request.deny();
                return;
              }

              int status = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO);
              if (status == PackageManager.PERMISSION_GRANTED) {
                // Only audio capture is granted, even when other resources were also requested.
                request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                return;
              }

              // Minta izin mic Android secara native
              ActivityCompat.requestPermissions(
                MainActivity.this,
                new String[]{ Manifest.permission.RECORD_AUDIO },
                MIC_PERMISSION_REQUEST_CODE
              );

              // Tolak request web sekarang
              request.deny();
            } catch (Exception e) {
              // On any failure the request is denied rather than left unanswered.
              Log.e(TAG, "onPermissionRequest error: " + e, e);
              request.deny();
            }
          });
        }
      });
    } catch (Exception e) {
      Log.e(TAG, "gagal setup WebChromeClient: " + e, e);
    }
  }
}
