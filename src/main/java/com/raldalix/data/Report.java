/*
 * Models a traffic report that is read from or sent to the REST service, and keeps one lazily
 * created shared instance. GetReports downloads the report list, turns each JSON object into a
 * Report and caches the list on the instance it was called on. GetOfflineReports then filters that
 * cached list by priority and by a latitude/longitude box, with no network call. AddReport posts a
 * new report as a form-encoded body.
 */
package com.raldalix.data;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Report {
	private static Report sharedInstance;	
	
	public static final double RADIUS_TO_LOAD = 20.;
	public static final double MAXIMUM_ZOOM_LEVEL = 14;

	/**
	 * Creates the instance on the first call and returns that same one afterwards, so a list
	 * cached there by GetReports is seen by later GetOfflineReports calls.
	 */
	public static Report getSharedInstance(){
		if(sharedInstance == null){
			sharedInstance = new Report();
		}
		return sharedInstance;
	}

	private int userid;
	private String description;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		// A JSON null read as text becomes empty.
		this.description = description.equals("null") ? "" : description;
	}

	private int priority;
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}

	private Uri imageUrl;
	public Uri getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(Uri imageUrl) {
		this.imageUrl = imageUrl;
	}

	private double longitude;
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	private double latitude;
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	private int trafficType;
	public int getTrafficType() {
		return trafficType;
	}
	public void setTrafficType(int trafficType) {
		this.trafficType = trafficType;
	}

	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}

	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		// As with description, the text "null" is stored as an empty string.
		this.title = title.equals("null") ? "" : title;
	}


	ArrayList<Report> reports;
	/**
	 * A missing latitude, longitude, traffictypeid or priority, or any network or parse error,
	 * goes to the catch and returns null. That drops any entries already parsed and leaves the
	 * cached list as it was.
	 */
	public ArrayList<Report> GetReports(Map<String, String> params){
		ArrayList<Report> list = new ArrayList<Report>();


		try {

			String url = "https://services.example:8443/report";

			//get list of reports from the service
			String json = OnlineBus.connectWithRequest(url, "GET", "");

			JSONArray reports = new JSONArray(json);

			for(int i=0;i<reports.length();i++  ){
				JSONObject js = reports.getJSONObject(i);
				Report r = new Report();

				if(js.has("description") && !js.getString("description").equals(null))
					r.setDescription(js.getString("description"));
				else
					r.setDescription("");
				if(js.has("title") && !js.getString("title").equals(null))
					r.setTitle(js.getString("title"));
				else
					r.setTitle("");

				r.setLatitude(js.getDouble("latitude"));
				r.setLongitude(js.getDouble("longitude"));
				r.setTrafficType(js.getInt("traffictypeid"));
				r.setImageUrl(Uri.parse(js.optString("imageurl")));
				r.setPriority(js.getInt("priority"));

				list.add(r);
				Log.d("test", i + " " + js);
			}
			this.reports = list;
			return list;

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Connection Refused","GetReports: "+ e.getMessage() );
		}

		return null;
	}

	/**
	 * GetReports must have run on this instance first, or the cached list is null, the loop throws
	 * and null is returned. A missing or unparsable box bound also returns null.
	 */
	public ArrayList<Report> GetOfflineReports(Map<String, String> params){
		ArrayList<Report> list = new ArrayList<Report>();
		
		if(params==null)
			return null;
		
		try {
			String priority = params.get("priority");
			double minLat = Double.parseDouble(params.get("minLat"));
			double maxLat = Double.parseDouble(params.get("maxLat"));
			double maxLon = Double.parseDouble(params.get("maxLon"));
			double minLon = Double.parseDouble(params.get("minLon"));
			
			for(int i=0;i<reports.size(); i++)
			{
				Report r = reports.get(i);
				// Priority 0 and 1 reports are always kept. Priority 2 reports are kept only when
				// the priority parameter is present and not "1", and only when strictly inside the
				// box: with minLat 35.8 and maxLat 36.0, a report at 35.9 passes and one at 36.0
				// does not.
				if(priority==null || priority.equals("1")){
					if( r.getPriority()== 0 || r.getPriority()==1 )
						list.add(r);
				}
				else if( r.getPriority()== 0 || r.getPriority()==1 || (r.getPriority()==2 && r.latitude>minLat && r.latitude<maxLat && r.longitude>minLon && r.longitude<maxLon) ){
					list.add(r);
				}

			}

			return list;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns true whenever the request finishes without an exception, whatever the server
	 * replies. Text fields are escaped with Uri.encode.
	 */
	public static boolean AddReport (String title, String imageUrl, String description, double latitude, double longitude, int type){

		String postText = "imageurl="+Uri.encode(imageUrl)+"&description="+Uri.encode(description)+"&title="+Uri.encode(title)+"&longitude="+longitude+"&latitude="+latitude+"&traffictypeid="+type;

		try {
			OnlineBus.connectWithRequest("report", "POST",postText);
			return true;
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
