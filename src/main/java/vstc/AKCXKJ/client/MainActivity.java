/*
 * Flutter host screen with no members of its own, so all its behavior is inherited from
 * FlutterActivity.
 */
package vstc.AKCXKJ.client;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {
}
