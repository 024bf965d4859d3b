/*
 * Polls on the Looper of the thread that builds this object for a notice, then hands it to the
 * activity. noticeStart's thread clears flag and queues one message per handler, and each handler
 * re-queues itself every 10 ms while its canRun flag holds. MyHandler fills date, text and link
 * once flag is set, while MyHandler1 waits for that or for num to pass 500 before deciding whether
 * to show the notice.
 */
package com.melnevik.cloudcircus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NoticeCheck {
	/**
	 * No-argument Handlers attach to the constructing thread's Looper, so their callbacks run
	 * there and not on progressThread.
	 */
	MyHandler myHandler = new MyHandler();
	MyHandler1 myHandler1 = new MyHandler1();
	private Thread progressThread;
	Context context;
	boolean canRun = false;
	boolean canRun1 = false;
	boolean flag = false;
	int num = 0;
	String date = "";
	String text = "";
	String link = "";
	String dateSave = null;
	
	public NoticeCheck(Context ctx,String save) {
		context = ctx;
		dateSave = save;
	}
	
	public String getDate() {
		return date;
	}
	
	public void noticeStart() {
		progressThread = new ProgressThread();
		progressThread.start();
	}
	
	class ProgressThread extends Thread {
		public void run() {
			flag = false;
			myHandler.sendEmptyMessageDelayed(0,10);
			myHandler1.sendEmptyMessageDelayed(0,10);
		}
	}
	
	class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			if(canRun) {
				if(flag) {
			     	canRun = false;
			     	loadData();
			     } 
			     num++;
			     // Past 500 ticks, which is at least about 5 s at 10 ms each, loading gives up.
			     if(num > 500) {
			     	canRun = false;
			     }
			     // Queued even after canRun is cleared, so the next tick takes the else branch and
			     // ends the loop.
			     myHandler.sendEmptyMessageDelayed(0,10);
			} else {
				Log.v("finish","finish");
			} 
		} 
		public void loadData() {
			date = "dd";
			text = "dd";
			link = "dd";
		}
	}
	
	class MyHandler1 extends Handler {
		public void handleMessage(Message msg) {
			if(canRun1) {
			     if(num > 500 || !text.equals("") || !link.equals("")) {
			     	canRun1 = false;
			     }
			     myHandler1.sendEmptyMessageDelayed(0,10);
			} else {
				Log.v("finish1","finish1");
				// Show the notice only when it is new compared to the saved date
				if(date != null 
					&& !date.equals("0000-00-00") 
					&& (!text.equals("") || !link.equals("")) 
					&& (dateSave == null || !date.equals(dateSave))) {
					// A context that is not a DirContactActivity throws ClassCastException, which
					// is caught here.
					try {
						((DirContactActivity)context).notice(null,text);
				    } catch(Exception e) {
				    	e.printStackTrace();
				    }
				} 
			} 
		} 
	
		/**
		 * Returns null when the URL is malformed or the connection or read throws IOException.
		 */
		public Bitmap getImage(String url) {
			Bitmap img = null;     
			try {
			        URL feedImage = new URL(url);
			        HttpURLConnection con = (HttpURLConnection)feedImage.openConnection();
			        InputStream is = con.getInputStream();
			        img = BitmapFactory.decodeStream(is);
			    
			} catch(MalformedURLException e) {
			         e.printStackTrace();
			} catch(IOException e) {
			         e.printStackTrace();
			}
			    
			return img;
		}
	}
}
