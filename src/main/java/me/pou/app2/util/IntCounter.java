/*
 * Holds an int as its decimal string. Each operation parses the string, applies plain int
 * arithmetic and writes the result back, so overflow wraps as int does. toString returns the
 * stored text unchanged.
 */
package me.pou.app2.util;

public class IntCounter {
	private String digits;
	public IntCounter(){
		this.digits = ""+0; 
	}
	public IntCounter(int digits){
		set(digits); 
	}
	public int get(){
		return Integer.parseInt(this.digits);
	}
	public void set(int digits){
		this.digits = ""+digits;
	}
	public void increment(){
		int i = Integer.parseInt(this.digits);
		i++;
		this.digits = ""+i;
	}
	public void add(int i){
		int j = Integer.parseInt(this.digits);
		j+=i;
		this.digits = ""+j;
	}
	public void decrement(){
		int i = Integer.parseInt(this.digits);
		i--;
		this.digits = ""+i;
	}
	public void subtract(int i){
		int j = Integer.parseInt(this.digits);
		j-=i;
		this.digits = ""+j;
	}
	/**
	 * Raises the value to i if it is below i, so 3 with a minimum of 5 becomes 5 while 7 stays 7.
	 */
	public void setMinimum(int i){
		if(Integer.parseInt(this.digits) < i)
			this.digits = ""+i;
	}
	@Override
	public String toString(){
		return this.digits;
	}
}
