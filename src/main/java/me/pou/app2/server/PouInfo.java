/*
 * Data record for a user entry from list and lookup replies. current marks the signed-in user's
 * own entry, and fields the constructor does not set start at 0 or false.
 */
package me.pou.app2.server;

public class PouInfo {
	public int id;
	public String name;
	public String thumbName;
	public int level;
	public int likeCount;
	public int followerCount;
	public boolean locked;
	public boolean published;
	public boolean current;
	public int score;

	public PouInfo(boolean isMine, int id, String name, String thumbName) {
		this.current = isMine;
		this.id = id;
		this.name = name;
		this.thumbName = thumbName;
	}
}
