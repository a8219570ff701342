/*
 * Main menu that plays the awal background track on start and offers three buttons. Each button
 * stops that track, plays the mulai click sound and opens Ensiklopedi, QuizActivity or
 * TebakGambar. Both players are created in onCreate and released in onDestroy, and Back stops the
 * background track and finishes the activity.
 */
package uin.sgd.anatomi;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	private MediaPlayer player;
	private MediaPlayer back_sound;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.main);
			
		player = MediaPlayer.create(this, R.raw.mulai);
		
		back_sound = MediaPlayer.create(this, R.raw.awal);
		back_sound.start();
		
    	Button ensiklopedi = (Button)findViewById(R.id.button1);
    	ensiklopedi.setOnClickListener(new View.OnClickListener() {		
    		
    		public void onClick(View v) {
    			// Nothing in this activity instance starts back_sound again after this, so the
    			// background track stays silent once any button has been tapped.
    			back_sound.stop();
    			
    			player.start();
    			
    			Intent i = new Intent(MainActivity.this, Ensiklopedi.class);
				startActivity(i);
    		}
    	});
    	
    	Button kuis = (Button)findViewById(R.id.button2);
    	kuis.setOnClickListener(new View.OnClickListener() {		
    		
    		public void onClick(View v) {
    			back_sound.stop();
    			
    			player.start();
    			
    			Intent i = new Intent(MainActivity.this, QuizActivity.class);
				startActivity(i);
    		}
    	});
    	
    	Button tebakgambar = (Button)findViewById(R.id.button3);
    	tebakgambar.setOnClickListener(new View.OnClickListener() {		
    		
    		public void onClick(View v) {
    			back_sound.stop();
    			
    			player.start();
    			
    			Intent i = new Intent(MainActivity.this, TebakGambar.class);
				startActivity(i);
    		}
    	});
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// The isPlaying check skips stop when a button tap has already stopped the track.
	    	if (back_sound.isPlaying()) back_sound.stop();
	    	finish();
	    }
	    // Returning false reports the key as not consumed, so the default handling still runs.
	    return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
		back_sound.release();
	}
}
