package vstc.AKCXKJ.activity;

/**
 * The start entry of the other app flavour; opened from a push notification, it does what
 * BSplashActivity does.
 */
public class BStartActivity extends BSplashActivity {
}
