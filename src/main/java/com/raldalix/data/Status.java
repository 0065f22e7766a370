/*
 * Posts a user's state, title and position to the status endpoint as a form-encoded body.
 */
package com.raldalix.data;

import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

public class Status {
	
	public String title;
	public int state;
	public int userId;
	public double longitude;
	public double latitude;
	
	public Status(){}
	
	/**
	 * Returns true when the reply parses as JSON holding a "status" object. A missing key, bad
	 * JSON or a network error is logged and gives false.
	 */
	public boolean uploadStatus(){
		try {
			String json = OnlineBus.connectWithRequest("status","POST", this.getDescription() );
			
			Log.e("test",json);
			
			JSONObject mainObject = new JSONObject( json );
			JSONObject jstatus = mainObject.getJSONObject("status");
			if(jstatus!=null)
				return true;
		} catch (Exception e) {
			Log.e("status", e.toString());
		}
		return false;
	}
	
	private String getDescription(){
		return "userid="+this.userId+"&state="+this.state+"&title="+Uri.encode(this.title)+"&longitude="+this.longitude+"&latitude="+this.latitude;
	}
	
}
