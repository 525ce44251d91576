/*
 * Drives MainActivity under Robolectric and checks how its WebView's chrome client answers web
 * permission requests. Each test builds a Request and hands it to the client. It then inspects
 * what the request recorded and what, if anything, the activity asked Android for, read back
 * through Robolectric shadows.
 */
package site.pos.ssr;

import static android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE;
import static android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.getcapacitor.BridgeWebChromeClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * JUnit makes a new test instance for each test, so every test gets its own fully set-up
   * activity and no granted permission carries over.
   */
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

  /**
   * Records the client's answer instead of acting on it: granted holds the array passed to grant,
   * denied turns true on deny, and both stay untouched if neither is called.
   */
  private static class Request extends PermissionRequest {
    final String[] resources;
    String[] granted;
    boolean denied;

    Request(String... resources) {
      this.resources = resources;
    }

    @Override public Uri getOrigin() { return Uri.EMPTY; }
    @Override public String[] getResources() { return resources; }
    @Override public void grant(String[] resources) { granted = resources; }
    @Override public void deny() { denied = true; }
  }

  private WebChromeClient client() {
    // The content view's first child is the WebView that the bridge activity sets as its content.
    WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    return shadowOf(webView).getWebChromeClient();
  }

  private Request ask(String... resources) {
    Request request = new Request(resources);
    client().onPermissionRequest(request);
    return request;
  }

  @Test
  public void launchShowsWebViewWithOwnChromeClient() {
    // Together these checks show the client is a class nested in MainActivity that extends the
    // bridge's client directly.
    assertEquals(MainActivity.class, client().getClass().getEnclosingClass());
    assertEquals(BridgeWebChromeClient.class, client().getClass().getSuperclass());
  }

  @Test
  public void micNotHeldAsksAndroidAndDenies() {
    Request request = ask(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE);
    PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
    assertEquals(9001, asked.requestCode);
    assertTrue(request.denied);
    assertNull(request.granted);
  }

  @Test
  public void micHeldGrantsAudioAlone() {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    Request request = ask(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE);
    assertArrayEquals(new String[] {RESOURCE_AUDIO_CAPTURE}, request.granted);
    assertFalse(request.denied);
    // With the microphone already held, the client answers at once and prompts Android for
    // nothing.
    assertNull(shadowOf(activity).getLastRequestedPermission());
  }

  @Test
  public void requestsWithoutAudioOrBrokenAreDeniedWithoutAskingAndroid() {
    assertTrue(ask(RESOURCE_VIDEO_CAPTURE).denied);
    assertTrue(ask((String[]) null).denied);
    // A null request must not throw; the test passes only if the call returns and Android was
    // never asked.
    client().onPermissionRequest(null);
    assertNull(shadowOf(activity).getLastRequestedPermission());
  }
}
