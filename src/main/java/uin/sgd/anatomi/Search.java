/*
 * Shows a ranked result list for a search. The search term, an elapsed time and jml result entries
 * arrive as intent extras. Each entry is a text with two numeric scores, "part" and "all".
 * onCreate bubble-sorts the entries in descending order by part, breaking ties by all, and times
 * the sort. It then shows the search term and the total time, and fills a CustomListView with the
 * ordered ListInside items. Tapping an item plays a click sound and opens Keterangan with that
 * item's text.
 */
package uin.sgd.anatomi;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Search extends Activity {	
	/**
	 * duration starts as the time passed in the "time" extra and has the measured sort time added
	 * to it.
	 */
	private long duration,shorting_duration;
	private TextView tv;
	private String cari,kirimEnsiklopedi;
	private ListView lvItem;
	private ArrayList<ListInside> listItem;
	/**
	 * The number of results; the extras must hold text, part and all entries for indexes 0 to
	 * jml-1.
	 */
	private int jml;
	private MediaPlayer player;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);	           
	            // The intent must carry extras, since getExtras() is dereferenced directly.
	            cari=this.getIntent().getExtras().getString("cari");
	            duration=this.getIntent().getExtras().getLong("time");
	            jml=this.getIntent().getExtras().getInt("jumlah");
	            
	            String[] lvKonten=new String[jml];
	            String[] lvPart=new String[jml];
	            String[] lvAll=new String[jml];
	            for (int j = 0; j < jml; j++) 
	            {
					// For jml = 2 the keys read are text0, part0, all0, text1, part1 and all1.
					String sc_txt = "text" + String.valueOf(j);
					String sc_part = "part" + String.valueOf(j);
					String sc_all = "all" + String.valueOf(j);
										
					lvKonten[j]=(this.getIntent().getExtras().getString(sc_txt));
					lvPart[j]=(this.getIntent().getExtras().getString(sc_part));
					lvAll[j]=(this.getIntent().getExtras().getString(sc_all));
									
				}	      
	            
	          //awal metode ketekaitan
	            long Start = System.currentTimeMillis();
	          //awal pengurutan
	            int loop,i;
	            float a,b,c,d;
	            // Bubble sort, descending. For part ["1","3"], 3 > 1 swaps the pair so the
	            // higher-scored text comes first. Every part and all value must parse as a float,
	            // or Float.valueOf throws.
	            for (i = 0; i < jml-1; i++) {
	                for (loop = 1; loop < jml-i; loop++) {
	                	a=Float.valueOf(lvPart[loop-1]);
	                	b=Float.valueOf(lvPart[loop]);
	                	c=Float.valueOf(lvAll[loop-1]);
	                	d=Float.valueOf(lvAll[loop]);
	                	
	                    String temp0 = lvKonten[loop - 1];
	                    if (b>a) 
	                    {
	                    	    lvKonten[loop - 1] = lvKonten[loop];
	                    	    lvKonten[loop] = temp0;
	                    	    
	                    	    // Swapped scores are written back in float form, so "3" becomes
	                    	    // "3.0" in the displayed list, while unswapped entries keep their
	                    	    // original text.
	                    	    lvPart[loop - 1] = String.valueOf(b);
	                    	    lvPart[loop] = String.valueOf(a);
	                    	    
	                    	    lvAll[loop - 1] = String.valueOf(d);
	                    	    lvAll[loop] = String.valueOf(c);
	                    }
	                    // Tie-break on all. For part ["2","2"] and all ["1","4"], the pair swaps.
	                    // This cannot fire after a swap above, because it tests the pre-swap a and
	                    // b.
	                    if(b==a)
	                    {
	                    	if(d>c)
	                    	{
	                    		lvKonten[loop - 1] = lvKonten[loop];
	                    	    lvKonten[loop] = temp0;
	                    	    
	                    	    lvPart[loop - 1] = String.valueOf(b);
	                    	    lvPart[loop] = String.valueOf(a);
	                    	    
	                    	    lvAll[loop - 1] = String.valueOf(d);
	                    	    lvAll[loop] = String.valueOf(c);
	                    	}
	                    }
	                }
	            }
	            //akhir pengurutan
	            long End = System.currentTimeMillis();//akhir metode ketekaitan
	            // Only the sort is timed, since Start is taken after the extras are read.
	            shorting_duration =(End-Start);
	            duration=duration+shorting_duration;
	        setContentView(R.layout.search);
	        tv=(TextView) findViewById(R.id.Time);
	        tv.setText("Hasil Pencarian = "+cari+"\n"+"Waktu = "+duration+" milidetik");
	        
	        lvItem = (ListView) findViewById(R.id.listEnsiklopedi);
	        listItem = new ArrayList<ListInside>();
	        // Items are added in sorted array order, so a list position is also an index into
	        // lvKonten.
	        for (int j = 0; j < lvKonten.length; j++) {
	        	ListInside listItemInside = new ListInside();
	        	listItemInside.setName(lvKonten[j]);
	        	listItemInside.setPart(lvPart[j]);
	        	listItemInside.setAll(lvAll[j]);
	        	
	        	listItem.add(listItemInside);
	        }
	        CustomListView customListView = new CustomListView(this, listItem);
	        lvItem.setAdapter(customListView);
	        
	        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,
						long id) {
					// The text is looked up by position in the sorted lvKonten, matching the order
					// of the adapter.
					kirimEnsiklopedi=lvKonten[position];
					klik();
					Intent intent=new Intent(Search.this, Keterangan.class);
					intent.putExtra("kirimEnsiklopedi", kirimEnsiklopedi);
					startActivityForResult(intent, 0);		
					
				}
	        });
	 }
	 
	 private void klik() 
	 { 
			// Releases the previous click player so that repeated taps do not leave players alive.
			if(player!=null) player.release();
			player=MediaPlayer.create(this, R.raw.mulai);		
			player.start();
       }
	 
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	         switch (keyCode) {
	             case KeyEvent.KEYCODE_BACK:
	            	 // Back opens Ensiklopedi and finishes this activity, instead of returning to
	            	 // whatever launched the search.
	            	 Intent intent=new Intent(this,Ensiklopedi.class);
	    			 startActivity(intent);
	                 this.finish();
	                 return false;
	         }
	         return false;
	 }
	 
}
