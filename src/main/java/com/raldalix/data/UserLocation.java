/*
 * Sends a user's id and coordinates to the userlocation endpoint as a form-encoded body.
 */
package com.raldalix.data;

import android.util.Log;

import org.json.JSONObject;

public class UserLocation {
	public int userid;
	public double longitude;
	public double latitude;

	public UserLocation() { }


	public boolean updateLocation(){
		try {
			String json = OnlineBus.connectWithRequest("userlocation","POST", this.getDescription() );

			Log.e("test",json);

			JSONObject mainObject = new JSONObject( json );
			JSONObject userlocation = mainObject.getJSONObject("userlocation");
			if(userlocation!=null)
				return true;
		} catch (Exception e) {
			Log.e("status", e.toString());
		}
		return false;
	}

	public String getDescription(){
		// If userid, longitude or latitude is exactly zero, the body is empty. Otherwise userid 5,
		// longitude 14.5 and latitude 35.9 give userid=5&longitude=14.5&latitude=35.9.
		if(this.userid!=0&& this.longitude!=0 && this.latitude!=0)
			return "userid="+this.userid+"&longitude="+this.longitude+"&latitude="+this.latitude;
		else return "";
	}

}
