/*
 * Subclasses walk the app with start, click, tap and back, and reach each launched screen through
 * started or next, which builds the screen from the intent that was recorded. The players list
 * lets playing and unreleased inspect every sound created during a test. The After hook closes the
 * database helper's instance between tests.
 */
package uin.sgd.anatomi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's set-up for the screen tests: the sounds a device could decode, AsyncTask run in
 * place, and a fresh database helper for each test. Screens open as the app opens them.
 */
public abstract class ScreenTest {

	/**
	 * The create listener fills this list in creation order, and it is never cleared during a
	 * test, so released players stay here and are told apart by their state.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUpHost() {
		for (int raw : new int[] {R.raw.awal, R.raw.benar, R.raw.mulai, R.raw.salah}) {
			// A MediaInfo of 300 ms duration and no preparation delay is registered for each
			// sound.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source(raw)),
					new ShadowMediaPlayer.MediaInfo(300, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Running each AsyncTask on the caller makes its work finish before setup() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void closeDatabase() {
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
	}

	private static String source(int raw) {
		// The same string is used to register and to look up a player, so the two DataSource
		// values compare equal.
		return "android.resource://uin.sgd.anatomi/" + raw;
	}

	/** Whether a player of this sound is playing now. */
	protected boolean playing(int raw) {
		for (ShadowMediaPlayer player : players) {
			// Only STARTED counts, so a player that is paused, stopped or merely prepared is not
			// playing.
			if (player.getDataSource().equals(DataSource.toDataSource(source(raw)))
					&& player.getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}

	/** How many players of this sound have not been released. */
	protected int unreleased(int raw) {
		int count = 0;
		for (ShadowMediaPlayer player : players) {
			if (player.getDataSource().equals(DataSource.toDataSource(source(raw)))
					&& player.getState() != ShadowMediaPlayer.State.END) {
				count++;
			}
		}
		return count;
	}

	/** Starts the app's launcher activity as Android does. */
	protected MainActivity start() {
		// The package manager's launch intent gives MainActivity the same intent a launcher would
		// send.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("uin.sgd.anatomi");
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Takes the intent of the screen that from started last, checking that it is of the given type. */
	protected Intent started(Activity from, Class<? extends Activity> type) {
		// getNextStartedActivity removes the intent it returns, so each start can be taken only
		// once; if nothing was started, getComponent throws a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that from started last, checking that it is of the given type. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected void tap(ListView list, int position) {
		// A null convertView builds a new row, and the position also serves as the id, matching
		// CustomListView.getItemId.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected void back(Activity activity) {
		// Activity's default back handling starts tracking on the down event and acts on the up
		// event, so both must be sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
