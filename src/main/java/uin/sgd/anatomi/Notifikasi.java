/*
 * Shows one of three feedback layouts chosen by the notif extra (0 gives salah, 1 gives warning,
 * any other value benar). It then closes itself after 2000 ms through a Handler posted from
 * onCreate.
 */
package uin.sgd.anatomi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class Notifikasi extends Activity{

	private int notification;
	private Handler handler = new Handler();
	private long timeDelay = 2000;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		Bundle getBundle = getIntent().getExtras();
		notification = getBundle.getInt("notif");
		
		if(notification == 0){
			setContentView(R.layout.salah);
		}else if(notification == 1){
			setContentView(R.layout.warning);
		}else{
			setContentView(R.layout.benar);
		}
		
		handler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, timeDelay);
	}
}
