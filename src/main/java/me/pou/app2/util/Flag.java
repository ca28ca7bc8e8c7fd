package me.pou.app2.util;

/**
 * Stores an on/off state as either a shared marker object or null, and isSet reports which.
 */
public class Flag {
	private static Object marker = new Object();
	private Object value;
	public Flag(){
	}
	public void set(boolean on){
		this.value = (on ? marker : null);
	}
	public boolean isSet(){
		return this.value != null;
	}
}
