/*
 * Account details of the signed-in user: a PouInfo that adds the email and whether a password is
 * set, and copies follower and like counts into inherited fields.
 */
package me.pou.app2.net.user;

import me.pou.app2.server.PouInfo;

public class AccountInfo extends PouInfo {

    public boolean hasPassword;
    public String email;

    public AccountInfo(int id, String email, boolean hasPassword, String nickname, String avatar, int followers, int likes) {
        super(true, id, nickname, avatar);
        this.email = email;
        this.hasPassword = hasPassword;
        this.followerCount = followers;
        this.likeCount = likes;
    }
}
