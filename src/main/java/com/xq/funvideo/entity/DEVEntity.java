/*
 * Plain holder for one device's title, id, login name and password.
 */
package com.xq.funvideo.entity;

public class DEVEntity {
	
	public String dev_title ;
	
	public String dev_id ;
	
	public String dev_name ;
	
	public String dev_pwd ;
	

}
