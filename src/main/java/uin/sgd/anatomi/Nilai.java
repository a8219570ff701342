package uin.sgd.anatomi;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the score received as a String in the "score" extra, or nothing if that extra is absent or
 * not a String.
 */
public class Nilai extends Activity{
	
	TextView textScore;
	private String textNilai;
	private MediaPlayer player;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.nilai);
		
		Bundle getBundle = getIntent().getExtras();
		
		textNilai = getBundle.getString("score");
		
		textScore = (TextView)findViewById(R.id.textNilai2);
		textScore.setText(textNilai);
		
		Button menu = (Button)findViewById(R.id.buttoNilai);
		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				klik(); 
				finish();
			}
		});
		
		
	}
	
	public void klik(){
		// A new player is created on every tap, and the activity finishes right after starting it,
		// so the player releases itself once the sound has played.
		player = MediaPlayer.create(this, R.raw.mulai);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
